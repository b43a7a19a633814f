/*
 * "Complete your information" screen that collects a name and an ID card number. Two flags track
 * whether each field is acceptable, and viewColor recomputes the enter button's colour and enabled
 * state after every edit. Tapping enter re-checks that both fields are non-empty, then sends them
 * to completeinfo.php. On success it stores "yanzheng" = "2" in shared preferences and opens
 * RegisterSuccessActivity in a cleared task.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

/**
 * 完善信息
 */
public class InsertInfoActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private EditText insertInfoName;
    private EditText insertInfoCardNum;
    private TextView insertInfoEnter;
    /**
     * isAll1 means the name is non-empty; isAll2 means the ID card is non-empty and passes
     * PublicUtil.Validate. The button is enabled only while both are true.
     */
    private boolean isAll1;
    private boolean isAll2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the view lookups in initView and initTitle
        // can find these ids.
        setContentView(R.layout.activity_insert_info);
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
        // Unlike the other views, the title views are looked up here rather than in initView.
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        titleCenterText.setText("完善信息");

        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        insertInfoName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty name counts. Until either field is first edited, the button keeps
                // the state the layout gives it.
                if (editable.length() > 0) {
                    isAll1 = true;
                } else {
                    isAll1 = false;
                }
                viewColor();
            }
        });

        insertInfoCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The ID card counts only when PublicUtil.Validate accepts it, so a partly typed
                // number keeps the button disabled.
                if (editable.length() > 0 && PublicUtil.Validate(editable.toString())) {
                    isAll2 = true;
                } else {
                    isAll2 = false;
                }
                viewColor();
            }
        });
    }

    /**
     * Both flags must be true. For example, a filled name with an invalid ID card leaves isAll2
     * false, so the button stays grey and disabled.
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
                // These checks only test for emptiness, not ID validity; validity is enforced
                // through the button's enabled state.
                if (insertInfoName.getText().toString().length() == 0){
                    Toast.makeText(InsertInfoActivity.this, "请填写姓名", Toast.LENGTH_SHORT).show();
                }else if (insertInfoCardNum.getText().toString().length() == 0){
                    Toast.makeText(InsertInfoActivity.this, "请填写身份证号", Toast.LENGTH_SHORT).show();
                } else {
                    submit();
                }
            }
        });
    }

    /**
     * Sends the current field texts as "name" and "idcard". A response code of 0 counts as
     * success; any other code shows the server message in a dialog.
     */
    private void submit() {
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "user/completeinfo.php", new OkHttpManager.ResultCallback<Response>() {
            @Override
            public void onError(Request request) {

            }

            @Override
            public void onResponse(Response response) {
                if (response.getCode() == 0) {
                    // Records the "yanzheng" flag as "2" before the task is cleared and
                    // RegisterSuccessActivity opens.
                    SharedPreferencesUtil.getinstance(InsertInfoActivity.this).setString("yanzheng", "2");

                    Intent intent = new Intent();
                    intent.setClass(InsertInfoActivity.this, RegisterSuccessActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    new MessageDialog(InsertInfoActivity.this,response.getMessage(),false).show();
                }
            }
        }, new OkHttpManager.Param("name", insertInfoName.getText().toString()), new OkHttpManager.Param("idcard", insertInfoCardNum.getText().toString()));
    }
}
