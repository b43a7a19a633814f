/*
 * Renders each string of the list as one text row, recycling rows through a one-field ViewHolder.
 * getCount treats a null list as empty, so the adapter can be attached before any data is present.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;

import java.util.List;

/**
 * Balance detail rows, one text line per entry of the list. The list is kept by reference.
 */
public class DetailedAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null; getCount returns 0 in that case, so getItem is never reached.
     */
    private List<String> list;

    public DetailedAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public String getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        TextView detailedText;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_detailed, null);
            viewHolder.detailedText = view.findViewById(R.id.detailed_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The string is shown unchanged, and each bind replaces the text, so a recycled row shows
        // only its own entry.
        viewHolder.detailedText.setText(getItem(i));
        return view;
    }
}
