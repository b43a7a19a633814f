/*
 * Feeds banner images to a gallery that seems endless by reporting a very large item count and
 * wrapping positions back into the real list. Only the picture is bound, with the default 16:9
 * picture when loading fails. Taps are not handled here.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.AddDiscountBean;

import java.util.List;

/**
 * Endless banner gallery of the discount tab. The list is kept by reference; the caller fills it
 * and then notifies the adapter. Positions wrap around the list size.
 */
public class DiscountRecommendAdapter extends BaseAdapter {
    private Context context;
    private List<AddDiscountBean.BannerBean> list;

    public DiscountRecommendAdapter(Context context, List<AddDiscountBean.BannerBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Endless while there is at least one banner. An empty list gives no items, so the gallery
     * never selects a position that the caller would wrap by a size of 0.
     */
    @Override
    public int getCount() {
        return list != null && list.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public AddDiscountBean.BannerBean getItem(int position) {
        // Wraps the position into the list. With 3 banners, position 7 gives 7 % 3 = 1, the second
        // banner. This is only reached when getCount is non-zero, so the list is not empty.
        return list.get(position % list.size());
    }

    @Override
    public long getItemId(int position) {
        // Returns the raw position, not the wrapped index, so two positions showing the same
        // banner still get different ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_discount_recommend, null);
            holder.recommendImage = convertView.findViewById(R.id.discount_recommend_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem does the wrapping, so any gallery position maps to a real banner.
        Glide.with(context).load(getItem(position).getBannerimage())
                .error(R.mipmap.nearby_default_16_9)
                .into(holder.recommendImage);
        return convertView;
    }

    private class ViewHolder {
        ImageView recommendImage;
    }
}
