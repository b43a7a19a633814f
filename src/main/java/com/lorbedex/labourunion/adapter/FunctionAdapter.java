/*
 * Shows a list of plain strings, writing one title into each function row. Rows are recycled
 * through a ViewHolder kept in the view's tag, so the title view is found once per inflated row.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;

import java.util.List;

public class FunctionAdapter extends BaseAdapter {

    private List<String> list;
    private Context context;

    public FunctionAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int i) {
        // The typed override returns the string itself, so callers get the title without a cast.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The title view is looked up once for a new row, and recycled rows reuse the holder from
        // the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.function_itme, null);
            viewHolder.functionTitle = (TextView) view.findViewById(R.id.function_title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The text is set on every bind, so a recycled row shows the current title.
        viewHolder.functionTitle.setText(list.get(i));

        return view;
    }

    private class ViewHolder {
        TextView functionTitle;
    }
}
