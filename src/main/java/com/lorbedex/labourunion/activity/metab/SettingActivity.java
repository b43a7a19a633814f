/*
 * Settings screen that shows the total cache size, clears the cache after confirmation, and logs
 * the user out after confirmation. Logout posts to user/logoff.php. On a zero code it wipes every
 * stored preference, writes the "isfirst" flag back and restarts at StartActivity in a fresh task.
 * A non-zero code shows the server message instead. The loading dialog used by logout is created
 * in initData, so initData must have run before the logout button can work.
 */
package com.lorbedex.labourunion.activity.metab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.login.StartActivity;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.CacheCleanManager;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    /**
     * Only settingClearCache gets a click listener in this class. The belong-union, no-disturb and
     * version rows are looked up in initView but are not wired here.
     */
    private LinearLayout settingBelongLabourUnion, settingNoDisturbTime, settingClearCache,
            settingVersionMessage;
    private TextView settingLogout;
    private TextView tvCacheNum;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_setting);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        settingBelongLabourUnion = (LinearLayout) findViewById(R.id.setting_belong_labour_union);
        settingNoDisturbTime = (LinearLayout) findViewById(R.id.setting_no_disturb_time);
        settingClearCache = (LinearLayout) findViewById(R.id.setting_clear_cache);
        settingVersionMessage = (LinearLayout) findViewById(R.id.setting_version_message);
        settingLogout = (TextView) findViewById(R.id.setting_logout);
        tvCacheNum = (TextView) findViewById(R.id.tv_cache_num);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterText.setText("设置");
    }

    @Override
    public void initData() {
        try {
            // The dialog is built before the cache-size lookup. If getTotalCacheSize throws,
            // loadingDialog is still assigned and logout can show it. Swapping these two lines
            // would leave it null after such a failure.
            loadingDialog = new LoadingDialog(this);
            tvCacheNum.setText(CacheCleanManager.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void initEvent() {
        settingLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDialog md = new MessageDialog(SettingActivity.this,"退出登录？",true);
                md.show();
                // doEnsure starts the logout request and doCancel does nothing, so dismissing the
                // prompt leaves the session and stored data untouched.
                md.setClickListener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doEnsure() {
                        logout();
                    }

                    @Override
                    public void doCancel() {

                    }
                });
            }
        });
        settingClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDialog md = new MessageDialog(SettingActivity.this,"用户数据图片将被清除，\n访问时需重新加载，\n是否确认清除缓存？",
                        true);
                md.show();
                md.setClickListener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doEnsure() {
                        try {
                            // The size is read again after clearing so the label shows what
                            // remains. If clearAllCache throws, the re-read is skipped and the
                            // label keeps the old figure.
                            CacheCleanManager.clearAllCache(getApplicationContext());
                            tvCacheNum.setText(CacheCleanManager.getTotalCacheSize(getApplicationContext()));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void doCancel() {

                    }
                });
            }
        });
    }

    /**
     * onError only hides the loading dialog and shows nothing, so a failed request keeps the user
     * on this screen with all local data intact. Only a zero result code clears anything.
     */
    private void logout() {
        loadingDialog.show();
        OkHttpManager.postAsyn(SettingActivity.this,
                OkHttpManager.ip + "user/logoff.php",
                new OkHttpManager.ResultCallback<Response>() {
                    @Override
                    public void onError(Request request) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Response response) {
                        if (response.getCode() == 0) {
                            // 清除数据
                            SharedPreferencesUtil.getinstance(SettingActivity.this).clearAll();
                            // clearAll removes every stored preference, including values such as
                            // the session id that other screens read. "isfirst" is therefore
                            // written back afterwards, and writing it before clearAll would have
                            // it wiped again.
                            SharedPreferencesUtil.getinstance(SettingActivity.this).setBoolean("isfirst", true);
                            // NEW_TASK together with CLEAR_TASK removes every activity in the
                            // current task, so pressing back from StartActivity cannot return to
                            // logged-in screens.
                            Intent intent = new Intent(SettingActivity.this, StartActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            MessageDialog md = new MessageDialog(SettingActivity.this,
                                    response.getMessage(),false);
                            md.show();
                        }
                        // Runs on both success and failure. On success it runs after
                        // startActivity, while this activity still exists until the task is
                        // cleared.
                        loadingDialog.dismiss();
                    }
                });
    }
}
