/*
 * Binds hotel list entries into rows with picture, name, stars, monthly sales and distance. Each
 * bind replaces every field, including the star views, so recycled rows never show stale data.
 * There are no click handlers, so taps are left to the list's own item listener.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.HotelListBean;
import com.lorbedex.labourunion.utils.AndroidHelper;

import java.util.List;

/**
 * Hotel list rows: picture, name, a row of five stars for the rating, the monthly sales and the
 * distance from the user.
 */
public class HoteListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must not be null, since getCount calls size() on it directly.
     */
    private List<HotelListBean> list;

    /**
     * The list is held by reference; the caller appends pages to it and calls
     * notifyDataSetChanged.
     */
    public HoteListAdapter(Context context, List<HotelListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads the live list size, so rows added to the shared list show up after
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
            // Inflated without a parent, so the ListView supplies the row's layout parameters.
            convertView = View.inflate(context, R.layout.item_hote_list, null);
            viewHolder.hotelImg = (ImageView) convertView.findViewById(R.id.hote_list_img);
            viewHolder.hotelName = (TextView) convertView.findViewById(R.id.hote_list_name);
            viewHolder.hotelStar = (LinearLayout) convertView.findViewById(R.id.hote_list_star);
            viewHolder.hotelSale = (TextView) convertView.findViewById(R.id.hote_list_sale);
            viewHolder.hotelDistance = (TextView) convertView.findViewById(R.id.hote_list_distance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HotelListBean hotel = list.get(position);
        // Load failures fall back to the default 16:9 picture, so a recycled row never keeps the
        // previous hotel's picture.
        Glide.with(context).load(hotel.getImage()).error(R.mipmap.nearby_default_16_9).into(viewHolder.hotelImg);
        viewHolder.hotelName.setText(hotel.getShopname());
        // The stars are rebuilt on every bind, so a recycled row never keeps another hotel's
        // rating.
        addStars(viewHolder.hotelStar, hotel.getStar());
        // The sales figure is appended to the label as is, and the distance below gets only a km
        // suffix.
        viewHolder.hotelSale.setText("已售" + hotel.getMonths());
        viewHolder.hotelDistance.setText(hotel.getDistance() + "km");
        return convertView;
    }

    /**
     * Fills the row with five 10dp stars, 5dp apart; the first star lit stars are coloured and the
     * rest gray.
     */
    private void addStars(LinearLayout linearLayout, int star) {
        // The old stars must be removed first, or every bind would add five more to the recycled
        // row.
        linearLayout.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            // Star size and margin go through AndroidHelper.dip2px, so they scale with screen
            // density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AndroidHelper.dip2px(context, 10), AndroidHelper.dip2px(context, 10));
            layoutParams.setMargins(AndroidHelper.dip2px(context, 5), 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            // A star count of 3 lights the first three and grays the last two; 0 or less gives all
            // gray and 5 or more all lit.
            imageView.setImageResource(i < star ? R.mipmap.nearby_business_star : R.mipmap.gray_star);
            linearLayout.addView(imageView);
        }
    }

    private class ViewHolder {
        ImageView hotelImg;
        TextView hotelName, hotelSale, hotelDistance;
        LinearLayout hotelStar;
    }
}
