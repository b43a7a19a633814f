/*
 * Shows a hotel shop's evaluations in a list, with an empty-state layout when there are none. It
 * uses the same hotel description request as the product list but keeps only the evaluation part
 * of the response. onCreateView reads the title and shop id from the arguments, then initData
 * reads the stored location, attaches the adapter and makes one request. On success it replaces
 * the list and switches between the list and the empty-state layout.
 */
package com.lorbedex.labourunion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.adapter.HotelEvaluateListAdapter;
import com.lorbedex.labourunion.bean.HotelDetailsListBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class HotelEvaluateDetailsFragment extends Fragment {

    private String title;
    private int shopid;
    private String lat,lng;

    private ListView listView;
    private List<HotelDetailsListBean.EvaluationBean.EvaluationsBean> list;
    private HotelEvaluateListAdapter adapter;
    private RelativeLayout noMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_evaluate_detail, container, false);
        Bundle args = getArguments();
        if (args != null) {
            // The current field values serve as defaults, so a missing key keeps whatever
            // getInstance assigned directly.
            title = args.getString("title", title);
            shopid = args.getInt("shopid", shopid);
        }
        initView(view);
        initTitle();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.hotel_evaluate_list);
        noMessage = view.findViewById(R.id.rl_hotel_evaluate_nomessage);
    }

    private void initTitle() {
    }

    private void initData() {
        // Location comes from preferences under "lat" and "long"; if nothing is stored, empty
        // strings are sent.
        lat=SharedPreferencesUtil.getinstance(getActivity()).getString("lat","");
        lng=SharedPreferencesUtil.getinstance(getActivity()).getString("long","");
        // A new list and adapter are created on every onCreateView, so a recreated view starts
        // empty until the request answers.
        list = new ArrayList<>();
        String url = OkHttpManager.ip + "store/shop/hoteldesc.php?";

        adapter = new HotelEvaluateListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        OkHttpManager.getAsyn(getActivity(), url, new OkHttpManager.ResultCallback<Response<HotelDetailsListBean>>() {
            @Override
            public void onResponse(Response<HotelDetailsListBean> response) {
                // Non-zero codes are ignored and onError does nothing, so a failed load leaves the
                // list empty and the visibility as the layout defines it.
                if (response.getCode() == 0) {
                    list.clear();
                    list.addAll(response.getResult().getEvaluation().getEvaluations());
                    // Example: zero evaluations hide the list and show the no-message layout; any
                    // other count shows the list.
                    if (list.size()!=0){
                        noMessage.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }else {
                        listView.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Request request) {

            }
        }, new OkHttpManager.Param("shopid", shopid + ""), new OkHttpManager.Param("lat", lat), new OkHttpManager.Param("long", lng));

    }


    /**
     * Values are also kept in the arguments, so they survive the fragment being recreated.
     */
    public static HotelEvaluateDetailsFragment getInstance(String title, int shopid) {
        HotelEvaluateDetailsFragment fragment = new HotelEvaluateDetailsFragment();
        fragment.title = title;
        fragment.shopid = shopid;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("shopid", shopid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No click handling is set up for evaluation rows.
     */
    private void initEvent() {

    }


}
