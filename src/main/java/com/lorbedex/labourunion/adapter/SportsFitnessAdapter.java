/*
 * Binds venue list rows with an image, shop name, star rating, sales count and distance. Star
 * handling works as in the evaluation adapter: baseStars is taken when the row is inflated, each
 * bind removes the added children beyond it, and a non-zero rating adds five fresh stars. Here the
 * rating comes through Integer.valueOf before it is compared or used.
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
import com.lorbedex.labourunion.bean.SportsFitnessBean;
import com.lorbedex.labourunion.utils.AndroidHelper;

import java.util.List;

public class SportsFitnessAdapter extends BaseAdapter {
    private Context context;
    private List<SportsFitnessBean> list;

    public SportsFitnessAdapter(Context context, List<SportsFitnessBean> list) {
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
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.activity_hotel_list_item_layout, null);
            viewHolder.hotelImg = (ImageView) convertView.findViewById(R.id.hotel_img);
            viewHolder.hotelName = (TextView) convertView.findViewById(R.id.hotel_name);
            viewHolder.hotelStar = (LinearLayout) convertView.findViewById(R.id.hotel_star);
            viewHolder.hotelSale = (TextView) convertView.findViewById(R.id.hotel_sale);
            viewHolder.hotelDistance = (TextView) convertView.findViewById(R.id.hotel_distance);
            // Counted before any star is added, so later binds keep exactly these children.
            viewHolder.baseStars = viewHolder.hotelStar.getChildCount();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.hotelStar.removeViews(viewHolder.baseStars, viewHolder.hotelStar.getChildCount() - viewHolder.baseStars);
        // A rating of 0 leaves only the base children, which removes any stars left from a
        // recycled row.
        if (Integer.valueOf(list.get(position).getStar()) != 0) {
            viewHolder.hotelStar = addStars(viewHolder.hotelStar, Integer.valueOf(list.get(position).getStar()));
        }

        // No error placeholder is set for this image load.
        Glide.with(context).load(list.get(position).getImage()).into(viewHolder.hotelImg);
        viewHolder.hotelName.setText(list.get(position).getShopname());
        viewHolder.hotelSale.setText("已售" + list.get(position).getMonths());
        // The distance is shown as returned with "km" appended, without rounding.
        viewHolder.hotelDistance.setText(list.get(position).getDistance() + "km");

        return convertView;
    }

    /**
     * Appends five 10 dp gray stars with 5 dp left margins, then fills children at indexes 1
     * through star. For example, star 2 recolors children 1 and 2, counted from the start of the
     * layout.
     */
    private LinearLayout addStars(LinearLayout linearLayout, int star) {
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AndroidHelper.dip2px(context, 10), AndroidHelper.dip2px(context, 10));
            layoutParams.setMargins(AndroidHelper.dip2px(context, 5), 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.mipmap.gray_star);
            linearLayout.addView(imageView);
        }
        for (int i = 1; i < star + 1; i++) {
            ImageView imageView = (ImageView) linearLayout.getChildAt(i);
            imageView.setImageResource(R.mipmap.nearby_business_star);
        }
        return linearLayout;
    }

    /**
     * Caches each row's views and its base star-child count.
     */
    private class ViewHolder {
        ImageView hotelImg;
        TextView hotelName, hotelSale, hotelDistance;
        LinearLayout hotelStar;
        int baseStars;
    }
}
