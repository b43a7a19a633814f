/*
 * Binds evaluation rows showing an avatar, reviewer name, time, remark and a star rating. When a
 * row is inflated, the holder records how many children the star layout already has from XML
 * (baseStars). Each bind removes every child beyond that count and then, for a non-zero star
 * value, adds five star images and fills as many as the rating.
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
import com.lorbedex.labourunion.bean.SportsFitnessDetailBean;
import com.lorbedex.labourunion.utils.AndroidHelper;
import com.lorbedex.labourunion.view.CircleImageView;

import java.util.List;

public class SportEvaluateListAdapter extends BaseAdapter {
    private Context context;
    private List<SportsFitnessDetailBean.EvaluationBean.EvaluationsBean> list;

    /**
     * The list is kept by reference, not copied, so row count and content follow any later changes
     * to it.
     */
    public SportEvaluateListAdapter(Context context, List<SportsFitnessDetailBean.EvaluationBean.EvaluationsBean> list) {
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
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.activity_hotel_evaluate_list_layout, null);
            viewHolder.hotelEvaluateImg = (CircleImageView) convertView.findViewById(R.id.hotel_evaluate_icon);
            viewHolder.hotelEvaluateName = (TextView) convertView.findViewById(R.id.goods_comment_user_name);
            viewHolder.hotelEvaluateTime = (TextView) convertView.findViewById(R.id.goods_comment_time);
            viewHolder.hotelEvaluateContent = (TextView) convertView.findViewById(R.id.goods_comment_content);
            viewHolder.hotelEvaluateStar = (LinearLayout) convertView.findViewById(R.id.goods_comment_star);
            // Counted right after inflation, before any star is added, so only the layout's own
            // children are treated as permanent.
            viewHolder.baseStars = viewHolder.hotelEvaluateStar.getChildCount();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Stars are rebuilt for every bound row. A star value of 0 adds no star
        // views at all.
        viewHolder.hotelEvaluateStar.removeViews(viewHolder.baseStars, viewHolder.hotelEvaluateStar.getChildCount() - viewHolder.baseStars);
        if (list.get(position).getStar() != 0) {
            // addStars returns the same layout it was given, so this assignment keeps the holder
            // pointing at the same view.
            viewHolder.hotelEvaluateStar = addStars(viewHolder.hotelEvaluateStar, list.get(position).getStar());
        }

        // If the avatar fails to load, Glide shows default_icon instead.
        Glide.with(context).load(list.get(position).getImg())
                .error(R.mipmap.default_icon)
                .into(viewHolder.hotelEvaluateImg);
        viewHolder.hotelEvaluateName.setText(list.get(position).getName());
        viewHolder.hotelEvaluateTime.setText(list.get(position).getEvatime());
        viewHolder.hotelEvaluateContent.setText(list.get(position).getRemark());

        return convertView;
    }

    /**
     * Appends five 10 dp gray stars, each with a 5 dp left margin, then turns children 1 to star
     * into filled stars. The indexes count from the start of the layout, base children included,
     * so star 3 recolors children 1, 2 and 3.
     */
    private LinearLayout addStars(LinearLayout linearLayout, int star) {
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AndroidHelper.dip2px(context, 10), AndroidHelper.dip2px(context, 10));
            layoutParams.setMargins(AndroidHelper.dip2px(context, 5), 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.mipmap.gray_star);
            linearLayout.addView(imageView);
        }
        for (int i = 1; i < star + 1; i++) {
            ImageView imageView = (ImageView) linearLayout.getChildAt(i);
            imageView.setImageResource(R.mipmap.nearby_business_star);
        }
        return linearLayout;
    }

    private class ViewHolder {
        CircleImageView hotelEvaluateImg;
        TextView hotelEvaluateName, hotelEvaluateContent, hotelEvaluateTime;
        LinearLayout hotelEvaluateStar;
        int baseStars;
    }
}
