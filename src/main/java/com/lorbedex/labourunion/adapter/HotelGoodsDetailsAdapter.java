/*
 * Binds a list of image address strings to rows that each hold one picture. Glide loads every
 * picture, falling back to the default 16:9 picture on failure. Rows hold no other data and handle
 * no taps, so the whole bind is one Glide call per row.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;

import java.util.List;

/**
 * Shows the pictures of one room or product, one picture per row. Each string in the list is an
 * image address handed to Glide.
 */
public class HotelGoodsDetailsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Image addresses in display order; must not be null, since getCount calls size() on it.
     */
    private List<String> list;

    /**
     * The list is held by reference, so callers refill it in place and call notifyDataSetChanged.
     */
    public HotelGoodsDetailsAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Tracks the shared list's size, so in-place refills appear after notifyDataSetChanged.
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
            // Inflated without a parent, so the ListView supplies the row's layout parameters.
            convertView = View.inflate(context, R.layout.item_hotel_goods_details, null);
            viewHolder.goodsImg = (ImageView) convertView.findViewById(R.id.hotel_goods_details_img);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps its holder, so only the image load below runs on rebinding.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A picture that fails to load falls back to the default 16:9 picture.
        Glide.with(context).load(list.get(position)).error(R.mipmap.nearby_default_16_9).into(viewHolder.goodsImg);
        return convertView;
    }

    private class ViewHolder {
        ImageView goodsImg;
    }
}
