/*
 * Shows the products of one category with add and remove buttons, and keeps the hosting
 * CommodityDetailsActivity's cart in step. It reads and writes the activity's public fields
 * directly. userChoiceList holds one GoodsChooseBean per chosen product, allPrice is the running
 * total, and start is the amount still missing before delivery; the fields also include the total
 * text, the remaining-amount text, the pay button and the cart icon. getView restores each row's
 * count from userChoiceList and attaches click handlers that update both the row and these shared
 * fields.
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

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.discounttab.CommodityDetailsActivity;
import com.lorbedex.labourunion.bean.CommodityDetailsBean;
import com.lorbedex.labourunion.bean.GoodsChooseBean;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsCategoryDetailsAdapter extends BaseAdapter {

    private Context context;
    private CommodityDetailsActivity activity;
    private List<CommodityDetailsBean.ProductBean.ProductsBean> productsBeanList;

    public GoodsCategoryDetailsAdapter(Context context, List<CommodityDetailsBean.ProductBean.ProductsBean> productsBeanList) {
        this.context = context;
        this.productsBeanList = productsBeanList;
        // The context must be a CommodityDetailsActivity, or this cast throws ClassCastException
        // when the adapter is built.
        activity = (CommodityDetailsActivity) context;
    }

    @Override
    public int getCount() {
        return productsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so rows are always read from
        // productsBeanList by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.goods_category_detail_item, null);
            vh.menuclassDetailDel = convertView.findViewById(R.id.menuclass_detail_del);
            vh.menuclassDetailGoodsnum = convertView.findViewById(R.id.menuclass_detail_goodsnum);
            vh.menuclassDetailAdd = convertView.findViewById(R.id.menuclass_detail_add);
            vh.goodsCategoryDetailsIv = convertView.findViewById(R.id.goods_category_details_iv);
            vh.goodsCategoryDetailsNameTv = convertView.findViewById(R.id.goods_category_details_name_tv);
            vh.goodsCategoryDetailsNumTv = convertView.findViewById(R.id.goods_category_details_num_tv);
            vh.memberPriceTv = convertView.findViewById(R.id.member_price_tv);
            vh.originalPriceTv = convertView.findViewById(R.id.original_price_tv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // If the product image fails to load, the default menu image is shown.
        Glide.with(context).load(productsBeanList.get(position).getImage()).error(R.mipmap.menu_class_default).into(vh.goodsCategoryDetailsIv);
        vh.goodsCategoryDetailsNameTv.setText(productsBeanList.get(position).getProductname());
        vh.goodsCategoryDetailsNumTv.setText("月售" + productsBeanList.get(position).getMonths());
        vh.memberPriceTv.setText("¥" + productsBeanList.get(position).getPrice());
        // Prices are compared as strings. The struck-through original price appears only when the
        // line price text differs: "9.9" against "12" shows "原价¥12".
        if (productsBeanList.get(position).getPrice().equals(productsBeanList.get(position).getLineprice())) {
            vh.originalPriceTv.setVisibility(View.GONE);
        } else {
            vh.originalPriceTv.setVisibility(View.VISIBLE);
            vh.originalPriceTv.setText("原价¥" + productsBeanList.get(position).getLineprice());
            // setFlags replaces the paint's existing flags, leaving only strike-through and
            // anti-aliasing.
            vh.originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        // Hidden first because a recycled row may still show the previous product's count. The
        // loop below shows them again if this product has an entry in userChoiceList.
        vh.menuclassDetailGoodsnum.setVisibility(View.GONE);
        vh.menuclassDetailDel.setVisibility(View.GONE);

        for (int i = 0; i < activity.userChoiceList.size(); i++) {
            if (activity.userChoiceList.get(i).getId() == productsBeanList.get(position).getId()) {
                vh.menuclassDetailDel.setVisibility(View.VISIBLE);
                vh.menuclassDetailGoodsnum.setVisibility(View.VISIBLE);
                // The count shown is the one stored in the matching GoodsChooseBean.
                vh.menuclassDetailGoodsnum.setText(activity.userChoiceList.get(i).getCount() + "");
            }
        }

        // Listeners are set on every bind so they capture this call's position and holder, not
        // those of an earlier row that used the same view.
        vh.menuclassDetailAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible remove button means the product is already chosen. The number on
                // screen is parsed and incremented, so it must stay equal to the stored count.
                if (vh.menuclassDetailDel.getVisibility() != View.GONE) {
                    String num = vh.menuclassDetailGoodsnum.getText().toString();
                    vh.menuclassDetailGoodsnum.setText((Integer.parseInt(num) + 1) + "");

                    for (int i = 0; i < activity.userChoiceList.size(); i++) {
                        if (activity.userChoiceList.get(i).getId() == productsBeanList.get(position).getId()) {
                            activity.userChoiceList.get(i).setCount(activity.userChoiceList.get(i).getCount() + 1);
                            break;
                        }
                    }

                } else {
                    // On the first addition, the remove button plays its entrance animation and
                    // the count starts at "1". A new GoodsChooseBean with count 1 and the parsed
                    // price is appended to the activity's list.
                    vh.menuclassDetailDel.setAnimation(getShowAnimation());
                    vh.menuclassDetailDel.setVisibility(View.VISIBLE);
                    vh.menuclassDetailGoodsnum.setVisibility(View.VISIBLE);
                    vh.menuclassDetailGoodsnum.setText("1");

                    GoodsChooseBean model = new GoodsChooseBean();
                    model.setId(productsBeanList.get(position).getId());
                    model.setGoodsImg(productsBeanList.get(position).getImage());
                    model.setCount(1);
                    model.setGoodName(productsBeanList.get(position).getProductname());
                    model.setPrice(Double.parseDouble(productsBeanList.get(position).getPrice()));

                    activity.userChoiceList.add(model);
                }
                // Each add raises allPrice by one unit price, shown with two decimals.
                activity.allPrice += Float.parseFloat(productsBeanList.get(position).getPrice());
                activity.allPriceTv.setText("¥ " + new DecimalFormat("0.00").format(activity.allPrice));

                // start drops by the price in both branches. With start 20 and price 8.5, start
                // becomes 11.5, the text shows 11.50 still missing and the pay button turns gray.
                // With a price of 25, start becomes -5, so the minimum-reached text shows and the
                // button turns blue.
                if (activity.start - Float.parseFloat(productsBeanList.get(position).getPrice()) > 0) {
                    activity.start = activity.start - Float.parseFloat(productsBeanList.get(position).getPrice());
                    activity.sendPriceTv.setText("还差¥" + new DecimalFormat("0.00").format(activity.start) + "起送");
                    activity.commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(context, R.color.button_background_gray));
                } else {
                    activity.start = activity.start - Float.parseFloat(productsBeanList.get(position).getPrice());
                    activity.sendPriceTv.setText("已满起送金额");
                    activity.commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(context, R.color.blue));
                }
                // The empty-cart icon shows only when the total is exactly 0.
                if (activity.allPrice == 0) {
                    activity.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_empty);
                } else {
                    activity.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_full);
                }
            }
        });
        vh.menuclassDetailDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count read from the screen picks the path. At "1", the row hides its
                // controls and the product's entry is removed from userChoiceList. Otherwise, both
                // the text and the stored count drop by one.
                boolean isOne = vh.menuclassDetailGoodsnum.getText().toString().equals("1");
                if (isOne) {
                    vh.menuclassDetailDel.setVisibility(View.GONE);
                    vh.menuclassDetailGoodsnum.setVisibility(View.GONE);

                    for (int i = 0; i < activity.userChoiceList.size(); i++) {
                        if (activity.userChoiceList.get(i).getId() == productsBeanList.get(position).getId()) {
                            activity.userChoiceList.remove(i);
                            break;
                        }
                    }

                } else {
                    vh.menuclassDetailGoodsnum.setText(Integer.parseInt(vh.menuclassDetailGoodsnum.getText().toString()) - 1 + "");

                    for (int i = 0; i < activity.userChoiceList.size(); i++) {
                        if (activity.userChoiceList.get(i).getId() == productsBeanList.get(position).getId()) {
                            activity.userChoiceList.get(i).setCount(activity.userChoiceList.get(i).getCount() - 1);
                            break;
                        }
                    }

                }
                // This mirrors the add handler: the total falls by one unit price and start rises
                // by the same amount.
                activity.allPrice = activity.allPrice - Float.parseFloat(productsBeanList.get(position).getPrice());
                activity.allPriceTv.setText("¥ " + new DecimalFormat("0.00").format(activity.allPrice));

                // Starting from start -5 and price 8.5, start becomes 3.5, which is above 0, so
                // the missing amount shows again and the pay button turns gray.
                if (activity.start + Float.parseFloat(productsBeanList.get(position).getPrice()) > 0) {
                    activity.start = activity.start + Float.parseFloat(productsBeanList.get(position).getPrice());
                    activity.sendPriceTv.setText("还差¥" + new DecimalFormat("0.00").format(activity.start) + "起送");
                    activity.commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(context, R.color.button_background_gray));
                } else {
                    activity.start = activity.start + Float.parseFloat(productsBeanList.get(position).getPrice());
                    activity.sendPriceTv.setText("已满起送金额");
                    activity.commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(context, R.color.blue));
                }
                if (activity.allPrice == 0) {
                    activity.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_empty);
                } else {
                    activity.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_full);
                }
            }
        });
        return convertView;
    }

    /**
     * Entrance for the remove button: two full turns around its centre, a slide from two of its
     * own widths to the right back into place, and a fade-in. All three run together for 500 ms,
     * and the set's interpolator is shared.
     */
    private Animation getShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(rotateAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        set.addAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        set.addAnimation(alphaAnimation);
        set.setDuration(500);
        return set;
    }

    private class ViewHolder {
        ImageView menuclassDetailDel;
        TextView menuclassDetailGoodsnum;
        ImageView menuclassDetailAdd;
        ImageView goodsCategoryDetailsIv;
        TextView goodsCategoryDetailsNameTv;
        TextView goodsCategoryDetailsNumTv;
        TextView memberPriceTv;
        TextView originalPriceTv;
    }

}
