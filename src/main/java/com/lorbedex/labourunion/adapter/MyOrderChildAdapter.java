/*
 * Shows the products of one order as rows of product name and quantity. The product list is given
 * once in the constructor and kept by reference, so any change to it appears only after the caller
 * asks the adapter to redraw.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.MyOrderBean;

import java.util.List;

public class MyOrderChildAdapter extends BaseAdapter {

    private Context context;
    private List<MyOrderBean.Product> products;

    public MyOrderChildAdapter(Context context, List<MyOrderBean.Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.activity_my_order_child_adp, null);
            // findViewById is generic here, so the holder fields are filled without casts.
            holder.tvGoodsName = convertView.findViewById(R.id.tvGoodsName);
            holder.tvGoodsNum = convertView.findViewById(R.id.tvGoodsNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvGoodsName.setText(products.get(i).getProductname());
        // The quantity is prefixed with x, so a quantity of 3 is shown as x3.
        holder.tvGoodsNum.setText("x" + products.get(i).getQuantity());

        return convertView;
    }


    class ViewHolder {
        TextView tvGoodsName;
        TextView tvGoodsNum;
    }
}
