/*
 * Lists notices as rows showing title, number, publish time and a read-state badge. getView reads
 * every field through getItem, which returns the NoticeBean at that position; item ids are simply
 * the positions.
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

public class NoticeAdapter extends BaseAdapter {
    private Context context;
    private List<NoticeBean> content;

    /**
     * @param context 上下文对象
     * @param content 数据源
     */
    public NoticeAdapter(Context context, List<NoticeBean> content) {
        this.context = context;
        this.content = content;
    }

    @Override
    public int getCount() {
        return content.size();
    }

    @Override
    public NoticeBean getItem(int i) {
        // Delegates to List.get, so an index outside the list throws IndexOutOfBoundsException.
        return content.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids shift when items are added or removed.
        return i;
    }

    private class ViewHolder {
        TextView noticeTitle, noticeState,
                noticeMarker, noticeTime;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.notice_item_layout, null);
            viewHolder.noticeTitle = view.findViewById(R.id.notice_title);
            viewHolder.noticeState = view.findViewById(R.id.notice_state);
            viewHolder.noticeMarker = view.findViewById(R.id.notice_marker);
            viewHolder.noticeTime = view.findViewById(R.id.notice_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.noticeTitle.setText(getItem(i).getTitle());
        viewHolder.noticeMarker.setText(getItem(i).getNumber());
        // The creation time is shown after the prefix "发布时间：" exactly as the bean returns it.
        viewHolder.noticeTime.setText("发布时间："+getItem(i).getCreatetime());
        // Both branches set text, colour and background, so a recycled row never keeps the other
        // state's look. Read notices get grey text 0xff8b8787 on a grey outline, and unread ones
        // get red 0xfff70402 on a red outline; both colours are ARGB with full alpha.
        if (getItem(i).isIsread()) {
            viewHolder.noticeState.setText("已  读");
            viewHolder.noticeState.setTextColor(0xff8b8787);
            viewHolder.noticeState.setBackgroundResource(R.drawable.sp_gray_str_cor_20);
        } else {
            viewHolder.noticeState.setText("未  读");
            viewHolder.noticeState.setTextColor(0xfff70402);
            viewHolder.noticeState.setBackgroundResource(R.drawable.sp_red_str_20);
        }
        return view;
    }
}
