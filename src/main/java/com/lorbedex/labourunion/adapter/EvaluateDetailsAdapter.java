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
import com.lorbedex.labourunion.bean.MenuAndEvaluateDeatilsBean;
import com.lorbedex.labourunion.utils.AndroidHelper;
import com.lorbedex.labourunion.view.CircleImageView;

import java.util.List;

public class EvaluateDetailsAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, read directly on every call; getCount is its size.
     */
    private List<MenuAndEvaluateDeatilsBean.EvaluationBean.EvaluationsBean> list;

    public EvaluateDetailsAdapter(Context context, List<MenuAndEvaluateDeatilsBean.EvaluationBean.EvaluationsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.nearby_detail_evaluate, null);
            viewHolder.hotelEvaluateIcon = convertView.findViewById(R.id.evaluate_icon);
            viewHolder.hotelEvaluateName = convertView.findViewById(R.id.evaluate_name);
            viewHolder.hotelEvaluateTime = convertView.findViewById(R.id.evaluate_time);
            viewHolder.hotelEvaluateContent = convertView.findViewById(R.id.evaluate_content);
            viewHolder.hotelStar = convertView.findViewById(R.id.ll_star);
            // The child count of the inflated star row before any icons exist; removeViews keeps
            // exactly this many children on later binds.
            viewHolder.baseStars = viewHolder.hotelStar.getChildCount();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The star row is refilled each time a row is bound. A star value of 0 adds no
        // icons.
        viewHolder.hotelStar.removeViews(viewHolder.baseStars, viewHolder.hotelStar.getChildCount() - viewHolder.baseStars);
        if (list.get(position).getStar() != 0) {
            // addStars returns the row it receives, so the holder still refers to the same layout.
            viewHolder.hotelStar = addStars(viewHolder.hotelStar, list.get(position).getStar());
        }
        Glide.with(context).load(list.get(position).getImg()).error(R.mipmap.default_icon).into(viewHolder.hotelEvaluateIcon);
        viewHolder.hotelEvaluateName.setText(list.get(position).getName());
        viewHolder.hotelEvaluateTime.setText(list.get(position).getEvatime());
        viewHolder.hotelEvaluateContent.setText(list.get(position).getRemark());
        return convertView;
    }

    private class ViewHolder {
        CircleImageView hotelEvaluateIcon;
        TextView hotelEvaluateName;
        TextView hotelEvaluateTime;
        TextView hotelEvaluateContent;
        LinearLayout hotelStar;
        int baseStars;
    }

    /**
     * Adds five gray 10 dp stars, each with a 5 dp left margin, then recolours the children at
     * indexes 1 through star, counted from the start of the row including the layout's own
     * children. With a star of 2 and one layout child, the first two added icons turn coloured.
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
        for (int i = 1; i < star + 1; i++) {
            ImageView imageView1 = (ImageView) ivStar.getChildAt(i);
            imageView1.setImageResource(R.mipmap.nearby_business_star);
        }
        return ivStar;
    }
}
