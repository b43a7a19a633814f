/*
 * Shows nearby points of interest from the AMap search service, with each row giving the place's
 * business area and title. It starts with an empty list and shows nothing until setData hands it
 * results.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.lorbedex.labourunion.R;

import java.util.ArrayList;
import java.util.List;

public class MyNearbyAddressAdapter extends BaseAdapter {
    private List<PoiItem> list;
    private Context context;

    public MyNearbyAddressAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PoiItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.nearby_address_item, null);
            holder.qu = (TextView) convertView.findViewById(R.id.address_item_qu);
            holder.name = (TextView) convertView.findViewById(R.id.address_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both values are read straight from the PoiItem at this position. The views come from the
        // ViewHolder when the row is recycled.
        holder.qu.setText(list.get(position).getBusinessArea());
        holder.name.setText(list.get(position).getTitle());

        return convertView;
    }

    class ViewHolder {
        TextView qu;
        TextView name;
    }

    /**
     * Keeps the given list itself rather than a copy and redraws at once. Each call replaces the
     * previous results wholesale.
     */
    public void setData(List<PoiItem> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }
}
