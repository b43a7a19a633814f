/*
 * Collects a name and an ID-card number, keeps the submit button enabled only while both are
 * acceptable, and sends them to the server; a success code opens the main screen as a fresh task.
 * BaseActivity.onCreate runs initView, initTitle, initData and initEvent in that order. Because of
 * that order, the text watchers are attached before initData fills the fields from the intent
 * extras, so prefilled values already decide the button state. The screen can't be left with the
 * back key.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.activity.maintab.MainActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class VerificationIdentityActivity extends BaseActivity {


    private ImageView titleLeftButton;
    private TextView titleCenterText;

    private EditText insertInfoName, insertInfoCardNum;
    private TextView insertInfoEnter;

    /**
     * isAll1 is true while the name field is non-empty. isAll2 is true while the card field is
     * non-empty and passes PublicUtil.Validate. viewColor needs both to enable the button.
     */
    private boolean isAll1, isAll2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate because BaseActivity.onCreate calls
        // initView, whose findViewById lookups need the layout already inflated.
        setContentView(R.layout.activity_verification_identity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        insertInfoName = findViewById(R.id.insertInfo_name);
        insertInfoCardNum = findViewById(R.id.insertInfo_card_num);
        insertInfoEnter = findViewById(R.id.insertInfo_enter);
    }

    @Override
    public void initTitle() {
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        titleCenterText.setText("完善信息");
        // The back arrow is hidden, and onKeyDown swallows the back key, so this screen ends only
        // through a successful submit.
        titleLeftButton.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        insertInfoName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    isAll1 = true;
                } else {
                    isAll1 = false;
                }
                viewColor();
            }
        });
        insertInfoCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or invalid card number clears isAll2. For example, typing a valid
                // number and then deleting one digit disables the button again if the shorter
                // value no longer validates.
                if (s.length() > 0 && PublicUtil.Validate(s.toString())) {
                    isAll2 = true;
                } else {
                    isAll2 = false;
                }
                viewColor();
            }
        });
        // setText fires the afterTextChanged watchers above, so a valid prefilled name and card
        // number enable the button with no typing.
        insertInfoName.setText(getIntent().getStringExtra("name"));
        insertInfoCardNum.setText(getIntent().getStringExtra("idCard"));

    }

    /**
     * Recomputes the button from both flags on every text change: blue and enabled only when both
     * hold, grey and disabled otherwise.
     */
    private void viewColor() {
        if (isAll1 && isAll2) {
            insertInfoEnter.setBackgroundResource(R.drawable.sp_blue_cor_20);
            insertInfoEnter.setEnabled(true);
        } else {
            insertInfoEnter.setBackgroundResource(R.drawable.sp_gray_cor_45);
            insertInfoEnter.setEnabled(false);
        }
    }

    @Override
    public void initEvent() {
        insertInfoEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click checks emptiness field by field, in name-then-card order, and shows a
                // toast for the first empty one. Only when both are filled is submit called.
                if (insertInfoName.getText().toString().length() == 0) {
                    Toast.makeText(VerificationIdentityActivity.this, "请填写姓名", Toast.LENGTH_SHORT).show();
                } else if (insertInfoCardNum.getText().toString().length() == 0) {
                    Toast.makeText(VerificationIdentityActivity.this, "请填写身份证号", Toast.LENGTH_SHORT).show();
                } else {
                    submit();
                }
            }
        });
    }

    /**
     * Sends the current field texts as "username" and "idcard" parameters. The onError callback is
     * empty, so a failed request leaves the screen unchanged.
     */
    private void submit() {
        //提交姓名和身份证号，验证成功进入主界面
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "user/perfactinfo.php", new OkHttpManager.ResultCallback<Response>() {
            @Override
            public void onError(Request request) {
            }

            @Override
            public void onResponse(Response response) {
                // A non-zero code shows the server message in a dialog and the user stays here.
                // Code 0 starts MainActivity with NEW_TASK|CLEAR_TASK, which empties the back
                // stack, then finishes this activity.
                if (response.getCode() != 0) {
                    new MessageDialog(VerificationIdentityActivity.this, response.getMessage(), false).show();
                } else {
                    startActivity(new Intent().setClass(VerificationIdentityActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                }

            }
        }, new OkHttpManager.Param("username", insertInfoName.getText().toString()), new OkHttpManager.Param("idcard", insertInfoCardNum.getText().toString()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key before the superclass sees it. All other keys keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
