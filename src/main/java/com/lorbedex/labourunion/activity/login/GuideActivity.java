/*
 * Welcome pager made of four inflated pages. The tappable area on the last page leaves the guide:
 * when the screen was not opened with a "from_about" extra it opens LoginNewActivity, and in both
 * cases it finishes itself. initView builds the adapter, and initData attaches it, so initView
 * must run first.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 欢迎页
 */
public class GuideActivity extends BaseActivity {
    private ViewPager viewPager;
    private ViewPagerAdapter vpAdapter;
    private ImageButton startBt;
    private RelativeLayout allButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before calling super, so it is already in place when the superclass's
        // onCreate runs.
        setContentView(R.layout.activity_guide);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // 初始化 ViewPager
        LayoutInflater inflater = LayoutInflater.from(this);
        // The pages are inflated with no parent, because the adapter adds them to the pager
        // itself.
        View view1 = inflater.inflate(R.layout.viewpager_page1, null);
        View view2 = inflater.inflate(R.layout.viewpager_page2, null);
        View view3 = inflater.inflate(R.layout.viewpager_page3, null);
        View view4 = inflater.inflate(R.layout.viewpager_page4, null);
        viewPager = findViewById(R.id.viewpager);

        // The pager's display order is taken from this list, not from the layout names: page3
        // comes first and page4 last.
        ArrayList<View> views = new ArrayList<>();
        // 添加想要切换的界面
        views.add(view3);//0
        views.add(view1);//1
        views.add(view2);//2
        views.add(view4);//3

        // 实例化ViewPager适配器
        vpAdapter = new ViewPagerAdapter(views);

        startBt = view4.findViewById(R.id.startBtn);
        // Both views live in the last page (view4), so the exit action is reachable only from the
        // final pager page.
        allButton = view4.findViewById(R.id.all_button);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {
        viewPager.setAdapter(vpAdapter);
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton();
            }
        });
    }

    @Override
    public void initEvent() {

    }

    private void startButton(){
        // A null "from_about" means a first-run style launch that goes on to login. Any value,
        // even an empty string, only closes the guide and returns to the caller.
        String from =getIntent().getStringExtra("from_about");
        if(from==null){
            Intent intent = new Intent(GuideActivity.this, LoginNewActivity.class);
            startActivity(intent);
            finish();
        }else{
            finish();
        }
    }
}
