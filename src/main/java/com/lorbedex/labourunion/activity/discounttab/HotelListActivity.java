/*
 * Shows a paged list of hotels below a fixed header, fetching ten per page from the hotel endpoint
 * and appending each page to hotelList, which the adapter displays. initView builds the views,
 * wires pull-up to load the next page and starts the load of page 1; initEvent wires row taps, the
 * search field and the back button. The pages counter is shared between the pull-up listener,
 * which raises it before each request, and the response callbacks, which lower it when a request
 * fails or the server answers with a nonzero code. Location is read once from preferences, while
 * the city code is read again on every request.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.HoteListAdapter;
import com.lorbedex.labourunion.bean.HotelListBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class HotelListActivity extends BaseActivity {


    private PullToRefreshListView refreshListView;
    private HoteListAdapter adapter;
    private LoadingDialog ld;
    private ImageView titleLeftButton;
    private TextView llSearch;
    /**
     * Latitude and longitude strings read once from preferences in initView, empty when none are
     * stored; they are sent as the lat and long query parameters.
     */
    private String lat;
    private String lng;
    /**
     * Next page to request; it starts at 1 for the load begun in initView.
     */
    private int pages = 1;  //页数
    private ListView hotleListView;
    /**
     * Passed to the adapter at construction; responses append to it and then call
     * notifyDataSetChanged, and row taps read shop ids from it.
     */
    private List<HotelListBean> hotelList = new ArrayList<>();
    private TextView titleCenterText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_hotel_list);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        refreshListView = (PullToRefreshListView) findViewById(R.id.hotel_list);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        hotleListView = refreshListView.getRefreshableView();
        View headerView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.activity_hotel_header, null);
        // The header is added as non-selectable, and it shifts the positions that the item
        // listener receives.
        hotleListView.addHeaderView(headerView, null, false);
        llSearch = (TextView) findViewById(R.id.ll_hotel_search);
        refreshListView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down is left empty, so only pull-up fetches data.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The labels go only to the end-side loading layout (the proxy is requested with
                // start false, end true), and they are set again on every pull-up with the current
                // date and time as the last-updated text.
                String label = DateUtils.formatDateTime(
                        getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                ILoadingLayout startLabels = refreshView.getLoadingLayoutProxy(false, true);
                startLabels.setLastUpdatedLabel(label);
                startLabels.setPullLabel("上拉加载更多...");// 刚上拉时，显示的提示
                startLabels.setRefreshingLabel("加载中...");// 刷新时
                startLabels.setReleaseLabel("松开完成刷新...");// 释放时
                // The page number advances before the request, so the first pull-up asks for page
                // 2 after the initial load of page 1. A failed request steps pages back by one.
                pages++;
                getHotelList();
            }
        });
        adapter  = new HoteListAdapter(this,hotelList);
        refreshListView.setAdapter(adapter);
        lat = SharedPreferencesUtil.getinstance(this).getString("lat","");
        lng = SharedPreferencesUtil.getinstance(this).getString("long","");
        // The dialog has to exist before getHotelList runs, since that method shows it straight
        // away.
        ld = new LoadingDialog(this);
        getHotelList();
    }

    @Override
    public void initTitle() {
        titleCenterText.setText("酒店住宿");
    }

    @Override
    public void initData() {

    }

    /**
     * Requests the page held in pages, with size 10, and shows the loading dialog until either
     * callback dismisses it. pages is read when the params are built, so the value sent is the one
     * the pull-up listener has already raised.
     */
    private void getHotelList() {
        ld.show();
        String size = String.valueOf(10);
        // Falls back to a fixed city code when the stored one is empty.
        String citycode = "222401";
        if (SharedPreferencesUtil.getinstance(this).getString("citycode").length() > 0){
            citycode = SharedPreferencesUtil.getinstance(HotelListActivity.this).getString("citycode");
        }
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "store/shop/hotel.php?", new OkHttpManager.ResultCallback<Response<List<HotelListBean>>>() {

            @Override
            public void onError(Request request) {
                ld.dismiss();
                // Example: if the first load of page 1 fails, pages becomes 0, and the next
                // pull-up raises it to 1, so page 1 is asked for again.
                pages--;
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onResponse(Response<List<HotelListBean>> response) {
                ld.dismiss();
                // Only code 0 fills the list; any other code leaves the list as it is, steps the
                // page back and stops the spinner.
                if (response.getCode() == 0) {
                    // An empty page shows a toast and returns without notifying the adapter; pages
                    // keeps its raised value.
                    if (response.getResult().size() == 0) {
                        Toast.makeText(HotelListActivity.this,"没有更多数据了",Toast.LENGTH_LONG).show();
                        refreshListView.onRefreshComplete();
                        return;
                    }
                    hotelList.addAll(response.getResult());
                    refreshListView.onRefreshComplete();
                    adapter.notifyDataSetChanged();
                } else {
                    pages--;
                    refreshListView.onRefreshComplete();
                }
            }

        }
                ,new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID))
                ,new OkHttpManager.Param("citycode", citycode)
                ,new OkHttpManager.Param("lat", lat)
                ,new OkHttpManager.Param("long", lng)
                ,new OkHttpManager.Param("size", size)
                ,new OkHttpManager.Param("page", pages + ""));
    }

    @Override
    public void initEvent() {
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HotelListActivity.this,HotelDetailsListActivity.class);
                // The code treats the first two positions as non-data rows, one of them the header
                // added in initView, so position 2 maps to hotelList index 0.
                intent.putExtra("shopid",hotelList.get(position-2).getId());
                startActivity(intent);
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //酒店搜索
                Intent intent = new Intent(HotelListActivity.this, DisCountSearchActivity.class);
                // The search screen gets classId 3 here, while the restaurant list passes 1.
                intent.putExtra("classId", "3");
                startActivity(intent);
            }
        });
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
