/*
 * Shows each chosen item in the merchant shopping cart as a row with name, price and count, with
 * plus and minus buttons on each row. The rows read from userChoiceList, but the buttons write
 * straight into NearbyMerchantsDetailNewActivity at the same position. They change its choose list
 * and its allPrice total, refresh its total-price label and cart icon, and can close its popup
 * window. The constructor casts the context to that activity, so the adapter can only be built
 * with that activity as its context.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.discounttab.NearbyMerchantsDetailNewActivity;
import com.lorbedex.labourunion.bean.GoodsChooseBean;

import java.text.DecimalFormat;
import java.util.List;

public class NearbyMerchantsMyShoppingCartAdapter extends BaseAdapter {
    private List<GoodsChooseBean> userChoiceList;
    private Context context;

    private NearbyMerchantsDetailNewActivity activity;

    public NearbyMerchantsMyShoppingCartAdapter(Context context, List<GoodsChooseBean> userChoiceList) {
        this.context = context;
        this.userChoiceList = userChoiceList;
        // The cast throws ClassCastException if any other Context is passed; every button handler
        // below relies on this activity reference.
        activity= (NearbyMerchantsDetailNewActivity) context;
    }

    @Override
    public int getCount() {
        return userChoiceList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private class ViewHolder {
        TextView goodsCategoryNameItem, goodsCategoryNumItem, goodsCategoryPriceItem;
        ImageView goodsCategoryDel, goodsCategoryAdd;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.my_shopping_cart_item, null);
            viewHolder.goodsCategoryNameItem = view.findViewById(R.id.goods_category_name_item);
            viewHolder.goodsCategoryPriceItem = view.findViewById(R.id.goods_category_price_item);
            viewHolder.goodsCategoryDel = view.findViewById(R.id.goods_category_del);
            viewHolder.goodsCategoryNumItem = view.findViewById(R.id.goods_category_num_item);
            viewHolder.goodsCategoryAdd = view.findViewById(R.id.goods_category_add);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.goodsCategoryNameItem.setText(userChoiceList.get(position).getGoodName());           //商品名
        // The price is formatted with two decimals, so a price of 12.5 shows as "12.50".
        viewHolder.goodsCategoryPriceItem.setText(new DecimalFormat("0.00").format(userChoiceList.get(position).getPrice()) + "");     //商品价格
        viewHolder.goodsCategoryNumItem.setText(userChoiceList.get(position).getCount() + "");        //订购数量
        viewHolder.goodsCategoryAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new count comes from the row's label text, not the bean, so the shown number
                // and the bean's count are raised separately.
                String string = viewHolder.goodsCategoryNumItem.getText().toString();
                viewHolder.goodsCategoryNumItem.setText((Integer.parseInt(string) + 1) + "");
                activity.choose.get(position).setCount(activity.choose.get(position).getCount() + 1);
                // One unit price is added to the running total: a total of 20.00 and a price of
                // 12.50 give 32.50, which the next line shows as "¥ 32.50".
                activity.allPrice = activity.allPrice + (float) userChoiceList.get(position).getPrice();
                activity.menuDetailAllPrice.setText("¥ " + new DecimalFormat("0.00").format(activity.allPrice));
                // The empty-cart icon is used only when the total is exactly zero; any other value
                // shows the full-cart icon.
                if (activity.allPrice == 0) {
                    activity.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_empty);
                } else {
                    activity.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_full);
                }
            }
        });
        viewHolder.goodsCategoryDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One unit price is taken off the total before deciding whether the row is removed
                // or only its count drops.
                activity.allPrice = activity.allPrice - Double.parseDouble(userChoiceList.get(position).getPrice() + "");
                activity.menuDetailAllPrice.setText("¥ " + new DecimalFormat("0.00").format(activity.allPrice));
                if (activity.allPrice == 0) {
                    activity.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_empty);
                } else {
                    activity.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_full);
                }
                // A shown count of "1" removes the entry from activity.choose rather than setting
                // it to zero; a higher count is lowered by one. Both branches call
                // notifyDataSetChanged so the list is redrawn from the changed data.
                if (viewHolder.goodsCategoryNumItem.getText().toString().equals("1")) {
                    activity.choose.remove(position);
                    notifyDataSetChanged();
                } else {
                    activity.choose.get(position).setCount(activity.choose.get(position).getCount() - 1);
                    notifyDataSetChanged();
                }
                // The label is lowered by one after the data change, so a row showing 3 ends up
                // showing 2.
                viewHolder.goodsCategoryNumItem.setText((Integer.parseInt(viewHolder.goodsCategoryNumItem.getText().toString()) - 1) + "");

                // When activity.choose has no entries left, the cart popup is closed.
                if (activity.choose.size() <= 0) {
                    activity.popupWindow.dismiss();
                }
            }
        });
        return view;
    }
}
