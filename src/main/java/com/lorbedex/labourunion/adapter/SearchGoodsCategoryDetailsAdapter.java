/*
 * Shows product search results as list rows and keeps a shopping cart that lives in the hosting
 * CommoditySearchActivity. Each row shows the image, name, monthly sales and price, plus a
 * struck-through original price when it differs from the price. The adapter casts its context to
 * that activity and uses its public fields directly: userChoiceList holds the chosen goods,
 * allPrice the running total, start the amount still needed before delivery, and several views for
 * the total, delivery hint, pay button and cart icon. On each bind, a row's count and minus button
 * are shown only if the product's id is found in userChoiceList. The add and minus listeners
 * change the row text, the matching cart entry, allPrice and start together, then refresh the
 * shared views.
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
import com.lorbedex.labourunion.activity.discounttab.CommoditySearchActivity;
import com.lorbedex.labourunion.bean.CommodityDetailsBean;
import com.lorbedex.labourunion.bean.GoodsChooseBean;

import java.text.DecimalFormat;
import java.util.List;

public class SearchGoodsCategoryDetailsAdapter extends BaseAdapter {
    private CommoditySearchActivity activity;
    private List<CommodityDetailsBean.ProductBean.ProductsBean> productsBeanList;
    private Context context;

    /**
     * The context must be a CommoditySearchActivity, or the cast below throws ClassCastException
     * when the adapter is built.
     */
    public SearchGoodsCategoryDetailsAdapter(Context context, List<CommodityDetailsBean.ProductBean.ProductsBean> productsBeanList) {
        this.context = context;
        this.productsBeanList = productsBeanList;
        activity = (CommoditySearchActivity) context;
    }

    @Override
    public int getCount() {
        return productsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows are read from productsBeanList by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle, and its looked-up views are
        // cached in a ViewHolder stored as the tag. Recycled rows reuse that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.search_goods_category_detail_item, null);
            viewHolder.menuclassDetailDel = (ImageView) convertView.findViewById(R.id.menuclass_detail_del);
            viewHolder.menuclassDetailGoodsnum = (TextView) convertView.findViewById(R.id.menuclass_detail_goodsnum);
            viewHolder.menuclassDetailAdd = (ImageView) convertView.findViewById(R.id.menuclass_detail_add);
            viewHolder.goodsCategoryDetailsIv = (ImageView) convertView.findViewById(R.id.goods_category_details_iv);
            viewHolder.goodsCategoryDetailsNameTv = (TextView) convertView.findViewById(R.id.goods_category_details_name_tv);
            viewHolder.goodsCategoryDetailsNumTv = (TextView) convertView.findViewById(R.id.goods_category_details_num_tv);
            viewHolder.memberPriceTv = (TextView) convertView.findViewById(R.id.member_price_tv);
            viewHolder.originalPriceTv = (TextView) convertView.findViewById(R.id.original_price_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // If the image fails to load, Glide shows menu_class_default instead.
        Glide.with(context).load(productsBeanList.get(position).getImage())
                .error(R.mipmap.menu_class_default)
                .into(viewHolder.goodsCategoryDetailsIv);
        viewHolder.goodsCategoryDetailsNameTv.setText(productsBeanList.get(position).getProductname());
        viewHolder.goodsCategoryDetailsNumTv.setText("月售" + productsBeanList.get(position).getMonths());
        viewHolder.memberPriceTv.setText("¥" + productsBeanList.get(position).getPrice());
        // The price is compared with equals, so the two values must match exactly; for example
        // "10" and "10.00" count as different and the original price is shown.
        if (productsBeanList.get(position).getPrice().equals(productsBeanList.get(position).getLineprice())) {
            viewHolder.originalPriceTv.setVisibility(View.GONE);
        } else {
            viewHolder.originalPriceTv.setVisibility(View.VISIBLE);
            viewHolder.originalPriceTv.setText("原价¥" + productsBeanList.get(position).getLineprice());
            // setFlags replaces all paint flags, so anti-aliasing is set again together with
            // strike-through.
            viewHolder.originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        // Both cart controls are hidden first because a recycled row may still show another
        // product's count. The loop then shows them only if this id is in the cart; if the id
        // appears more than once, the last match sets the text.
        viewHolder.menuclassDetailGoodsnum.setVisibility(View.GONE);
        viewHolder.menuclassDetailDel.setVisibility(View.GONE);
        for (int i = 0; i < activity.userChoiceList.size(); i++) {
            if (activity.userChoiceList.get(i).getId() == productsBeanList.get(position).getId()) {
                viewHolder.menuclassDetailDel.setVisibility(View.VISIBLE);
                viewHolder.menuclassDetailGoodsnum.setVisibility(View.VISIBLE);
                viewHolder.menuclassDetailGoodsnum.setText("" + activity.userChoiceList.get(i).getCount());
            }
        }

        // Listeners are set again on every bind, so they always use this binding's position and
        // holder.
        viewHolder.menuclassDetailAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button's visibility stands in for "already in cart". The current count
                // is read back from the TextView, so that text must always hold a plain integer.
                if (viewHolder.menuclassDetailDel.getVisibility() != View.GONE) {
                    String count = viewHolder.menuclassDetailGoodsnum.getText().toString();
                    viewHolder.menuclassDetailGoodsnum.setText((Integer.parseInt(count) + 1) + "");
                    for (int i = 0; i < activity.userChoiceList.size(); i++) {
                        if (activity.userChoiceList.get(i).getId() == productsBeanList.get(position).getId()) {
                            activity.userChoiceList.get(i).setCount(activity.userChoiceList.get(i).getCount() + 1);
                            break;
                        }
                    }
                } else {
                    // The first add animates the minus button in and appends a new cart entry with
                    // count 1, copying the id, image, name and parsed price.
                    viewHolder.menuclassDetailDel.setAnimation(getShowAnimation());
                    viewHolder.menuclassDetailDel.setVisibility(View.VISIBLE);
                    viewHolder.menuclassDetailGoodsnum.setVisibility(View.VISIBLE);
                    viewHolder.menuclassDetailGoodsnum.setText("1");
                    GoodsChooseBean goodsChooseBean = new GoodsChooseBean();
                    goodsChooseBean.setId(productsBeanList.get(position).getId());
                    goodsChooseBean.setGoodsImg(productsBeanList.get(position).getImage());
                    goodsChooseBean.setCount(1);
                    goodsChooseBean.setGoodName(productsBeanList.get(position).getProductname());
                    goodsChooseBean.setPrice(Double.parseDouble(productsBeanList.get(position).getPrice()));
                    activity.userChoiceList.add(goodsChooseBean);
                }
                //底部总价处理
                activity.allPrice = activity.allPrice + Float.parseFloat(productsBeanList.get(position).getPrice());
                // Each add raises the total by one unit price, which is parsed from its string
                // again each time.
                activity.allPriceTv.setText("¥ " + new DecimalFormat("0.00").format(activity.allPrice));
                //还差多少钱起送处理
                if (activity.start - Float.parseFloat(productsBeanList.get(position).getPrice()) > 0) {
                    // start falls by the price on each add. Example: start 20 and price 8 leaves
                    // 12 > 0, so the label reads "还差¥12.00起送" and the button turns gray. Adding 15
                    // then gives -3, so the label says the minimum is reached and the button turns
                    // blue. start keeps going negative, so a later removal can measure the
                    // surplus.
                    activity.start = activity.start - Float.parseFloat(productsBeanList.get(position).getPrice());
                    activity.sendPriceTv.setText("还差¥" + new DecimalFormat("0.00").format(activity.start) + "起送");
                    activity.commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(context, R.color.button_background_gray));
                } else {
                    activity.start = activity.start - Float.parseFloat(productsBeanList.get(position).getPrice());
                    activity.sendPriceTv.setText("已满起送金额");
                    activity.commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(context, R.color.blue));
                }
                //图标改变
                if (activity.allPrice == 0) {
                    // The empty-cart icon appears only when the float total is exactly 0.
                    activity.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_empty);
                } else {
                    activity.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_full);
                }
            }
        });


        viewHolder.menuclassDetailDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the shown count is "1", the row's controls are hidden and the first cart
                // entry with this id is removed. Otherwise the shown count and the cart entry each
                // go down by one.
                if (viewHolder.menuclassDetailGoodsnum.getText().toString().equals("1")) {
                    viewHolder.menuclassDetailDel.setVisibility(View.GONE);
                    viewHolder.menuclassDetailGoodsnum.setVisibility(View.GONE);
                    for (int i = 0; i < activity.userChoiceList.size(); i++) {
                        if (activity.userChoiceList.get(i).getId() == productsBeanList.get(position).getId()) {
                            activity.userChoiceList.remove(i);
                            break;
                        }
                    }
                } else {
                    viewHolder.menuclassDetailGoodsnum.setText((Integer.parseInt(viewHolder.menuclassDetailGoodsnum.getText().toString()) - 1) + "");
                    for (int i = 0; i < activity.userChoiceList.size(); i++) {
                        if (activity.userChoiceList.get(i).getId() == productsBeanList.get(position).getId()) {
                            activity.userChoiceList.get(i).setCount(activity.userChoiceList.get(i).getCount() - 1);
                            break;
                        }
                    }
                }
                //底部总价处理
                activity.allPrice = activity.allPrice - Float.parseFloat(productsBeanList.get(position).getPrice());
                // The total falls by the same unit price that an add raised it by.
                activity.allPriceTv.setText("¥ " + new DecimalFormat("0.00").format(activity.allPrice));
                //还差多少钱起送处理
                if (activity.start + Float.parseFloat(productsBeanList.get(position).getPrice()) > 0) {
                    // start rises by the price on each removal. Example: start -3 and price 15
                    // gives 12 > 0, so the row is short again and the button is gray. start -10
                    // and price 4 gives -6, so the minimum still holds.
                    activity.start = activity.start + Float.parseFloat(productsBeanList.get(position).getPrice());
                    activity.sendPriceTv.setText("还差¥" + new DecimalFormat("0.00").format(activity.start) + "起送");
                    activity.commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(context, R.color.button_background_gray));
                } else {
                    activity.start = activity.start + Float.parseFloat(productsBeanList.get(position).getPrice());
                    activity.sendPriceTv.setText("已满起送金额");
                    activity.commodityDetailsPay.setBackgroundColor(ContextCompat.getColor(context, R.color.blue));
                }
                //图标改变
                if (activity.allPrice == 0) {
                    // The cart icon uses the same exact-zero test as the add path.
                    activity.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_empty);
                } else {
                    activity.myShoppingCartIv.setImageResource(R.mipmap.shopping_cart_full);
                }
            }
        });
        return convertView;
    }

    /**
     * Builds a new 500 ms set on each call, so the three effects share one interpolator: two full
     * turns about the view's center, a slide in from two widths to the right, and a fade from
     * clear to opaque.
     */
    private Animation getShowAnimation() {
        AnimationSet set = new AnimationSet(true);

        RotateAnimation rotate = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(rotate);
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        set.addAnimation(translate);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        set.addAnimation(alpha);
        set.setDuration(500);
        return set;
    }

    /**
     * Holds each row's views, found once when the row is inflated.
     */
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
