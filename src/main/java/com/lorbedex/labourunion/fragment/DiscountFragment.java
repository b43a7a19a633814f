/*
 * Shows a discount home screen. It requests one AMap location fix, saves the coordinates in shared
 * preferences, then loads a banner carousel, two pairs of featured shop cards and a shop list from
 * the server, and sends taps on them to detail screens. onCreate starts the location request, and
 * onCreateView binds views, adapters and the fixed navigation clicks. Each location callback sends
 * the ad-list request and then calls getData for the banners; both send the session id, a city
 * code and the stored lat and long. Item taps set the weburl field and then call startDetail,
 * which picks a screen from the item's type and class id. A Timer moves the carousel every five
 * seconds through a Handler and is cancelled in onDestroy.
 */
package com.lorbedex.labourunion.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.discounttab.CheapWatchMovieNewActivity;
import com.lorbedex.labourunion.activity.discounttab.CitySwitchActivity;
import com.lorbedex.labourunion.activity.discounttab.CommercialSuperShopping;
import com.lorbedex.labourunion.activity.discounttab.CommodityDetailsActivity;
import com.lorbedex.labourunion.activity.discounttab.DisCountSearchActivity;
import com.lorbedex.labourunion.activity.discounttab.HotelDetailsListActivity;
import com.lorbedex.labourunion.activity.discounttab.HotelListActivity;
import com.lorbedex.labourunion.activity.discounttab.NearbyMerchantsActivity;
import com.lorbedex.labourunion.activity.discounttab.NearbyMerchantsDetailNewActivity;
import com.lorbedex.labourunion.activity.discounttab.OneYuanPlayActivity;
import com.lorbedex.labourunion.activity.discounttab.SportsFitnessActivity;
import com.lorbedex.labourunion.activity.discounttab.SportsFitnessDetailActivity;
import com.lorbedex.labourunion.activity.labouruniontab.IntroductionActivity;
import com.lorbedex.labourunion.adapter.DiscountAdapter;
import com.lorbedex.labourunion.adapter.GalleryNewAdapter;
import com.lorbedex.labourunion.bean.DiscountBean;
import com.lorbedex.labourunion.bean.DiscountGalleryBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.GalleryFlow;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.MyListView;
import com.lorbedex.labourunion.view.RoundCornersTransformation;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

/**
 * onLocationChanged is the only place that starts server loading, so no cards, list rows or
 * banners appear until the location client delivers a callback, whether that callback succeeds or
 * fails.
 */
public class DiscountFragment extends Fragment implements AMapLocationListener {
    /**
     * Root inflated in onCreateView; initView finds every other view field inside it.
     */
    private View view;
    /**
     * Backs the lower shop list; it is filled with the highgrade items of the ad-list response.
     */
    private DiscountAdapter adapter;
    private ImageView discountOneYuan;
    private View meStateIv;
    /**
     * Banner carousel; each timer tick makes the handler move its selection to current.
     */
    private GalleryFlow discountGallery;
    private TextView mainTitleCitySwitch;
    private TextView tvSearch;

    private LinearLayout discountCanyinmeishiLayout;
    private LinearLayout discountJiudianzhusuLayout;
    private LinearLayout discountShangchaokLayout;
    private LinearLayout discountLvyoudujiaLayout;

    private LinearLayout discountJingxuanLayout1;
    private ImageView discountJingxuanImage1;
    private TextView discountJingxuanTv1;
    private LinearLayout discountJingxuanLayout2;
    private ImageView discountJingxuanImage2;
    private TextView discountJingxuanTv2;

    private LinearLayout discountTuijianLayout1;
    private ImageView discountTuijianImage1;
    private TextView discountTuijianTv1;
    private LinearLayout discountTuijianLayout2;
    private ImageView discountTuijianImage2;
    private TextView discountTuijianTv2;

    private MyListView discountYouxuanListView;
    private TextView discountJingXuanDistance1;
    private TextView discountJingXuanDistance2;
    private TextView discountTuiJianDistance1;
    private TextView discountTuiJianDistance2;
    /**
     * Holds the last successful fix, which is also copied into the lat and long preferences as
     * strings; both requests read the preferences, not these fields.
     */
    private double LATITUDE;
    private double LONGTITUDE;
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;

