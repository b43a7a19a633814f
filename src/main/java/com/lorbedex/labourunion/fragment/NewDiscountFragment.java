/*
 * Runs the discount tab: a header with city picker, search entry, an auto-advancing banner gallery
 * and a horizontal menu strip, above a list of businesses. onCreate asks AMap for a single
 * location fix, and onCreateView builds the views, seeds coordinates and makes the first getData
 * call. getData sends the session id, city code and stored latitude/longitude to the preferential
 * index endpoint and rebuilds the banners, menu strip and business list from the reply. A location
 * result, a failed fix and a return from the city picker each store new values in
 * SharedPreferences and then call getData again. The preference keys "lat", "long" and "citycode"
 * are the shared state that links these paths.
 */
package com.lorbedex.labourunion.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.discounttab.CheapWatchMovieNewActivity;
import com.lorbedex.labourunion.activity.discounttab.CitySwitchActivity;
import com.lorbedex.labourunion.activity.discounttab.CommodityDetailsActivity;
import com.lorbedex.labourunion.activity.discounttab.DisCountSearchActivity;
import com.lorbedex.labourunion.activity.discounttab.HotelDetailsListActivity;
import com.lorbedex.labourunion.activity.discounttab.NearbyMerchantsDetailNewActivity;
import com.lorbedex.labourunion.activity.discounttab.SportsFitnessDetailActivity;
import com.lorbedex.labourunion.activity.labouruniontab.IntroductionActivity;
import com.lorbedex.labourunion.adapter.DiscountBusinessAdapter;
import com.lorbedex.labourunion.adapter.DiscountRecommendAdapter;
import com.lorbedex.labourunion.adapter.DiscountSectionAdapter;
import com.lorbedex.labourunion.bean.AddDiscountBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.GalleryFlow;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

public class NewDiscountFragment extends Fragment implements AMapLocationListener {

    private ListView newDiscountLv;
    private LinearLayout discountCityContainer;
    private TextView discountCityName;
    private TextView discountSearch;
    private TextView discountRecommendLocation;
    private TextView discountRecommendSize;
    /**
     * Banner carousel. Its positions can run past the banner count, so every listener below
     * reduces them modulo bannerBeanList.size().
     */
    private GalleryFlow discountRecommend;
    private RecyclerView discountSection;

    /**
     * Inflated apart from the fragment layout and attached to newDiscountLv only after the first
     * successful reply, so the header widgets are found through this view.
     */
    private View headerView;
    private DiscountRecommendAdapter recommendAdapter;

