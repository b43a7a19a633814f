/*
 * Lists product category names from the list given to the constructor. The row at selectedPosition
 * is blue and every other row is gray. setSelectedPosition only stores the new index without
 * refreshing, so the caller must call notifyDataSetChanged before the colours change. Rows reuse a
 * ViewHolder kept in the view's tag.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.CommodityDetailsBean;

import java.util.List;

public class GoodsCategoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Highlighted row index. Before any call to setSelectedPosition, it is 0, so the first row is
     * highlighted.
     */
    private int selectedPosition = 0;
    private List<CommodityDetailsBean.ProductBean> productBeanList;

    public GoodsCategoryAdapter(Context context, List<CommodityDetailsBean.ProductBean> productBeanList) {
        this.context = context;
        this.productBeanList = productBeanList;
    }

    @Override
    public int getCount() {
        return productBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so callers must read categories from the
        // list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.goods_category_item, null);
            vh.goodsCategoryName = convertView.findViewById(R.id.goods_category_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Both branches set a colour, so a recycled view never keeps the highlight of the row it
        // showed before.
        if (selectedPosition == position) {
            vh.goodsCategoryName.setTextColor(ContextCompat.getColor(context, R.color.blue));
        } else {
            vh.goodsCategoryName.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        }
        // The text is each category's menu name, taken by position.
        vh.goodsCategoryName.setText(productBeanList.get(position).getMenu());
        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    private class ViewHolder {
        TextView goodsCategoryName;
    }
}
