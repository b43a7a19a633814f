/*
 * Binds ToLabourUnionBus items to rows that show a route name and its description, with both
 * TextViews cached in a ViewHolder set as the row tag. The list is held by reference and must not
 * be null, because getCount calls size() on it directly.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.ToLabourUnionBus;

import java.util.List;

/**
 * Bus routes to the union office: the line and how to ride it.
 */
public class ContactLabourUnionBusAdapter extends BaseAdapter {
    private Context context;
    /**
     * Given once in the constructor, with no setter, so showing new routes means changing this
     * same list and then notifying the adapter.
     */
    private List<ToLabourUnionBus> buses;

    public ContactLabourUnionBusAdapter(Context context, List<ToLabourUnionBus> buses) {
        this.context = context;
        this.buses = buses;
    }

    @Override
    public int getCount() {
        return buses.size();
    }

    @Override
    public ToLabourUnionBus getItem(int position) {
        return buses.get(position);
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
            convertView = View.inflate(context, R.layout.item_contact_labour_union_bus, null);
            holder.busName = convertView.findViewById(R.id.contact_bus_name);
            holder.busDesc = convertView.findViewById(R.id.contact_bus_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a recycled row shows only the current route.
        holder.busName.setText(getItem(position).getName());
        holder.busDesc.setText(getItem(position).getDesc());
        return convertView;
    }

    private class ViewHolder {
        TextView busName;
        TextView busDesc;
    }
}
