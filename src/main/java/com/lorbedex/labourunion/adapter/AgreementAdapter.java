/*
 * Lists tier strings, prefixing each with its 1-based number and recycling rows through a
 * one-field ViewHolder kept in the view tag. The list is held by reference, so changes the caller
 * makes to it show after notifyDataSetChanged.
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
 * One agreement row per price tier. Each row names its tier by number and shows the tier text,
 * e.g. "套餐1：0元 5000步".
 */
public class AgreementAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null; getCount guards against that case.
     */
    private List<String> list;

    public AgreementAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than failing, and the list view then never calls
        // getItem, so getItem needs no guard of its own.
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
        TextView agreementText;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_agreement, null);
            viewHolder.agreementText = view.findViewById(R.id.agreement_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Numbered from 1, while EnrollActivity reports the selected tier by its 0-based position.
        viewHolder.agreementText.setText("套餐" + (i + 1) + "：" + getItem(i));
        return view;
    }
}
