/*
 * A sports screen, titled 天天运动, with a card-style banner pager and its line indicator, a week grid
 * and a history list, each filled by its own adapter. On Lollipop and later, the window draws
 * under a transparent status bar. initTitle then pushes the title bar down by the status bar
 * height so it is not covered. getStatusBarHeight and dip2px are static helpers that need only a
 * Context.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.BannerAdapter;
import com.lorbedex.labourunion.adapter.HisAdapter;
import com.lorbedex.labourunion.adapter.WeekAdapter;
import com.lorbedex.labourunion.view.CardTransformer;
import com.lorbedex.labourunion.view.MyGridView;
import com.lorbedex.labourunion.view.MyListView;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;

import java.lang.reflect.Field;

public class WalletActivity extends BaseActivity {

    private RelativeLayout relativeLayout;
    private ImageView titleLeftBtn;
    private TextView titleCenterTv;
    private ViewPager mViewpager;
    private ViewPagerIndicator indicatorLine;
    private MyGridView week;
    private MyListView hisLv;
    private BannerAdapter mBannerAdapter;
    private WeekAdapter weekAdapter;
    private HisAdapter hisAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags and transparent colour are applied only on API 21+, and older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            //内容延伸到状态栏下方，状态栏使用深色图标
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);//状态栏透明
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_wallet);
        relativeLayout = findViewById(R.id.relativeLayout_Bar);
        titleLeftBtn = findViewById(R.id.title_left_btn);
        titleCenterTv = findViewById(R.id.title_center_tv);
        mViewpager = findViewById(R.id.viewpager);
        indicatorLine = findViewById(R.id.indicator_line);
        week = findViewById(R.id.week);
        hisLv = findViewById(R.id.his_lv);
    }

    @Override
    public void initTitle() {
        titleCenterTv.setText("天天运动");
        // The cast requires the bar's parent to be a LinearLayout. If the height lookup fails, the
        // top margin is 0 and the bar starts under the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.setMargins(0, getStatusBarHeight(WalletActivity.this), 0, 0);
        relativeLayout.setLayoutParams(layoutParams);

    }

    /**
     * 通过反射读取status_bar_height资源，获取状态栏高度(像素)，失败时返回0
     */

    public static int getStatusBarHeight(Context context) {

        Class<?> c = null;

        Object obj = null;

        Field field = null;

        int x = 0, statusBarHeight = 0;

        try {

            // Loads the framework's internal dimen resource class by name. The status_bar_height
            // field read from it holds a resource id, not a size.
            c = Class.forName("com.android.internal.R$dimen");

            obj = c.newInstance();

            field = c.getField("status_bar_height");

            // The field's value is parsed back to an int through its string form to get the
            // resource id.
            x = Integer.parseInt(field.get(obj).toString());

            // Turns the resource id into a pixel size for this context's display metrics.
            statusBarHeight = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {
            // Any failure, such as a missing class or field, is only logged, and the method
            // returns the starting 0.
            e1.printStackTrace();
        }

        return statusBarHeight;

    }

    @Override
    public void initEvent() {
        titleLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        mBannerAdapter = new BannerAdapter(this, mViewpager);
        mViewpager.setAdapter(mBannerAdapter);
        // Keeps two pages on each side of the current one created. With clipping off, neighbouring
        // cards can draw beyond the page bounds.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.setPageMargin(30);//设置page间间距
        mViewpager.setClipChildren(false);//不裁剪子view

        mViewpager.setPageTransformer(true, new CardTransformer());//设置卡片翻页效果

        indicatorLine.setViewPager(mViewpager, 2);
        //处理item点击事件
        mBannerAdapter.setItemClickListener(new BannerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        // Opens on index 1 instead of the first page.
        mViewpager.setCurrentItem(1);

        weekAdapter = new WeekAdapter(this);
        week.setAdapter(weekAdapter);

        hisAdapter = new HisAdapter(this);
        hisLv.setAdapter(hisAdapter);
    }

    /**
     * Converts dp to px by multiplying by the screen density and adding 0.5 before truncating,
     * which rounds halves up. For example, 11dp at density 1.5 gives 16.5 + 0.5 = 17.0, so the
     * result is 17.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

}
