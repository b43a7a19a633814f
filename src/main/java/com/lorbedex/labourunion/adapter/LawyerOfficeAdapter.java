/*
 * Lists law offices, each row showing the office name and a nested ListView of that office's
 * lawyers. The nested list is driven by a LawyerAdapter built from the office's own lawyer list.
 * Taps, phone links and detail dialogs inside each office therefore behave as LawyerAdapter
 * defines them. Rows are recycled through a tagged ViewHolder.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.LawyerOffice;

import java.util.List;

public class LawyerOfficeAdapter extends BaseAdapter {

    private List<LawyerOffice> lawyerOfficeList;

    private Context context;

    public LawyerOfficeAdapter(Context context, List<LawyerOffice> lawyerOfficeList) {
        this.context = context;
        this.lawyerOfficeList = lawyerOfficeList;
    }

    @Override
    public int getCount() {
        return lawyerOfficeList.size();
    }

    @Override
    public LawyerOffice getItem(int position) {
        return lawyerOfficeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id, as in the other adapters.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lawyer_office_item, null);
            holder = new ViewHolder();
            holder.lawyerOfficeName = (TextView) convertView.findViewById(R.id.lawyer_office_name);
            holder.lawyers = (ListView) convertView.findViewById(R.id.lawyer_office_name_lawyers);
            holder.lawyerOfficeIcon = (ImageView) convertView.findViewById(R.id.lawyer_office_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.lawyerOfficeName.setText(getItem(position).getOfficename());
        // A new LawyerAdapter is built on every bind, including when a recycled row is rebound to
        // another office, so the inner list always shows the current office's lawyers.
        holder.lawyers.setAdapter(new LawyerAdapter(context, getItem(position).getLawyerlist()));
        // Only position 0 sets the icon here, to the app icon; no other branch touches
        // lawyerOfficeIcon.
        if (position == 0) {
            holder.lawyerOfficeIcon.setImageResource(R.mipmap.app_icon);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView lawyerOfficeName;
        ListView lawyers;
        ImageView lawyerOfficeIcon;
    }
}
