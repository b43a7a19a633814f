/*
 * Lists sports and fitness shops page by page. initView builds a pull-to-refresh list with a
 * header row, binds SportsFitnessAdapter to a shared list and loads the first page; each pull-up
 * raises the page number and loads again. getSportsList sends the stored city code, session id and
 * location with a page size of 10. Its callback appends results to mSportsFitnessBeenList,
 * notifies the adapter and ends the refresh animation on every path. initEvent opens the detail
 * screen with the tapped shop's id, opens the search screen with class id "10", and closes the
 * screen on the back button.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Intent;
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
import com.lorbedex.labourunion.adapter.SportsFitnessAdapter;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.SportsFitnessBean;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SportsFitnessActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private PullToRefreshListView refreshListView;
    private ListView sportsList;
    private TextView titleCenterText;
    private TextView llSearch;
    /**
     * Current page number, sent as the "page" parameter; it is 1 for the initial load and is
     * raised before each pull-up request.
     */
    private int pages = 1;
    private LoadingDialog ld;
    private SportsFitnessAdapter mSportsFitnessAdapter;
    /**
     * Latitude and longitude are read from preferences under "lat" and "long", are empty strings
     * when nothing is stored, and are sent unchanged with every page request.
     */
    private String lat,lng;

    private List<SportsFitnessBean> mSportsFitnessBeenList = new ArrayList<>();

    @Override
    public void initView() {


        setContentView(R.layout.activity_sports_list);
        titleLeftButton = findViewById(R.id.title_left_button);
        refreshListView = (PullToRefreshListView) findViewById(R.id.hotel_list);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        sportsList = refreshListView.getRefreshableView();
        // The header is inflated without a parent and added as a non-selectable row above the shop
        // rows, which shifts the click positions handled in initEvent.
        View viewHeader = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.activity_hotel_header, null);
        sportsList.addHeaderView(viewHeader, null, false);
        llSearch = (TextView) findViewById(R.id.ll_hotel_search);
        // Only pulling up triggers anything; pulling down leaves the list as it is.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The current date and time, in abbreviated form, becomes the last-updated text of
                // the bottom loading layout.
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // getLoadingLayoutProxy(false, true) selects only the end loading layout, so these
                // labels change the pull-up indicator and not the top one.
                ILoadingLayout endLabels = refreshView
                        .getLoadingLayoutProxy(false, true);
                endLabels.setLastUpdatedLabel(label);
                endLabels.setPullLabel("上拉加载更多...");
                endLabels.setRefreshingLabel("加载中...");
                endLabels.setReleaseLabel("松开完成刷新...");
               //上拉加载下一页
                pages++;
                getSportsList();
            }
        });
      // The adapter wraps the same list object that responses append to, so notifyDataSetChanged
      // is enough to show each new page.
      mSportsFitnessAdapter = new SportsFitnessAdapter(SportsFitnessActivity.this, mSportsFitnessBeenList);

       refreshListView.setAdapter(mSportsFitnessAdapter);

       lat = SharedPreferencesUtil.getinstance(this).getString("lat","");
       lng = SharedPreferencesUtil.getinstance(this).getString("long","");
       ld = new LoadingDialog(this);
       // The first page, page 1, is requested as soon as the views and the adapter exist.
       getSportsList();

    }

    private void getSportsList() {
            ld.show();
        // Pages hold 10 items. The page number starts at 1 and steps back on a failed request,
        // and every response is appended to the same list.
        String size = String.valueOf(10);
        String citycode;
        // A stored city code is used when its string is non-empty; otherwise the request falls
        // back to a fixed code.
        if (SharedPreferencesUtil.getinstance(SportsFitnessActivity.this).getString("citycode").length() > 0) {
            citycode = SharedPreferencesUtil.getinstance(SportsFitnessActivity.this).getString("citycode");
        } else {
            citycode = "222401";
        }
        OkHttpManager.getAsyn(SportsFitnessActivity.this, OkHttpManager.ip + "store/shop/sport.php", new OkHttpManager.ResultCallback<Response<List<SportsFitnessBean>>>() {
            @Override
            public void onError(Request request) {
                ld.dismiss();
                // With pages at 3, a failed request returns it to 2, so the next pull-up asks for
                // page 3 again.
                pages--;
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onResponse(Response<List<SportsFitnessBean>> response) {
                ld.dismiss();
                if (response.getCode() == 0) {
                    // An empty page ends loading with a "no more data" toast and returns before
                    // touching the list; pages keeps the value just requested.
                    if(response.getResult().size() == 0) {
                        Toast.makeText(SportsFitnessActivity.this, "没有更多数据了", Toast.LENGTH_LONG).show();
                        refreshListView.onRefreshComplete();
                        return;
                    }
                    mSportsFitnessBeenList.addAll(response.getResult());
                    refreshListView.onRefreshComplete();
                    // This call is needed because the list was changed in place; without it the
                    // adapter would not redraw the appended rows.
                    mSportsFitnessAdapter.notifyDataSetChanged();

                } else {
                    pages--;
                    refreshListView.onRefreshComplete();
                }
            }
        }, new OkHttpManager.Param("citycode", citycode),
                new OkHttpManager.Param("appname", "ybu"),
                new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(SportsFitnessActivity.this).getString(SharedPreferencesUtil.SID)),
                new OkHttpManager.Param("lat",lat),
                new OkHttpManager.Param("long", lng),
                new OkHttpManager.Param("size", size),
                new OkHttpManager.Param("page", pages + "")
        );
    }

    @Override
    public void initTitle() {
        titleCenterText.setText("运动健身");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SportsFitnessActivity.this, SportsFitnessDetailActivity.class);
                // position counts the leading rows before the first shop, including the header
                // added in initView, so subtracting 2 maps a tap at position 2 to the first bean.
                // The bean's string id is parsed to an int because the detail screen reads
                // "shopid" as an int extra.
                intent.putExtra("shopid", Integer.valueOf(mSportsFitnessBeenList.get(position-2).getId()).intValue());
                SportsFitnessActivity.this.startActivity(intent);
            }
        });

        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SportsFitnessActivity.this,DisCountSearchActivity.class);
                // The search screen receives the class id as the string "10", not as a number.
                intent.putExtra("classId","10");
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
