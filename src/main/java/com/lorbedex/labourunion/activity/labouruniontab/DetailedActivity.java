/*
 * Shows a full-screen page: a title bar set below a transparent status bar, and a list with a
 * header followed by placeholder rows. The overridden init hooks share the view fields. initView
 * finds and builds the views, and initTitle, initData and initEvent all read fields it sets, so it
 * must run before them. Tapping the header's go view opens ExtractCashActivity on top of this
 * screen, and the back image finishes this screen.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.DetailedAdapter;

import java.util.ArrayList;
import java.util.List;

public class DetailedActivity extends BaseActivity {

    private RelativeLayout relativeLayout;

    private ImageView titleLeftBtn;

    private TextView titleCenterTv;

    private ListView rankingLv;
    private TextView go;
    private List<String> list;
    private DetailedAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags let content draw under the status bar, which is then made transparent.
        // initTitle makes up for this by pushing the title bar down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_detailed);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_Bar);
        titleLeftBtn = (ImageView) findViewById(R.id.title_left_btn);
        titleCenterTv = (TextView) findViewById(R.id.title_center_tv);
        rankingLv = (ListView) findViewById(R.id.ranking_lv);

        // Inflated without a parent and added as a header here in initView, before initData sets
        // the adapter. Older Android releases require headers to be added before setAdapter.
        View view = LayoutInflater.from(this).inflate(R.layout.detailed_head, null);
        go = (TextView) view.findViewById(R.id.go);
        rankingLv.addHeaderView(view);
    }

    @Override
    public void initTitle() {
        titleCenterTv.setText("余额明细");

        // The cast assumes the bar's parent is a LinearLayout; any other parent type throws
        // ClassCastException here. The top margin is the status bar height, or 0 when the lookup
        // fails.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.setMargins(0, getStatusBarHeight(this), 0, 0);
        relativeLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // Adds 99 empty strings so the adapter has 99 rows to draw below the header. Their
        // contents are not read in this class.
        for (int i = 0; i < 99; i++) {
            list.add("");
        }
        adapter = new DetailedAdapter(this, list);
        rankingLv.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        titleLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(DetailedActivity.this, "提现", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setClass(DetailedActivity.this, ExtractCashActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Finds the status bar height resource id by reflection on the platform's internal dimension
     * class, then converts it to pixels for the given context. Any failure (missing class or
     * field, denied access, parse error, unknown resource) is caught and printed, and 0 is
     * returned. Callers then get no margin instead of a crash.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            // The field is static, so the instance o only satisfies the get call. Its value is
            // turned into text and parsed back into an int resource id.
            int resDimenId = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
            result = context.getResources().getDimensionPixelSize(resDimenId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
