/*
 * Renders a numbered vertical sequence of text steps from a list of strings. Each row has a
 * number, the step text, and top and bottom connector views. Connector visibility depends on where
 * the row sits, so the line starts at the first step and ends at the last. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;

import java.util.List;

public class TroubleHelpWorkFlowAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public TroubleHelpWorkFlowAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the typed string so getView can bind it directly.
     */
    @Override
    public String getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.trouble_help_work_flow_item, null);
            viewHolder.top = convertView.findViewById(R.id.trouble_help_work_flow_item_top);
            viewHolder.num = convertView.findViewById(R.id.trouble_help_work_flow_item_num);
            viewHolder.bottom = convertView.findViewById(R.id.trouble_help_work_flow_item_bottom);
            viewHolder.content = convertView.findViewById(R.id.trouble_help_work_flow_item_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Evaluated left to right, i + 1 is added before the empty string is appended. Position 2
        // therefore shows 3, not 21.
        viewHolder.num.setText(i + 1 + "");
        viewHolder.content.setText(getItem(i));
        // The first row hides its top connector, the last row hides its bottom connector, and
        // middle rows show both. With a single step, i is 0, so the first branch wins and that
        // row's bottom connector stays visible. Every branch sets both views because recycled rows
        // keep old visibility.
        if (i == 0) {
            viewHolder.top.setVisibility(View.INVISIBLE);
            viewHolder.bottom.setVisibility(View.VISIBLE);
        } else if (i == list.size() - 1) {
            viewHolder.top.setVisibility(View.VISIBLE);
            viewHolder.bottom.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.top.setVisibility(View.VISIBLE);
            viewHolder.bottom.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView num;
        TextView content;
        View top;
        View bottom;
    }
}
