/*
 * Binds DiscountBean.RecommendBean shops to rows that show a picture, shop name and distance.
 * setData swaps the list and notifies the list view, which then binds each row through getView.
 * Pictures load through Glide, with a default image shown when a load fails. Rows are recycled
 * through a ViewHolder cached in the view tag.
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
import com.lorbedex.labourunion.bean.DiscountBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended shops, each with its picture, name and distance. Taps are handled by the caller.
 */
public class DiscountAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null, because the constructor and setData both fall back to an empty ArrayList.
     */
    private List<DiscountBean.RecommendBean> list;

    /**
     * Starts empty; rows appear once setData is called.
     */
    public DiscountAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Keeps the given list, not a copy. A null list is treated as empty.
     */
    public void setData(List<DiscountBean.RecommendBean> list) {
        // The null fallback lets a caller pass a missing list straight through, which clears the
        // rows instead of failing in getCount.
        this.list = list != null ? list : new ArrayList<DiscountBean.RecommendBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DiscountBean.RecommendBean getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_discount, null);
            holder.discountImage = convertView.findViewById(R.id.discount_image);
            holder.discountShop = convertView.findViewById(R.id.discount_shop);
            holder.discountDistance = convertView.findViewById(R.id.discount_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context).load(getItem(position).getImage())
                .error(R.mipmap.nearby_default_16_9)
                .into(holder.discountImage);
        // getItem is called once for each field; every call returns the same bean, because the
        // list does not change during a bind.
        holder.discountShop.setText(getItem(position).getShop());
        // The distance is in kilometres, as on the handpicked and popular cards.
        holder.discountDistance.setText(getItem(position).getDistance() + "km");
        return convertView;
    }

    private class ViewHolder {
        ImageView discountImage;
        TextView discountShop;
        TextView discountDistance;
    }
}
