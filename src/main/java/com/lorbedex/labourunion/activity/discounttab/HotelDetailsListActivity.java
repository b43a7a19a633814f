/*
 * Shows a hotel's header and two tabbed pages. The shop id comes from the intent and the saved
 * latitude and longitude come from preferences, and all three are sent to the hotel-description
 * endpoint. On code 0 the reply fills the image banner, name, sales, address and distance, and
 * stores the first image and the name in preferences. It then appends the review count to the
 * second tab title and builds the two fragments and the pager. mFragments and mTitles are shared
 * with MyPagerAdapter, so the title change must happen before the tab layout is bound. The phone
 * button asks for confirmation before placing a call to the number from the reply.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.lorbedex.labourunion.bean.HotelDetailsListBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.fragment.HotelDetailsFragment;
import com.lorbedex.labourunion.fragment.HotelEvaluateDetailsFragment;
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

public class HotelDetailsListActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private Banner hotelImg;
    private TextView hotelSaleNum;
    private ImageView hotelPhone;
    private TextView hotelDistance;
    private int shopid;
    private TextView hotelAddress;
    /**
     * Filled only after a successful response; MyPagerAdapter reads its size and items directly,
     * so its order must match mTitles.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * Two tab labels; index 1 is rewritten once the review count arrives.
     */
    private String[] mTitles = { "\u5ba2\u623f", "\u8bc4\u4ef7" };
    private List<String> imgList;
    private String num;
    /**
     * Stays null until a successful response, which is why the phone button checks it before
     * dialling.
     */
    private String phone;
    private TextView hotelName;
    private String imgUrl;
    private LoadingDialog ld;
    private String lat;
    private String lng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_hotel_detail_list);
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        hotelImg = findViewById(R.id.top_hotel_img);
        hotelSaleNum = findViewById(R.id.top_hotel_salenum);
        hotelAddress = findViewById(R.id.top_hotel_address);
        hotelDistance = findViewById(R.id.top_hotel_distance);
        hotelPhone = findViewById(R.id.top_hotel_phone);
        hotelName = findViewById(R.id.top_hotel_name);
    }

    @Override
    public void initTitle() {
        titleCenterText.setText("\u9152\u5e97\u4f4f\u5bbf");
    }

    @Override
    public void initData() {
        imgList = new ArrayList<>();
        ld = new LoadingDialog(this);
        // Saved location under the keys "lat" and "long", defaulting to empty strings when nothing
        // was stored; both are sent as request parameters.
        lat = SharedPreferencesUtil.getinstance(this).getString("lat", "");
        lng = SharedPreferencesUtil.getinstance(this).getString("long", "");
        getTopData();
    }

    /**
     * Shows the loading dialog, fires the description request, and builds the whole screen in the
     * callback.
     */
    private void getTopData() {
        ld.show();
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, in which case "0" is sent as the shopid
        // parameter.
        shopid = intent.getIntExtra("shopid", 0);
        String Url = OkHttpManager.ip + "store/shop/hoteldesc.php?";
        OkHttpManager.getAsyn(this, Url, new OkHttpManager.ResultCallback<Response<HotelDetailsListBean>>() {
            @Override
            public void onError(Request request) {
                ld.dismiss();
            }

            @Override
            public void onResponse(Response<HotelDetailsListBean> response) {
                // Dismissed before checking the code, so the dialog closes on any reply.
                ld.dismiss();
                if (response.getCode() == 0) {
                    // Example: an evaluation amount of 12 makes num "(12)", and the second tab
                    // title becomes its label followed by "(12)".
                    num = "(" + response.getResult().getEvaluation().getAmount() + ")";
                    mTitles[1] = "\u8bc4\u4ef7" + num;
                    imgList.addAll(response.getResult().getShop().getShopimage());
                    if (imgList.size() != 0) {
                        // The banner is only configured and started when at least one image
                        // exists; Glide loads each image entry into the banner's ImageView.
                        hotelImg.setImages(imgList).setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object o, ImageView imageView) {
                                Glide.with(context).load(o).into(imageView);
                            }
                        }).start();
                        // The first image is saved under "hotelimg", and with no images an empty
                        // string is written instead, so a value saved for an earlier hotel is not
                        // left behind.
                        SharedPreferencesUtil.getinstance(HotelDetailsListActivity.this).setString("hotelimg", response.getResult().getShop().getShopimage().get(0));
                    } else {
                        SharedPreferencesUtil.getinstance(HotelDetailsListActivity.this).setString("hotelimg", "");
                    }
                    SharedPreferencesUtil.getinstance(HotelDetailsListActivity.this).setString("hotelname", response.getResult().getShop().getShopname());
                    hotelName.setText(response.getResult().getShop().getShopname());
                    hotelSaleNum.setText("\u5df2\u552e" + response.getResult().getShop().getMonths());
                    String shopaddr = response.getResult().getShop().getShopaddr();
                    // Address and distance are set only when present; otherwise the layout's own
                    // text stays. Distance gets a "km" suffix, so 1.5 shows as "1.5km".
                    if (shopaddr != null) {
                        hotelAddress.setText(shopaddr);
                    }
                    if (response.getResult().getShop().getDistance() != null) {
                        hotelDistance.setText(response.getResult().getShop().getDistance() + "km");
                    }

                    phone = response.getResult().getShop().getShopphone();
                    View decorView = getWindow().getDecorView();
                    // The pager and tab strip are looked up through the decor view rather than as
                    // fields set in initView.
                    ViewPager vp = (ViewPager) ViewFindUtils.find(decorView, R.id.viewpage);
                    SlidingTabLayout tabLayout = (SlidingTabLayout) ViewFindUtils.find(decorView, R.id.sliding_tab);
                    // Both fragments get the same shopid and are added in the same order as
                    // mTitles, so position 0 is the first title and position 1 is the review tab.
                    mFragments.add(HotelDetailsFragment.getInstance(mTitles[0], shopid));
                    mFragments.add(HotelEvaluateDetailsFragment.getInstance(mTitles[1], shopid));
                    mAdapter = new MyPagerAdapter(getSupportFragmentManager());
                    vp.setAdapter(mAdapter);
                    // Binding happens after mTitles[1] was updated, so the tab strip shows the
                    // review count.
                    tabLayout.setViewPager(vp, mTitles);
                }
            }
        }, new OkHttpManager.Param("shopid", shopid + ""), new OkHttpManager.Param("lat", lat), new OkHttpManager.Param("long", lng));
    }

    @Override
    public void initEvent() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        hotelPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no number, an informational dialog is shown instead of the call
                // confirmation.
                if (phone != null && !phone.isEmpty()) {
                    MessageDialog md = new MessageDialog(HotelDetailsListActivity.this, "\u547c\u53eb" + phone + "\uff1f", true);
                    md.show();
                    md.setClickListener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doEnsure() {
                            // ACTION_CALL places the call directly, so the confirming dialog is
                            // the only step before dialling.
                            Intent in = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + phone);
                            in.setData(data);
                            startActivity(in);
                        }

                        @Override
                        public void doCancel() {

                        }
                    });
                } else {
                    MessageDialog md = new MessageDialog(HotelDetailsListActivity.this, "\u6682\u65e0\u5546\u5bb6\u7535\u8bdd\u4fe1\u606f!", false);
                    md.show();
                }
            }
        });

    }

    /**
     * Serves pages straight from the outer mFragments and mTitles; getCount uses the fragment list
     * while titles are indexed by the same position, so the two must stay the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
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
