/*
 * Shows the registration-success screen, where tapping the login_success area opens MainActivity.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.activity.maintab.MainActivity;

public class RegisterSuccessActivity extends BaseActivity {

    private LinearLayout loginSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_success);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        loginSuccess = (LinearLayout) findViewById(R.id.login_success);
        // The click handler is attached here rather than in initEvent, which stays empty.
        loginSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterSuccessActivity.this,MainActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
                // Back from MainActivity cannot return to this or the earlier verification
                // screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
