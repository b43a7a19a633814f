/*
 * Binds a list of SuperMarketBean shops to rows of the super_market_item layout for a ListView.
 * getView reuses recycled rows through a ViewHolder kept in the view tag and loads the shop image
 * with Glide. It then fills in the name, star rating, monthly sales, minimum delivery fee and
 * distance. A status label appears only for shops flagged bespoke, and its text and colour then
 * depend on whether delivery is supported.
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
import com.lorbedex.labourunion.bean.SuperMarketBean;
import com.lorbedex.labourunion.view.MyRatingBar;

import java.util.List;

public class SuperMarketAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so getCount and getView follow whatever the owner puts in it.
     */
    private List<SuperMarketBean> list;

    public SuperMarketAdapter(Context context, List<SuperMarketBean> list){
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
        // The id is just the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up only when a new row is inflated. A recycled row brings its
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.super_market_item, null);
            viewHolder.superMarketItemImg = convertView.findViewById(R.id.super_market_item_img);
            viewHolder.superMarketItemName = convertView.findViewById(R.id.super_market_item_name);
            viewHolder.superMarketItemRating = convertView.findViewById(R.id.super_market_item_rating);
            viewHolder.superMarketItemCount = convertView.findViewById(R.id.super_market_item_count);
            viewHolder.superMarketItemStart = convertView.findViewById(R.id.super_market_item_start);
            viewHolder.superMarketItemJuli = convertView.findViewById(R.id.super_market_item_juli);
            viewHolder.superMarketItemState = convertView.findViewById(R.id.super_market_item_state);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Loading into a recycled ImageView replaces any Glide request still pending on that view,
        // so a late image for an old row does not land here.
        Glide.with(context).load(list.get(position).getImage()).into(viewHolder.superMarketItemImg);
        viewHolder.superMarketItemName.setText(list.get(position).getShopname());
        // The rating bar gets the shop's star value and is set non-clickable on every bind.
        viewHolder.superMarketItemRating.setStar(list.get(position).getStar());
        viewHolder.superMarketItemRating.setClickable(false);
        viewHolder.superMarketItemCount.setText("月售" + list.get(position).getMonths());
        // Fee and distance are concatenated as returned, so a distance of 1.5 is displayed as
        // 1.5km.
        viewHolder.superMarketItemStart.setText(list.get(position).getFeeofdelivery() + "元起送");
        viewHolder.superMarketItemJuli.setText(list.get(position).getDistance() + "km");
        // Three outcomes: bespoke with suptdelivery shows the blue supported label, bespoke
        // without it shows the gray out-of-range label, and not bespoke hides the label.
        // Visibility is set on every path because recycled rows keep the previous shop's label.
        if (list.get(position).isBespoke()) {
            viewHolder.superMarketItemState.setVisibility(View.VISIBLE);
            if (list.get(position).isSuptdelivery()) {
                viewHolder.superMarketItemState.setText("支持商家配送");
                viewHolder.superMarketItemState.setTextColor(context.getResources().getColor(R.color.blue));
            }else {
                viewHolder.superMarketItemState.setText("超出配送范围");
                viewHolder.superMarketItemState.setTextColor(context.getResources().getColor(R.color.text_gray));
            }
        }else {
            viewHolder.superMarketItemState.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder{
        private ImageView superMarketItemImg;
        private TextView superMarketItemName;
        private MyRatingBar superMarketItemRating;
        private TextView superMarketItemCount;
        private TextView superMarketItemStart;
        private TextView superMarketItemJuli;
        private TextView superMarketItemState;
    }
}
