package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.discounttab.CheapWatchMovieNewActivity;
import com.lorbedex.labourunion.activity.discounttab.CommercialSuperShopping;
import com.lorbedex.labourunion.activity.discounttab.HotelListActivity;
import com.lorbedex.labourunion.activity.discounttab.NearbyMerchantsActivity;
import com.lorbedex.labourunion.activity.discounttab.OneYuanPlayActivity;
import com.lorbedex.labourunion.activity.discounttab.SportsFitnessActivity;
import com.lorbedex.labourunion.bean.AddDiscountBean;

import java.util.List;

public class DiscountSectionAdapter extends RecyclerView.Adapter<DiscountSectionAdapter.ViewHolder> {
    /**
     * Held by reference from the constructor; its size is the modulus for every position, so it
     * must stay non-empty while items are bound.
     */
    private List<AddDiscountBean.MenuBean> list;
    private Context context;

    public DiscountSectionAdapter(Context context, List<AddDiscountBean.MenuBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_width and layout_height of the item's root are
        // not applied from the XML.
        View view = View.inflate(context, R.layout.discount_section_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With six menu entries, position 13 binds entry 13 % 6 = 1, the second one, so positions
        // cycle through the menu.
        Glide.with(context).load(list.get(position % list.size()).getImg()).into(holder.icon);
        holder.name.setText(list.get(position % list.size()).getName());

        // A new listener is set on each bind, replacing the one a reused holder carried, and it
        // captures the position passed to this bind.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is compared as a string, so ids must arrive as exactly the texts "0" to
                // "5" to open anything.
                switch (list.get(position % list.size()).getId()) {
                    case "0":
                        //附近商家
                        context.startActivity(new Intent(context, NearbyMerchantsActivity.class));
                        break;
                    case "1":
                        //酒店
                        context.startActivity(new Intent(context, HotelListActivity.class));
                        break;
                    case "2":
                        //超市
                        context.startActivity(new Intent(context, CommercialSuperShopping.class));
                        break;
                    case "3":
                        //运动健身
                        context.startActivity(new Intent(context, SportsFitnessActivity.class));
                        break;
                    case "4":
                        //影院
                        context.startActivity(new Intent(context, CheapWatchMovieNewActivity.class));
                        break;
                    case "5":
                        //一元玩
                        context.startActivity(new Intent(context, OneYuanPlayActivity.class));
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Endless looping list; an empty list would divide by zero in onBindViewHolder
        if (list != null && !list.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.discount_section_item_icon);
            name = (TextView) itemView.findViewById(R.id.discount_section_item_name);
        }
    }
}
