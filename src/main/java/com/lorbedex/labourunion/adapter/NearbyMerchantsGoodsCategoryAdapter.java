/*
 * Shows the merchant's menu categories as rows of icon and name, giving one selected row a light
 * gray background and the others white. The selection is held in selectedPosition and only applied
 * when rows are bound, so callers set it and then redraw the list.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.MenuAndEvaluateDeatilsBean;

import java.util.List;

public class NearbyMerchantsGoodsCategoryAdapter extends BaseAdapter {

    private Context context;
    private List<MenuAndEvaluateDeatilsBean.ProductBean> product;
    /**
     * Starts at 0, so the first category is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    public NearbyMerchantsGoodsCategoryAdapter(Context context, List<MenuAndEvaluateDeatilsBean.ProductBean> product) {
        this.context = context;
        this.product = product;
    }

    @Override
    public int getCount() {
        return product.size();
    }

    /**
     * Always returns null, so callers read categories from the list they passed in rather than
     * through the adapter.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.menuclass_list_item, null);
            holder.goodsDetailsMenuIcon = view.findViewById(R.id.goods_details_menu_icon);
            holder.goodsDetailsMenuClassname = view.findViewById(R.id.goods_details_menu_classname);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The background is set in both branches because a recycled row may still carry the
        // highlight from its previous position.
        if (selectedPosition == i) {
            // 选中的position改变颜色
            view.setBackgroundColor(Color.parseColor("#e6e6e6"));
        } else {
            view.setBackgroundColor(Color.WHITE);
        }
        Glide.with(context).load(product.get(i).getIcon()).error(R.mipmap.menu_class_default).into(holder.goodsDetailsMenuIcon);
        holder.goodsDetailsMenuClassname.setText(product.get(i).getMenu());
        return view;
    }

    /**
     * Only stores the position; nothing is redrawn until the list is refreshed, for example with
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    private class ViewHolder {
        ImageView goodsDetailsMenuIcon;
        TextView goodsDetailsMenuClassname;
    }
}
