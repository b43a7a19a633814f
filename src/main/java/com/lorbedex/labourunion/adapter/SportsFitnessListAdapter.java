/*
 * Feeds a ListView with product rows built from a list of SportsFitnessDetailBean.ProductBean,
 * using the activity_hotel_room_list_layout for each row. The list is held by reference, so
 * getCount and getView always read its current contents, and changes reach the screen once the
 * adapter is notified. getView inflates a row only when there is none to recycle and caches its
 * child views in a ViewHolder stored as the view's tag. It then binds the image, name, sales,
 * prices, scope and size for the given position.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.SportsFitnessDetailBean;

import java.util.List;

public class SportsFitnessListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, so the owner and this adapter share the same list.
     */
    private List<SportsFitnessDetailBean.ProductBean> list;

    public SportsFitnessListAdapter(Context context, List<SportsFitnessDetailBean.ProductBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so it shifts when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to reuse. The layout is inflated once and its
        // children are cached in a ViewHolder attached with setTag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.activity_hotel_room_list_layout, null);
            viewHolder.roomName = convertView.findViewById(R.id.room_name);
            viewHolder.roomImg = convertView.findViewById(R.id.room_img);
            viewHolder.roomSale = convertView.findViewById(R.id.room_sale);
            viewHolder.roomVipPrice = convertView.findViewById(R.id.room_vip_price);
            viewHolder.roomPrice = convertView.findViewById(R.id.room_price);
            viewHolder.roomApply = convertView.findViewById(R.id.room_apply);
            viewHolder.roomSize = convertView.findViewById(R.id.room_size);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // If the image fails to load, Glide shows the nearby_default_16_9 mipmap instead.
        Glide.with(context).load(list.get(position).getImage()).error(R.mipmap.nearby_default_16_9).into(viewHolder.roomImg);
        viewHolder.roomName.setText(list.get(position).getProductname());
        viewHolder.roomSale.setText("已售" + list.get(position).getMonths());
        viewHolder.roomVipPrice.setText("¥" + list.get(position).getPrice());
        // The original-price label is hidden when price equals line price by equals. Both branches
        // set visibility because a recycled row keeps whatever state the previous item left.
        if (list.get(position).getPrice().equals(list.get(position).getLineprice())) {
            viewHolder.roomPrice.setVisibility(View.GONE);
        } else {
            viewHolder.roomPrice.setVisibility(View.VISIBLE);
            viewHolder.roomPrice.setText("原价" + list.get(position).getLineprice());
            // setPaintFlags replaces the whole flag set, so strike-through and anti-alias end up
            // as the only paint flags on this TextView.
            viewHolder.roomPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        }
        // A scope of 0 hides the applicability label. Any other value, for example 4, shows it
        // with the number 4 between the fixed prefix and suffix.
        if (list.get(position).getScope() == 0) {
            viewHolder.roomApply.setVisibility(View.GONE);
        } else {
            viewHolder.roomApply.setVisibility(View.VISIBLE);
            viewHolder.roomApply.setText("适用" + list.get(position).getScope() + "人");
        }
        viewHolder.roomSize.setText(list.get(position).getSize());

        return convertView;
    }

    private class ViewHolder{
        private TextView roomName, roomSale, roomVipPrice, roomPrice, roomApply, roomSize;
        private ImageView roomImg;
    }
}
