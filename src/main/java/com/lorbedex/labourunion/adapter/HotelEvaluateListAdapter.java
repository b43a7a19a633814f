/*
 * Binds hotel reviews into rows with a round avatar, reviewer name, review time, text and a
 * five-star rating. Every field is written on each bind, and the star row is cleared and rebuilt,
 * so recycled rows show only the current review. The list is shared with the caller, and no taps
 * are handled here.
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
import com.lorbedex.labourunion.bean.HotelDetailsListBean;
import com.lorbedex.labourunion.utils.AndroidHelper;
import com.lorbedex.labourunion.view.CircleImageView;

import java.util.List;

/**
 * Reviews of one hotel, each with the reviewer's avatar and name, the review time, the text and
 * a row of five stars.
 */
public class HotelEvaluateListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must not be null, since getCount calls size() on it directly.
     */
    private List<HotelDetailsListBean.EvaluationBean.EvaluationsBean> list;

    /**
     * The list is held by reference; the caller refills it in place and calls
     * notifyDataSetChanged.
     */
    public HotelEvaluateListAdapter(Context context, List<HotelDetailsListBean.EvaluationBean.EvaluationsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The live size of the shared list, so refills show up after notifyDataSetChanged.
        return list.size();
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
            // Inflated without a parent, so the ListView gives the row its layout parameters.
            convertView = View.inflate(context, R.layout.item_hotel_evaluate_list, null);
            // The avatar view is the project's CircleImageView, which Glide loads into like any
            // ImageView.
            viewHolder.evaluateImg = (CircleImageView) convertView.findViewById(R.id.hotel_evaluate_list_icon);
            viewHolder.evaluateName = (TextView) convertView.findViewById(R.id.hotel_evaluate_list_name);
            viewHolder.evaluateTime = (TextView) convertView.findViewById(R.id.hotel_evaluate_list_time);
            viewHolder.evaluateContent = (TextView) convertView.findViewById(R.id.hotel_evaluate_list_content);
            viewHolder.evaluateStar = (LinearLayout) convertView.findViewById(R.id.hotel_evaluate_list_star);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HotelDetailsListBean.EvaluationBean.EvaluationsBean evaluation = list.get(position);
        // A missing avatar shows the default icon.
        Glide.with(context).load(evaluation.getImg())
                .error(R.mipmap.default_icon)
                .into(viewHolder.evaluateImg);
        viewHolder.evaluateName.setText(evaluation.getName());
        // The time is shown exactly as the bean gives it, with no formatting.
        viewHolder.evaluateTime.setText(evaluation.getEvatime());
        // The review text comes from the bean's remark field.
        viewHolder.evaluateContent.setText(evaluation.getRemark());
        // Rebuilt on every bind, so a recycled row never keeps another review's stars.
        addStars(viewHolder.evaluateStar, evaluation.getStar());
        return convertView;
    }

    /**
     * Fills the row with five 10dp stars, 5dp apart; the first star lit stars are coloured and the
     * rest gray.
     */
    private void addStars(LinearLayout linearLayout, int star) {
        // Clears the stars of the row's previous use; without it the row would grow by five stars
        // on every bind.
        linearLayout.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            // Size and left margin go through AndroidHelper.dip2px, so the stars keep their size
            // across screen densities.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AndroidHelper.dip2px(context, 10), AndroidHelper.dip2px(context, 10));
            layoutParams.setMargins(AndroidHelper.dip2px(context, 5), 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            // For a review with star = 4, positions 0 to 3 are lit and position 4 is gray. Values
            // of 5 or more light all five.
            imageView.setImageResource(i < star ? R.mipmap.nearby_business_star : R.mipmap.gray_star);
            linearLayout.addView(imageView);
        }
    }

    private class ViewHolder {
        CircleImageView evaluateImg;
        TextView evaluateName, evaluateTime, evaluateContent;
        LinearLayout evaluateStar;
    }
}
