/*
 * Hosts three message categories as swipeable pages under a sliding tab bar. All setup happens in
 * initFragment, called from onCreate after the layout is set, and the base-class init hooks are
 * left empty. mTitles and orderFragments are filled in the same order, with three entries each.
 * MyOrderAdapter indexes both by page position, so a title and its fragment must be added or
 * removed together.
 */
package com.lorbedex.labourunion.activity.metab;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.fragment.DiscountMessageFragment;
import com.lorbedex.labourunion.fragment.LabourMessageFragment;
import com.lorbedex.labourunion.fragment.WelfareMessageFragment;
import com.lorbedex.labourunion.view.TabEntity;

import java.util.ArrayList;

public class MeMessageActivity extends BaseActivity {


    private String[] mTitles = {"工会消息", "优惠消息","福利消息"};
    private SlidingTabLayout mainTab;
    private ViewPager mainVp;
    /**
     * Holds one tab entry per title, built in initFragment.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private MyOrderAdapter myOrderAdapter;

    private ArrayList<Fragment> orderFragments = new ArrayList<>();

    private TextView titleCenterText;
    private ImageView titleLeftButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_message);
        initFragment();
    }

    private void initFragment() {

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        mainVp = (ViewPager) findViewById(R.id.main_vp);
        mainTab = (SlidingTabLayout) findViewById(R.id.main_tab);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);


        titleCenterText.setText("我的消息");

        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Recreated here so each call starts from an empty list, which then holds one fragment per
        // title in mTitles order.
        orderFragments = new ArrayList<>();
        orderFragments.add(new LabourMessageFragment());
        orderFragments.add(new DiscountMessageFragment());
        orderFragments.add(new WelfareMessageFragment());

        // The tab layout takes its tabs from the pager's adapter and page titles, so the adapter
        // is attached to the pager before setViewPager.
        myOrderAdapter = new MyOrderAdapter(getSupportFragmentManager());
        mainVp.setAdapter(myOrderAdapter);
        mainTab.setViewPager(mainVp);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }


    /**
     * Serves pages from the pre-built orderFragments list instead of creating fragments on demand.
     * getCount and getPageTitle stay consistent only while mTitles and orderFragments have the
     * same length.
     */
    private class MyOrderAdapter extends FragmentStatePagerAdapter {

        public MyOrderAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return orderFragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0, for example, gives the first title, which matches the first fragment
            // added.
            return mTitles[position];
        }


        @Override
        public Fragment getItem(int position) {
            return orderFragments.get(position);
        }

    }

}
