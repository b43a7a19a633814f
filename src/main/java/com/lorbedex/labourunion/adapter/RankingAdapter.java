/*
 * Shows a list of strings as a ranking, numbering each row by its place in the list. Rows reuse
 * their inflated views through a holder kept in the view's tag. Both text fields are rewritten on
 * every call, so a recycled row never keeps an old number or name. The order of the list is the
 * ranking, and nothing here sorts it.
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
 * Ranking rows: the place (position + 1) followed by the entry's text.
 */
public class RankingAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public RankingAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_ranking, null);
            viewHolder.rankingNumber = (TextView) convertView.findViewById(R.id.ranking_number);
            viewHolder.rankingName = (TextView) convertView.findViewById(R.id.ranking_name);
            // The holder in the tag lets a reused row skip the findViewById lookups in the else
            // branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Places count from 1, so the first row shows "1".
        viewHolder.rankingNumber.setText(String.valueOf(position + 1));
        // The entry is shown exactly as given, with no trimming.
        viewHolder.rankingName.setText(list.get(position));
        return convertView;
    }

    private class ViewHolder {
        TextView rankingNumber, rankingName;
    }
}
