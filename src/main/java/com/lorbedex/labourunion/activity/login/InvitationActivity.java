/*
 * Optional invitation-code step in login or registration. It reuses the phone number and
 * verification code from the intent extras and adds either an empty or a six-digit invitation
 * code. Submitting sends a salted MD5 sign, built the same way as on the code screen, to
 * login_register.php. On success it stores the sid and moves to VerificationActivity or
 * RegisterSuccessActivity, depending on the returned invite code type, then finishes.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.RegisterBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.VerificationCodeInput;

import java.util.UUID;

import okhttp3.Request;

public class InvitationActivity extends BaseActivity {
    private LinearLayout backPage;
    private VerificationCodeInput verificationCodeInput;
    private TextView invitationSubmit;
    /**
     * Submit is wired unconditionally in initData, so tapping it before typing anything sends this
     * initial empty code.
     */
    private String invitationCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invitation);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        backPage = findViewById(R.id.back_page);
        verificationCodeInput = findViewById(R.id.verificationCodeInput);
        invitationSubmit = findViewById(R.id.invitation_submit);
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
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String content) {
                // Both zero and six characters are accepted, which makes the invitation code
                // optional. A partial entry such as "123" disables the button and keeps the
                // previously stored value.
                if (content.length() == 0 || content.length() == 6) {
                    invitationSubmit.setEnabled(true);
                    invitationSubmit.setBackgroundResource(R.drawable.sp_blue_cor_20);
                    invitationCode = content;
                } else {
                    invitationSubmit.setEnabled(false);
                    invitationSubmit.setBackgroundResource(R.drawable.sp_gray_cor_45);
                }
            }
        });

        invitationSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r_login();
            }
        });
    }

    @Override
    public void initEvent() {

    }

    public void r_login() {
        final String phone = getIntent().getStringExtra("phone");
        //创建获取md5值
        String salt = UUID.randomUUID().toString();
        // Same scheme as GetCodeActivity.r_login: codeHash = md5(code + salt), then sign =
        // md5(phone + codeHash + salt). Here the code comes from the "code" extra, and the salt is
        // a fresh UUID on each tap.
        String saltedCode = getIntent().getStringExtra("code") + salt;
        String codeHash = PublicUtil.md5(saltedCode);
        String signSource = phone + codeHash + salt;
        String sign = PublicUtil.md5(signSource);
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "user/login_register.php", new OkHttpManager.ResultCallback<Response<RegisterBean>>() {
            @Override
            public void onError(Request request) {

            }

            @Override
            public void onResponse(Response<RegisterBean> response) {
                if (response.getCode() == 0) {
                    SharedPreferencesUtil.getinstance(InvitationActivity.this).setString(SharedPreferencesUtil.SID, response.getResult().getSid());

                    // An invite code type of 1 leads to VerificationActivity; every other value
                    // leads to RegisterSuccessActivity. This screen is finished in both cases.
                    if (response.getResult().getInvitecode_type() == 1){
                        Intent intent = new Intent();
                        intent.setClass(InvitationActivity.this, VerificationActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(InvitationActivity.this, RegisterSuccessActivity.class);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    new MessageDialog(InvitationActivity.this,response.getMessage(),false).show();
                }
            }
        }, new OkHttpManager.Param("user", phone), new OkHttpManager.Param("invitecode", invitationCode), new OkHttpManager.Param("sign", sign + ""), new OkHttpManager.Param("salt", salt + ""));
    }
}
