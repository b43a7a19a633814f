/*
 * Main tabbed screen. A ViewPager holds four fragments, and a TabLayout shows them with custom
 * icon-and-text tabs. A page listener swaps the title bar per page. onCreate binds the push
 * account to the stored phone and checks runtime permissions, saving an "agent" string once they
 * are settled. onResume applies a push-supplied "goto" tab jump and fills in a default city. The
 * back key needs two presses within two seconds to exit.
 */
package com.lorbedex.labourunion.activity.maintab;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.discounttab.CitySwitchActivity;
import com.lorbedex.labourunion.adapter.MainFragmentAdapter;
import com.lorbedex.labourunion.fragment.LabourUnionFragment;
import com.lorbedex.labourunion.fragment.MeFragment;
import com.lorbedex.labourunion.fragment.NewDiscountFragment;
import com.lorbedex.labourunion.fragment.NewEraFragment;
import com.lorbedex.labourunion.utils.AndroidHelper;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.MessageDialog;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private LinearLayout mainTitleContainer;
    private ImageView mainTitleText;
    private TextView mainTitleCitySwitch;
    /**
     * Kept so onPageSelected can recolor the status-bar strip per page.
     */
    private View titleStateBar;
    private ViewPager mainVp;
    private List<Integer> tabImg;
    private List<String> tabText;
    private TabLayout mainTl;

    private MainFragmentAdapter mainFragmentAdapter;

    // 声明权限
    String[] permissions = new String[]{
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,    //拨号，读取手机信息，获取粗略位置
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_SMS    //写手机存储空间，读短信
    };
    // 大于6.0，需要动态获取权限
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Cleared in onRequestPermissionsResult when a denied permission can no longer be asked for.
     * Nothing sets it back to true.
     */
    boolean mShowRequestPermission = true;//为false表示有权限被拒绝且不再询问

    /**
     * Holds the time of the last back press that showed the exit toast. Starting at 0 makes the
     * first press always show the toast.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already built the views, tabs and listeners through the BaseActivity
        // hooks before the push binding and the permission check run.
        super.onCreate(savedInstanceState);
        //信鸽推送单设备传递参数
        XGPushManager.bindAccount(getApplicationContext(), SharedPreferencesUtil.getinstance(this).getString("phone_user"));
        checkReadPhoneAtatePermission();

    }

    @Override
    public void initView() {
        // Inflated in initView, because BaseActivity.onCreate calls it right after super.onCreate.
        setContentView(R.layout.activity_main);
        mainTitleContainer = findViewById(R.id.main_title_container);
        mainTitleText = findViewById(R.id.main_title_text);
        mainTitleCitySwitch = findViewById(R.id.main_title_city_switch);
        titleStateBar = findViewById(R.id.title_state_bar);
        mainVp = findViewById(R.id.main_vp);
        mainTl = findViewById(R.id.main_tl);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {
        // tabImg, tabText and fragmentList are parallel lists: index i gives tab i its icon, label
        // and page. Reordering one without the others mismatches tabs and pages.
        tabImg = new ArrayList<>();
        tabImg.add(R.drawable.slc_main_tab_new_one);
        tabImg.add(R.drawable.slc_main_tab_two);
        tabImg.add(R.drawable.slc_main_tab_three);
        tabImg.add(R.drawable.slc_main_tab_five);
        tabText = new ArrayList<>();
        tabText.add("新时代");
        tabText.add("工会");
        tabText.add("优惠");
        tabText.add("我的");

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new NewEraFragment());
        fragmentList.add(new LabourUnionFragment());
        fragmentList.add(new NewDiscountFragment());
        fragmentList.add(new MeFragment());
        // The adapter is built here but attached in initEvent, which relies on initData running
        // first.
        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragmentList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //信鸽推送跳界面接收参数
        if (getIntent()!=null){
            if (getIntent().getStringExtra("goto")!=null){
                String go = getIntent().getStringExtra("goto");
                // "youhui" selects page 2 and "gonghui" selects page 1. The extra is then removed
                // so later resumes don't jump again. Any other value is ignored and stays on the
                // intent. Since the page listener already exists, the jump also updates the title
                // bar.
                switch (go){
                    case "youhui":
                        mainVp.setCurrentItem(2);
                        getIntent().removeExtra("goto");//去除，防止重跳
                        break;
                    case "gonghui":
                        mainVp.setCurrentItem(1);
                        getIntent().removeExtra("goto");//去除，防止重跳
                        break;
                }
            }
        }

        //处理默认城市
        if (SharedPreferencesUtil.getinstance(this).getString("city_code").equals("")){
            // With no stored city_code, the label shows the default city, and its name and code
            // are saved. Because this runs on every resume, the label otherwise reflects whatever
            // city_name is stored at that moment.
            mainTitleCitySwitch.setText("延吉市");
            SharedPreferencesUtil.getinstance(this).setString("city_code","22240100");
            SharedPreferencesUtil.getinstance(this).setString("city_name","延吉市");
        }else {
            mainTitleCitySwitch.setText(SharedPreferencesUtil.getinstance(this).getString("city_name", ""));
        }

    }

    @Override
    public void initEvent() {
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) in the loop below
        // only works after it. An offscreen limit of 4 keeps all four pages alive.
        mainVp.setAdapter(mainFragmentAdapter);
        mainVp.setOffscreenPageLimit(4);
        mainTl.setupWithViewPager(mainVp);
        // The indicator is hidden. Selection is shown through each custom view's selected state
        // and the color state list on its label.
        mainTl.setSelectedTabIndicatorHeight(0);
        // Replaces each tab's default view with tab_item, filling it with the icon and label at
        // the same index.
        for (int i = 0; i < tabImg.size(); i++) {
            TabLayout.Tab tabItem = mainTl.getTabAt(i);
            if (tabItem != null) {
                tabItem.setCustomView(R.layout.tab_item);
                ImageView main_tab_iv = tabItem.getCustomView().findViewById(R.id.tab_item_iv);
                TextView main_tab_text = tabItem.getCustomView().findViewById(R.id.tab_item_text);
                main_tab_iv.setImageResource(tabImg.get(i));
                main_tab_text.setText(tabText.get(i));
                // The theme-aware getColorStateList overload exists from API 23. Older versions
                // use the single-argument call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    main_tab_text.setTextColor(getResources().getColorStateList(R.color.slc_main_tab_two_dd, getTheme()));
                } else {
                    main_tab_text.setTextColor(getResources().getColorStateList(R.color.slc_main_tab_two_dd));
                }
            }
        }
        //设置第一个页签为默认选择
        mainTl.getTabAt(0).getCustomView().setSelected(true);


        //滑动时标题变化
        mainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 1 ensure the title container is visible and set their own title
                // image and status-bar color. Only page 1 shows the city switch. Pages 2 and 3
                // hide the whole container. ViewPager doesn't call this for the initial page, so
                // page 0 starts with the layout's own title state.
                switch (position) {
                    case 0:
                        if (mainTitleContainer.getVisibility() == View.GONE) {
                            mainTitleContainer.setVisibility(View.VISIBLE);
                        }
                        mainTitleCitySwitch.setVisibility(View.GONE);
                        mainTitleText.setImageResource(R.mipmap.main_title_text_labour_union);
                        titleStateBar.setBackgroundResource(R.color.white);
                        break;
                    case 1:
                        if (mainTitleContainer.getVisibility() == View.GONE) {
                            mainTitleContainer.setVisibility(View.VISIBLE);
                        }
                        mainTitleText.setImageResource(R.mipmap.main_title_text_discount);
                        mainTitleCitySwitch.setVisibility(View.VISIBLE);
                        titleStateBar.setBackgroundResource(R.color.metop);

                        break;
                    case 2:
                        if (mainTitleContainer.getVisibility() == View.VISIBLE) {
                            mainTitleContainer.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        if (mainTitleContainer.getVisibility() == View.VISIBLE) {
                            mainTitleContainer.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //切换城市
        mainTitleCitySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, CitySwitchActivity.class);
                // Opens the city picker with request code 11. On return, onResume reloads the city
                // label from preferences.
                startActivityForResult(intent, 11);
            }
        });

    }

    /**
     * 两秒内再按一次返回键退出
     */
    @Override
    public void onBackPressed() {
        // Example: the first press at 10000 ms is 10000 ms past firstTime 0, so the toast shows
        // and firstTime becomes 10000. A press at 11500 is 1500 ms later, which is within 2000, so
        // the activity exits. A press at 13000 would instead show the toast again.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            super.onBackPressed();
        }
    }

    //-------------------------------------动态获取权限--------------------------------------
    private void checkReadPhoneAtatePermission() {
        //首先清空待申请的权限列表
        mPermissionList.clear();
        //逐个判断你要的权限是否已经有了 .checkSelfPermission方法是用来判断是否已有权限
        for (String permission : permissions) {
            // The list is cleared first so repeated checks don't accumulate entries. Only
            // permissions not yet granted are collected.
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                // 未授予的权限添加到待申请列表中
                mPermissionList.add(permission);
            }
        }
        // If everything is already granted, the agent string is saved at once. Otherwise the
        // missing permissions are requested with request code 1, and the agent is saved in the
        // result callback.
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            SharedPreferencesUtil.getinstance(this).setString("agent", AndroidHelper.getAgent(this));
        } else {//请求权限方法
            // This local array shadows the permissions field and holds only the missing
            // permissions.
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            //申请权限
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    /**
     * 响应权限申请的回调,当有权限申请后，不论申请成功与否，都会进入该回调。故在该函数中对申请结果进行判定
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // For each denied permission whose rationale may still be shown, the user is asked once
        // more and the method returns immediately. Later results are left unexamined, and the
        // agent is not saved on that path. A denial the system will no longer ask about only
        // clears mShowRequestPermission.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                //请求失败
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //判断是否勾选禁止后不再询问 -- shouldShowRequestPermissionRationale---- true表示上次没有勾选禁止后不再询问
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permissions[i]);
                    if (showRequestPermission) {//true,未勾选不再询问
                        //提示用户缺少权限 并手动请求权限
                        judgePermission(permissions, i);
                        return;
                    } else {//false,勾选了不再询问，且请求失败
                        mShowRequestPermission = false;
                    }
                }
            }
            // The agent is saved here when everything was granted or some permission was
            // permanently denied.
            if (!mShowRequestPermission || grantResults.length > 0) {//全部授予或有权限被永久禁止
                // Reached with a non-empty result only when every denial was permanent. An empty
                // grantResults, which the platform delivers when the request is interrupted, skips
                // the save unless an earlier callback already cleared the flag.
                SharedPreferencesUtil.getinstance(this).setString("agent", AndroidHelper.getAgent(this));
            }
        }
    }

    /**
     * 提示用户缺少权限 并手动请求权限
     */
    private void judgePermission(String[] permissions, final int index) {
        // Cancel re-requests just the one permission at permissions[index] with request code 1,
        // which returns to onRequestPermissionsResult. Ensure does nothing, leaving the permission
        // denied and the agent unsaved.
        MessageDialog dialog = new MessageDialog(this, "禁止该权限，可能会导致APP部分功能无法运行！确定禁止？", true);
        dialog.show();
        dialog.setClickListener(new MessageDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                //取消禁止则重新申请该权限
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{permissions[index]}, 1);
            }

            @Override
            public void doEnsure() {
            }
        });
    }
}
