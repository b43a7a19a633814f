/*
 * Backs a ListView of union activities. setListData copies the given list into a list the adapter
 * owns, and getView draws each row's image and title from it through a recycled holder.
 */
package com.lorbedex.labourunion.activity.huodong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.huodong.entity.HuoDong;

import java.util.ArrayList;
import java.util.List;

/**
 * Union activities, each row with the activity's picture and title. The list starts empty and is
 * replaced by setListData whenever a load arrives.
 */
public class HuoDongListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter and never null. setListData copies into it, so later changes to the
     * caller's list do not reach the rows.
     */
    private List<HuoDong> list = new ArrayList<>();

    public HuoDongListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows with the given activities and redraws the list. A null list empties it.
     */
    public void setListData(List<HuoDong> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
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
        // Rows have no stable id, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when the list has none to recycle. Its views are looked up
        // once and kept in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_huo_dong_list, null);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.huo_dong_list_img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.huo_dong_list_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HuoDong huoDong = list.get(position);
        // Glide loads the image URL, and a failed or missing image falls back to the default 16:9
        // placeholder.
        Glide.with(context).load(huoDong.getImage()).error(R.mipmap.nearby_default_16_9).into(viewHolder.img);
        viewHolder.title.setText(huoDong.getTitle());
        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView title;
    }
}