    private GalleryNewAdapter gAdapter;
    /**
     * Carousel position: the timer thread adds one per tick and the handler passes it to
     * setSelection. Nothing here resets it, so it keeps growing while the timer runs.
     */
    int current = 0;
    /**
     * At most one carousel timer is kept, because each successful banner response cancels the
     * previous timer before scheduling a new one.
     */
    private Timer timer;
    private LinearLayout theIv;
    /**
     * Web address for type 2 items. Each click handler writes it just before calling startDetail,
     * which reads it only in the type 2 branch.
     */
    private String weburl="";
    /**
     * Built with the no-argument Handler constructor inside the banner response, so it binds to
     * the looper of the thread running that callback; a new one replaces it on every successful
     * banner response.
     */
    private Handler handler;

    /**
     * Location starts here, before any view exists. The response handlers reached from
     * onLocationChanged write to views bound in initView, so they assume onCreateView has already
     * run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化定位
        location();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_discount, container, false);
        // initView must run first, because initTitle, initData and initEvent all dereference the
        // views it binds.
        initView(view);
        initTitle();
        initData();
        initEvent();
        return view;
    }

    private void initView(View view) {
        discountOneYuan = view.findViewById(R.id.discount_one_yuan);
        meStateIv = view.findViewById(R.id.discount_state_iv);
        discountGallery = view.findViewById(R.id.discount_gallery);
        mainTitleCitySwitch = view.findViewById(R.id.main_title_city_switch);
        tvSearch = view.findViewById(R.id.tvSearch);

        discountCanyinmeishiLayout = view.findViewById(R.id.discount_canyinmeishi_layout);
        discountJiudianzhusuLayout = view.findViewById(R.id.discount_jiudianzhusu_layout);
        discountShangchaokLayout = view.findViewById(R.id.discount_shangchaoshopping_layout);
        discountLvyoudujiaLayout = view.findViewById(R.id.discount_lvyoudujia_layout);

        discountJingxuanLayout1 = view.findViewById(R.id.discount_jingxuan_layout1);
        discountJingxuanImage1 = view.findViewById(R.id.discount_jingxuan_image1);
        discountJingxuanTv1 = view.findViewById(R.id.discount_jingxuan_tv1);
        discountJingxuanLayout2 = view.findViewById(R.id.discount_jingxuan_layout2);
        discountJingxuanImage2 = view.findViewById(R.id.discount_jingxuan_image2);
        discountJingxuanTv2 = view.findViewById(R.id.discount_jingxuan_tv2);

        discountTuijianLayout1 = view.findViewById(R.id.discount_tuijian_layout1);
        discountTuijianImage1 = view.findViewById(R.id.discount_tuijian_image1);
        discountTuijianTv1 = view.findViewById(R.id.discount_tuijian_tv1);
        discountTuijianLayout2 = view.findViewById(R.id.discount_tuijian_layout2);
        discountTuijianImage2 = view.findViewById(R.id.discount_tuijian_image2);
        discountTuijianTv2 = view.findViewById(R.id.discount_tuijian_tv2);

        discountYouxuanListView = view.findViewById(R.id.discount_youxuan_listView);
        // The JingXuan distance fields are bound to the tuijian ids and the TuiJian ones to the
        // jingxuan ids; onLocationChanged writes handpicked distances to the first pair and
        // popularity distances to the second.
        discountJingXuanDistance1 = view.findViewById(R.id.discount_tuijian_distance1);
        discountJingXuanDistance2 = view.findViewById(R.id.discount_tuijian_distance2);
        discountTuiJianDistance1 = view.findViewById(R.id.discount_jingxuan_distance1);
        discountTuiJianDistance2 = view.findViewById(R.id.discount_jingxuan_distance2);
    }

    /**
     * If building the client throws, the stack trace is printed and no listener or options are
     * set. onLocationChanged then never fires, and neither request is sent.
     */
    private void location() {
        try {
            mLocationClient = new AMapLocationClient(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(this);

        //初始化定位参数

        mLocationOption = new AMapLocationClientOption();

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // Asks for a single fix using the latest result, so onLocationChanged normally fires once
        // per start and the ads and banners load once.
        mLocationOption.setOnceLocationLatest(true);

        //设置是否开启缓存

        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //启动定位
        mLocationClient.startLocation();
    }

    private void initTitle() {
        // KITKAT is API level 19; below it the meStateIv view is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            meStateIv.setVisibility(View.GONE);
        }

    }

    /**
     * Both adapters start empty; the response callbacks fill them later through setData.
     */
    private void initData() {
        adapter = new DiscountAdapter(getActivity());
        discountYouxuanListView.setAdapter(adapter);

        // The carousel adapter gets the full display width in pixels from getXGalleryWidth.
        gAdapter= new GalleryNewAdapter(getActivity(),getXGalleryWidth());
        discountGallery.setAdapter(gAdapter);

    }

    /**
     * Loads the carousel banners. It is called at the end of onLocationChanged after the ad-list
     * request is queued, so both requests are in flight together and either can return first.
     */
    private void getData() {

        String citycode="";
        // If no "citycode" is saved (length 0), a fixed default code is written back and sent.
        // Later calls then find it saved and take the first branch.
        int citycodelength= SharedPreferencesUtil.getinstance(getActivity()).getString("citycode").length();
        if (citycodelength>0){
            citycode= SharedPreferencesUtil.getinstance(getActivity()).getString("citycode");
        }else {
            citycode="22240100";
            SharedPreferencesUtil.getinstance(getActivity()).setString("citycode",citycode);
        }
        // Query parameters come from preferences. If a location fix failed, lat and long keep
        // whatever was saved before, because only a successful fix overwrites them.
        OkHttpManager.getAsyn(getActivity(), OkHttpManager.ip + "store/banner/getbannerinfo.php?", new OkHttpManager.ResultCallback<Response<List<DiscountGalleryBean>>>() {
            @Override
            public void onError(Request request) {

            }
            @Override
            public void onResponse(Response<List<DiscountGalleryBean>> response) {
                // The response can arrive after the fragment is detached. getActivity is then
                // null, so the method returns before touching views or starting a timer.
                if (getActivity() == null) {
                    return;
                }
                // Code 0 means success. Any other code shows the server message in a dialog, and
                // the current banners stay.
                if (response.getCode()==0){
                    gAdapter.setData(response.getResult());
                    // Only the message code that the timer task sends moves the carousel; other
                    // messages are ignored.
                    handler=new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what==0x123){
                                discountGallery.setSelection(current,true);
                            }

                        }
                    };

                    // 只保留一个轮播定时器
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    // Delay 0 and period 5000 ms: the first tick fires at once, so the selection
                    // goes 1, 2, 3 at 0 s, 5 s and 10 s.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            current++;
                            //发送消息
                            Message msg=new Message();
                            msg.what=0x123;
                            // Sending the message hands setSelection to the handler's looper
                            // instead of running it on the Timer thread.
                            handler.sendMessage(msg);
                        }
                    }, 0, 5000);
                    // The listener is replaced on every successful response and captures that
                    // response, so a tap indexes the newest banner list.
                    discountGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // startDetail reads the weburl field for type 2, so it is cleared and
                            // refilled here before that call, as the other callers set it to their
                            // item's own.
                            weburl="";
                            // position%size maps a carousel position to a banner index; with 3
                            // banners, position 7 gives index 1. The address is kept only if it is
                            // not null, not the literal "null" and not empty.
                            if (response.getResult().get(position%response.getResult().size()).getWeburl()!=null&&!response.getResult().get(position%response.getResult().size()).getWeburl().equals("null")&&!response.getResult().get(position%response.getResult().size()).getWeburl().equals("")){
                                weburl=response.getResult().get(position%response.getResult().size()).getWeburl();
                            }

