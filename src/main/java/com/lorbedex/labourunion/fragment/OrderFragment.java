/*
 * Shows one type of order list in a tab, with the type picked from the tab's title. getInstance
 * stores the title both in a field and in the arguments, and onCreateView reads it back from the
 * arguments when the field is empty. getFragmentView maps the title to an order type from 1 to 4
 * and starts a request. The reply then shows either the order list or an empty-state layout.
 */
package com.lorbedex.labourunion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.adapter.MyOrdersRootAdapter;
import com.lorbedex.labourunion.bean.MyOrderBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 未完成、待评价、退款、已完成订单列表.
 *
 */
public class OrderFragment extends Fragment {
    private View rootView = null;
    private String title;
    private List<MyOrderBean> myOrderBeanList;
    private MyOrdersRootAdapter mMyOrdersRootAdapter;
    private ListView lvRoot;
    private RelativeLayout rlNoMessage;
    /**
     * 获取新实例.
     *
     */
    public static OrderFragment getInstance(String title_text) {
        // The title is kept in a field and in the arguments. getFragmentView switches on it to
        // pick the order type.
        OrderFragment fragment = new OrderFragment();
        fragment.title = title_text;
        Bundle args = new Bundle();
        args.putString("title", title_text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment rebuilt by the system through its no-argument constructor has a null field,
        // but its arguments remain, so the title is read from them.
        if (title == null && getArguments() != null) {
            title = getArguments().getString("title");
        }
        return getFragmentView(title,inflater);
    }

    private View getFragmentView(String title, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.order_fr_item, null);
        rlNoMessage = rootView.findViewById(R.id.rl_orders_nomessage);
        lvRoot = rootView.findViewById(R.id.lvRoot);
        // Titles must match exactly, including the two spaces in the refund label. Any other title
        // sends no request and leaves the layout as inflated.
        switch (title){
            case "未完成":
                getMyOrderData(1);
                break;
            case "待评价":
                getMyOrderData(2);
                break;
            case "退  款":
                getMyOrderData(3);
                break;
            case "已完成":
                getMyOrderData(4);
                break;
        }
        return rootView;
    }

    private void getMyOrderData(int num) {
        // A new list is made on each call, so orders from an earlier request are never mixed in.
        myOrderBeanList = new ArrayList<>();
        // The order type is passed to the adapter together with the orders.
        final int flag =num;
        OkHttpManager.getAsyn(getContext(), OkHttpManager.ip + "store/order/list.php", new OkHttpManager.ResultCallback<Response<List<MyOrderBean>>>() {
            @Override
            public void onError(Request request) {

            }

            @Override
            public void onResponse(Response<List<MyOrderBean>> response) {
                // Only code 0 updates the views. Other codes leave them unchanged.
                if (response.getCode() == 0) {
                    lvRoot.setVisibility(View.VISIBLE);
                    rlNoMessage.setVisibility(View.GONE);
                    myOrderBeanList.addAll(response.getResult());
                    // An empty result clears the adapter and swaps the list for the no-message
                    // layout.
                    if (myOrderBeanList.size()>0) {
                        mMyOrdersRootAdapter = new MyOrdersRootAdapter(getContext(), myOrderBeanList,flag);
                        lvRoot.setAdapter(mMyOrdersRootAdapter);
                    }else{
                        lvRoot.setAdapter(null);
                        lvRoot.setVisibility(View.GONE);
                        rlNoMessage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(getContext()).getString(SharedPreferencesUtil.SID)), new OkHttpManager.Param("page", "1"), new OkHttpManager.Param("size", "500"), new OkHttpManager.Param("ordertype", String.valueOf(num)));
    }
}
