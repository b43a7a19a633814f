/*
 * Displays a ranking list below a header row, drawn edge to edge beneath a transparent status bar.
 * onCreate makes the status bar transparent with dark icons and lets the layout extend under it.
 * initTitle then pushes the title bar down by the status bar height so it is not covered. Tapping
 * the header's tx_ll area shows a toast and opens DetailedActivity, and the back arrow finishes
 * the screen.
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
import com.lorbedex.labourunion.adapter.RankingAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseActivity {

    private RelativeLayout relativeLayout;//标题栏
    private ImageView titleLeftBtn;//返回按钮
    private TextView titleCenterTv;//标题
    private ListView rankingLv;//列表
    private List<String> list;//数据
    private RankingAdapter adapter;//适配器
    private LinearLayout txLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //黑色字体 + 透明状态栏，布局延伸到状态栏下
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_ranking);

        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_Bar);
        titleLeftBtn = (ImageView) findViewById(R.id.title_left_btn);
        titleCenterTv = (TextView) findViewById(R.id.title_center_tv);
        rankingLv = (ListView) findViewById(R.id.ranking_lv);

        // Inflated with no parent so it can be added as the list header. Without a parent, the
        // layout params on the XML root are not applied.
        View view = LayoutInflater.from(this).inflate(R.layout.ranking_head,null);
        txLl = (LinearLayout) view.findViewById(R.id.tx_ll);
        rankingLv.addHeaderView(view);
    }

    @Override
    public void initTitle() {

        titleCenterTv.setText("0509期-5000次02116期");

        //动态设置标题栏marginTop，让出状态栏的高度，避免标题被状态栏遮挡
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        // The cast requires the title bar's parent to be a LinearLayout. If the height lookup
        // fails it yields 0, and the bar stays at the top with no margin.
        linearParams.setMargins(0, getStatusBarHeight(RankingActivity.this), 0, 0);
        relativeLayout.setLayoutParams(linearParams);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // Fills the list with 99 empty strings before handing it to the adapter.
        for (int i = 0; i < 99; i++) {
            list.add("");
        }
        adapter = new RankingAdapter(this, list);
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
        txLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(RankingActivity.this,"提现",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setClass(RankingActivity.this, DetailedActivity.class);
                startActivity(intent);
            }
        });
    }



    /*
      获取状态栏高度：通过反射读取系统资源 status_bar_height，失败时返回 0
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // The resource id is a static field, so the instance created next only serves as the
            // argument to field.get. Its value is parsed from its string form and turned into
            // pixels by the app's resources; for example, 24dp on a 3.0-density screen gives 72.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
