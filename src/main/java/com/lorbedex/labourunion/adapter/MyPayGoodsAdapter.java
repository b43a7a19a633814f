/*
 * Builds the rows of a payment's goods list, reusing each row's inflated views through a holder
 * kept in the view's tag. The row count depends on the open flag: folded it is capped at
 * FOLDED_COUNT, unfolded it is the whole list. The list view only asks getView for positions below
 * that count. Changes to the list or the flag show only after the owner calls
 * notifyDataSetChanged.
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
import com.lorbedex.labourunion.bean.GoodsChooseBean;

import java.util.List;

/**
 * Goods being paid for, each row with its picture, name, count and unit price. Folded, only the
 * first two rows show; isOpen(true) shows them all.
 */
public class MyPayGoodsAdapter extends BaseAdapter {

    /**
     * Rows shown while the list is folded.
     */
    private static final int FOLDED_COUNT = 2;

    private Context context;
    private List<GoodsChooseBean> list;
    /**
     * Starts false, so a new adapter shows at most two rows until isOpen(true) is called.
     */
    private boolean open = false;

    public MyPayGoodsAdapter(Context context, List<GoodsChooseBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Unfolds (true) or folds (false) the list. Call notifyDataSetChanged afterwards.
     */
    public void isOpen(boolean open) {
        // Only the flag changes here; getCount reads it the next time the list view lays out its
        // rows.
        this.open = open;
    }

    @Override
    public int getCount() {
        if (open) {
            return list.size();
        }
        // Folded, three goods give min(2, 3) = 2 rows, one good gives 1 row and an empty list
        // gives 0.
        return Math.min(FOLDED_COUNT, list.size());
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
            convertView = View.inflate(context, R.layout.item_my_pay_goods, null);
            viewHolder.goodsImg = (ImageView) convertView.findViewById(R.id.my_pay_goods_img);
            viewHolder.goodsName = (TextView) convertView.findViewById(R.id.my_pay_goods_name);
            viewHolder.goodsCount = (TextView) convertView.findViewById(R.id.my_pay_goods_count);
            viewHolder.goodsPrice = (TextView) convertView.findViewById(R.id.my_pay_goods_price);
            // Storing the holder as the tag lets a recycled row take the else branch and skip the
            // four findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GoodsChooseBean goods = list.get(position);
        // The picture loads asynchronously into the reused ImageView, and a failed load shows the
        // default menu image instead.
        Glide.with(context).load(goods.getGoodsImg()).error(R.mipmap.menu_class_default).into(viewHolder.goodsImg);
        viewHolder.goodsName.setText(goods.getGoodName());
        // The values are appended as given, so a count of 3 shows as "x3" and a price of 12.5 as
        // "¥12.5", with no rounding.
        viewHolder.goodsCount.setText("x" + goods.getCount());
        viewHolder.goodsPrice.setText("¥" + goods.getPrice());
        return convertView;
    }

    /**
     * Not static, so each holder keeps a reference to the adapter that created it.
     */
    private class ViewHolder {
        ImageView goodsImg;
        TextView goodsName, goodsCount, goodsPrice;
    }
}
