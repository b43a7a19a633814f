/*
 * Binds one tab's orders into rows and sends taps to the right follow-up screen. The constructor's
 * flag sets both the status text, which is the same for every row, and whether a tap opens refund
 * progress or the order detail. Each row nests a MyListView of the order's goods, bound through a
 * new MyOrderChildAdapter on every bind. Both the whole row and the nested goods list call
 * openOrder, so a tap anywhere on an order does the same thing.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.discounttab.OrderDetailActivity;
import com.lorbedex.labourunion.activity.discounttab.RefundsStatusActivity;
import com.lorbedex.labourunion.bean.MyOrderBean;
import com.lorbedex.labourunion.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders of one tab of the order screen. Each row shows the shop, the tab's state, the goods
 * (through MyOrderChildAdapter), the order time and the total. Tapping an order in the refund tab
 * opens its refund progress; in the other tabs it opens the order detail.
 */
public class MyOrdersRootAdapter extends BaseAdapter {

    /**
     * The order types sent to list.php, one per tab.
     */
    private static final int FLAG_UNFINISHED = 1;
    /**
     * Pending evaluation.
     */
    private static final int FLAG_TO_EVALUATE = 2;
    /**
     * The only type that openOrder treats differently, by opening the refund progress screen.
     */
    private static final int FLAG_REFUND = 3;
    /**
     * Completed orders.
     */
    private static final int FLAG_FINISHED = 4;

    private Context context;
    private List<MyOrderBean> list;
    /**
     * Fixed for the adapter's life; the tab passes the same value it used to load the list.
     */
    private int flag;

    /**
     * @param flag the order type the list was loaded with: 1 unfinished, 2 to evaluate, 3 refund,
     *             4 finished
     */
    public MyOrdersRootAdapter(Context context, List<MyOrderBean> list, int flag) {
        this.context = context;
        this.list = list;
        this.flag = flag;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_my_orders_root, null);
            viewHolder.shopName = (TextView) convertView.findViewById(R.id.my_orders_root_shop_name);
            viewHolder.status = (TextView) convertView.findViewById(R.id.my_orders_root_status);
            viewHolder.goods = (MyListView) convertView.findViewById(R.id.my_orders_root_goods);
            viewHolder.time = (TextView) convertView.findViewById(R.id.my_orders_root_time);
            viewHolder.total = (TextView) convertView.findViewById(R.id.my_orders_root_total);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MyOrderBean order = list.get(position);
        viewHolder.shopName.setText(order.getShopname());
        // The status comes from the tab's flag, not from the order, so every row in a tab shows
        // the same word.
        viewHolder.status.setText(getStatusText(flag));
        List<MyOrderBean.Product> products = order.getProducts();
        // A null product list is replaced with an empty one, so the child adapter always gets a
        // list and the order shows no goods rows.
        if (products == null) {
            products = new ArrayList<>();
        }
        // A new child adapter on every bind, so a recycled row never shows the previous order's
        // goods.
        viewHolder.goods.setAdapter(new MyOrderChildAdapter(context, products));
        viewHolder.time.setText(order.getCreatetime());
        // The total is shown as the bean gives it, after the label and yuan sign.
        viewHolder.total.setText("合计：¥" + order.getTotal());

        // The goods list takes the taps on its own rows, so it opens the order the same way as
        // the rest of the row.
        viewHolder.goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openOrder(order);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrder(order);
            }
        });
        return convertView;
    }

    /**
     * Any value other than 1 to 4 gives an empty status.
     */
    private String getStatusText(int flag) {
        switch (flag) {
            case FLAG_UNFINISHED:
                return "未完成";
            case FLAG_TO_EVALUATE:
                return "待评价";
            case FLAG_REFUND:
                return "退款";
            case FLAG_FINISHED:
                return "已完成";
            default:
                return "";
        }
    }

    /**
     * Refund orders open the refund progress with the order's code, total and shop name; all
     * others open the order detail, which offers the actions for the order's state.
     */
    private void openOrder(MyOrderBean order) {
        Intent intent;
        if (flag == FLAG_REFUND) {
            intent = new Intent(context, RefundsStatusActivity.class);
            // The refund screen reads the id under "orderid" in lower case, while the detail
            // screen below uses "orderId"; each key must match what its receiving activity reads.
            intent.putExtra("orderid", order.getOrderid());
            intent.putExtra("orderCode", order.getOrdercode());
            // The order total is passed under "money" with the type the bean gives it, so the
            // refund screen must read it as that type.
            intent.putExtra("money", order.getTotal());
            intent.putExtra("name", order.getShopname());
        } else {
            intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("orderId", order.getOrderid());
        }
        context.startActivity(intent);
    }

    private class ViewHolder {
        TextView shopName, status, time, total;
        MyListView goods;
    }
}
