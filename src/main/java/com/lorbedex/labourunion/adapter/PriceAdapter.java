/*
 * Shows price strings where at most one row is highlighted as selected. The field num holds the
 * selected position, and setNum changes it and redraws the list only when the value actually
 * changes. getView compares each position with num to pick the selected or the plain style.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;

import java.util.List;

public class PriceAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * -1 matches no position, so no row is highlighted until setNum is called.
     */
    private int num = -1;

    public PriceAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of throwing.
        return list != null ? list.size() : 0;
    }

    public void setNum(int _num) {
        // Setting the same position again skips notifyDataSetChanged. A value outside the list's
        // range leaves every row unselected.
        if (this.num != _num) {
            this.num = _num;
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        TextView text;
        ImageView selectIc;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.price_item, null);
            viewHolder.text = view.findViewById(R.id.text);
            viewHolder.selectIc = view.findViewById(R.id.select_ic);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The selected row gets the jg_bg background, white text and a visible tick. Every other
        // row gets jg_mor, orange text #FFFF8608 and no tick. Both branches set all three
        // properties, so recycled rows never carry over the other style.
        if (num == i) {
            viewHolder.text.setBackgroundResource(R.mipmap.jg_bg);
            viewHolder.text.setTextColor(Color.parseColor("#FFFFFFFF"));
            viewHolder.selectIc.setVisibility(View.VISIBLE);
        } else {
            viewHolder.text.setBackgroundResource(R.mipmap.jg_mor);
            viewHolder.text.setTextColor(Color.parseColor("#FFFF8608"));
            viewHolder.selectIc.setVisibility(View.GONE);
        }
        viewHolder.text.setText(list.get(i));
        return view;
    }
}
