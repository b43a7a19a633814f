/*
 * Collects three choices before payment: a package from a four-entry grid, one of two payment
 * methods, and acceptance of the agreement, and reports the outcome with toasts. Each choice lives
 * in an int field that starts at -1, meaning unset. The click handlers registered in initEvent
 * write these fields and swap the matching images, and the pay button reads them. initView must
 * run before initTitle, initData and initEvent, because they all use the view fields it fills. No
 * payment call is made here; passing every check only shows a toast.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.AgreementAdapter;
import com.lorbedex.labourunion.adapter.PriceAdapter;
import com.lorbedex.labourunion.view.MyGridView;
import com.lorbedex.labourunion.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class EnrollActivity extends BaseActivity {

    private RelativeLayout relativeLayout;

    private ImageView titleLeftBtn;

    private TextView titleCenterTv;

    private TextView time;

    private TextView startTime;

    private MyGridView payLs;

    private LinearLayout zfbLl;

    private ImageView zfbImg;

    private LinearLayout wxLl;

    private ImageView wxImg;

    private MyListView yhxyLs;

    private LinearLayout yhxyLl;

    private ImageView yhxyImg;

    private TextView yhxyBt;

    private TextView price;

    private TextView payBt;

    private List<String> priceList;

    private PriceAdapter priceAdapter;

    private AgreementAdapter agreementAdapter;

    /**
     * 0 after wxLl is tapped, 1 after zfbLl is tapped, and -1 until either is tapped.
     */
    private int payType = -1;

    /**
     * Toggles between -1 and 1 on each tap of yhxyLl; 1 means the agreement box is ticked.
     */
    private int isLook = -1;

    /**
     * Grid position of the chosen package: 0 to 3 for the four entries added in initData, or -1
     * until a cell is tapped.
     */
    private int priceNum = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content is laid out under a transparent status bar, and initTitle adds a matching top
        // margin to the title bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_enroll);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_Bar);
        titleLeftBtn = (ImageView) findViewById(R.id.title_left_btn);
        titleCenterTv = (TextView) findViewById(R.id.title_center_tv);

        time = (TextView) findViewById(R.id.time);
        startTime = (TextView) findViewById(R.id.start_time);

        payLs = (MyGridView) findViewById(R.id.pay_ls);

        zfbLl = (LinearLayout) findViewById(R.id.zfb_ll);
        zfbImg = (ImageView) findViewById(R.id.zfb_img);

        wxLl = (LinearLayout) findViewById(R.id.wx_ll);
        wxImg = (ImageView) findViewById(R.id.wx_img);

        yhxyLs = (MyListView) findViewById(R.id.yhxy_ls);

        yhxyLl = (LinearLayout) findViewById(R.id.yhxy_ll);
        yhxyImg = (ImageView) findViewById(R.id.yhxy_img);
        yhxyBt = (TextView) findViewById(R.id.yhxy_bt);

        price = (TextView) findViewById(R.id.price);

        payBt = (TextView) findViewById(R.id.pay_bt);
    }

    @Override
    public void initTitle() {
        titleCenterTv.setText("天天运动");

        // Needs the bar's parent to be a LinearLayout, or the cast throws. The margin falls back
        // to 0 if the height lookup fails.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.setMargins(0, getStatusBarHeight(this), 0, 0);
        relativeLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        priceList = new ArrayList<>();
        // Each entry pairs an amount with a step count. The tapped entry's index, not its text, is
        // what becomes priceNum.
        priceList.add("0元 5000步");
        priceList.add("2元 15000步");
        priceList.add("4元 25000步");
        priceList.add("8元 35000步");

        priceAdapter = new PriceAdapter(this, priceList);
        payLs.setAdapter(priceAdapter);

        // The agreement list is given the same four-entry list, so its adapter sees one item per
        // package.
        agreementAdapter = new AgreementAdapter(this, priceList);
        yhxyLs.setAdapter(agreementAdapter);
    }

    @Override
    public void initEvent() {
        titleLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        payLs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored for the pay check and passed to the adapter so it can mark the chosen
                // cell. Tapping another cell replaces the earlier choice.
                priceNum = position;
                priceAdapter.setNum(position);

            }
        });

        yhxyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(EnrollActivity.this, "查看用户协议", Toast.LENGTH_SHORT).show();
            }
        });

        payBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order, and only the first unmet one is reported:
                // package, then method, then agreement. For example, a package at position 2 and a
                // chosen method with the box unticked gives the agreement toast.
                if (priceNum == -1) {
                    Toast.makeText(EnrollActivity.this, "请选择支付套餐", Toast.LENGTH_SHORT).show();
                } else if (payType == -1) {
                    Toast.makeText(EnrollActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else if (isLook == -1) {
                    Toast.makeText(EnrollActivity.this, "请仔细阅读用户协议后支付", Toast.LENGTH_SHORT).show();
                } else {
                    // Only 0 and 1 are ever assigned to payType, so the switch needs no default.
                    // The toast appends the package index: choosing position 3 with payType 1
                    // shows the text followed by 3.
                    switch (payType) {
                        case 0:
                            Toast.makeText(EnrollActivity.this, "微信支付成功套餐" + priceNum, Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            Toast.makeText(EnrollActivity.this, "支付宝支付成功套餐" + priceNum, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        });

        zfbLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing one method always resets the other method's image, so only one method
                // shows as selected.
                payType = 1;
                zfbImg.setImageResource(R.mipmap.zf_yes);
                wxImg.setImageResource(R.mipmap.zf_no);
            }
        });

        wxLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 0;
                wxImg.setImageResource(R.mipmap.zf_yes);
                zfbImg.setImageResource(R.mipmap.zf_no);
            }
        });

        yhxyLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping again after ticking clears the acceptance, and the pay button then
                // refuses again.
                if (isLook == -1) {
                    isLook = 1;
                    yhxyImg.setImageResource(R.mipmap.yhxy_yes);
                } else {
                    isLook = -1;
                    yhxyImg.setImageResource(R.mipmap.yhxy_no);
                }
            }
        });
    }

    /**
     * The same reflective lookup as in the other screens of this package. It returns the status
     * bar height in pixels, or prints the stack trace and returns 0 if any step fails.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            int resDimenId = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
            result = context.getResources().getDimensionPixelSize(resDimenId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
