/*
 * Shows product reviews: an avatar, a name, a time, the review text and a star rating. Each row's
 * holder keeps the star container and how many children it had when inflated. Every bind removes
 * stars added earlier and, for a non-zero rating, appends five fresh stars through addStars with
 * the first ones recoloured. Items are the list entries, and ids are their positions.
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
import com.lorbedex.labourunion.bean.CommodityDetailsBean;
import com.lorbedex.labourunion.utils.AndroidHelper;
import com.lorbedex.labourunion.view.CircleImageView;

import java.util.List;

public class GoodsCommentAdapter extends BaseAdapter {

    private Context context;
    private List<CommodityDetailsBean.EvaluationBean.EvaluationsBean> evaluationBeanList;

    public GoodsCommentAdapter(Context context, List<CommodityDetailsBean.EvaluationBean.EvaluationsBean> evaluationBeanList) {
        this.context = context;
        this.evaluationBeanList = evaluationBeanList;
    }

    @Override
    public int getCount() {
        return evaluationBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluationBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.goods_comment_item, null);
            vh.img = convertView.findViewById(R.id.goods_comment_user_icon);
            vh.name = convertView.findViewById(R.id.goods_comment_user_name);
            vh.time = convertView.findViewById(R.id.goods_comment_time);
            vh.content = convertView.findViewById(R.id.goods_comment_content);
            vh.star = convertView.findViewById(R.id.goods_comment_star);
            // Counts the children that come from the layout itself; later binds remove only views
            // beyond this count.
            vh.baseStars = vh.star.getChildCount();
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Stars from a previous binding are removed before the current rating is added.
        vh.star.removeViews(vh.baseStars, vh.star.getChildCount() - vh.baseStars);
        // A rating of 0 leaves only the layout's own children in the star row.
        if (evaluationBeanList.get(position).getStar() != 0) {
            // addStars returns the same layout it was given, so vh.star still points at the same
            // container.
            vh.star = addStars(vh.star, evaluationBeanList.get(position).getStar());
        }
        // If the avatar fails to load, the default icon is shown.
        Glide.with(context).load(evaluationBeanList.get(position).getImg()).error(R.mipmap.default_icon).into(vh.img);
        vh.name.setText(evaluationBeanList.get(position).getName());
        vh.time.setText(evaluationBeanList.get(position).getEvatime());
        vh.content.setText(evaluationBeanList.get(position).getRemark());
        return convertView;
    }

    /**
     * Appends five gray stars, each 10dp square with a 5dp left margin converted through dip2px,
     * then recolours children at indices 1 through number.
     */
    private LinearLayout addStars(LinearLayout linearLayout, int number) {
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    AndroidHelper.dip2px(context, 10.0f), AndroidHelper.dip2px(context, 10.0f));
            params.setMargins(AndroidHelper.dip2px(context, 5.0f), 0, 0, 0);
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.mipmap.gray_star);
            linearLayout.addView(imageView);
        }

        // Indices count every child of the layout, including those inflated with it. With one
        // child from the layout, a rating of 3 colours the first three added stars and leaves two
        // gray.
        for (int i = 1; i < number + 1; i++) {
            ImageView img = (ImageView) linearLayout.getChildAt(i);
            img.setImageResource(R.mipmap.nearby_business_star);
        }
        return linearLayout;
    }

    private class ViewHolder {
        CircleImageView img;
        TextView name, time, content;
        LinearLayout star;
        int baseStars;

    }
}
