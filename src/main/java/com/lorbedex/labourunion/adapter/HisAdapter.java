/*
 * Builds a fixed seven-row list of dates counting back from today, with no data source of its own.
 * Each row's date is worked out again on each bind, so after midnight a rebind moves every row
 * forward one day.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * History rows under the week grid. There is no backing data: the list always covers the last
 * seven days, newest first, and each row shows its date.
 */
public class HisAdapter extends BaseAdapter {

    /**
     * The fixed row count; getItem offsets each row back from today by its position, so the rows
     * cover today and the six days before.
     */
    private static final int DAYS = 7;

    private Context context;
    /**
     * One formatter per adapter, used only from getItem, which produces zero-padded dates such as
     * year-month-day.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public HisAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return DAYS;
    }

    /**
     * The date shown in the row: today for position 0, yesterday for 1, and so on.
     */
    @Override
    public Object getItem(int position) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so stepping back from the first day
        // of a month gives the last day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -position);
        return format.format(calendar.getTime());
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
            convertView = View.inflate(context, R.layout.item_his, null);
            viewHolder.hisDate = (TextView) convertView.findViewById(R.id.his_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getItem always returns a String, so the cast holds.
        viewHolder.hisDate.setText((String) getItem(position));
        return convertView;
    }

    private class ViewHolder {
        TextView hisDate;
    }
}
