/*
 * Shows a daily exercise screen. initView binds the layout, and initTitle pushes the title bar
 * below the transparent status bar. initData registers for the device's step counter, opens a
 * prompt dialog and sets the half-circle progress. initEvent fills the contest panel with fixed
 * texts and wires its buttons to toasts or to the enroll and ranking screens. Step events reach
 * onSensorChanged, which copies the latest count into mSteps and the go_num label; onDestroy
 * unregisters so no events reach the finished activity.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.view.CircleImageView;
import com.lorbedex.labourunion.view.HalfCircleView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 天天运动
 */

public class MotionActivity extends BaseActivity implements SensorEventListener {
    /**
     * Log tag shared by the sensor-list dump in initData and the step log in onSensorChanged.
     */
    private final String TAG = "tiny";
    /**
     * Set in initData and null until then, which is why onDestroy checks it before unregistering.
     */
    SensorManager mSensorManager;
    // 传感器类型 (TYPE_STEP_COUNTER)中，sensor的values[0]表示自系统上次启动后的计步总数；
    // 传感器类型 (TYPE_STEP_DETECTOR)中，triggers的event的values[0]等于1.0表示迈一步；
    Sensor stepCounter;
    /**
     * Last cumulative reading received, kept as a float like sensor values are, and truncated to
     * int only for display.
     */
    float mSteps = 0;
    private RelativeLayout relativeLayout;
    private ImageView titleLeftBtn;
    private TextView titleCenterTv;
    private CircleImageView headImg;
    private TextView balance;
    private TextView goNum;
    private ImageView dkTx;
    private ImageView hdIc;
    private ImageView bsBt;
    private TextView startTime;
    private TextView stage;
    private TextView price;
    private TextView peopleNum;
    private TextView go;
    private TextView ckxhd;
    private HalfCircleView bsView;
    private RelativeLayout moneyRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 控制状态栏文字的颜色及图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // 设置状态栏背景色透明，Window和RootView将用同一个背景，看起来像是属于同一个
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initView() {
        // Every findViewById below depends on this layout being set first, and initTitle, initData
        // and initEvent read these fields, so initView has to run before them.
        setContentView(R.layout.activity_motion);

        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_Bar);
        titleLeftBtn = (ImageView) findViewById(R.id.title_left_btn);
        titleCenterTv = (TextView) findViewById(R.id.title_center_tv);
        headImg = (CircleImageView) findViewById(R.id.head_img);
        balance = (TextView) findViewById(R.id.balance);
        goNum = (TextView) findViewById(R.id.go_num);
        dkTx = (ImageView) findViewById(R.id.dk_tx);
        hdIc = (ImageView) findViewById(R.id.hd_ic);
        bsBt = (ImageView) findViewById(R.id.bs_bt);
        startTime = (TextView) findViewById(R.id.start_time);
        stage = (TextView) findViewById(R.id.stage);
        price = (TextView) findViewById(R.id.price);
        peopleNum = (TextView) findViewById(R.id.people_num);
        go = (TextView) findViewById(R.id.go);
        ckxhd = (TextView) findViewById(R.id.ckxhd);
        bsView = (HalfCircleView) findViewById(R.id.bs_view);
        moneyRl = (RelativeLayout) findViewById(R.id.money_rl);
    }

    @Override
    public void initTitle() {
        titleCenterTv.setText("天天运动");
        //设置状态栏高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        // The top margin equals the status bar height in pixels; if the lookup fails it returns 0
        // and the bar stays under the status bar.
        layoutParams.setMargins(0, getStatusBarHeight(this), 0, 0);
        relativeLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 打印传感器数量
        List<Sensor> deviceSensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        Log.i(TAG, "Sensor size:" + deviceSensors.size());
        for (Sensor sensor : deviceSensors) {
            Log.i(TAG, "Supported Sensor: " + sensor.getName());
        }
        //获取TYPE_STEP_COUNTER类型的传感器。
        stepCounter = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (stepCounter != null) {
            // 采样间隔以微秒计
            mSensorManager.registerListener(this, stepCounter, 1000000);
        } else {
            Toast.makeText(this, "此设备不支持计步功能，请更换设备", Toast.LENGTH_SHORT).show();
        }
        // The dialog opens on every initData call, whether or not the sensor exists.
        showDialogData();

        //设置进度
        bsView.setProgress(25f);
    }

    private void showDialogData() {
        // Inflated without a parent and handed to the dialog as its whole content; ok and close
        // must exist in this layout or the listener calls below throw.
        View inflate = View.inflate(this, R.layout.name_layout, null);
        final Dialog dialog = new Dialog(this, R.style.MeNameDialog);
        TextView ok = (TextView) inflate.findViewById(R.id.ok);
        ImageView close = (ImageView) inflate.findViewById(R.id.close);
        // Empty listener: dismissing has no side effect.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // Both ok and close only dismiss, so the two buttons behave alike.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        dialog.show();
    }

    @Override
    public void initEvent() {
        titleLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The balance and the contest fields below are fixed strings, not loaded values.
        balance.setText("0.02");
        dkTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MotionActivity.this, "打卡", Toast.LENGTH_SHORT).show();
            }
        });

        hdIc.setVisibility(View.VISIBLE);

        bsBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MotionActivity.this, "更多比赛", Toast.LENGTH_SHORT).show();
            }
        });
        startTime.setText("明日00:00开赛");

        stage.setText("0419期 红包总奖池(元)");

        price.setText("23263.0");

        peopleNum.setText("参赛满3000步起分红包  已有539586人报名");

        // Opens EnrollActivity on top of this screen, which stays in the back stack.
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MotionActivity.this, EnrollActivity.class);
                startActivity(intent);
            }
        });

        ckxhd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MotionActivity.this, "查看更多", Toast.LENGTH_SHORT).show();
            }
        });

        // Shows a toast first, then opens RankingActivity.
        moneyRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MotionActivity.this, "排行榜", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setClass(MotionActivity.this, RankingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 测量状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;
        try {
            // Finds the platform's internal dimen class by reflection, reads its public
            // status_bar_height field to get a resource id, then resolves that id to pixels for
            // this context.
            c = Class.forName("com.android.internal.R$dimen");
            // An instance is made although the field is static; field.get accepts it either way.
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field value comes back boxed, so it is turned into a string and parsed back to
            // an int resource id.
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    @Override
    protected void onDestroy() {
        if (mSensorManager != null) {
            // Stops delivery from the sensor manager; without it the registered listener would
            // keep pointing at this activity.
            mSensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 系统自上次启动后的计步总数
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // The reading keeps growing across app launches until reboot, so a reading of 1523.0
            // shows as 1523 even right after opening the screen.
            mSteps = event.values[0];
            Log.i(TAG, "Detected step changes:" + event.values[0]);
            // The (int) cast truncates the float before it becomes the label text.
            goNum.setText(String.valueOf((int) mSteps));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
