/*
 * Shows CityBean names as single-text rows in a picker list and reuses rows through a ViewHolder
 * kept in the view tag. getItem gives the caller the CityBean at a tapped position. Because the
 * list is held by reference, a refill shows after notifyDataSetChanged.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.CityBean;

import java.util.List;

/**
 * City names to pick from. The list is kept by reference and refilled by the caller.
 */
public class CitySwitchAdapter extends BaseAdapter {
    private Context context;
    private List<CityBean> list;

    public CitySwitchAdapter(Context context, List<CityBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, because there is no empty fallback here.
        return list.size();
    }

    @Override
    public CityBean getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_city_switch, null);
            holder.cityName = convertView.findViewById(R.id.city_switch_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is set on every bind, so a recycled row does not keep showing its previous
        // city.
        holder.cityName.setText(getItem(position).getName());
        return convertView;
    }

    private class ViewHolder {
        TextView cityName;
    }
}
