/*
 * Binds NewEraBean.ListBean items to rows that show an image loaded by Glide, a title, a read
 * count and an optional tag label. A ViewHolder stored in each row's tag caches the child views,
 * so a recycled row skips the findViewById lookups.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.NewEraBean;

import java.util.List;

public class NewEraAdapter extends BaseAdapter {
    private Context context;
    private List<NewEraBean.ListBean> bean;

    public NewEraAdapter(Context context, List<NewEraBean.ListBean> bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    class ViewHolder {
        ImageView newEraIcon;
        TextView newEraTitle, newEraNum, newEraLabel;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated only when the list has no recycled view to hand in.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.new_era_item, null);
            viewHolder.newEraIcon = view.findViewById(R.id.new_era_icon);
            viewHolder.newEraTitle = view.findViewById(R.id.new_era_title);
            viewHolder.newEraNum = view.findViewById(R.id.new_era_num);
            viewHolder.newEraLabel = view.findViewById(R.id.new_era_label);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Glide loads the image asynchronously into the icon, using the adapter's context for its
        // lifecycle.
        Glide.with(context).load(bean.get(i).getImage()).into(viewHolder.newEraIcon);
        viewHolder.newEraTitle.setText(bean.get(i).getTitle());
        // The pv value is followed by " 阅读", so a pv of 128 shows as "128 阅读".
        viewHolder.newEraNum.setText(bean.get(i).getPv() + " 阅读");
        // An empty tag hides the label with GONE, so it takes no space. A non-empty tag sets the
        // label back to VISIBLE, because a recycled row may have been hidden. A null tag throws
        // NullPointerException when equals is called on it.
        if (bean.get(i).getTag().equals("")) {
            viewHolder.newEraLabel.setVisibility(View.GONE);
        } else {
            viewHolder.newEraLabel.setVisibility(View.VISIBLE);
            viewHolder.newEraLabel.setText(bean.get(i).getTag());
        }
        return view;
    }
}
