/*
 * Fills a list view with shop search results, one row per DisCountSearchBean: a Glide-loaded logo,
 * the shop name, a fixed status label, a sold count and a row of star icons. getView inflates a
 * row only when no recycled view is offered, and otherwise reuses the ViewHolder stored in the
 * view's tag. The star row is rebuilt on each bind by stripping the icons that earlier binds added
 * and calling addStars again, so a recycled row never keeps another shop's rating.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.DisCountSearchBean;
import com.lorbedex.labourunion.utils.AndroidHelper;

import java.util.List;

public class DiscountSearchAdapter extends BaseAdapter {

    /**
     * Kept as the caller's list reference, so getCount and getView read whatever it holds at call
     * time.
     */
    private List<DisCountSearchBean> mDisCountSearchBeanList;
    private Context context;

    public DiscountSearchAdapter(Context context, List<DisCountSearchBean> disCountSearchBeanList) {
        this.context = context;
        mDisCountSearchBeanList = disCountSearchBeanList;
    }

    @Override
    public int getCount() {
        return mDisCountSearchBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDisCountSearchBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id, so ids shift when items are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.activity_discount_search_adapter, null);
            viewHolder.ivLogo = convertView.findViewById(R.id.ivLogo);
            viewHolder.ivStar = convertView.findViewById(R.id.iv_star);
            viewHolder.tvName = convertView.findViewById(R.id.tvName);
            viewHolder.tvStatus = convertView.findViewById(R.id.tvStatus);
            viewHolder.tvSellNum = convertView.findViewById(R.id.tvSellNum);
            // Records how many children the inflated star row has before any icons are added, so
            // later binds remove only the icons from addStars and keep the layout's own children.
            viewHolder.baseStars = viewHolder.ivStar.getChildCount();

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Stars are rebound on every call. A star value of 0 leaves the star row as the layout
        // defines it.
        viewHolder.ivStar.removeViews(viewHolder.baseStars,
                viewHolder.ivStar.getChildCount() - viewHolder.baseStars);
        if (mDisCountSearchBeanList.get(position).getStar() != 0) {
            // addStars returns the same layout it was given, so this assignment leaves the holder
            // pointing at the same view.
            viewHolder.ivStar = addStars(viewHolder.ivStar, mDisCountSearchBeanList.get(position).getStar());
        }
        Glide.with(context).load(mDisCountSearchBeanList.get(position).getImage())
                .asBitmap().into(viewHolder.ivLogo);
        viewHolder.tvName.setText(mDisCountSearchBeanList.get(position).getShopname());
        viewHolder.tvStatus.setText("接受预定");
        // The month figure from the bean is shown after a fixed sold-count prefix.
        viewHolder.tvSellNum.setText("已售"+mDisCountSearchBeanList.get(position).getMonths());
        return convertView;
    }

    class ViewHolder{
        ImageView ivLogo;
        LinearLayout ivStar;
        TextView tvName;
        TextView tvStatus;
        TextView tvSellNum;
        int baseStars;
    }

    /**
     * Appends five gray 10 dp star icons, each with a 5 dp left margin, then recolours the
     * children at indexes 1 through star of the whole row. Those indexes count the layout's own
     * children first, so with one such child a star of 3 colours the first three added icons.
     */
    private LinearLayout addStars(LinearLayout ivStar, int star) {
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    AndroidHelper.dip2px(context, 10), AndroidHelper.dip2px(context, 10));
            params.setMargins(AndroidHelper.dip2px(context, 5), 0, 0, 0);
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.mipmap.gray_star);
            ivStar.addView(imageView);
        }
        for (int i = 1; i < star+1; i++) {
            ImageView imageView1 = (ImageView) ivStar.getChildAt(i);
            imageView1.setImageResource(R.mipmap.nearby_business_star);
        }
        return ivStar;
    }
}
