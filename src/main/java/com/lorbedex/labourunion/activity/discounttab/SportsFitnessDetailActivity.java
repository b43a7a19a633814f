/*
 * Shows one sports shop. The shop id arrives as an int Intent extra, and getTopData requests the
 * shop's details with the stored location. On success it fills the banner, name, sales count,
 * address and distance, reveals the phone button, and only then builds the product and review
 * tabs. It also writes the shop's first image, its name and the height left below the pager to
 * shared preferences under "sportimg", "sportname" and "listViewAll". mFragments and mTitles are
 * shared with the inner SportMyPagerAdapter, which pages through the fragments and labels each tab
 * from the title array.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.SportsFitnessDetailBean;
import com.lorbedex.labourunion.fragment.SportsEvaluateDetailsFragment;
import com.lorbedex.labourunion.fragment.SportsFitnessDetailFragment;
import com.lorbedex.labourunion.utils.AndroidHelper;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.utils.ViewFindUtils;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SportsFitnessDetailActivity extends BaseActivity {


    private TextView hotelName, hotelSaleNum;
    private TextView hotelAddress, hotelDistance;
    private ImageView hotelPhone;
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private SportMyPagerAdapter mAdapter;
    /**
     * Filled only by a successful response, with the product fragment at index 0 and the review
     * fragment at index 1, matching the order of mTitles.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab labels by position; after loading, the second entry gets the review count appended. Both
     * the tab strip and the pager adapter read this array.
     */
    private String[] mTitles = {"产品", "评价"};
    /**
     * Read from the "shopid" extra, 0 when absent, and passed both to the request and to the two
     * tab fragments.
     */
    private int shopid;
    private LoadingDialog ld;
    private String lat ,lng,phone;
    private Banner hotelImg;
    private List<String> imgList = new ArrayList<>();
    @Override
    public void initView() {

        setContentView(R.layout.activity_sports_detail_list);
            titleLeftButton = findViewById(R.id.title_left_button);
            titleCenterText = findViewById(R.id.title_center_text);
            hotelImg = findViewById(R.id.top_hotel_img);
            hotelSaleNum = (TextView) findViewById(R.id.top_hotel_salenum);
            hotelAddress = (TextView) findViewById(R.id.top_hotel_address);
            hotelDistance = (TextView) findViewById(R.id.top_hotel_distance);
            hotelPhone = (ImageView) findViewById(R.id.top_hotel_phone);
            // Stays hidden until a successful load has read the phone number, and is then made
            // visible.
            hotelPhone.setVisibility(View.GONE);
            hotelName = (TextView) findViewById(R.id.top_hotel_name);
    }

    @Override
    public void initTitle() {
            titleCenterText.setText("运动健身");
    }

    @Override
    public void initData() {
            ld = new LoadingDialog(this);
            lat = SharedPreferencesUtil.getinstance(this).getString("lat","");
            lng = SharedPreferencesUtil.getinstance(this).getString("long","");
            getTopData();
    }

    private void getTopData() {
            ld.show();
            // Read before the request, so the same id goes into the query parameter and into the
            // fragments built in the callback.
            shopid = getIntent().getIntExtra("shopid",0);
            OkHttpManager.getAsyn(SportsFitnessDetailActivity.this, OkHttpManager.ip + "store/shop/sportdesc.php", new OkHttpManager.ResultCallback<Response<SportsFitnessDetailBean>>() {

                @Override
                public void onError(Request request) {
                    ld.dismiss();
                }

                @Override
                public void onResponse(Response<SportsFitnessDetailBean> response) {
                    ld.dismiss();
                    if (response.getCode() == 0) {
                        String num;
                        // The review count goes in parentheses, so an amount of 12 makes the
                        // second tab label "评价(12)".
                        num = "("+ response.getResult().getEvaluation().getAmount() +")";
                        mTitles[1] = "评价" + num;
                        imgList.addAll(response.getResult().getShop().getShopimage());
                        // The banner starts only when there is at least one image, and the first
                        // image URL is stored as "sportimg". With no images an empty string is
                        // stored instead, replacing any earlier value.
                        if (imgList.size() != 0) {
                            hotelImg.setImages(imgList)
                                    .setImageLoader(new ImageLoader() {
                                        @Override
                                        public void displayImage(Context context, Object path, ImageView imageView) {
                                            // Glide loads each banner path into the ImageView that
                                            // the banner supplies.
                                            Glide.with(context).load(path).into(imageView);
                                        }
                                    })
                                    .start();
                            SharedPreferencesUtil.getinstance(SportsFitnessDetailActivity.this).setString("sportimg", response.getResult().getShop().getShopimage().get(0));
                        } else {
                            SharedPreferencesUtil.getinstance(SportsFitnessDetailActivity.this).setString("sportimg", "");
                        }
                        SharedPreferencesUtil.getinstance(SportsFitnessDetailActivity.this).setString("sportname", response.getResult().getShop().getShopname());
                        hotelName.setText(response.getResult().getShop().getShopname());
                        hotelSaleNum.setText("已售" + response.getResult().getShop().getMonths());
                        String hold = response.getResult().getShop().getShopaddr();
                        // Address and distance keep their layout text when the response lacks
                        // them. A present distance gets "km" appended, so 2.5 shows as "2.5km".
                        if (hold != null) {
                            hotelAddress.setText(hold);
                        }
                    if (response.getResult().getShop().getDistance() != null) {
                        hotelDistance.setText(response.getResult().getShop().getDistance() + "km");
                        }
                        // The phone may be null or empty here; the click handler in initEvent
                        // checks for that before offering a call.
                        phone = response.getResult().getShop().getShopphone();
                        hotelPhone.setVisibility(View.VISIBLE);
                        // The pager and the tab strip are looked up from the window's decor view
                        // through ViewFindUtils instead of being kept in fields.
                        final View drawView = getWindow().getDecorView();
                        ViewPager ViewPage = ViewFindUtils.find(drawView, R.id.viewpage);
                        SlidingTabLayout slidingTab = ViewFindUtils.find(drawView, R.id.sliding_tab);
                        // The height below the pager is the screen height minus the pager's top,
                        // converted from px by AndroidHelper.px2dip and saved as "listViewAll".
                        // For example, a 1920 px height with the pager top at 720 px gives 1200 px
                        // before conversion.
                        SharedPreferencesUtil.getinstance(SportsFitnessDetailActivity.this).setInt("listViewAll", AndroidHelper.px2dip(SportsFitnessDetailActivity.this, AndroidHelper.getHeight(SportsFitnessDetailActivity.this) - ViewPage.getTop()));
                        mFragments.add(SportsFitnessDetailFragment.getInstance(mTitles[0],shopid));
                        mFragments.add(SportsEvaluateDetailsFragment.getInstance(mTitles[1],shopid));
                        // The adapter is created after both fragments are in mFragments, so
                        // getCount returns 2 when it is attached to the pager.
                        mAdapter = new SportMyPagerAdapter(getSupportFragmentManager());
                        ViewPage.setAdapter(mAdapter);
                        // Passing mTitles here lets the tab strip show the review label that was
                        // updated above.
                        slidingTab.setViewPager(ViewPage, mTitles);
                    }
                }
            }, new OkHttpManager.Param("shopid", shopid+""),
                    new OkHttpManager.Param("lat", lat),
                    new OkHttpManager.Param("long", lng));

    }

    @Override
    public void initEvent() {

            titleLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            hotelPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A missing number only shows an information dialog; otherwise a confirmation
                    // dialog asks before dialing.
                    if (phone == null || phone.isEmpty()){
                        MessageDialog messageDialog = new MessageDialog(SportsFitnessDetailActivity.this, "暂无商家电话信息!",false);
                        messageDialog.show();
                    }else {
                        MessageDialog messageDialog = new MessageDialog(SportsFitnessDetailActivity.this, "呼叫"+phone+"？",true);
                        messageDialog.show();
                        messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                            @Override
                            public void doEnsure() {
                                // ACTION_CALL with a tel: URI places the call directly instead of
                                // opening the dialer.
                                startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phone)));
                            }

                            @Override
                            public void doCancel() {

                            }
                        });
                    }
                }
            });

    }
    /**
     * Backed by the activity's mFragments and mTitles, so it reflects whatever getTopData added;
     * getPageTitle needs an entry in mTitles for every fragment position.
     */
    private class SportMyPagerAdapter extends FragmentPagerAdapter {

        public SportMyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
