/*
 * Shows the products of an order as rows with an image, name, quantity and price. The list of
 * OrderDetailGoodsBean.ProductsBean is stored by reference, so the caller must call
 * notifyDataSetChanged after changing it. getItem returns the bean at a position, and ids are the
 * positions.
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
import com.lorbedex.labourunion.bean.OrderDetailGoodsBean;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderDetailGoodsBean.ProductsBean> mOrderDetailGoodsBeanList;

    public OrderDetailAdapter(Context context, List<OrderDetailGoodsBean.ProductsBean> orderDetailGoodsBeanList) {
        mContext = context;
        mOrderDetailGoodsBeanList = orderDetailGoodsBeanList;
    }

    @Override
    public int getCount() {
        return mOrderDetailGoodsBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mOrderDetailGoodsBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Child views are looked up only when a row is first inflated; recycled rows get them back
        // from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.order_detail_adp_item, null);
            viewHolder.iv = view.findViewById(R.id.iv);
            viewHolder.tvName = view.findViewById(R.id.tvName);
            viewHolder.tvQuantity = view.findViewById(R.id.tvQuantity);
            viewHolder.tvPrice = view.findViewById(R.id.tvPrice);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // dontAnimate turns off Glide's fade-in, so a recycled row swaps its image without a
        // transition.
        Glide.with(mContext)
                .load(mOrderDetailGoodsBeanList.get(i).getImage())
                .dontAnimate()
                .into(viewHolder.iv);
        viewHolder.tvName.setText(mOrderDetailGoodsBeanList.get(i).getProductname());
        // A quantity of 3 shows as "x3".
        viewHolder.tvQuantity.setText("x" + mOrderDetailGoodsBeanList.get(i).getQuantity());
        // The price is appended to "￥" as getPrice returns it, with no number formatting in this
        // adapter.
        viewHolder.tvPrice.setText("￥" + mOrderDetailGoodsBeanList.get(i).getPrice());
        return view;
    }

    class ViewHolder {
        ImageView iv;
        TextView tvName, tvQuantity, tvPrice;
    }
}
