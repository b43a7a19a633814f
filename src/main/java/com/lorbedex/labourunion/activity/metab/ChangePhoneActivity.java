/*
 * Lets the user move the account to a new phone number in two server steps. The send button
 * validates the number, starts a 60-second countdown on itself and posts a signed request to the
 * captcha endpoint. The sure button validates the number and a six-digit code, then posts the
 * session id, phone, code and a sign built from the captchacode intent extra to the change-phone
 * endpoint. On success the user confirms a dialog and is sent to LoginNewActivity. Both requests
 * share the phone field and the loading dialog created in initData.
 */
package com.lorbedex.labourunion.activity.metab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.login.LoginNewActivity;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.CountDownTimerUtils;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class ChangePhoneActivity extends BaseActivity {
    private ImageView titleLeft;
    private TextView titleCenterText;
    private EditText changePhoneCodeInput;
    /**
     * 发送
     */
    private TextView changePhoneSendBtn;
    /**
     * 确定
     */
    private Button changePhoneSureBtn;
    private EditText changePhoneInput;
    private LoadingDialog ld;
    /**
     * Value passed in through the captchacode extra; sureBtn hashes it together with the typed
     * code to build the sign.
     */
    private String code;
    private String typeMsg;
    /**
     * Sent unchanged as the type parameter of the captcha request.
     */
    private int type = 3;
    /**
     * Last number stored by getCode or sureBtn. getCode stores it before checking the format,
     * while sureBtn stores it only after the format passes.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. initView must run before initEvent, which
        // attaches listeners to the views it finds.
        setContentView(R.layout.activity_change_phone);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitle() {
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        titleCenterText.setText("更换号码");
    }

    @Override
    public void initView() {
        changePhoneCodeInput = (EditText) findViewById(R.id.changephone_code_input);
        changePhoneSendBtn = (TextView) findViewById(R.id.changephone_send_btn);
        changePhoneSureBtn = (Button) findViewById(R.id.changephone_sure_btn);
        changePhoneInput = (EditText) findViewById(R.id.et_change_phone);
        titleLeft = (ImageView) findViewById(R.id.title_left_button);
    }

    @Override
    public void initData() {
        // Read once here and used by every sureBtn call.
        code = getIntent().getStringExtra("captchacode");

        ld = new LoadingDialog(ChangePhoneActivity.this);

    }

    @Override
    public void initEvent() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePhoneActivity.this.finish();
            }
        });
        //获取验证码
        changePhoneSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        //确定按钮
        changePhoneSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureBtn();
            }
        });
    }

    private void sureBtn() {
        // The session id is read from shared preferences on each tap and passed through to
        // doComplete.
        String sid = SharedPreferencesUtil.getinstance(ChangePhoneActivity.this).getString(SharedPreferencesUtil.SID);

        // Checks run in order: phone format, empty code, then exact length 6. For example, a code
        // "12345" fails the last check and nothing is sent. Only when all three pass is the sign
        // computed, as md5 of code followed by the typed captcha.
        if (PublicUtil.isMobileNO(changePhoneInput.getText().toString().trim())) {//如果电话号码格式正确
            phone = changePhoneInput.getText().toString().trim();
            if (changePhoneCodeInput.getText().toString().trim().equals("")) {//如果输入框是空的
                MessageDialog md = new MessageDialog(ChangePhoneActivity.this, "请输入验证码！", false);
                md.show();
            } else if (changePhoneCodeInput.getText().toString().trim().length() != 6) {//验证码位数不对
                MessageDialog mgDialog = new MessageDialog(ChangePhoneActivity.this, "验证码为6位数！\n请重新输入", false);
                mgDialog.show();
            } else {
                String captcha = changePhoneCodeInput.getText().toString().trim();
                String sign = PublicUtil.md5(code + captcha);

                doComplete(sid, phone, captcha, sign);

            }
        }else {
            MessageDialog mgDialog = new MessageDialog(ChangePhoneActivity.this, "手机号格式不正确！\n请重新输入！", false);
            mgDialog.show();
        }
    }

    /**
     * Sends the change request while the loading dialog shows. On a network error it only
     * dismisses the dialog, so the user sees nothing else.
     */
    private void doComplete(String sid, String phone,String captcha,String sign){
        ld.show();

        OkHttpManager.postAsyn(ChangePhoneActivity.this,
                OkHttpManager.ip + "user/changephone.php",
                new OkHttpManager.ResultCallback<Response>() {
                    @Override
                    public void onError(Request request) {
                        ld.dismiss();
                    }

                    @Override
                    public void onResponse(Response response) {
                        ld.dismiss();
                        // Code 0: the dialog's confirm callback opens the login screen and
                        // finishes this one, while cancel does nothing.
                        if (response.getCode() == 0) {
                            typeMsg = "验证成功！\n请直接登录。";
                            MessageDialog md = new MessageDialog(ChangePhoneActivity.this, typeMsg, false);
                            md.show();
                            md.setClickListener(new MessageDialog.ClickListenerInterface() {
                                @Override
                                public void doEnsure() {
                                    //登录页
                                    Intent intent1 = new Intent(ChangePhoneActivity.this, LoginNewActivity.class);
                                    startActivity(intent1);
                                    finish();
                                }

                                @Override
                                public void doCancel() {

                                }
                            });
                        } else {
                            // Any other code shows the server's message and keeps this screen
                            // open.
                            MessageDialog md = new MessageDialog(ChangePhoneActivity.this, response.getMessage(), false);
                            md.show();
                            //清除输入框内容
                            changePhoneCodeInput.setText("");
                        }
                    }
                },
                new OkHttpManager.Param("sid", sid),
                new OkHttpManager.Param("phone", phone),
                new OkHttpManager.Param("captcha", captcha),
                new OkHttpManager.Param("sign", sign));
    }

    private void getCode() {
        phone = changePhoneInput.getText().toString().trim();
        // The sign is md5 of the trimmed phone, PublicUtil.swapWords of it and a fixed salt, and
        // it is computed before the format is checked.
        String sign = PublicUtil.md5(phone + PublicUtil.swapWords(phone) + "SIGN_SALT_PLACEHOLDER");

        // A 60 000 ms timer ticking every 1000 ms, which makes 60 one-second ticks, bound to the
        // send view. It is created on every tap but started only for a valid number.
        final CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(ChangePhoneActivity.this,
                changePhoneSendBtn, 60 * 1000, 1000);

        if (PublicUtil.isMobileNO(phone)) {//如果电话号码格式正确
            ld.show();
            // The countdown starts before the request is sent, not after it succeeds.
            mCountDownTimerUtils.start();
            //发送验证码
            OkHttpManager.postAsyn(ChangePhoneActivity.this,
                    OkHttpManager.ip + "user/captchar.php",
                    new OkHttpManager.ResultCallback<Response>() {
                        // On a network error or a non-zero code the timer's onFinish is called
                        // directly. A code of 0 leaves the countdown running and shows nothing.
                        @Override
                        public void onError(Request request) {
                            ld.dismiss();
                            mCountDownTimerUtils.onFinish();
                        }

                        @Override
                        public void onResponse(Response response) {
                            ld.dismiss();
                            if (response.getCode() != 0) {
                                mCountDownTimerUtils.onFinish();
                                MessageDialog md = new MessageDialog(ChangePhoneActivity.this,
                                        response.getMessage(), false);
                                md.show();
                            }
                        }
                    },
                    new OkHttpManager.Param("phone", phone),
                    new OkHttpManager.Param("type", type + ""),
                    new OkHttpManager.Param("sign", sign));
        } else {
            // An invalid number shows a failure dialog and also calls onFinish on the timer that
            // was never started.
            MessageDialog mgDialog = new MessageDialog(ChangePhoneActivity.this, "获取验证码失败！\n请重新获取！", false);
            mgDialog.show();
            mCountDownTimerUtils.onFinish();
        }
    }
}
