/*
 * Binds CommonBugBean items to rows that show a numbered title and a content text, recycling rows
 * through a two-field ViewHolder. The number comes from the row's position, not from the bean, so
 * numbering always runs 1, 2, 3 in list order.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.CommonBugBean;

import java.util.List;

/**
 * Frequently asked questions: each row shows the question and its answer.
 */
public class CommonBugAdapter extends BaseAdapter {
    private Context context;
    private List<CommonBugBean> list;

    public CommonBugAdapter(Context context, List<CommonBugBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, because size() is called on it directly.
        return list.size();
    }

    @Override
    public CommonBugBean getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_common_bug, null);
            holder.bugTitle = convertView.findViewById(R.id.common_bug_title);
            holder.bugContent = convertView.findViewById(R.id.common_bug_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For example, position 0 with title X shows "1、X". The number is worked out again on each
        // bind, so a recycled row never keeps an old number.
        holder.bugTitle.setText((position + 1) + "、" + getItem(position).getTitle());
        holder.bugContent.setText(getItem(position).getContent());
        return convertView;
    }

    private class ViewHolder {
        TextView bugTitle;
        TextView bugContent;
    }
}
