/*
 * Lists service lines, each with its name and number, and shows a fixed notice where the number is
 * missing. Rows are recycled through a holder stored in each view's tag. The number field is set
 * in both branches, so a reused row never shows the previous line's number. The adapter only reads
 * the list it was given, on each getCount and getView call.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.PhoneBean;

import java.util.List;

/**
 * Customer service lines, each row with the line's name and its phone number.
 */
public class ServicePhoneAdapter extends BaseAdapter {

    private Context context;
    private List<PhoneBean> list;

    /**
     * The list is held by reference; the caller refills it in place and calls
     * notifyDataSetChanged.
     */
    public ServicePhoneAdapter(Context context, List<PhoneBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_service_phone, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.service_phone_name);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.service_phone_number);
            // The holder in the tag saves both findViewById lookups when the row is reused.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PhoneBean phone = list.get(position);
        viewHolder.name.setText(phone.getName());
        // A line without a number cannot be called; the caller refuses to dial it, so say so.
        if (TextUtils.isEmpty(phone.getPhone())) {
            // TextUtils.isEmpty treats both null and "" as empty, so both show the notice; a
            // number made only of spaces is not empty and is shown as it is.
            viewHolder.phone.setText("暂不支持拨打");
        } else {
            viewHolder.phone.setText(phone.getPhone());
        }
        return convertView;
    }

    private class ViewHolder {
        TextView name, phone;
    }
}
