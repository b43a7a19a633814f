/*
 * Shows the review list for one sports venue. onCreateView inflates the layout, restores the shop
 * id and binds the views, then initData fetches the venue detail and feeds only its evaluations
 * into the adapter. The request is asynchronous, so the adapter is bound to an empty list first.
 * The callback later fills that same list object and switches between the list and the empty-state
 * panel. Stored latitude and longitude are sent with the request.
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
import com.lorbedex.labourunion.adapter.SportEvaluateListAdapter;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.SportsFitnessDetailBean;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 运动健身详情评论标签界面
 */

public class SportsEvaluateDetailsFragment extends Fragment {

    private String title;
    private int shopid;
    private ListView listView;
    private String lat, lng;

    private RelativeLayout noMessage;
    private SportEvaluateListAdapter adapter;
    private List<SportsFitnessDetailBean.EvaluationBean.EvaluationsBean> list;

    public SportsEvaluateDetailsFragment() {
    }

    /**
     * The shop id is set both on the field and in the arguments bundle, while the title goes only
     * into the field.
     */
    public static SportsEvaluateDetailsFragment getInstance(String title, int shopid) {
        SportsEvaluateDetailsFragment sf = new SportsEvaluateDetailsFragment();
        sf.title = title;
        sf.shopid = shopid;
        Bundle args = new Bundle();
        args.putInt("shopid", shopid);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_evaluate_detail, container, false);
        if (getArguments() != null) {
            // Reads the id back from the arguments, using the current field value as the default
            // when the key is absent.
            shopid = getArguments().getInt("shopid", shopid);
        }
        initView(view);
        initTitle();
        initData();
        initEvent();
        return view;
    }

    private void initTitle() {
    }

    /**
     * 获取控件id
     *
     * @param view
     */
    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.hotel_evaluate_list);
        noMessage = (RelativeLayout) view.findViewById(R.id.rl_hotel_evaluate_nomessage);
    }

    private void initData() {
        // Latitude and longitude fall back to empty strings when nothing is stored, and are sent
        // as the lat and long query parameters.
        lat = SharedPreferencesUtil.getinstance(getActivity()).getString("lat", "");
        lng = SharedPreferencesUtil.getinstance(getActivity()).getString("long", "");
        // The adapter keeps this same list instance, so responses refill it in place rather than
        // replacing it.
        list = new ArrayList<>();
        String url = OkHttpManager.ip + "store/shop/sportdesc.php";
        adapter = new SportEvaluateListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        OkHttpManager.getAsyn(getActivity(), url, new OkHttpManager.ResultCallback<Response<SportsFitnessDetailBean>>() {
            @Override
            public void onError(Request request) {
            }

            @Override
            public void onResponse(Response<SportsFitnessDetailBean> response) {
                // Only a zero code updates the view; any other code, like the empty error
                // callback, leaves the list and panel visibility as they were.
                if (response.getCode() == 0) {
                    list.clear();
                    list.addAll(response.getResult().getEvaluation().getEvaluations());
                    if (list.size() != 0) {
                        noMessage.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }, new OkHttpManager.Param("shopid", shopid + ""), new OkHttpManager.Param("lat", lat)
                , new OkHttpManager.Param("long", lng));
    }

    private void initEvent() {

    }
}
