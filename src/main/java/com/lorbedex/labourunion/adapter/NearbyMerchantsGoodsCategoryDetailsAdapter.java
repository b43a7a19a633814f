/*
 * Lists the products of one menu category and lets the user add or remove units of each, acting as
 * the cart editor for the hosting merchant detail activity. Each row's quantity lives in two
 * places that the click handlers keep in step: the shared choose list of GoodsChooseBean entries
 * matched by product id, and the row's visible count text. Each add or remove click also moves the
 * activity's allPrice total by one unit price and refreshes its total text and cart icon. Binding
 * reads quantities back from choose, so a recycled row shows the count for whichever product it
 * now holds.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.discounttab.NearbyMerchantsDetailNewActivity;
import com.lorbedex.labourunion.bean.GoodsChooseBean;
import com.lorbedex.labourunion.bean.MenuAndEvaluateDeatilsBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearbyMerchantsGoodsCategoryDetailsAdapter extends BaseAdapter {
    /**
     * Kept as the concrete activity type because the click handlers write its allPrice,
     * menuDetailAllPrice and myShoppingCartIv fields directly.
     */
    private NearbyMerchantsDetailNewActivity context;
    private List<MenuAndEvaluateDeatilsBean.ProductBean.ProductsBean> productDetailsList;
    /**
     * Cart entries shared with the caller and changed in place; a new entry is created only when
     * the row's remove button is hidden, and later clicks update the existing entry.
     */
    private List<GoodsChooseBean> choose;
    private int i = 0;
    private List<Map<Integer, Integer>> countList;

    public NearbyMerchantsGoodsCategoryDetailsAdapter(Context context, List<MenuAndEvaluateDeatilsBean.ProductBean.ProductsBean> productDetailsList, List<GoodsChooseBean> choose) {
        // The cast requires the context to be a NearbyMerchantsDetailNewActivity; any other
        // context throws ClassCastException here.
        this.context = (NearbyMerchantsDetailNewActivity) context;
        this.productDetailsList = productDetailsList;
        this.choose = choose;
    }

    @Override
    public int getCount() {
        return productDetailsList.size();
    }

    @Override
    public Object getItem(int i) {
        return productDetailsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            countList = new ArrayList<>();
            view = View.inflate(context, R.layout.menuclass_details_list_item, null);
            holder.menuClassDetailIcon = ((ImageView) view.findViewById(R.id.menuclass_detail_img));
            holder.menuClassDetailName = ((TextView) view.findViewById(R.id.menuclass_detail_name));
            holder.menuClassDetailSaleNum = (TextView) view.findViewById(R.id.menuclass_detail_sale);
            holder.menuClassDetailVipPrice = ((TextView) view.findViewById(R.id.menuclass_detail_vip_price));
            holder.menuClassDetailPrice = ((TextView) view.findViewById(R.id.menuclass_detail_price));
            holder.menuClassDetailGoodsNum = ((TextView) view.findViewById(R.id.menuclass_detail_goodsnum));
            holder.addMenu = ((ImageView) view.findViewById(R.id.menuclass_detail_add));
            holder.delMenu = ((ImageView) view.findViewById(R.id.menuclass_detail_del));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Glide.with(context).load(productDetailsList.get(i).getImage()).error(R.mipmap.nearby_default_16_9).into(holder.menuClassDetailIcon);
        holder.menuClassDetailName.setText(productDetailsList.get(i).getProductname());
        holder.menuClassDetailVipPrice.setText("\u00a5" + productDetailsList.get(i).getPrice());
        // The original line price is hidden when it equals the selling price; the comparison is on
        // the strings, so 10 and 10.00 count as different and both are shown.
        if (productDetailsList.get(i).getPrice().equals(productDetailsList.get(i).getLineprice())) {
            holder.menuClassDetailPrice.setVisibility(View.GONE);
        } else {
            holder.menuClassDetailPrice.setVisibility(View.VISIBLE);
            holder.menuClassDetailPrice.setText("原价" + productDetailsList.get(i).getLineprice());
        }
        // Strike-through is applied on every bind, so the original price appears crossed out
        // whenever it is visible.
        holder.menuClassDetailPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.menuClassDetailSaleNum.setText("已售 " + productDetailsList.get(i).getMonths());
        // Quantity and remove button start hidden because the row may be recycled from another
        // product; the loop below shows them again only if choose holds an entry with this
        // product's id.
        holder.menuClassDetailGoodsNum.setVisibility(View.GONE);
        holder.delMenu.setVisibility(View.GONE);
        for (int j = 0; j < choose.size(); j++) {
            if (choose.get(j).getId() == productDetailsList.get(i).getId()) {
                holder.delMenu.setVisibility(View.VISIBLE);
                holder.menuClassDetailGoodsNum.setVisibility(View.VISIBLE);
                holder.menuClassDetailGoodsNum.setText(choose.get(j).getCount() + "");
            }
        }
        // Listeners are replaced on every bind, so they refer to the current position i and this
        // row's holder.
        final ViewHolder viewHolder = holder;
        holder.addMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A hidden remove button means the product is not yet in the cart, so the first
                // click creates an entry with count 1 and plays the show animation; later clicks
                // add 1 to both the shown number and the matching entry.
                if (viewHolder.delMenu.getVisibility() == View.GONE) {
                    viewHolder.delMenu.setAnimation(getShowAnimation());
                    viewHolder.delMenu.setVisibility(View.VISIBLE);
                    viewHolder.menuClassDetailGoodsNum.setVisibility(View.VISIBLE);
                    viewHolder.menuClassDetailGoodsNum.setText("1");
                    GoodsChooseBean chooseBean = new GoodsChooseBean();
                    chooseBean.setId(productDetailsList.get(i).getId());
                    chooseBean.setCount(1);
                    chooseBean.setGoodName(productDetailsList.get(i).getProductname());
                    // The price arrives as a string; a value that is not a number makes
                    // parseDouble throw NumberFormatException.
                    chooseBean.setPrice(Double.parseDouble(productDetailsList.get(i).getPrice()));
                    choose.add(chooseBean);
                } else {
                    viewHolder.menuClassDetailGoodsNum.setText(Integer.parseInt(viewHolder.menuClassDetailGoodsNum.getText().toString()) + 1 + "");
                    for (int j = 0; j < choose.size(); j++) {
                        if (choose.get(j).getId() == productDetailsList.get(i).getId()) {
                            choose.get(j).setCount(choose.get(j).getCount() + 1);
                            break;
                        }
                    }
                }
                // Adds one unit price to the activity total: allPrice 12.5 plus price 3.5 gives
                // 16.0, shown as ￥16.00.
                context.allPrice = context.allPrice + Double.valueOf(productDetailsList.get(i).getPrice());
                context.menuDetailAllPrice.setText("\uffe5" + new DecimalFormat("0.00").format(context.allPrice));
                // An exact comparison with zero picks the empty cart icon; any other total shows
                // the full one.
                if (context.allPrice.doubleValue() == 0) {
                    context.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_empty);
                } else {
                    context.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_full);
                }
            }
        });
        holder.delMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A shown count of 1 means this click removes the product, so its entry is dropped
                // from choose and the row's controls are hidden; otherwise the shown number and
                // the entry count each drop by 1.
                if (viewHolder.menuClassDetailGoodsNum.getText().toString().equals("1")) {
                    viewHolder.delMenu.setVisibility(View.GONE);
                    viewHolder.menuClassDetailGoodsNum.setVisibility(View.GONE);
                    for (int j = 0; j < choose.size(); j++) {
                        if (choose.get(j).getId() == productDetailsList.get(i).getId()) {
                            choose.remove(j);
                            break;
                        }
                    }
                } else {
                    viewHolder.menuClassDetailGoodsNum.setText(Integer.parseInt(viewHolder.menuClassDetailGoodsNum.getText().toString()) - 1 + "");
                    for (int j = 0; j < choose.size(); j++) {
                        if (choose.get(j).getId() == productDetailsList.get(i).getId()) {
                            choose.get(j).setCount(choose.get(j).getCount() - 1);
                            break;
                        }
                    }
                }
                // Subtracts one unit price, mirroring the add handler: 16.0 minus 3.5 leaves 12.5,
                // shown as ￥12.50.
                context.allPrice = context.allPrice - Double.valueOf(productDetailsList.get(i).getPrice());
                context.menuDetailAllPrice.setText("\uffe5" + new DecimalFormat("0.00").format(context.allPrice));
                if (context.allPrice.doubleValue() == 0) {
                    context.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_empty);
                } else {
                    context.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_full);
                }
            }
        });
        return view;
    }

    /**
     * Builds the 500 ms entrance used when the remove button first appears: two full turns about
     * its center, a slide from two of its own widths to the right back into place, and a fade from
     * transparent to opaque, all played together with a shared interpolator.
     */
    private Animation getShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        Animation rotate = new RotateAnimation(0, 720,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        set.addAnimation(rotate);

        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        set.addAnimation(translate);

        Animation alpha = new AlphaAnimation(0, 1);
        set.addAnimation(alpha);

        set.setDuration(500);
        return set;
    }

    private class ViewHolder {
        ImageView menuClassDetailIcon;
        TextView menuClassDetailName;
        TextView menuClassDetailSaleNum;
        TextView menuClassDetailVipPrice;
        TextView menuClassDetailPrice;
        TextView menuClassDetailGoodsNum;
        ImageView addMenu;
        ImageView delMenu;
    }
}
