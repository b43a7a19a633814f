/*
 * Shows nearby dining merchants: a header with four recommended shops and, below it, a list paged
 * ten at a time, both filled from the same catering endpoint. getTopData puts the recommend part
 * of page 1 into the header slots and their ids, and getNearList appends the nearby part of the
 * current page to nearList, which backs the adapter. initView builds the views, wires pull-up
 * paging and row taps and starts the first list load. initData creates the loading dialog and
 * starts the header load. The pages counter is raised by the pull-up listener and lowered by
 * getNearList when a request fails or returns a nonzero code, and taps on a row or a header image
 * open the detail screen with that shop's id.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.NearbyBusinessAdapter;
import com.lorbedex.labourunion.bean.NearbyMerchantsBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class NearbyMerchantsActivity extends BaseActivity {

    private String lat;
    private String lng;
    private PullToRefreshListView refreshListView;
    /**
     * Next list page to request; it starts at 1 for the load begun in initView. getTopData always
     * asks for page 1 and never reads this field.
     */
    private int pages = 1;
    private ListView listView;
    private TextView nearbyMerchantTxtOne;
    private NearbyBusinessAdapter adapter;
    private LoadingDialog ld;
    private EditText llSearch;
    private LinearLayout nearbyRecommendContainer;
    private ImageView nearbyMerchantImgOne;
    private ImageView nearbyMerchantImgTwo;
    private ImageView nearbyMerchantImgThree;
    private ImageView nearbyMerchantImgFour;
    private TextView nearbyMerchantTxtTwo;
    private TextView nearbyMerchantTxtThree;
    private TextView nearbyMerchantTxtFour;
    private ImageView titleLeftButton;
    private LinearLayout llGoods;
    private TextView titleCenterText;
    /**
     * Ids of the four header shops, set by a successful getTopData. Until then they keep the int
     * default 0, and a header image tap would pass that 0 as shopid.
     */
    private int idOne;
    private int idTwo;
    private int idThree;
    private int idFour;
    /**
     * Id of the last tapped list row. Because the item listener's long id parameter shadows this
     * field, the listener has to qualify it with the outer class.
     */
    private int id;
    /**
     * Passed to the adapter at construction; getNearList appends to it and then notifies the
     * adapter, and row taps read ids from it. It is never cleared, so each page adds to the rows
     * already shown.
     */
    private List<NearbyMerchantsBean.NearbyBean> nearList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_nearby_merchants);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        refreshListView = (PullToRefreshListView) findViewById(R.id.nearby_list);
        listView = refreshListView.getRefreshableView();
        View headerView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.activity_nearby_header, null);
        // The header is added as non-selectable, and it shifts the positions that the item
        // listener receives.
        listView.addHeaderView(headerView,null,false);
        llSearch = (EditText) findViewById(R.id.ll_search);
        // Recommend Container
        nearbyRecommendContainer = (LinearLayout) headerView.findViewById(R.id.nearby_recommend_container);
        // Recommend Merchant Img and Txt
        nearbyMerchantImgOne = (ImageView) headerView.findViewById(R.id.nearby_merchant_img_01);
        // Like the container above, these slots live in the inflated header, so they are looked up
        // on headerView and not on the activity.
        nearbyMerchantImgTwo = (ImageView) headerView.findViewById(R.id.nearby_merchant_img_02);
        nearbyMerchantImgThree = (ImageView) headerView.findViewById(R.id.nearby_merchant_img_03);
        nearbyMerchantImgFour = (ImageView) headerView.findViewById(R.id.nearby_merchant_img_04);
        nearbyMerchantTxtOne = (TextView) headerView.findViewById(R.id.nearby_merchant_txt_01);
        nearbyMerchantTxtTwo = (TextView) headerView.findViewById(R.id.nearby_merchant_txt_02);
        nearbyMerchantTxtThree = (TextView) headerView.findViewById(R.id.nearby_merchant_txt_03);
        nearbyMerchantTxtFour = (TextView) headerView.findViewById(R.id.nearby_merchant_txt_04);
        refreshListView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down does nothing, so only pull-up fetches data.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // The labels apply only to the end-side loading layout, and they are set again on
                // each pull-up with the current date and time as the last-updated text.
                ILoadingLayout startLabels = refreshView.getLoadingLayoutProxy(false, true);
                startLabels.setLastUpdatedLabel(label);
                startLabels.setPullLabel("上拉加载更多...");// 刚上拉时，显示的提示
                startLabels.setRefreshingLabel("加载中...");// 刷新时
                startLabels.setReleaseLabel("松开完成刷新...");// 释放时
                // The page number advances before the request, so the first pull-up asks for page
                // 2 after the initial load of page 1; a failed request steps it back.
                pages++;
                getNearList();
            }
        });
        adapter  = new NearbyBusinessAdapter(this,nearList);
        refreshListView.setAdapter(adapter);

        // These are read before the getNearList call below, so the first request carries them;
        // they are empty strings when nothing is stored.
        lat = SharedPreferencesUtil.getinstance(this).getString("lat", "");
        lng = SharedPreferencesUtil.getinstance(this).getString("long", "");
        // This first load shows no dialog; ld is only created in initData, and only getTopData
        // uses it.
        getNearList();
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NearbyMerchantsActivity.this,NearbyMerchantsDetailNewActivity.class);
                // The code treats the first two positions as non-data rows, one of them the header
                // added above, so position 2 maps to nearList index 0.
                NearbyMerchantsActivity.this.id = nearList.get(position-2).getId();
                intent.putExtra("shopid", NearbyMerchantsActivity.this.id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initTitle() {
        titleCenterText.setText("餐饮美食");
    }

    @Override
    public void initData() {
        // The dialog is created before getTopData, which shows it at once.
        ld = new LoadingDialog(this);
        getTopData();
    }

    /**
     * Fetches page 1 with size 10 from the same endpoint as the list and uses only the recommend
     * part of the result. The dialog shown here is dismissed in both callbacks.
     */
    private void getTopData() {
        ld.show();
        String sid = SharedPreferencesUtil.getinstance(NearbyMerchantsActivity.this).getString(SharedPreferencesUtil.SID);
        String size = String.valueOf(10);    //热门推荐数量
        String one = String.valueOf(1);
        // Falls back to a fixed city code when none is stored.
        String citycode = "222401";
        if (SharedPreferencesUtil.getinstance(this).getString("citycode").length() > 0){
            citycode = SharedPreferencesUtil.getinstance(NearbyMerchantsActivity.this).getString("citycode");
        }
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "store/shop/catering.php?", new OkHttpManager.ResultCallback<Response<NearbyMerchantsBean>>() {

            @Override
            public void onError(Request request) {
                // On error only the dialog closes: the container keeps its layout visibility, and
                // the four ids keep their earlier values.
                ld.dismiss();
            }

            @Override
            public void onResponse(Response<NearbyMerchantsBean> response) {
                ld.dismiss();
                // More than three recommend entries are needed because the slots read indexes 0 to
                // 3. With three or fewer, for example an empty list, or with a nonzero code, the
                // whole container is hidden instead; entries past the fourth are ignored.
                if (response.getCode() == 0 && response.getResult().getRecommend().size()>3) {
                    nearbyRecommendContainer.setVisibility(View.VISIBLE);
                    Glide.with(NearbyMerchantsActivity.this)
                            .load(response.getResult().getRecommend().get(0).getImage())
                            .error(R.mipmap.nearby_default_16_9)
                            .into(nearbyMerchantImgOne);
                    Glide.with(NearbyMerchantsActivity.this)
                            .load(response.getResult().getRecommend().get(1).getImage())
                            .error(R.mipmap.nearby_default_16_9)
                            .into(nearbyMerchantImgTwo);
                    Glide.with(NearbyMerchantsActivity.this)
                            .load(response.getResult().getRecommend().get(2).getImage())
                            .error(R.mipmap.nearby_default_16_9)
                            .into(nearbyMerchantImgThree);
                    Glide.with(NearbyMerchantsActivity.this)
                            .load(response.getResult().getRecommend().get(3).getImage())
                            .error(R.mipmap.nearby_default_16_9)
                            .into(nearbyMerchantImgFour);
                    nearbyMerchantTxtOne.setText(response.getResult().getRecommend().get(0).getShopname());
                    nearbyMerchantTxtTwo.setText(response.getResult().getRecommend().get(1).getShopname());
                    nearbyMerchantTxtThree.setText(response.getResult().getRecommend().get(2).getShopname());
                    nearbyMerchantTxtFour.setText(response.getResult().getRecommend().get(3).getShopname());
                    // These ids back the four header image listeners set up in initEvent.
                    idOne = response.getResult().getRecommend().get(0).getId();
                    idTwo = response.getResult().getRecommend().get(1).getId();
                    idThree = response.getResult().getRecommend().get(2).getId();
                    idFour = response.getResult().getRecommend().get(3).getId();
                } else {
                    nearbyRecommendContainer.setVisibility(View.GONE);
                }
            }
        }
                ,new OkHttpManager.Param("citycode", citycode)
                ,new OkHttpManager.Param("lat", lat)
                ,new OkHttpManager.Param("long", lng)
                ,new OkHttpManager.Param("sid", sid)
                ,new OkHttpManager.Param("size", size)
                ,new OkHttpManager.Param("page", one));
    }

    /**
     * Requests the page held in pages, with size 10, and appends the nearby part. Unlike
     * getTopData it shows no dialog, so the pull-to-refresh spinner is the only sign of progress.
     * pages is read when the params are built, after the pull-up listener has raised it.
     */
    private void getNearList() {
        String sid = SharedPreferencesUtil.getinstance(NearbyMerchantsActivity.this).getString(SharedPreferencesUtil.SID);
        String size = String.valueOf(10);
        String citycode = "222401";
        if (SharedPreferencesUtil.getinstance(this).getString("citycode").length() > 0){
            citycode = SharedPreferencesUtil.getinstance(NearbyMerchantsActivity.this).getString("citycode");
        }
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "store/shop/catering.php?", new OkHttpManager.ResultCallback<Response<NearbyMerchantsBean>>() {

            @Override
            public void onError(Request request) {
                // Example: a failed first load drops pages to 0, so the next pull-up raises it to
                // 1 and asks for page 1 again.
                pages--;
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onResponse(Response<NearbyMerchantsBean> response) {
                // Only code 0 updates the list; any other code stops the spinner and steps the page
                // counter back so the same page is requested again.
                if (response.getCode() == 0) {
                    // An empty page shows a toast and ends the refresh without notifying the
                    // adapter; pages keeps its raised value.
                    if (response.getResult().getNearby().size() == 0) {
                        Toast.makeText(NearbyMerchantsActivity.this,"没有更多数据了",Toast.LENGTH_LONG).show();
                        refreshListView.onRefreshComplete();
                        return;
                    }
                    nearList.addAll(response.getResult().getNearby());
                    refreshListView.onRefreshComplete();
                    adapter.notifyDataSetChanged();
                } else {
                    pages--;
                    refreshListView.onRefreshComplete();
                }
            }
        }
                ,new OkHttpManager.Param("citycode", citycode)
                ,new OkHttpManager.Param("lat", lat)
                ,new OkHttpManager.Param("long", lng)
                ,new OkHttpManager.Param("sid", sid)
                ,new OkHttpManager.Param("size", size)
                ,new OkHttpManager.Param("page", pages + ""));
    }

    @Override
    public void initEvent() {
        // Tapping the search field opens the search screen with classId 1; no text is read from
        // the field here.
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NearbyMerchantsActivity.this, DisCountSearchActivity.class);
                intent.putExtra("classId", "1");
                startActivity(intent);
            }
        });
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each of the four header images opens the detail screen with the id that getTopData
        // stored for its slot.
        nearbyMerchantImgOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NearbyMerchantsActivity.this,NearbyMerchantsDetailNewActivity.class);
                intent.putExtra("shopid", idOne);
                startActivity(intent);
            }
        });
        nearbyMerchantImgTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NearbyMerchantsActivity.this,NearbyMerchantsDetailNewActivity.class);
                intent.putExtra("shopid", idTwo);
                startActivity(intent);
            }
        });
        nearbyMerchantImgThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NearbyMerchantsActivity.this,NearbyMerchantsDetailNewActivity.class);
                intent.putExtra("shopid", idThree);
                startActivity(intent);
            }
        });
        nearbyMerchantImgFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NearbyMerchantsActivity.this,NearbyMerchantsDetailNewActivity.class);
                intent.putExtra("shopid", idFour);
                startActivity(intent);
            }
        });
    }
}
