/*
 * First step of login. The button reads the trimmed phone number and checks it with
 * PublicUtil.isMobileNO. Only a number that passes starts GetCodeActivity, with the number in the
 * "phone" extra.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.view.MessageDialog;

/**
 * Login: the member types a phone number and goes on to GetCodeActivity, which asks the server
 * for an SMS code and logs in (or registers) with it.
 */
public class LoginNewActivity extends BaseActivity {

    private EditText loginPhone;
    private TextView loginNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, as in PublicWebViewActivity.
        setContentView(R.layout.activity_login_new);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        loginPhone = (EditText) findViewById(R.id.login_phone);
        loginNext = (TextView) findViewById(R.id.login_next);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        loginNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means leading or trailing spaces never fail the check.
                String phone = loginPhone.getText().toString().trim();
                if (!PublicUtil.isMobileNO(phone)) {
                    // An invalid number shows a dialog and the user stays on this page. This page
                    // is also not finished when GetCodeActivity starts.
                    new MessageDialog(LoginNewActivity.this, "手机号格式不正确！\n请重新输入！", false).show();
                    return;
                }
                Intent intent = new Intent(LoginNewActivity.this, GetCodeActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
            }
        });
    }
}
