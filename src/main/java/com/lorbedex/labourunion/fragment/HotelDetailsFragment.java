/*
 * Lists a hotel shop's products and opens a product detail screen when one is tapped. onCreate
 * reads the title and shop id from the arguments, and onCreateView then builds the list. initData
 * requests the hotel description for that shop. The response fills the product list and stores the
 * shop's suppicbc flag and the user's degree, rate and wcoin. initEvent's click handler puts those
 * stored values into the intent along with the tapped product's price and id, so a tap made before
 * the response arrives sends their default values.
 */
package com.lorbedex.labourunion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.discounttab.HotelGoodsDetailsActivity;
import com.lorbedex.labourunion.adapter.HotelRoomListAdapter;
import com.lorbedex.labourunion.bean.HotelDetailsListBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class HotelDetailsFragment extends Fragment {

    private String title;
    private int shopid;
    private String imgUrl;
    /**
     * Taken from the shop part of the response; false until it arrives.
     */
    private boolean suppicbc;
    /**
     * degree, rate and wcoin come from the user part of the response and stay 0 until it arrives.
     */
    private int degree;
    private double rate;
    private double wcoin;

    private ListView listView;

    /**
     * Created with the fragment so the adapter and the click handler share one list from the
     * start.
     */
    private List<HotelDetailsListBean.ProductBean> productBeanList = new ArrayList<>();
    private HotelRoomListAdapter adapter;
    private String lat, lng;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so shopid is already set when initData sends it as a
        // request parameter.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            shopid = args.getInt("shopid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_detail, container, false);
        initView(view);
        initTitle();
        initData();
        initEvent();
        return view;
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.hotel_detail_list);
    }

    private void initTitle() {
    }

    private void initData() {
        lat = SharedPreferencesUtil.getinstance(getActivity()).getString("lat", "");
        // Preferences key "long" holds the longitude; if nothing is stored, an empty string is
        // sent.
        lng = SharedPreferencesUtil.getinstance(getActivity()).getString("long", "");
        adapter = new HotelRoomListAdapter(getActivity(), productBeanList);
        listView.setAdapter(adapter);
        String url = OkHttpManager.ip + "store/shop/hoteldesc.php?";


        OkHttpManager.getAsyn(getActivity(), url, new OkHttpManager.ResultCallback<Response<HotelDetailsListBean>>() {
            @Override
            public void onResponse(Response<HotelDetailsListBean> response) {
                // Non-zero codes are ignored and onError does nothing, so after a failure the list
                // stays empty and the stored values keep their defaults.
                if (response.getCode() == 0) {
                    suppicbc = response.getResult().getShop().isSuppicbc();
                    productBeanList.clear();
                    // Replaces the contents in place, because the adapter holds this same list
                    // instance.
                    productBeanList.addAll(response.getResult().getProduct());
                    adapter.notifyDataSetChanged();
                    degree = response.getResult().getUser().getDegree();
                    rate = response.getResult().getUser().getRate();
                    wcoin = response.getResult().getUser().getWcoin();
                }
            }

            @Override
            public void onError(Request request) {

            }
        }, new OkHttpManager.Param("shopid", shopid + ""), new OkHttpManager.Param("lat", lat), new OkHttpManager.Param("long", lng));
    }

    private void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HotelGoodsDetailsActivity.class);
                // Position indexes productBeanList directly, since this plain ListView has no
                // header row added in this class.
                int goodId = productBeanList.get(position).getId();
                // The price is held as a string and parsed here; a value that is not a number
                // makes parseDouble throw NumberFormatException.
                intent.putExtra("price",Double.parseDouble(productBeanList.get(position).getPrice()));
                intent.putExtra("id", goodId);
                intent.putExtra("shopid", shopid);
                intent.putExtra("suppicbc", suppicbc);
                intent.putExtra("degree", degree);
                intent.putExtra("rate", rate);
                intent.putExtra("wcoin", wcoin);
                startActivity(intent);
            }
        });
    }


    /**
     * Title and shopid are set only through this method, and are also kept in the arguments.
     */
    public static HotelDetailsFragment getInstance(String title, int shopid) {
        HotelDetailsFragment fragment = new HotelDetailsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("shopid", shopid);
        fragment.setArguments(args);
        // These direct assignments hold the same values that onCreate later reads from the
        // arguments.
        fragment.title = title;
        fragment.shopid = shopid;
        return fragment;
    }


}
