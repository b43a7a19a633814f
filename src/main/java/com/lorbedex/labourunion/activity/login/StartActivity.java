/*
 * Splash screen that picks a start image by today's date and gates entry on agreement consent. If
 * the is_agree_agreement preference is not true, initData shows a dialog that cannot be cancelled.
 * Declining stores false and finishes; accepting stores true and calls goMain. Users who have
 * already agreed go straight to goMain, which waits two seconds on a background thread and then
 * calls the private startActivity(). That method routes to GuideActivity on first use, to
 * MainActivity when a session id is stored, and to LoginNewActivity otherwise.
 */
package com.lorbedex.labourunion.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.discounttab.PublicWebViewActivity;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.activity.maintab.MainActivity;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StartActivity extends BaseActivity {

    private ImageView iv_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_start);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        iv_start = (ImageView)findViewById(R.id.iv_start);
        // The date is formatted as yyyy-MM-dd and the dashes are removed, leaving an eight-digit
        // yyyyMMdd number.
        SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd");
        String dateString1 = fmt1.format(new Date()).toString().replaceAll("-","");
        Log.e("dddddddddddddd",dateString1);
        int dateNum = Integer.valueOf(dateString1).intValue();
        // Because the digits run from year down to day, comparing these numbers orders the days
        // correctly. Days after the fixed cutoff show qdy_a, all others start_new.
        if (dateNum>20220331){
            iv_start.setImageResource(R.mipmap.qdy_a);
        }else {
            iv_start.setImageResource(R.mipmap.start_new);
        }
    }

    /**
     * Builds the consent dialog from fx_layout_tips. Its two links open the user agreement and
     * privacy policy pages over it, and the dialog keeps waiting for a choice.
     */
    private void showDialogTips() {
        View dialogTipsView = View.inflate(this, R.layout.fx_layout_tips, null);
        final Dialog dialogTips = new Dialog(this, R.style.MeDialog);
        TextView dialogAgainButton = (TextView) dialogTipsView.findViewById(R.id.again);
        TextView dialogOKButton = (TextView) dialogTipsView.findViewById(R.id.ok);
        TextView yhfwxyTextView = dialogTipsView.findViewById(R.id.yhfwxy_tv);
        TextView yszcTextView = dialogTipsView.findViewById(R.id.yszc_tv);
        yhfwxyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(StartActivity.this, PublicWebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "http://union-portal.example/html/Personal/index1");
                startActivity(intent);
            }
        });
        yszcTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(StartActivity.this, PublicWebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://union-portal.example/html/Personal/index2");
                startActivity(intent);
            }
        });
        dialogAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores false, so the dialog appears again on the next launch, and the
                // screen finishes without opening anything else.
                SharedPreferencesUtil.getinstance(StartActivity.this).setBoolean("is_agree_agreement", false);
                dialogTips.dismiss();
                finish();
            }
        });
        dialogOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting stores true before goMain, so later launches skip the dialog.
                SharedPreferencesUtil.getinstance(StartActivity.this).setBoolean("is_agree_agreement", true);
                dialogTips.dismiss();
                goMain();
            }
        });
        // Centred window, full screen width and content height, with the decor padding removed so
        // the layout reaches the screen edges.
        Window window = dialogTips.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Not cancelable: Back or an outside tap cannot close it, so one of the two buttons must
        // be chosen.
        dialogTips.setCancelable(false);
        dialogTips.setContentView(dialogTipsView);
        dialogTips.show();
    }
    @Override
    public void initData() {
        if (!SharedPreferencesUtil.getinstance(this).getBoolean("is_agree_agreement", false)) {
            //未同意展示提示
            showDialogTips();
            return;
        }
        goMain();
    }

    private void goMain(){
        // The two-second wait runs on its own thread so the splash image stays visible without
        // blocking the main thread. If the thread is interrupted, the stack trace is printed and
        // no navigation happens.
        Thread myThread = new Thread() {// 创建子线程
            @Override
            public void run() {
                try {
                    super.run();
                    sleep(2000);// 使程序休眠二秒
                    startActivity();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        myThread.start();// 启动线程
    }

    /**
     * A private no-argument overload, separate from the Activity.startActivity(Intent) calls made
     * inside it.
     */
    private void startActivity() {
        SharedPreferencesUtil s = SharedPreferencesUtil.getinstance(this);
        // isfirst false means first use: GuideActivity opens and the flag is set, so the guide
        // appears only once. finish() only schedules closing, so the flag write after it still
        // runs.
        if (s.getBoolean("isfirst", false)) {
            // A non-empty stored SID counts as signed in and goes straight to MainActivity;
            // otherwise the login screen opens with a fade transition.
            if (SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID).length()>0){
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
                finish();
                return;
            }
            Intent i = new Intent(this, LoginNewActivity.class);
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else {
            //第一次使用--跳转
            Intent i = new Intent(this, GuideActivity.class);
            startActivity(i);
            finish();
            s.setBoolean("isfirst", true);
        }
    }

    @Override
    public void initEvent() {

    }
}
