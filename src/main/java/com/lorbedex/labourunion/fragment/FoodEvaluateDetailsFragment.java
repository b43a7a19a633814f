/*
 * Shows the evaluations for one catering shop in a list, with an empty-state layout when there are
 * none. getInstance puts the title and shop id into the arguments, and onCreateView reads them
 * back before building the views. initData then reads the stored location, attaches an adapter
 * over the evaluation list and makes one request with the shop id and location. On success it
 * replaces the list and switches between the list and the empty-state layout.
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
import com.lorbedex.labourunion.adapter.EvaluateDetailsAdapter;
import com.lorbedex.labourunion.bean.MenuAndEvaluateDeatilsBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class FoodEvaluateDetailsFragment extends Fragment {

    private String title;
    /**
     * Sent as the shopid request parameter; it stays 0 if no arguments were set.
     */
    private int shopid;

    private ListView listView;
    private RelativeLayout noMessage;

    private List<MenuAndEvaluateDeatilsBean.EvaluationBean.EvaluationsBean> evaluationBeanList;
    private EvaluateDetailsAdapter adapter;
    private String lat, lng;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluate_detail, container, false);
        // Reading the values here restores them when the fragment is recreated from its arguments
        // without going through getInstance.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            shopid = getArguments().getInt("shopid");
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
        listView = view.findViewById(R.id.evaluate_list);
        noMessage = view.findViewById(R.id.rl_evaluate_nomessage);
    }

    private void initTitle() {
    }

    private void initData() {
        // Location is read from preferences under the keys "lat" and "long"; if nothing is stored,
        // empty strings are sent.
        lat = SharedPreferencesUtil.getinstance(getActivity()).getString("lat", "");
        lng = SharedPreferencesUtil.getinstance(getActivity()).getString("long", "");
        evaluationBeanList = new ArrayList<>();
        String url = OkHttpManager.ip + "store/shop/cateringdesc.php?";

        // The adapter holds the same list instance, so the callback fills it in place instead of
        // replacing it.
        adapter = new EvaluateDetailsAdapter(getActivity(), evaluationBeanList);
        listView.setAdapter(adapter);

        OkHttpManager.getAsyn(getActivity(), url, new OkHttpManager.ResultCallback<Response<MenuAndEvaluateDeatilsBean>>() {
            @Override
            public void onResponse(Response<MenuAndEvaluateDeatilsBean> response) {
                // Non-zero codes are ignored and onError does nothing, so after a failure the list
                // stays empty and the views keep their layout visibility.
                if (response.getCode() == 0) {
                    evaluationBeanList.clear();
                    // Only the evaluations part of the response is used.
                    evaluationBeanList.addAll(response.getResult().getEvaluation().getEvaluations());
                    // Example: zero evaluations hide the list and show the no-message layout; one
                    // or more do the reverse.
                    if (evaluationBeanList.size() != 0) {
                        noMessage.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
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
     * Title and shopid are also kept in the fragment arguments, so they survive when the
     * fragment is recreated by the system.
     */
    public static FoodEvaluateDetailsFragment getInstance(String title, int shopid) {
        FoodEvaluateDetailsFragment fragment = new FoodEvaluateDetailsFragment();
        // The fields are also assigned directly so they hold the values even before onCreateView
        // reads them from the arguments.
        fragment.title = title;
        fragment.shopid = shopid;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("shopid", shopid);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * No item click handling is set up, so tapping an evaluation does nothing.
     */
    private void initEvent() {

    }


}
