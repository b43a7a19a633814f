/*
 * Binds Company names to rows and highlights one chosen row. getView compares each row's position
 * with selectItem, paints the match blue and paints every other row black. The highlight follows a
 * position, not a Company, so after a refill it marks whichever company now sits at that index.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.Company;

import java.util.List;

/**
 * Company search results. The row set with setSelectItem is highlighted.
 */
public class CompanyListAdapter extends BaseAdapter {
    private Context context;
    private List<Company> list;
    /**
     * -1 matches no row, so nothing is highlighted at first.
     */
    private int selectItem = -1;

    public CompanyListAdapter(Context context, List<Company> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the position; the caller redraws the list afterwards.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        // The list must not be null, because size() is called on it directly.
        return list.size();
    }

    @Override
    public Company getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_company_list, null);
            holder.companyName = convertView.findViewById(R.id.company_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.companyName.setText(getItem(position).getName());
        // Both branches set the colour, because a recycled row keeps its last one.
        if (position == selectItem) {
            holder.companyName.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.companyName.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView companyName;
    }
}