    /**
     * Gallery position that the timer asks for. It is raised by one on every tick and is never
     * reset or wrapped here, so it keeps growing across reloads.
     */
    private int current = 0;
    /**
     * The adapter holds this exact instance, so getData clears and refills it in place instead of
     * assigning a new list.
     */
    private List<AddDiscountBean.BannerBean> bannerBeanList = new ArrayList<>();
    /**
     * Web address from the most recently clicked banner that had a usable one. A click on a banner
     * without one leaves the earlier value in place, and startDetail reads it only for type 2.
     */
    private String weburl = "";
    /**
     * Drives the banner auto-advance. It is rebuilt after each successful load and cancelled in
     * onDestroy.
     */
    private Timer timer;
    /**
     * Timer ticks run on the Timer's own thread, so the task sends a message here instead of
     * touching the gallery directly.
     */
    private Handler handler;
    /**
     * Stays null when construction fails, and location() then returns without asking for a fix.
     */
    private AMapLocationClient mLocationClient = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fix arrives through onLocationChanged, which fetches the list again with it.
        location();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first, because initData and initEvent both use the widgets it assigns.
        View view = inflater.inflate(R.layout.fragment_new_discount, container, false);
        initView(view);
        initData();
        initEvent();
        return view;
    }

    private void initView(View view) {
        View discountStateIv = view.findViewById(R.id.discount_state_iv);
        // Below KitKat this view is removed from the layout. From KitKat on it stays as inflated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            discountStateIv.setVisibility(View.GONE);
        }

        newDiscountLv = (ListView) view.findViewById(R.id.new_discount_lv);
        // The null parent means the header is not attached yet. getData adds it to the ListView
        // once data exists.
        headerView = View.inflate(getActivity(), R.layout.new_discount_header, null);
        discountCityContainer = (LinearLayout) headerView.findViewById(R.id.discount_city_container);
        discountCityName = (TextView) headerView.findViewById(R.id.discount_city_name);
        discountSearch = (TextView) headerView.findViewById(R.id.discount_search);
        discountRecommendLocation = (TextView) headerView.findViewById(R.id.discount_recommend_location);
        discountRecommendSize = (TextView) headerView.findViewById(R.id.discount_recommend_size);
        discountRecommend = (GalleryFlow) headerView.findViewById(R.id.discount_recommend);
        discountSection = (RecyclerView) headerView.findViewById(R.id.discount_section);
    }

    private void initData() {
        // A new list is made before the adapter is built, so the adapter and getData share the
        // same instance.
        bannerBeanList = new ArrayList<>();
        recommendAdapter = new DiscountRecommendAdapter(getActivity(), bannerBeanList);
        discountRecommend.setAdapter(recommendAdapter);
        // Seeds default coordinates, when none are stored, so getData has lat/long before any
        // location fix. onLocationChanged overwrites them.
        if (SharedPreferencesUtil.getinstance(getActivity()).getString("lat").length() == 0) {
            SharedPreferencesUtil.getinstance(getActivity()).setString("lat", "42.896714");
            SharedPreferencesUtil.getinstance(getActivity()).setString("long", "129.514465");
        }
        // This first request uses stored or seeded coordinates. A later location callback repeats
        // it with fresh ones.
        getData();
    }

    private void location() {
        try {
            // If construction throws, the trace is printed and no fix is requested, so the data
            // keeps using stored or default coordinates.
            mLocationClient = new AMapLocationClient(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // High-accuracy mode with setOnceLocationLatest gives a one-shot request. With the cache
        // disabled, a stale cached position is not returned.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        // The result, success or failure, arrives in onLocationChanged.
        mLocationClient.startLocation();
    }

    private void initEvent() {
        discountCityContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CitySwitchActivity.class);
                // Request code 11 is the one onActivityResult checks before it reloads.
                startActivityForResult(intent, 11);
            }
        });
        discountSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DisCountSearchActivity.class);
                intent.putExtra("classId", "0");
                startActivity(intent);
            }
        });
        discountRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is reduced modulo the banner count, e.g. 3 banners and position 7
                // give index 1. The URL is kept only when it is non-null, not the literal text
                // "null" and not empty.
                if (bannerBeanList.get(position % bannerBeanList.size()).getWeburl() != null && !bannerBeanList.get(position % bannerBeanList.size()).getWeburl().equals("null") && !bannerBeanList.get(position % bannerBeanList.size()).getWeburl().equals("")) {
                    weburl = bannerBeanList.get(position % bannerBeanList.size()).getWeburl();
                }
                // The banner's type, classid and shopid pick the screen that startDetail opens.
                startDetail(bannerBeanList.get(position % bannerBeanList.size()).getType(),
                        bannerBeanList.get(position % bannerBeanList.size()).getClassid(),
                        bannerBeanList.get(position % bannerBeanList.size()).getShopid());
            }
        });
        discountRecommend.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows a 1-based banner number, e.g. 3 banners at position 5 give 5 % 3 + 1 = 3.
                discountRecommendLocation.setText(String.valueOf((position % bannerBeanList.size() + 1)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Routes a banner to a detail screen. Type 0 with classid 1, 3, 10 or 15 and type 1 with
     * classid 16 pass the shopid. Type 2 passes weburl, and any other combination opens nothing.
     */
    private void startDetail(int type, int classid, int shopid) {
        if (type == 0) {
            switch (classid) {
                case 1:
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NearbyMerchantsDetailNewActivity.class);
                    intent.putExtra("shopid", shopid);
                    startActivity(intent);
                    break;
                case 3:
                    intent = new Intent();
                    intent.setClass(getActivity(), HotelDetailsListActivity.class);
                    intent.putExtra("shopid", shopid);
                    startActivity(intent);
                    break;
                case 10:
                    intent = new Intent();
                    intent.setClass(getActivity(), SportsFitnessDetailActivity.class);
                    intent.putExtra("shopid", shopid);
                    startActivity(intent);
                    break;
                case 15:
                    intent = new Intent();
                    intent.setClass(getActivity(), CommodityDetailsActivity.class);
                    intent.putExtra("shopid", shopid);
                    // Only the commodity screen also gets the stored coordinates, as the strings
                    // held in SharedPreferences.
                    intent.putExtra("lat", SharedPreferencesUtil.getinstance(getActivity()).getString("lat"));
                    intent.putExtra("long", SharedPreferencesUtil.getinstance(getActivity()).getString("long"));
                    startActivity(intent);
                    break;
            }
        } else if (type == 1) {
            switch (classid) {
                case 16:
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CheapWatchMovieNewActivity.class);
                    intent.putExtra("shopid", shopid);
                    startActivity(intent);
                    break;
            }
        } else if (type == 2) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), IntroductionActivity.class);
            // weburl is whatever the click handler stored just before this call, or an earlier
            // banner's value.
            intent.putExtra("weburl", weburl);
            startActivity(intent);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The callback can arrive after the fragment is detached. In that case nothing is stored
        // and no request is made.
        if (getActivity() == null) {
            return;
        }
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Coordinates are stored as strings through concatenation, and getData sends them
                // back unchanged as request parameters.
                SharedPreferencesUtil.getinstance(getActivity()).setString("lat", amapLocation.getLatitude() + "");
                SharedPreferencesUtil.getinstance(getActivity()).setString("long", amapLocation.getLongitude() + "");
                getData();
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("aMapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // A failed fix writes the same defaults initData seeds, replacing any position
                // stored earlier, and still reloads.
                SharedPreferencesUtil.getinstance(getActivity()).setString("lat", "42.896714");
                SharedPreferencesUtil.getinstance(getActivity()).setString("long", "129.514465");
                getData();
            }
        }
    }

    private void getData() {
        // The default city code is sent when no "citycode" is stored.
        String citycode = "22240100";
        // Reads the key "citycode", where CitySwitchActivity saves the chosen city ("city_code" in
        // onResume only marks that a city name is set). When empty, the default is sent and stored.
        if (SharedPreferencesUtil.getinstance(getActivity()).getString("citycode").length() > 0) {
            citycode = SharedPreferencesUtil.getinstance(getActivity()).getString("citycode");
        } else {
            SharedPreferencesUtil.getinstance(getActivity()).setString("citycode", "22240100");
        }
        // Asynchronous GET. The parameters at the end of the call are the session id, city code,
        // latitude and longitude, all read at call time.
        OkHttpManager.getAsyn(getActivity(), OkHttpManager.ip + "store/preferential/index.php", new OkHttpManager.ResultCallback<Response<AddDiscountBean>>() {
            @Override
            public void onError(Request request) {
                if (getActivity() == null) {
                    return;
                }
                // The toast shows the failed request's toString text.
                Toast.makeText(getActivity(), request.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Response<AddDiscountBean> response) {
                // The reply can land after the fragment is detached, so nothing is updated then.
                if (getActivity() == null) {
                    return;
                }
                if (response.getCode() == 0) {
                    // The location fix and a new city fetch again: the banners are replaced in the
                    // same list instance the adapter reads.
                    bannerBeanList.clear();
                    bannerBeanList.addAll(response.getResult().getBanner());
                    discountRecommendSize.setText(String.valueOf(bannerBeanList.size()));
                    recommendAdapter.notifyDataSetChanged();
                    // A new Handler is made on every successful reply. The timer task reads the
                    // field, so after a reload the ticks go to the newest one.
                    handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // 291 is the what value set by the timer task below.
                            if (msg.what == 291) {
                                // Selects the current position with animation, then sends a
                                // right-arrow key event to the gallery's onKeyDown.
                                discountRecommend.setSelection(current,true);
                                discountRecommend.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                                        null);
                            }
                        }
                    };
                    // Only one banner timer runs.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    // The first tick comes 4000 ms after scheduling, then one every 5000 ms.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer thread. The position is read later on the
                            // handler's thread.
                            current = current+1;
                            Message message = new Message();
                            message.what = 291;
                            handler.sendMessage(message);
                        }
                    }, 4000, 5000);

                    List<AddDiscountBean.MenuBean> menuBeans = new ArrayList<>();
                    menuBeans.addAll(response.getResult().getMenu());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    // Starts at a multiple of the menu count far into the position range. With 4
                    // menus: 2147483647 / 4 = 536870911, / 2 = 268435455, × 4 = 1073741820, which
                    // is index 0 modulo 4.
                    linearLayoutManager.scrollToPositionWithOffset(Integer.MAX_VALUE / menuBeans.size() / 2 * menuBeans.size(), 0);
                    linearLayoutManager.setStackFromEnd(true);//列表从底部开始展示
                    discountSection.setLayoutManager(linearLayoutManager);
                    discountSection.setAdapter(new DiscountSectionAdapter(getActivity(), menuBeans));
                    // The business list gets a new adapter on every reload instead of an update.
                    newDiscountLv.setAdapter(new DiscountBusinessAdapter(getActivity(), response.getResult().getBusiness()));
                    // The header count check keeps repeated reloads from adding the header more
                    // than once.
                    if (newDiscountLv.getHeaderViewsCount() == 0) {
                        newDiscountLv.addHeaderView(headerView);
                    }
                } else {
                    // A non-zero code shows the server message and leaves the banners, menu and
                    // list from the last good reply in place.
                    new MessageDialog(getActivity(), response.getMessage(), false).show();
                }
            }
        }, new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(getActivity()).getString(SharedPreferencesUtil.SID)), new OkHttpManager.Param("citycode", citycode), new OkHttpManager.Param("lat", SharedPreferencesUtil.getinstance(getActivity()).getString("lat")), new OkHttpManager.Param("long", SharedPreferencesUtil.getinstance(getActivity()).getString("long")));
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty "city_code" stores a default code and city name and shows that name. Otherwise
        // the stored "city_name" is shown.
        if (SharedPreferencesUtil.getinstance(getActivity()).getString("city_code").equals("")) {
            discountCityName.setText("延吉市");
            SharedPreferencesUtil.getinstance(getActivity()).setString("city_code", "22240100");
            SharedPreferencesUtil.getinstance(getActivity()).setString("city_name", "延吉市");
        } else {
            discountCityName.setText(SharedPreferencesUtil.getinstance(getActivity()).getString("city_name", ""));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11: CitySwitchActivity, which saves the chosen city before it closes.
        if (requestCode == 11) {
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner ticks so that no more messages are posted after the fragment is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
