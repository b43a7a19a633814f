/*
 * Binds a list of product menu categories, each row showing an icon and a category name, with one
 * selected row highlighted in grey. The caller moves the highlight with changeSelected, and
 * getView compares each row's position with the stored selection to pick its background.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.MenuAndEvaluateDeatilsBean;

import java.util.List;

public class MenuClassListAdapter extends BaseAdapter {

    private Context context;
    private List<MenuAndEvaluateDeatilsBean.ProductBean> productList;
    /**
     * Position of the highlighted row, so row 0 starts selected.
     */
    private int mSelect = 0;

    public MenuClassListAdapter(Context context, List<MenuAndEvaluateDeatilsBean.ProductBean> productList) {
        this.context = context;
        this.productList = productList;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int i) {
        return productList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.menuclass_list, null);
            holder.menuIcon = (ImageView) convertView.findViewById(R.id.menu_icon);
            holder.menuClassName = (TextView) convertView.findViewById(R.id.menu_classname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the icon fails to load, the bundled menu_class_default image is shown instead.
        Glide.with(context).load(productList.get(i).getIcon()).error(R.mipmap.menu_class_default).into(holder.menuIcon);
        holder.menuClassName.setText(productList.get(i).getMenu());

        // Both branches set a colour because rows are recycled, and a view that was grey for an
        // old selection must be reset to white. Example: after changeSelected(2), row 2 turns grey
        // and row 0 turns white.
        if (mSelect == i) {
            convertView.setBackgroundColor(Color.parseColor("#e6e6e6"));
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView menuIcon;
        TextView menuClassName;
    }

    /**
     * Calling it with the position already selected does nothing, which avoids a needless redraw.
     */
    public void changeSelected(int positon) { //刷新方法

        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }

    }

}
