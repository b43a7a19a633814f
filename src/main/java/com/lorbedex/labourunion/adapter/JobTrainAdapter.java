/*
 * Lists JobTrain entries, each as a title and an icon in a job_train_item row. Row views are
 * reused through a ViewHolder kept in the view tag. The icon is fetched by Glide on every bind.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.JobTrain;

import java.util.List;

public class JobTrainAdapter extends BaseAdapter {

    private Context context;
    private List<JobTrain> jobTrains;

    public JobTrainAdapter(Context context, List<JobTrain> jobTrains) {
        this.context = context;
        this.jobTrains = jobTrains;
    }

    @Override
    public int getCount() {
        return jobTrains.size();
    }

    @Override
    public JobTrain getItem(int position) {
        return jobTrains.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index, not a value taken from the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Filled either from fresh lookups or from the tag of a recycled row.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.job_train_item, null);

            holder.title = (TextView) convertView.findViewById(R.id.job_train_item_title);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(getItem(position).getTitle());
        // asBitmap makes Glide decode the icon as a still bitmap. Starting a new request into the
        // same ImageView replaces the one left from the row's previous item.
        Glide.with(context).load(getItem(position).getIcon()).asBitmap().into(holder.ivIcon);
        return convertView;
    }

    private class ViewHolder {
        TextView title;
        ImageView ivIcon;
    }
}
