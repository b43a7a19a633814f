/*
 * Backs the cart list on the commodity search screen, binding each chosen goods entry to a row
 * with its name, two-decimal unit price and quantity. The plus and minus buttons on each row write
 * directly into public fields of the hosting activity: the running total allPrice, the amount
 * still missing to the delivery minimum (start), the total and shortfall labels, the pay button
 * colour and the cart icon. Each press moves both totals by exactly one unit price, so the
 * activity must set them to match the list before this adapter is used. When the minus button
 * removes the last entry, the activity's popupWindow is dismissed.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.discounttab.CommoditySearchActivity;
import com.lorbedex.labourunion.bean.GoodsChooseBean;

import java.text.DecimalFormat;
import java.util.List;

public class MySearchShoppingCartAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsChooseBean> userChoiceList;

    /**
     * The hosting screen is the same object as context; the button handlers update its public
     * fields for the totals and its views.
     */
    private CommoditySearchActivity activity;

    public MySearchShoppingCartAdapter(Context context, List<GoodsChooseBean> userChoiceList) {
        this.context = context;
        this.userChoiceList = userChoiceList;
        // The cast requires the context to be a CommoditySearchActivity; any other Context throws
        // ClassCastException here.
        activity = (CommoditySearchActivity) context;
    }

    @Override
    public int getCount() {
        // The row count comes from the constructor's list, while the handlers remove entries
        // through the activity's list, so both must refer to the same list for removals to show.
        return userChoiceList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; getView reads each row from the list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once, then cached in the tag so that
        // recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.my_shopping_cart_item, null);
            viewHolder.goodsCategoryNameItem = convertView.findViewById(R.id.goods_category_name_item);
            viewHolder.goodsCategoryPriceItem = convertView.findViewById(R.id.goods_category_price_item);
            viewHolder.goodsCategoryDel = convertView.findViewById(R.id.goods_category_del);
            viewHolder.goodsCategoryNumItem = convertView.findViewById(R.id.goods_category_num_item);
            viewHolder.goodsCategoryAdd = convertView.findViewById(R.id.goods_category_add);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field is rewritten on each bind because a recycled row still shows the values of
        // the entry it held before.
        viewHolder.goodsCategoryNameItem.setText(userChoiceList.get(position).getGoodName());
        // The price always shows two decimals, so 3.5 is displayed as 3.50.
        viewHolder.goodsCategoryPriceItem.setText(new DecimalFormat("0.00").format(userChoiceList.get(position).getPrice()) + "");
        viewHolder.goodsCategoryNumItem.setText(userChoiceList.get(position).getCount() + "");

        // Listeners are replaced on every bind so that a recycled row acts on the position
        // captured here, not on an older one.
        viewHolder.goodsCategoryAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity label is raised from its own text and then the stored count is
                // raised, so the row changes without waiting for a rebind.
                String s = viewHolder.goodsCategoryNumItem.getText().toString();
                viewHolder.goodsCategoryNumItem.setText((Integer.parseInt(s) + 1) + "");
                activity.userChoiceList.get(position).setCount(activity.userChoiceList.get(position).getCount() + 1);
                activity.allPrice = activity.allPrice + (float) userChoiceList.get(position).getPrice();
                activity.allPriceTv.setText("¥ " + ((new DecimalFormat("0.00").format(activity.allPrice))));
                // Each press lowers start by one unit price. While start stays above 0, the
                // shortfall text is shown and the pay button is grey; otherwise the reached
                // message is shown and the button is blue. Example: start 20 with price 12.5 gives
                // 7.5 and 还差¥7.50起送, and a second press gives -5 and the blue state.
                if (activity.start - Float.parseFloat(userChoiceList.get(position).getPrice() + "") > 0) {
                    activity.start = activity.start - Float.parseFloat(userChoiceList.get(position).getPrice() + "");
                    activity.sendPriceTv.setText("还差¥" + ((new DecimalFormat("0.00").format(activity.start))) + "起送");
                    activity.commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(context, R.color.button_background_gray));
                } else {
                    activity.start = activity.start - Float.parseFloat(userChoiceList.get(position).getPrice() + "");
                    activity.sendPriceTv.setText("已满起送金额");
                    activity.commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(context, R.color.blue));
                }
                // The empty-cart icon appears only when the float total equals exactly 0; any
                // other value shows the full icon.
                if (activity.allPrice == 0) {
                    activity.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_empty);
                } else {
                    activity.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_full);
                }
            }
        });

        // Minus reverses the plus handler. Both totals move back by one unit price before the
        // entry changes, so the price is read while the position still exists.
        viewHolder.goodsCategoryDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.allPrice = activity.allPrice - Float.parseFloat(userChoiceList.get(position).getPrice() + "");
                activity.allPriceTv.setText("¥ " + ((new DecimalFormat("0.00").format(activity.allPrice))));
                // Adding the price back to start decides the state. From -5 with price 12.5, start
                // becomes 7.5, which is above 0, so the grey button and 还差¥7.50起送 return; a result
                // of 0 or less keeps the reached message.
                if (activity.start + Float.parseFloat(userChoiceList.get(position).getPrice() + "") > 0) {
                    activity.start = activity.start + Float.parseFloat(userChoiceList.get(position).getPrice() + "");
                    activity.sendPriceTv.setText("还差¥" + ((new DecimalFormat("0.00").format(activity.start))) + "起送");
                    activity.commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(context, R.color.button_background_gray));
                } else {
                    activity.start = activity.start + Float.parseFloat(userChoiceList.get(position).getPrice() + "");
                    activity.sendPriceTv.setText("已满起送金额");
                    activity.commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(context, R.color.blue));
                }
                if (activity.allPrice == 0) {
                    activity.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_empty);
                } else {
                    activity.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_full);
                }

                // A label of "1" means this press empties the entry, so the row is removed;
                // otherwise its count is lowered by one. notifyDataSetChanged then makes the list
                // rebind its rows.
                if (viewHolder.goodsCategoryNumItem.getText().toString().equals("1")) {
                    activity.userChoiceList.remove(position);
                    notifyDataSetChanged();
                } else {
                    activity.userChoiceList.get(position).setCount(activity.userChoiceList.get(position).getCount() - 1);
                    notifyDataSetChanged();
                }
                // The label is also lowered from its current text, which covers the time before
                // the list rebinds.
                viewHolder.goodsCategoryNumItem.setText((Integer.parseInt(viewHolder.goodsCategoryNumItem.getText().toString()) - 1) + "");
                // Once the activity's list is empty, the cart popup is closed.
                if (activity.userChoiceList.size() <= 0) {
                    activity.popupWindow.dismiss();
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the cached child views of one my_shopping_cart_item row and is stored as that row's
     * tag.
     */
    private class ViewHolder {
        TextView goodsCategoryNameItem;
        TextView goodsCategoryNumItem;
        TextView goodsCategoryPriceItem;
        ImageView goodsCategoryDel;
        ImageView goodsCategoryAdd;
    }
}
