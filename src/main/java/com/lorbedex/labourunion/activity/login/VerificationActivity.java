/*
 * Checks a union account name and password against the server and tracks progress in the
 * "yanzheng" preference. The value is "0" when the screen is built, "1" after the server accepts
 * the account and "2" when no further details are needed. The submit click set up in initData
 * checks both fields, then r_login sends the hashed password. Success leads either to
 * InsertInfoActivity or to RegisterSuccessActivity in a fresh task.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.RegisterBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class VerificationActivity extends BaseActivity {

    private EditText verificationId;
    private EditText verificationPwd;
    private TextView verificationSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verification);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        // Reset to "0" each time the screen is created, so a "1" or "2" left by an earlier visit
        // does not carry over.
        SharedPreferencesUtil.getinstance(VerificationActivity.this).setString("yanzheng","0");
        verificationId = (EditText) findViewById(R.id.verification_id);
        verificationPwd = (EditText) findViewById(R.id.verification_pwd);
        verificationSubmit = (TextView) findViewById(R.id.verification_submit);
    }

    @Override
    public void initData() {
        verificationSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked by length without trimming, so spaces alone count as input.
                // The account is checked before the password, and each failure shows a short
                // toast.
                if (verificationId.getText().toString() != null && verificationId.getText().toString().length() != 0) {
                    if (verificationPwd.getText().toString() != null && verificationPwd.getText().toString().length() != 0) {
                        r_login();
                    } else {
                        Toast.makeText(VerificationActivity.this, "请输入基层工会密码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VerificationActivity.this, "请输入基层工会账号", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void r_login() {
        // md5 of the untrimmed password text plus a fixed salt string; only this hash is sent.
        String pwd = PublicUtil.md5(verificationPwd.getText().toString() + "PASSWORD_SALT_PLACEHOLDER");
        // A GET request carrying the account text as typed as username and the hashed password as
        // pwd.
        OkHttpManager.getAsyn(VerificationActivity.this, OkHttpManager.ip + "user/identify.php",
                new OkHttpManager.ResultCallback<Response<RegisterBean>>() {
                    @Override
                    public void onResponse(Response<RegisterBean> response) {
                        // A non-zero code shows the server's message and leaves the screen open
                        // for another try.
                        if (response.getCode() != 0) {
                            MessageDialog messageDialog = new MessageDialog(VerificationActivity.this,
                                    response.getMessage(), false);
                            messageDialog.show();
                        } else {
                            // Written before isneedcomplete is checked, so "1" marks an accepted
                            // account that may still need details filled in.
                            SharedPreferencesUtil.getinstance(VerificationActivity.this).setString("yanzheng","1");
                            if (response.getResult().isneedcomplete()) {
                                Intent intent = new Intent();
                                intent.setClass(VerificationActivity.this, InsertInfoActivity.class);
                                startActivity(intent);
                                finish();
                            }else {
                                // Overwritten with "2" when the account needs nothing more.
                                SharedPreferencesUtil.getinstance(VerificationActivity.this).setString("yanzheng","2");
                                Intent intent = new Intent();
                                intent.setClass(VerificationActivity.this, RegisterSuccessActivity.class);
                                // Starting in a new, cleared task removes this screen too, so this
                                // branch needs no finish() call.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    }

                    // A failed request leaves the screen unchanged and shows no message.
                    @Override
                    public void onError(Request request) {

                    }
                }, new OkHttpManager.Param("username", verificationId.getText().toString()), new OkHttpManager.Param("pwd", pwd));
    }

    @Override
    public void initEvent() {

    }
}