                            // Passes the type, class id and shop id of the same banner whose
                            // address was just checked.
                            startDetail(response.getResult().get(position%response.getResult().size()).
                                    getType(),response.getResult().get(position%response.getResult().size()).getClassid(),
                                    response.getResult().get(position%response.getResult().size()).getShopid());
                        }

                    });
                }else {
                    new MessageDialog(getActivity(),response.getMessage(),false).show();
                }
            }

        },

                new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(getActivity()).getString(SharedPreferencesUtil.SID)),
                new OkHttpManager.Param("citycode", citycode),
                new OkHttpManager.Param("lat", SharedPreferencesUtil.getinstance(getActivity()).getString("lat")) ,
                new OkHttpManager.Param("long", SharedPreferencesUtil.getinstance(getActivity()).getString("long"))

        );
    }

    /**
     * 获取首页轮播的宽度
     *
     * @return 首页轮播的宽度
     */
    private int getXGalleryWidth() {
        //获取当前屏幕的宽度像素
        return getActivity().getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * Wires navigation that does not depend on server data, so these taps work before any response
     * arrives.
     */
    private void initEvent() {
        discountOneYuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), OneYuanPlayActivity.class));
            }
        });

        discountCanyinmeishiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), NearbyMerchantsActivity.class);
                startActivity(intent);
            }
        });
        discountJiudianzhusuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), HotelListActivity.class);
                startActivity(intent);
            }
        });

        discountShangchaokLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), CommercialSuperShopping.class);
                startActivity(intent);
            }
        });

        discountLvyoudujiaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), SportsFitnessActivity.class);
                startActivity(intent);
            }
        });


        mainTitleCitySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CitySwitchActivity.class));
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DisCountSearchActivity.class);
                // The search screen receives classId as the string "0".
                intent.putExtra("classId", "0");
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on every return to this screen, including from CitySwitchActivity, so the title shows
     * the stored city name. It reads the "city_code" and "city_name" keys, while the requests read
     * the "citycode" key.
     */
    @Override
    public void onResume() {
        super.onResume();
        // When no "city_code" is stored, the title gets a fixed default name, and the default code
        // and name are saved, so the next resume takes the else branch.
        if ("".equals(SharedPreferencesUtil.getinstance(getActivity()).getString("city_code"))){
            mainTitleCitySwitch.setText("延吉市");
            SharedPreferencesUtil.getinstance(getActivity()).setString("city_code","22240100");
            SharedPreferencesUtil.getinstance(getActivity()).setString("city_name","延吉市");
        }else {
            mainTitleCitySwitch.setText(SharedPreferencesUtil.getinstance(getActivity()).getString("city_name",""));
        }
    }
    /**
     * Runs on success, on an error code and on a null location alike. Unless the fragment is
     * detached, every case goes on to send the ad-list request and call getData.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (getActivity() == null) {
            return;
        }
        // A null location skips both the stored-coordinate update and the toast, but still reaches
        // the requests below.
        if (amapLocation != null) {

            if (amapLocation.getErrorCode() == 0) {//定位成功回调信息，设置相关消息

                amapLocation.getLatitude();//获取纬度

                amapLocation.getLongitude();//获取经度
                // The coordinates are saved as strings by concatenation, e.g. 42.9 becomes "42.9".
                LATITUDE = amapLocation.getLatitude();
                LONGTITUDE = amapLocation.getLongitude();
                SharedPreferencesUtil.getinstance(getActivity()).setString("lat",LATITUDE+"");
                SharedPreferencesUtil.getinstance(getActivity()).setString("long",LONGTITUDE+"");

            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // On a non-zero error code the failure is logged and a toast is shown; the
                // previously saved lat and long are left unchanged.
                Toast.makeText(getActivity(), "您未开启定位权限,数据加载失败!", Toast.LENGTH_LONG).show();
            }
        }
        // Same city-code fallback as in getData, so a default is stored before either request is
        // sent.
        String citycode="";
        int citycodelength= SharedPreferencesUtil.getinstance(getActivity()).getString("citycode").length();
        if (citycodelength>0){
            citycode= SharedPreferencesUtil.getinstance(getActivity()).getString("citycode");
        }else {
            citycode="22240100";
            SharedPreferencesUtil.getinstance(getActivity()).setString("citycode",citycode);
        }
        OkHttpManager.getAsyn(getActivity(), OkHttpManager.ip + "store/ad/list.php", new OkHttpManager.ResultCallback<Response<DiscountBean>>() {


            @Override
            public void onError(Request request) {

            }

            @Override
            public void onResponse(final Response<DiscountBean> response) {
                // Guards against a response that arrives after the fragment is detached.
                if (getActivity() == null) {
                    return;
                }
                // Only code 0 is handled; other codes and onError leave the cards and list as they
                // were.
                if (response.getCode() == 0) {
                    // Both handpicked and popularity need at least two items, because indexes 0
                    // and 1 are read. With 2 handpicked and 1 popular item, nothing is updated,
                    // including the highgrade list and every click handler.
                    if (response.getResult().getHandpicked().size() > 1) {
                        if (response.getResult().getPopularity().size() > 1) {
                            // Each card image gets rounded top corners with radius 20, and the
                            // default image is shown if loading fails.
                            Glide.with(getActivity())
                                    .load(response.getResult().getHandpicked().get(0).getImage())
                                    .bitmapTransform(new RoundCornersTransformation(getContext(), 20, RoundCornersTransformation.CornerType.TOP))
                                    .error(R.mipmap.nearby_default_16_9)
                                    .into(discountJingxuanImage1);

                            Glide.with(getActivity())
                                    .load(response.getResult().getHandpicked().get(1).getImage())
                                    .bitmapTransform(new RoundCornersTransformation(getContext(), 20, RoundCornersTransformation.CornerType.TOP))
                                    .error(R.mipmap.nearby_default_16_9)
                                    .into(discountJingxuanImage2);

                            Glide.with(getActivity())
                                    .load(response.getResult().getPopularity().get(0).getImage())
                                    .bitmapTransform(new RoundCornersTransformation(getContext(), 20, RoundCornersTransformation.CornerType.TOP))
                                    .error(R.mipmap.nearby_default_16_9)
                                    .into(discountTuijianImage1);

                            Glide.with(getActivity())
                                    .load(response.getResult().getPopularity().get(1).getImage())
                                    .bitmapTransform(new RoundCornersTransformation(getContext(), 20, RoundCornersTransformation.CornerType.TOP))
                                    .error(R.mipmap.nearby_default_16_9)
                                    .into(discountTuijianImage2);

                            discountJingxuanTv1.setText(response.getResult().getHandpicked().get(0).getShop());

                            discountJingxuanTv2.setText(response.getResult().getHandpicked().get(1).getShop());

                            discountTuijianTv1.setText(response.getResult().getPopularity().get(0).getShop());

                            discountTuijianTv2.setText(response.getResult().getPopularity().get(1).getShop());

                            // A distance of 3.5 is shown as "3.5km".
                            discountJingXuanDistance1.setText(response.getResult().getHandpicked().get(0).getDistance() + "km");

                            discountJingXuanDistance2.setText(response.getResult().getHandpicked().get(1).getDistance() + "km");

                            discountTuiJianDistance1.setText(response.getResult().getPopularity().get(0).getDistance() + "km");

                            discountTuiJianDistance2.setText(response.getResult().getPopularity().get(1).getDistance() + "km");

                            // Row clicks below index the same highgrade list by position, so rows
                            // and clicks stay matched to this response.
                            adapter.setData(response.getResult().getHighgrade());

                            // Card listeners are set again on every qualifying response and
                            // capture this response object.
                            discountJingxuanLayout1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The address is assigned as given, even null; startDetail
                                    // reads it only when the type is 2.
                                    weburl=response.getResult().getHandpicked().get(0).getWeburl();
                                    startDetail(response.getResult().getHandpicked().get(0).getType(),response.getResult().getHandpicked().get(0).getClassid(),
                                            response.getResult().getHandpicked().get(0).getShopid());
                                }
                            });
                            discountJingxuanLayout2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    weburl=response.getResult().getHandpicked().get(1).getWeburl();
                                    startDetail(response.getResult().getHandpicked().get(1).getType(),response.getResult().getHandpicked().get(1).getClassid(),
                                            response.getResult().getHandpicked().get(1).getShopid());
                                }
                            });
                            discountTuijianLayout1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    weburl=response.getResult().getPopularity().get(0).getWeburl();
                                    startDetail(response.getResult().getPopularity().get(0).getType(),response.getResult().getPopularity().get(0).getClassid(),
                                            response.getResult().getPopularity().get(0).getShopid());
                                }
                            });
                            discountTuijianLayout2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    weburl=response.getResult().getPopularity().get(1).getWeburl();
                                    startDetail(response.getResult().getPopularity().get(1).getType(),response.getResult().getPopularity().get(1).getClassid(),
                                            response.getResult().getPopularity().get(1).getShopid());
                                }
                            });
                            discountYouxuanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The list position indexes highgrade directly, matching the
                                    // adapter rows set above.
                                    weburl=response.getResult().getHighgrade().get(position).getWeburl();
                                    startDetail(response.getResult().getHighgrade().get(position).getType(),response.getResult().getHighgrade().get(position).getClassid(),
                                            response.getResult().getHighgrade().get(position).getShopid());
                                }
                            });
                        }
                    }
                }
            }
        },
                new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(getActivity()).getString(SharedPreferencesUtil.SID)),
                new OkHttpManager.Param("citycode", citycode),
                new OkHttpManager.Param("lat", SharedPreferencesUtil.getinstance(getActivity()).getString("lat")) ,
                new OkHttpManager.Param("long", SharedPreferencesUtil.getinstance(getActivity()).getString("long"))

        );
        // Banners are requested after the ad-list request is queued, on every location callback
        // that passes the detached check.
        getData();
    }
    /**
     * Chooses a screen by type and then by class id. Any combination not listed, such as type 0
     * with class id 2, type 1 with any class id but 16, or any other type, starts nothing.
     */
    private void startDetail(int type,int classid, int shopid){

        // For type 0, class ids 1, 3, 10 and 15 each open a detail screen with the shop id as an
        // int extra.
        if (type==0){
            if (classid==1){

                Intent intent = new Intent();
                intent.setClass(getActivity(), NearbyMerchantsDetailNewActivity.class);
                intent.putExtra("shopid",shopid);
                startActivity(intent);

            }else if (classid==3){
                Intent intent = new Intent();
                intent.setClass(getActivity(), HotelDetailsListActivity.class);
                intent.putExtra("shopid",shopid);
                startActivity(intent);

            }else if (classid==10){
                Intent intent = new Intent();
                intent.setClass(getActivity(), SportsFitnessDetailActivity.class);
                intent.putExtra("shopid",shopid);
                startActivity(intent);
            }else if (classid==15){
                Intent intent = new Intent();
                intent.setClass(getActivity(), CommodityDetailsActivity.class);
                intent.putExtra("shopid",shopid);
                // Class id 15 also passes the stored lat and long strings.
                intent.putExtra("lat", SharedPreferencesUtil.getinstance(getActivity()).getString("lat"));
                intent.putExtra("long", SharedPreferencesUtil.getinstance(getActivity()).getString("long"));
                startActivity(intent);
            }

        }else if (type==1){
            if(classid==16){
                Intent intent = new Intent();
                intent.setClass(getActivity(), CheapWatchMovieNewActivity.class);
                intent.putExtra("shopid",shopid);
                startActivity(intent);

            }


        }else if (type==2){
            // Type 2 ignores the class id and shop id and opens the weburl field that the caller
            // set just before.
            Intent intent = new Intent();
            intent.setClass(getActivity(), IntroductionActivity.class);
            intent.putExtra("weburl",weburl);
            startActivity(intent);
        }

}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timer is null if no banner response has succeeded; cancelling it stops further ticks
        // after the fragment is destroyed.
        if (timer!=null){
            timer.cancel();
        }
    }
}
