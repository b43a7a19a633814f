/*
 * Binds discount notices into list rows showing the title, number, publish time and a read-state
 * badge. The adapter only reflects each bean's isread flag and never changes it. getView reuses
 * the row's holder and writes every field on each bind, so a recycled row can safely show a
 * different notice.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.NoticeBean;

import java.util.List;

/**
 * Discount messages: title, number, publish time and a read or unread badge. The caller marks a
 * message read when it is opened and then notifies the adapter.
 */
public class DiscountMessageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and must not be null, because getCount calls size() on it directly.
     */
    private List<NoticeBean> list;

    public DiscountMessageAdapter(Context context, List<NoticeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NoticeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the list gives the row its layout parameters.
            convertView = View.inflate(context, R.layout.item_discount_message, null);
            holder.messageTitle = convertView.findViewById(R.id.discount_message_title);
            holder.messageNumber = convertView.findViewById(R.id.discount_message_number);
            holder.messageTime = convertView.findViewById(R.id.discount_message_time);
            holder.messageState = convertView.findViewById(R.id.discount_message_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem is only an index into the list, so the repeated calls here all return the same
        // notice.
        holder.messageTitle.setText(getItem(position).getTitle());
        holder.messageNumber.setText(getItem(position).getNumber());
        // The label text comes first, then the time string from the bean unchanged.
        holder.messageTime.setText("发布时间：" + getItem(position).getCreatetime());
        // Text, colour and background are set in both branches, so a recycled row never keeps
        // the previous message's badge.
        if (getItem(position).isIsread()) {
            holder.messageState.setText("已  读");
            // Colours are ARGB ints; the leading ff makes the gray read-state text fully opaque.
            holder.messageState.setTextColor(0xff8b8787);
            holder.messageState.setBackgroundResource(R.drawable.sp_gray_str_cor_20);
        } else {
            holder.messageState.setText("未  读");
            // Fully opaque red text on the red-outlined background marks an unread notice.
            holder.messageState.setTextColor(0xfff70402);
            holder.messageState.setBackgroundResource(R.drawable.sp_red_str_20);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView messageTitle;
        TextView messageNumber;
        TextView messageTime;
        TextView messageState;
    }
}
