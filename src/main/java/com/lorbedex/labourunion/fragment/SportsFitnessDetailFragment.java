/*
 * Shows the products of one sports venue and opens a product detail screen on tap. initData
 * requests the same venue detail endpoint with the shop id and stored location. It copies the
 * product list into the adapter and caches the shop's suppicbc flag plus the user's degree, rate
 * and wcoin from the response. initEvent's click handler forwards those cached fields along with
 * the tapped product; until a successful response arrives they still hold false, 0 and 0.0.
 */
package com.lorbedex.labourunion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.discounttab.SportsGoodsDetailsActivity;
import com.lorbedex.labourunion.adapter.SportsFitnessListAdapter;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.SportsFitnessDetailBean;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 运动健身详情首页
 */

public class SportsFitnessDetailFragment extends Fragment {

    private String title;
    private int shopid;
    /**
     * Cached from the last successful response and forwarded unchanged to the product detail
     * screen; false before that.
     */
    private boolean suppicbc;
    private ListView listView;
    private String lng, lat;
    /**
     * Degree, rate and wcoin come from the user section of the response and are only read when a
     * product is tapped.
     */
    private int degree;
    private double rate, wcoin;

    private SportsFitnessListAdapter adapter;

    private List<SportsFitnessDetailBean.ProductBean> productBeanList = new ArrayList<>();


    public SportsFitnessDetailFragment() {
    }

    /**
     * Both title and shop id go into the arguments so onCreateView can read them back.
     */
    public static SportsFitnessDetailFragment getInstance(String title, int shopid) {
        SportsFitnessDetailFragment sf = new SportsFitnessDetailFragment();
        sf.title = title;
        sf.shopid = shopid;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("shopid", shopid);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_detail, container, false);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            // getInt yields 0 when the key is missing; instances built by getInstance always carry
            // it.
            shopid = getArguments().getInt("shopid");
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
        listView = (ListView) view.findViewById(R.id.hotel_detail_list);
    }

    private void initData() {

        lat = SharedPreferencesUtil.getinstance(getActivity()).getString("lat", "");
        lng = SharedPreferencesUtil.getinstance(getActivity()).getString("long", "");
        adapter = new SportsFitnessListAdapter(getActivity(), productBeanList);
        listView.setAdapter(adapter);
        String url = OkHttpManager.ip + "store/shop/sportdesc.php";
        // Non-zero codes and errors leave the products and cached values untouched.
        OkHttpManager.getAsyn(getActivity(), url, new OkHttpManager.ResultCallback<Response<SportsFitnessDetailBean>>() {
            @Override
            public void onError(Request request) {
            }

            @Override
            public void onResponse(Response<SportsFitnessDetailBean> response) {
                if (response.getCode() == 0) {
                    suppicbc = response.getResult().getShop().isSuppicbc();
                    productBeanList.clear();
                    productBeanList.addAll(response.getResult().getProduct());
                    adapter.notifyDataSetChanged();
                    degree = response.getResult().getUser().getDegree();
                    rate = response.getResult().getUser().getRate();
                    wcoin = response.getResult().getUser().getWcoin();
                }
            }
        }, new OkHttpManager.Param("shopid", shopid + ""), new OkHttpManager.Param("lat", lat)
                , new OkHttpManager.Param("long", lng));

    }

    private void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SportsGoodsDetailsActivity.class);
                // The click position indexes productBeanList directly, the same list the adapter
                // displays.
                int id1 = productBeanList.get(position).getId();
                // The price arrives as a string and is parsed to a double here; a non-numeric
                // value makes parseDouble throw NumberFormatException.
                intent.putExtra("price", Double.parseDouble(productBeanList.get(position).getPrice()));
                intent.putExtra("id", id1);
                intent.putExtra("shopid", shopid);
                intent.putExtra("suppicbc", suppicbc);
                intent.putExtra("degree", degree);
                intent.putExtra("rate", rate);
                intent.putExtra("wcoin", wcoin);
                // The detail screen receives the product id, price, shop id and the cached user
                // and shop values as intent extras.
                startActivity(intent);
            }
        });
    }

}
