/*
 * Binds Organization entries to rows of department name and telephone number, recycling rows
 * through a ViewHolder stored in the view tag. The adapter sets no click listeners itself; getItem
 * returns the Organization at a position, so a row listener can read its number through
 * getTelephone.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.Organization;

import java.util.List;

/**
 * Union departments with their phone numbers. Tapping a row is handled by the caller, which asks
 * before calling the number.
 */
public class ContactLabourUnionPhoneAdapter extends BaseAdapter {
    private Context context;
    private List<Organization> phones;

    public ContactLabourUnionPhoneAdapter(Context context, List<Organization> phones) {
        this.context = context;
        this.phones = phones;
    }

    @Override
    public int getCount() {
        // The list must not be null, because size() is called on it directly.
        return phones.size();
    }

    @Override
    public Organization getItem(int position) {
        return phones.get(position);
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
            convertView = View.inflate(context, R.layout.item_contact_labour_union_phone, null);
            holder.deptName = convertView.findViewById(R.id.contact_dept_name);
            holder.deptPhone = convertView.findViewById(R.id.contact_dept_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.deptName.setText(getItem(position).getDeptname());
        // The number is shown exactly as the bean holds it, with no formatting. Setting it on
        // every bind keeps a recycled row from showing an earlier number.
        holder.deptPhone.setText(getItem(position).getTelephone());
        return convertView;
    }

    private class ViewHolder {
        TextView deptName;
        TextView deptPhone;
    }
}
