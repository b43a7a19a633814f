/*
 * Lists help applications (HelpBean) with creation time, type, a status line and a button. The
 * status line turns red and shows the rejection reason when there is one, and otherwise shows the
 * status name in green. The button is hidden for status id 9 and otherwise opens
 * ApplyTroubleHelpResultActivity with the status id and reason. setData swaps the whole list and
 * asks the list widget to rebind.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.labouruniontab.ApplyTroubleHelpResultActivity;
import com.lorbedex.labourunion.bean.HelpBean;

import java.util.List;

public class KunAdapter extends BaseAdapter {

    private Context context;
    /**
     * Replaced wholesale by setData; click listeners read this field when clicked, not when bound.
     */
    private List<HelpBean> list;

    public KunAdapter(Context context, List<HelpBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HelpBean getItem(int i) {
        return list.get(i);
    }

    /**
     * Replaces the list reference rather than merging items; notifyDataSetChanged makes the widget
     * call getCount and getView again against the new list.
     */
    public void setData(List<HelpBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // The id is the index, so it is not tied to any one application.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.kun_item_layout,null);
            holder.button = (TextView) convertView.findViewById(R.id.button);
            holder.createtimeTv = (TextView) convertView.findViewById(R.id.createtime_tv);
            holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.statusnameTv = (TextView) convertView.findViewById(R.id.statusname_tv);

            convertView.setTag(holder);

        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.createtimeTv.setText(list.get(position).getCreatetime());
        holder.typeTv.setText(list.get(position).getType());
        // Both null and "" count as no reason. A reason "x" gives red text "不合格：x", and otherwise
        // the status name is shown in green. The color is set in both branches so a recycled row
        // never keeps the other color.
        if (list.get(position).getReason() != null && !list.get(position).getReason().equals("")) {
            holder.statusnameTv.setTextColor(0xFFF70402);
            holder.statusnameTv.setText("不合格：" + list.get(position).getReason());
        } else {
            holder.statusnameTv.setTextColor(0xFF40C46C);
            holder.statusnameTv.setText(list.get(position).getStatusname());
        }
        // Only status id 9 hides the button; every other id shows it, and setting both states is
        // needed for recycled rows.
        if (list.get(position).getStatusid() == 9) {
            holder.button.setVisibility(View.GONE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
        }

        // A fresh listener is made on each bind and captures this position. It reads the list
        // field at click time, so after setData it uses whatever item now sits at that index.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the extras "status_id" and "reason"; reason may be null or empty here.
                context.startActivity(new Intent(context, ApplyTroubleHelpResultActivity.class)
                        .putExtra("status_id", list.get(position).getStatusid())
                        .putExtra("reason", list.get(position).getReason())
                );
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView createtimeTv;
        TextView typeTv;
        TextView statusnameTv;
        TextView button;
    }
}
