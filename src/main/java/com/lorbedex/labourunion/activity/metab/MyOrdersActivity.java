/*
 * Order screen with four tabs, each an OrderFragment created from its tab title. initData builds
 * the fragments and sets them on the ViewPager through MyOrderAdapter. It then links the
 * SlidingTabLayout to the pager, and the tab labels come from the adapter's getPageTitle.
 */
package com.lorbedex.labourunion.activity.metab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.fragment.OrderFragment;

import java.util.ArrayList;

/**
 * 全部订单
 */
public class MyOrdersActivity extends BaseActivity
{
    private MyOrderAdapter myOrderAdapter;                              //订单页面切换的适配器
    private SlidingTabLayout orderStl;                                  //设置滑动的tabLayout
    private ViewPager orderVp;                                              //滑动控件
    /**
     * Tab order and each fragment's argument come from this array. The adapter indexes both it and
     * orderFragments by the same position, so the two must stay the same length.
     */
    private String[] mTitle = {"未完成", "待评价", "退  款", "已完成"};       //页面标题
    /**
     * Replaced with a fresh list in initData before it is filled.
     */
    private ArrayList<Fragment> orderFragments = new ArrayList<>();
    private TextView titleCenterText;
    private ImageView titleLeftButton;

    @Override
    public void initView()
    {
        setContentView(R.layout.activity_me_my_order);
        titleLeftButton=findViewById(R.id.title_left_button);
        titleCenterText=findViewById(R.id.title_center_text);

        orderStl = (SlidingTabLayout) findViewById(R.id.orderStl);
        orderVp = (ViewPager) findViewById(R.id.orderVp);
    }

    @Override
    public void initTitle()
    {
        titleLeftButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        titleCenterText.setText("订单");
    }

    @Override
    public void initData()
    {
        //为每条tab设置fragment
        orderFragments = new ArrayList<>();
        for (int i = 0; i < mTitle.length; i++)
        {
            orderFragments.add(OrderFragment.getInstance(mTitle[i]));
        }
        myOrderAdapter = new MyOrderAdapter(getSupportFragmentManager());
        orderVp.setAdapter(myOrderAdapter);
        // Called after the pager has its adapter, since the tab layout reads the tab count and
        // titles from that adapter.
        orderStl.setViewPager(orderVp);
    }

    @Override
    public void initEvent()
    {
        // Replaces the listener set in initTitle with another that also calls finish, so back
        // behaviour is unchanged.
        titleLeftButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * getItem hands back the prebuilt fragments from orderFragments instead of creating new ones.
     * The count comes from that same list and the titles from mTitle.
     */
    private class MyOrderAdapter extends FragmentStatePagerAdapter
    {

        public MyOrderAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            return orderFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return mTitle[position];
        }

        @Override
        public Fragment getItem(int position)
        {
            return orderFragments.get(position);
        }
    }
}
