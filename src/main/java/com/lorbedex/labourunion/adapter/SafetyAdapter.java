/*
 * Lists safety entries as rows with a title and a send time. getItem returns the SafetyBean at a
 * position, and item ids are the positions.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.SafetyBean;

import java.util.List;

public class SafetyAdapter extends BaseAdapter {
    private Context context;
    private List<SafetyBean> list;

    /**
     * @param context 上下文对象
     * @param list    数据源
     */
    public SafetyAdapter(Context context, List<SafetyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SafetyBean getItem(int i) {
        // Delegates to List.get, so an index outside the list throws IndexOutOfBoundsException.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder {
        TextView title;
        TextView content;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.safety_adapter_item, null);
            viewHolder.title = view.findViewById(R.id.safety_item_title);
            // The field named content is bound to the safety_item_date view and filled below with
            // getSendtime, not with any body text.
            viewHolder.content = view.findViewById(R.id.safety_item_date);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.title.setText(list.get(i).getTitle());
        viewHolder.content.setText(list.get(i).getSendtime());
        return view;
    }
}
