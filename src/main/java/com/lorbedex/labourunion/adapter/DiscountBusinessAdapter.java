/*
 * Binds shop entries from the discount tab's business list into list rows. Each bind loads the
 * shop picture through Glide, redraws the star row from scratch and sets a click listener for that
 * row's shop. A tap goes through startDetail, which maps the shop's classid to a detail activity
 * and passes the shopid. The adapter keeps the caller's list by reference, so the caller changes
 * that list and then notifies the adapter.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.discounttab.CommodityDetailsActivity;
import com.lorbedex.labourunion.activity.discounttab.HotelDetailsListActivity;
import com.lorbedex.labourunion.activity.discounttab.NearbyMerchantsDetailNewActivity;
import com.lorbedex.labourunion.activity.discounttab.SportsFitnessDetailActivity;
import com.lorbedex.labourunion.bean.AddDiscountBean;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * Shops on the discount tab: picture, name, star rating, sales and distance. A tap opens the
 * shop's detail screen, chosen by its classid.
 */
public class DiscountBusinessAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and may be null; getCount treats null as an empty list.
     */
    private List<AddDiscountBean.BusinessBean> list;

    public DiscountBusinessAdapter(Context context, List<AddDiscountBean.BusinessBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing, so the adapter can be attached before any
        // data arrives.
        return list != null ? list.size() : 0;
    }

    @Override
    public AddDiscountBean.BusinessBean getItem(int position) {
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
            // Inflated with a null parent, so the layout's own root layout_ attributes are not
            // applied and the list supplies default row parameters.
            convertView = View.inflate(context, R.layout.item_discount_business, null);
            holder.businessImage = convertView.findViewById(R.id.discount_business_image);
            holder.businessName = convertView.findViewById(R.id.discount_business_name);
            holder.businessStar = convertView.findViewById(R.id.discount_business_star);
            holder.businessSell = convertView.findViewById(R.id.discount_business_sell);
            holder.businessDistance = convertView.findViewById(R.id.discount_business_distance);
            // The holder is stored on the row, so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final, so the click listener below keeps this position's shop even after the row is
        // recycled for another position.
        final AddDiscountBean.BusinessBean bean = getItem(position);
        // A failed or missing image shows the default 16:9 picture instead of the image left over
        // from the row's last use.
        Glide.with(context).load(bean.getImage())
                .error(R.mipmap.nearby_default_16_9)
                .into(holder.businessImage);
        holder.businessName.setText(bean.getShopname());
        setStars(holder.businessStar, bean.getStar());
        holder.businessSell.setText("已售" + bean.getMonths());
        // The distance is shown exactly as the bean gives it, with only the km unit appended.
        holder.businessDistance.setText(bean.getDistance() + "km");
        // A new listener is set on every bind, which replaces the old one, so a recycled row opens
        // the shop it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDetail(bean.getClassid(), bean.getShopid());
            }
        });
        return convertView;
    }

    /**
     * Rebuilds the five stars on every bind, the first star of them lit and the rest gray,
     * so a recycled row never keeps another shop's rating.
     */
    private void setStars(LinearLayout starLayout, int star) {
        starLayout.removeAllViews();
        // Converts 10dp to pixels, rounding to the nearest whole pixel: at density 1.5 this is
        // (int)(15 + 0.5) = 15, and at density 2.0 it is (int)(20.5) = 20.
        int size = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        // The 5dp left margin is converted the same way, for example 5 * 1.5 + 0.5 = 8 pixels at
        // density 1.5.
        int margin = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, 0, 0);
            imageView.setLayoutParams(params);
            // With star = 3, positions 0 to 2 are lit and 3 to 4 are gray. A rating of 0 or less
            // gives five gray stars, and 5 or more gives five lit stars.
            imageView.setImageResource(i < star ? R.mipmap.nearby_business_star : R.mipmap.gray_star);
            starLayout.addView(imageView);
        }
    }

    /**
     * Same shop screens as the discount tab's banners: classid 1 nearby merchant, 3 hotel, 10
     * sports, 15 supermarket goods (which also gets the stored coordinates). Other classids open
     * nothing.
     */
    private void startDetail(int classid, int shopid) {
        Intent intent = new Intent();
        switch (classid) {
            case 1:
                intent.setClass(context, NearbyMerchantsDetailNewActivity.class);
                break;
            case 3:
                intent.setClass(context, HotelDetailsListActivity.class);
                break;
            case 10:
                intent.setClass(context, SportsFitnessDetailActivity.class);
                break;
            case 15:
                intent.setClass(context, CommodityDetailsActivity.class);
                // The coordinates are read from shared preferences as strings and passed on
                // unchanged under the keys "lat" and "long".
                intent.putExtra("lat", SharedPreferencesUtil.getinstance(context).getString("lat"));
                intent.putExtra("long", SharedPreferencesUtil.getinstance(context).getString("long"));
                break;
            default:
                // Returns before putting the shopid on the intent and before startActivity, so an
                // unmapped classid does nothing at all.
                return;
        }
        // The shopid is sent as an int extra, so the detail screens must read it as an int under
        // this key.
        intent.putExtra("shopid", shopid);
        context.startActivity(intent);
    }

    private class ViewHolder {
        ImageView businessImage;
        TextView businessName;
        LinearLayout businessStar;
        TextView businessSell;
        TextView businessDistance;
    }
}
