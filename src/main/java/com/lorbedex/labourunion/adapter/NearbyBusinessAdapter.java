/*
 * Feeds a list of nearby merchants into a list widget, one row per merchant showing image, shop
 * name, sales count, distance and a row of star icons. Rows are recycled through a ViewHolder kept
 * in the view's tag, and every bind rewrites all fields from the merchant at that position.
 * addData appends further pages to the same backing list and triggers a redraw, so the list passed
 * to the constructor is changed in place.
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
import com.lorbedex.labourunion.bean.NearbyMerchantsBean;
import com.lorbedex.labourunion.utils.AndroidHelper;

import java.util.List;

public class NearbyBusinessAdapter extends BaseAdapter {

    /**
     * Backing list shared with the caller; addData appends to it, so it must be a list that
     * accepts additions.
     */
    private List<NearbyMerchantsBean.NearbyBean> nearbyMerchantsList;
    private Context context;

    public NearbyBusinessAdapter(Context context, List<NearbyMerchantsBean.NearbyBean> nearbyMerchantsList) {
        this.context = context;
        this.nearbyMerchantsList = nearbyMerchantsList;
    }

    @Override
    public int getCount() {
        return nearbyMerchantsList.size();
    }

    @Override
    public Object getItem(int i) {
        return nearbyMerchantsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Null or empty batches are ignored without a redraw; otherwise items go after the existing
     * ones, so earlier rows keep their positions.
     */
    public void addData(List<NearbyMerchantsBean.NearbyBean> data) {
        if (data != null && data.size() > 0) {
            nearbyMerchantsList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.near_buiness_list, null);
            holder.nearbyBusinessName = ((TextView) view.findViewById(R.id.nearby_business_name));
            holder.nearbyBusinessSales = ((TextView) view.findViewById(R.id.nearby_business_sales));
            holder.nearbyBusinessDistance = ((TextView) view.findViewById(R.id.nearby_business_distance));
            holder.nearbyBusinessImg = ((ImageView) view.findViewById(R.id.nearby_business_img));
            holder.llImgStar = view.findViewById(R.id.iv_star);
            // Records how many children the inflated star layout has before any stars are added,
            // so later binds remove only the views that addStars appended.
            holder.baseStars = holder.llImgStar.getChildCount();

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Stars are rebuilt on every bind, after the layout's own children, using the merchant
        // at this position. A star count of 0 adds no star views.
        holder.llImgStar.removeViews(holder.baseStars, holder.llImgStar.getChildCount() - holder.baseStars);
        if (nearbyMerchantsList.get(i).getStar() != 0) {
            holder.llImgStar = addStars(holder.llImgStar, nearbyMerchantsList.get(i).getStar());
        }
        // If the image fails to load, a default placeholder image is shown instead.
        Glide.with(context).load(nearbyMerchantsList.get(i).getImage()).error(R.mipmap.nearby_default_16_9).into(holder.nearbyBusinessImg);
        holder.nearbyBusinessName.setText(nearbyMerchantsList.get(i).getShopname());
        holder.nearbyBusinessSales.setText("已售" + nearbyMerchantsList.get(i).getMonths());
        // Distance is shown as returned with a km suffix, so 1.2 becomes 1.2km.
        holder.nearbyBusinessDistance.setText(nearbyMerchantsList.get(i).getDistance() + "km");
        return view;
    }

    private class ViewHolder {
        TextView nearbyBusinessName;
        TextView nearbyBusinessSales;
        TextView nearbyBusinessDistance;
        ImageView nearbyBusinessImg;
        LinearLayout llImgStar;
        int baseStars;
    }

    /**
     * Appends five gray star images, each 10dp square with a 5dp left margin, then switches
     * children 1 through index of the layout to the filled star image; for index 3, children 1, 2
     * and 3 become filled. Returns the same layout it was given.
     */
    private LinearLayout addStars(LinearLayout layStar, int index) {
        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(context);
            //循环设置图片的宽度和高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidHelper.dip2px(context, 10), AndroidHelper.dip2px(context, 10));
            //循环设置控件之间的间距
            params.setMargins(AndroidHelper.dip2px(context, 5), 0, 0, 0);
            //将设置好样式的图片添加进布局中
            iv.setLayoutParams(params);
            iv.setImageResource(R.mipmap.gray_star);
            layStar.addView(iv);
        }
        //将正常的图片显示到控件
        for (int j = 1; j < index + 1; j++) {
            ((ImageView) layStar.getChildAt(j)).setImageResource(R.mipmap.nearby_business_star);
        }
        return layStar;
    }
}
