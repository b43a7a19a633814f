/*
 * Shows the goods chosen for payment as read-only rows of name and count. It uses the same
 * GoodsChooseBean type as the shopping cart. getItem returns the bean at a position, and ids are
 * the positions.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.GoodsChooseBean;

import java.util.List;

public class PaySubmitAdapter extends BaseAdapter {
    private Context context;
    private  List<GoodsChooseBean> mGoodsBeanList;

    public PaySubmitAdapter(Context context, List<GoodsChooseBean> goodsBeanList) {
        this.context = context;
        mGoodsBeanList =goodsBeanList;
    }

    @Override
    public int getCount() {
        return mGoodsBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mGoodsBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        TextView tvGoodsName, tvGoodsNum;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated and its two text views cached only when no recycled view is supplied.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.pay_submit_adapter, null);
            viewHolder.tvGoodsName = view.findViewById(R.id.tvGoodsName);
            viewHolder.tvGoodsNum = view.findViewById(R.id.tvGoodsNum);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PaySubmitAdapter.ViewHolder) view.getTag();
        }
        viewHolder.tvGoodsName.setText(mGoodsBeanList.get(i).getGoodName());
        // The count follows an "x", so a count of 2 shows as "x2".
        viewHolder.tvGoodsNum.setText("x"+mGoodsBeanList.get(i).getCount());
        return view;
    }
}
