/*
 * Verification-code step for the phone number passed in the "phone" intent extra. Tapping the
 * get-code button checks the number's format, builds an MD5 sign from it, starts a 60-second
 * countdown on that button, and requests a code with type "5". The submit button gets its click
 * handler only after that request succeeds. A six-digit entry in the code input enables submit and
 * stores the code. r_login then sends a salted hash of the code to the login/register endpoint,
 * stores the returned sid, and opens the next screens.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.activity.maintab.MainActivity;
import com.lorbedex.labourunion.bean.LogInBean;
import com.lorbedex.labourunion.bean.RegisterBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.CountDownTimerUtils;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.VerificationCodeInput;

import java.util.UUID;

import okhttp3.Request;

public class GetCodeActivity extends BaseActivity {
    private LinearLayout backPage;
    private VerificationCodeInput verificationCodeInput;
    private TextView getCodeGetCode;
    private TextView getCodeSubmit;
    /**
     * Holds the last complete six-digit entry and stays empty until one is made. r_login hashes
     * whatever this holds.
     */
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_get_code);
        backPage = findViewById(R.id.back_page);
        verificationCodeInput = findViewById(R.id.verificationCodeInput);
        getCodeGetCode = findViewById(R.id.getCode_getCode);
        getCodeSubmit = findViewById(R.id.getCode_submit);
    }

    @Override
    public void initTitle() {
        backPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getCodeSubmit.setClickable(false);

        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                // Only a six-digit entry is stored. For example, deleting down to "12345" disables
                // and greys the button but leaves the earlier code in place.
                if (content.length() == 6) {
                    getCodeSubmit.setEnabled(true);
                    getCodeSubmit.setBackgroundResource(R.drawable.sp_blue_cor_20);
                    code = content;
                } else {
                    getCodeSubmit.setEnabled(false);
                    getCodeSubmit.setBackgroundResource(R.drawable.sp_gray_cor_45);
                }
            }
        });

        getCodeGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
    }

    @Override
    public void initEvent() {

    }

    private void getCode() {
        // A new countdown is created on every tap: 60000 ms in total with 1000 ms ticks, driving
        // the getCodeGetCode button.
        final CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(this, getCodeGetCode, 60000, 1000);
        final String phoneNum = getIntent().getStringExtra("phone");
        //检验手机号码格式
        final boolean isPhoneNum = PublicUtil.isMobileNO(phoneNum);
        if (isPhoneNum) {
            //创建获取md5值
            String signSource = phoneNum + PublicUtil.swapWords(phoneNum) + "SIGN_SALT_PLACEHOLDER";
            String sign = PublicUtil.md5(signSource);
            // The countdown starts before the request is sent. Both the error callback and a
            // non-zero response code call onFinish on it directly.
            mCountDownTimerUtils.start();
            OkHttpManager.getAsyn(this, OkHttpManager.ip + "user/captchar.php", new OkHttpManager.ResultCallback<Response<LogInBean>>() {
                @Override
                public void onError(Request request) {
                    mCountDownTimerUtils.onFinish();
                }

                @Override
                public void onResponse(final Response<LogInBean> response) {
                    if (response.getCode() == 0) {
                        // Submit is wired only here, after a successful code request. The captured
                        // response's isStatus() is handed to r_login and later decides which
                        // success screen opens.
                        getCodeSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                r_login(response.getResult().isStatus());
                            }
                        });
                    } else {
                        mCountDownTimerUtils.onFinish();
                        new MessageDialog(GetCodeActivity.this,response.getMessage(),false).show();
                    }
                }
            }, new OkHttpManager.Param("phone", phoneNum), new OkHttpManager.Param("type", "5"), new OkHttpManager.Param("sign", sign + ""));
        } else {
            new MessageDialog(this,"手机号格式不正确！\n请重新输入！",false).show();
            mCountDownTimerUtils.onFinish();
        }
    }

    /**
     * The code itself is never sent. A fresh UUID salt is made on each call, codeHash = md5(code +
     * salt), and sign = md5(phone + codeHash + salt); only user, sign and salt go to the server.
     * For example, code "123456" with salt S gives sign md5(phone + md5("123456" + S) + S).
     */
    public void r_login(final boolean status) {
        final String phone = getIntent().getStringExtra("phone");
        //创建获取md5值
        String salt = UUID.randomUUID().toString();
        String codeHash = PublicUtil.md5(code + salt);
        String saltedCodeHash = codeHash + salt;
        String signSource = phone + saltedCodeHash;
        String sign = PublicUtil.md5(signSource);
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "user/login_register.php", new OkHttpManager.ResultCallback<Response<RegisterBean>>() {
            @Override
            public void onError(Request request) {

            }

            @Override
            public void onResponse(Response<RegisterBean> response) {
                if (response.getCode() == 0) {
                    // The sid from the result is saved under SharedPreferencesUtil.SID on a code
                    // of 0 only.
                    SharedPreferencesUtil.getinstance(GetCodeActivity.this).setString(SharedPreferencesUtil.SID, response.getResult().getSid());
                    // status comes from the earlier code request: true opens LoginSuccessActivity,
                    // false opens RegisterSuccessActivity.
                    if (status) {
                        Intent intent = new Intent(GetCodeActivity.this, LoginSuccessActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(GetCodeActivity.this, RegisterSuccessActivity.class);
                        startActivity(intent);
                    }

                    Intent intent = new Intent(GetCodeActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    new MessageDialog(GetCodeActivity.this,response.getMessage(),false).show();
                }
            }
        }, new OkHttpManager.Param("user", phone), new OkHttpManager.Param("sign", sign + ""), new OkHttpManager.Param("salt", salt + ""));
    }
}
