/*
 * Binds a hotel's rooms into rows with picture, room name and price. Each bind rewrites all three
 * views, and a failed picture load falls back to the default 16:9 picture. Taps are left to the
 * list's own item listener.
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
import com.lorbedex.labourunion.bean.HotelDetailsListBean;

import java.util.List;

/**
 * Rooms of one hotel, each row with the room's picture, name and price.
 */
public class HotelRoomListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must not be null, since getCount calls size() on it directly.
     */
    private List<HotelDetailsListBean.ProductBean> list;

    /**
     * The list is held by reference; the caller refills it in place and calls
     * notifyDataSetChanged.
     */
    public HotelRoomListAdapter(Context context, List<HotelDetailsListBean.ProductBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The live size of the shared list, so rooms refilled in place appear after
        // notifyDataSetChanged.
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
            // Inflated without a parent, so the ListView gives the row its layout parameters.
            convertView = View.inflate(context, R.layout.item_hotel_room_list, null);
            viewHolder.roomImg = (ImageView) convertView.findViewById(R.id.hotel_room_list_img);
            viewHolder.roomName = (TextView) convertView.findViewById(R.id.hotel_room_list_name);
            viewHolder.roomPrice = (TextView) convertView.findViewById(R.id.hotel_room_list_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HotelDetailsListBean.ProductBean room = list.get(position);
        // A picture that fails to load falls back to the default 16:9 picture.
        Glide.with(context).load(room.getImage()).error(R.mipmap.nearby_default_16_9).into(viewHolder.roomImg);
        viewHolder.roomName.setText(room.getProductname());
        // The yuan sign is put before the price as the bean gives it, with no rounding or
        // formatting; a price of 199 shows as ¥199.
        viewHolder.roomPrice.setText("¥" + room.getPrice());
        return convertView;
    }

    private class ViewHolder {
        ImageView roomImg;
        TextView roomName, roomPrice;
    }
}
