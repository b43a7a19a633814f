/*
 * Confirms that the user can receive codes on the phone number passed in the "userphone" extra
 * before changing it. The number is shown masked, and a code request goes to user/captchar.php
 * with type 4 and an MD5 signature built from the number. The six-character code the user types is
 * then checked at user/verify.php together with the stored session id. On success, confirming the
 * dialog opens ChangePhoneActivity with the code as the "captchacode" extra. A 60-second countdown
 * on the send button limits repeat requests and is cut short whenever a request fails.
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
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.CountDownTimerUtils;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

/**
 * 验证手机号
 */
public class ValidatePhoneActivity extends BaseActivity {
    private EditText validatePhoneCode,validatePhoneNum;
    private TextView validatePhoneSendBtn;
    private Button validatePhoneSureBtn;
    private TextView titleCenterText;
    private ImageView titleLeft;
    private LoadingDialog ld;
    /**
     * Fixed at 4 and sent as the "type" field of the code request; nothing in this class changes
     * it.
     */
    private int type = 4;
    private String phone;
    /**
     * Set only on successful verification, and used only as the text of the success dialog.
     */
    private String typeMsg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place for anything the base
        // class runs during its own onCreate.
        setContentView(R.layout.activity_validate_phone);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(){
        validatePhoneCode = (EditText) findViewById(R.id.validatephone_code_input);
        validatePhoneSendBtn = (TextView) findViewById(R.id.validatephone_send_btn);
        validatePhoneSureBtn = (Button) findViewById(R.id.validatephone_sure_btn);
        validatePhoneNum = (EditText) findViewById(R.id.et_validate_phone);
        titleLeft  = (ImageView) findViewById(R.id.title_left_button);

    }

    @Override
    public void initTitle() {
        // The title view is looked up here rather than in initView, so initView must not use
        // titleCenterText.
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        titleCenterText.setText("验证本机号码");
    }

    @Override
    public void initData() {
        phone = getIntent().getStringExtra("userphone");
        // Keeps characters 0-2 and 7-10 and masks indices 3-6, so "13812345678" becomes
        // "138****5678". phone must be non-null with at least 11 characters or this line throws,
        // and any characters past index 10 are dropped.
        String replacePhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        validatePhoneNum.setText(replacePhone);
        ld = new LoadingDialog(this);
    }

    @Override
    public void initEvent(){
        titleLeft .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        validatePhoneSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCode();
            }
        });
        validatePhoneSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sureBtn();
            }
        });
    }


    //获取验证码
    private void getCode() {
        // MD5(userphone + swapWords(userphone) + salt)
        String sgn = PublicUtil.md5(phone + PublicUtil.swapWords(phone) + "SIGN_SALT_PLACEHOLDER");
        // The timer runs 60000 ms in 1000 ms ticks, giving sixty one-second steps on the send
        // button. Every failure path calls onFinish directly to end the countdown early, including
        // the invalid-number branch where it was never started.
        final CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(this,
                validatePhoneSendBtn, 60000, 1000);
        // isMobileNO checks the full unmasked phone from the intent, not the masked text shown in
        // the field.
        if (PublicUtil.isMobileNO(phone)) {
            ld.show();
            // The countdown starts before the request returns, so the button is blocked at once. A
            // successful response leaves it running to the end.
            mCountDownTimerUtils.start();
            OkHttpManager.postAsyn(ValidatePhoneActivity.this,
                    OkHttpManager.ip + "user/captchar.php",
                    new OkHttpManager.ResultCallback<Response>() {
                        @Override
                        public void onError(Request request) {
                            ld.dismiss();
                            mCountDownTimerUtils.onFinish();
                        }

                        @Override
                        public void onResponse(Response response) {
                            ld.dismiss();
                            // Any non-zero code counts as failure. The countdown ends early so the
                            // user can request again, and the server message is shown.
                            if (response.getCode() != 0) {
                                mCountDownTimerUtils.onFinish();
                                MessageDialog md = new MessageDialog(ValidatePhoneActivity.this,
                                        response.getMessage(),false);
                                md.show();
                            }
                        }
                    },
                    new OkHttpManager.Param("phone", phone),
                    new OkHttpManager.Param("type", type + ""),
                    new OkHttpManager.Param("sign", sgn));
        } else {
            MessageDialog md = new MessageDialog(ValidatePhoneActivity.this,
                    "获取验证码失败！\n请重新获取！",false);
            md.show();
            mCountDownTimerUtils.onFinish();
        }
    }

    private void sureBtn() {
        // The trimmed code must be non-empty and exactly six characters before doSure runs.
        // "12345" gets the six-digit message, and since digits are not checked, "abcdef" passes.
        if (validatePhoneCode.getText().toString().trim().equals("")){
            MessageDialog md = new MessageDialog(ValidatePhoneActivity.this,
                    "请输入验证码！",false);
            md.show();
        }else if (validatePhoneCode.getText().toString().trim().length() != 6){
            MessageDialog md = new MessageDialog(ValidatePhoneActivity.this,
                    "验证码为6位数！\n请重新输入",false);
            md.show();
        }else {
            doSure(validatePhoneCode.getText().toString().trim());
        }
    }

    /**
     * The sid comes from shared preferences saved elsewhere, and whatever getString returns is
     * sent as is. onError only hides the loading dialog, so a network failure shows no message.
     */
    private void doSure(final String captcha) {
        String sid = SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID);
        ld.show();
        OkHttpManager.postAsyn(ValidatePhoneActivity.this,
                OkHttpManager.ip + "user/verify.php",
                new OkHttpManager.ResultCallback<Response>() {
                    @Override
                    public void onError(Request request) {
                        ld.dismiss();
                    }

                    @Override
                    public void onResponse(Response response) {
                        ld.dismiss();
                        if (response.getCode() == 0) {
                            typeMsg = "验证成功！\n请进行下一步操作。";
                            MessageDialog md = new MessageDialog(ValidatePhoneActivity.this,
                                    typeMsg,false);
                            md.show();
                            // ChangePhoneActivity opens only when the user confirms this dialog,
                            // and doCancel does nothing. This screen is not finished, so pressing
                            // back from the next screen returns here.
                            md.setClickListener(new MessageDialog.ClickListenerInterface() {
                                @Override
                                public void doEnsure() {
                                    Intent intent = new Intent(ValidatePhoneActivity.this,
                                            ChangePhoneActivity.class);
                                    intent.putExtra("captchacode", captcha);
                                    startActivity(intent);
                                }

                                @Override
                                public void doCancel() {

                                }
                            });
                        } else {
                            MessageDialog md = new MessageDialog(ValidatePhoneActivity.this,
                                    response.getMessage(),false);
                            md.show();
                            // The input is emptied after a rejection so a fresh code can be typed.
                            // The countdown is left alone, so another code can be requested only
                            // once it ends.
                            validatePhoneCode.setText("");
                        }
                    }
                },
                new OkHttpManager.Param("sid", sid),
                new OkHttpManager.Param("captcha", captcha));
    }
}
