/*
 * Binds mutual insurance plans into rows showing the title, period and number of copies. All three
 * texts are rewritten on each bind, so recycled rows show only the current plan. The list is
 * shared with the caller, and taps are left to the list's item listener.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.InsuranceDesc;

import java.util.List;

/**
 * Mutual insurance plans, each row with the plan title, its period in years and the number of
 * copies that can be bought.
 */
public class InsuranceAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must not be null, since getCount calls size() on it directly.
     */
    private List<InsuranceDesc> list;

    /**
     * The list is held by reference, so callers refill it in place and call notifyDataSetChanged.
     */
    public InsuranceAdapter(Context context, List<InsuranceDesc> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public InsuranceDesc getItem(int position) {
        // Returns the typed bean, so a list item listener can read the plan without a cast.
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
            // Inflated without a parent, so the ListView gives the row its layout parameters.
            convertView = View.inflate(context, R.layout.item_insurance, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.insurance_title);
            viewHolder.period = (TextView) convertView.findViewById(R.id.insurance_period);
            viewHolder.copies = (TextView) convertView.findViewById(R.id.insurance_copies);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InsuranceDesc insurance = list.get(position);
        viewHolder.title.setText(insurance.getTitle());
        // The same units as the detail screen: the period in years, the copies as a count.
        viewHolder.period.setText(insurance.getPeriod() + "年");
        // String concatenation shows the values as the bean gives them: a period of 3 and 2 copies
        // display as 3年 and 2份.
        viewHolder.copies.setText(insurance.getCopies() + "份");
        return convertView;
    }

    private class ViewHolder {
        TextView title, period, copies;
    }
}
