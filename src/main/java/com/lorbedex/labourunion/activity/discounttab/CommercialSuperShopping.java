/*
 * Lists nearby convenience stores page by page, around the device's location or an address the
 * user picks. initData starts a high-accuracy location client. The first successful fix in
 * onLocationChanged stores latitude, longitude and a four-character city code, stops locating and
 * loads a page through getData. Pulling up asks getData for the next page, and the shared
 * alreadyRequest flag decides whether another page may be requested. Choosing an address in
 * MyAddressActivity resets paging to page 1 and reloads, and tapping a store opens its details
 * with the current coordinates.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.activity.metab.MyAddressActivity;
import com.lorbedex.labourunion.adapter.SuperMarketAdapter;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.SuperMarketBean;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

public class CommercialSuperShopping extends BaseActivity implements AMapLocationListener {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView superMarketLocation,superMarketSearch;
    private PullToRefreshListView superMarketListView;
    private List<SuperMarketBean> list;
    private SuperMarketAdapter adapter;
    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Starts at 1. Pull-up increments it before each request, the error callback steps it back,
     * and only an address result resets it to 1.
     */
    private int page = 1;//页码
    /**
     * Stored as strings and null until a location fix or an address result arrives; pull-up
     * refuses to load while latitude or longitude is null.
     */
    private String cityCode, lat, sLong;//城市码，经纬度
    /**
     * Starts true and is set to false by every getData call. It becomes true again only on an
     * error or when a response holds at least ten items, so a short page blocks further pull-ups.
     */
    private boolean alreadyRequest = true;//上一个请求是否执行完毕
    private LoadingDialog dialog;//加载环

    @Override
    public void initView() {
        setContentView(R.layout.activity_commercial_super_shopping);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        superMarketLocation = (TextView) findViewById(R.id.super_market_location);
        superMarketSearch = (TextView) findViewById(R.id.super_market_search);
        superMarketListView = (PullToRefreshListView) findViewById(R.id.super_market_listView);

        dialog = new LoadingDialog(this);
    }

    @Override
    public void initTitle() {
        titleCenterText.setText("超市便利");
    }

    @Override
    public void initData() {
        //初始化定位
        try {
            // If the client constructor throws, the field stays null and the block below is
            // skipped. No location is then requested, and the list stays empty until an address is
            // chosen.
            mlocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        if (mlocationClient != null) {
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }

        // The adapter holds this same list object, which getData's callback clears and appends to
        // in place.
        list = new ArrayList<>();
        adapter = new SuperMarketAdapter(this, list);
        superMarketListView.setAdapter(adapter);

    }

    @Override
    public void initEvent() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        superMarketListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(CommercialSuperShopping.this, CommodityDetailsActivity.class);
                // Positions are offset by one from list indices: position 1 reads list.get(0), so
                // the first row is treated as not backed by the list.
                intent.putExtra("shopid", list.get(position - 1).getId());
                intent.putExtra("lat", lat);
                intent.putExtra("long", sLong);
                intent.putExtra("start_Price", list.get(position - 1).getFeeofdelivery() + "");
                intent.putExtra("bespoke", list.get(position - 1).isBespoke());
                startActivity(intent);
            }
        });

        superMarketListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上一个请求是否执行完毕
                if (alreadyRequest && lat != null && sLong != null) {
                    // The date label and the strings below dress only the footer loading layout,
                    // which getLoadingLayoutProxy(false, true) selects.
                    String dateLabel = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                    ILoadingLayout startLabels = refreshView.getLoadingLayoutProxy(false, true);// 上拉加载时
                    startLabels.setLastUpdatedLabel(dateLabel);
                    startLabels.setPullLabel("上拉加载更多...");
                    startLabels.setRefreshingLabel("加载中...");
                    startLabels.setReleaseLabel("松开完成刷新...");
                    // The page is advanced before the request so that getData sends the next page
                    // number; after page 1 has loaded, for example, the request asks for page 2.
                    page++;
                    //获取数据
                    getData(cityCode, Double.valueOf(lat), Double.valueOf(sLong));
                } else {
                    // This branch runs both after a short last page and while a request is still
                    // in flight. The pull-to-refresh state is ended after a 100 ms delay.
                    Toast.makeText(CommercialSuperShopping.this, "没有更多数据啦！", Toast.LENGTH_SHORT).show();
                    superMarketListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            superMarketListView.onRefreshComplete();
                        }
                    }, 100);
                }
            }

        });

        superMarketLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommercialSuperShopping.this, MyAddressActivity.class);
                intent.putExtra("type", "111");
                // Request code 200 opens the address picker. onActivityResult does not check the
                // code and reloads whenever a result carries data.
                startActivityForResult(intent, 200);
            }
        });
        superMarketSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // The location values are passed on as they stand, which means null if no fix or
                // address has arrived yet.
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("lat", lat);
                intent.putExtra("sLong", sLong);
                intent.setClass(CommercialSuperShopping.this,SuperMarketSearchActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * The client calls this every 2000 ms until a fix succeeds. The first fix with error code 0
     * stops the client and triggers a load, while failures are only logged and locating continues.
     */
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                aMapLocation.getLocationType();//获取当前定位结果来源
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                aMapLocation.getAddress();//地址
                aMapLocation.getCountry();//国家信息
                aMapLocation.getProvince();//省信息
                aMapLocation.getCity();//城市信息
                aMapLocation.getDistrict();//城区信息
                aMapLocation.getStreet();//街道信息
                aMapLocation.getStreetNum();//街道门牌号信息
                aMapLocation.getCityCode();//城市编码
                aMapLocation.getAdCode();//地区编码
                aMapLocation.getPoiName();//获取当前定位点的POI信息
                mlocationClient.stopLocation();//停止定位

                // Latitude and longitude are kept as strings for the intent extras and for
                // pull-up, which parses them back with Double.valueOf.
                lat = String.valueOf(aMapLocation.getLatitude());
                sLong = String.valueOf(aMapLocation.getLongitude());
                // The city code is the first four characters of the area code; for example, 123456
                // becomes 1234.
                cityCode = aMapLocation.getAdCode().substring(0, 4);
                superMarketLocation.setText(aMapLocation.getAddress());

                getData(aMapLocation.getAdCode().substring(0, 4), aMapLocation.getLatitude(), aMapLocation.getLongitude());

            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Sends one GET for a page of ten stores around the given point, reading page from the field
     * at call time. It clears alreadyRequest to block further pull-ups and shows the loading
     * dialog until a callback dismisses it.
     */
    private void getData(String code, double lat, double lon) {
        alreadyRequest = false;
        dialog.show();
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "/store/shop/convenience.php",
                new OkHttpManager.ResultCallback<Response<List<SuperMarketBean>>>() {
                    @Override
                    public void onError(Request request) {
                        // Clearing the flag and stepping the page back lets the user retry that page.
                        alreadyRequest = true;
                        page--;
                        //通知刷新完毕
                        superMarketListView.onRefreshComplete();
                        dialog.dismiss();
                    }

                    // With fewer than ten results, alreadyRequest stays false from getData, so the
                    // next pull-up shows the no-more-data toast; for example, 7 results end
                    // paging, while 10 allow another page.
                    @Override
                    public void onResponse(Response<List<SuperMarketBean>> response) {
                        //不足一页时说明已是最后一页，无法再请求
                        if (response.getResult().size() >= 10)
                            alreadyRequest = true;

                        //通知刷新完毕
                        superMarketListView.onRefreshComplete();
                        //如果是第一页，说明是刷新数据
                        if (page == 1)
                            list.clear();
                        // Any page other than 1 is appended after the rows already shown; page 1
                        // clears them first, so an address change replaces the list.
                        list.addAll(response.getResult());
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }, new OkHttpManager.Param("citycode", code), new OkHttpManager.Param("lat", lat + ""),
                new OkHttpManager.Param("long", lon + ""), new OkHttpManager.Param("size", "10"),
                new OkHttpManager.Param("page", page + ""));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Location is stopped only when the client exists; if construction failed in initData, the
        // field is null.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result replaces the location, resets paging to page 1 and reloads, so the
        // next response clears the old stores before adding new ones. Longitude arrives under the
        // lng key and is stored in sLong.
        if (null != data) {
            lat = data.getStringExtra("lat");
            sLong = data.getStringExtra("lng");
            cityCode = data.getStringExtra("citycode");
            superMarketLocation.setText(data.getStringExtra("user_address"));
            page = 1;
            getData(cityCode, Double.parseDouble(lat), Double.parseDouble(sLong));
        }
    }
}
