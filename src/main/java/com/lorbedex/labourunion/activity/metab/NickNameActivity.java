/*
 * Lets the user edit a nickname, prefilled from the "name" intent extra, and submit it to
 * user/modify.php as type "nickname". When the result code is zero, the server's result is stored
 * as the local nickname and the screen closes. Otherwise the server message is shown in a dialog.
 * The loading dialog is created in initData and must exist before any submit, since
 * perfectInfoToNet shows it without checking.
 */
package com.lorbedex.labourunion.activity.metab;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class NickNameActivity extends BaseActivity {
    private TextView tvSubmit;
    private EditText etNickName;
    /**
     * Created in initData, shown on every submit and dismissed on every callback path, whether
     * success, failure or network error.
     */
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_nickname);
        etNickName = (EditText) findViewById(R.id.et_nickname);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {
        dialog = new LoadingDialog(this);
        // The cursor is then put at the trimmed text length, so for text with trailing spaces such
        // as "Ann  " it lands at 3 rather than at the very end.
        etNickName.setText(getIntent().getStringExtra("name"));
        //修改光标位置
        etNickName.setSelection(etNickName.getText().toString().trim().length());
    }

    @Override
    public void initEvent() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                perfectInfoToNet();
            }
        });
    }

    /**
     * Sends the trimmed field text as "value" with no client-side check, so an empty or blank
     * entry is sent as an empty string. onError only hides the loading dialog, so a network
     * failure leaves the screen open with no message.
     */
    private void perfectInfoToNet() {
        dialog.show();
        OkHttpManager.postAsyn(NickNameActivity.this,
                OkHttpManager.ip + "user/modify.php",
                new OkHttpManager.ResultCallback<Response>() {
                    @Override
                    public void onError(Request request) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(Response response) {
                        if(response.getCode() == 0){
                            // The nickname saved locally is the server's result converted with
                            // toString, not the text typed in the field, so the local copy follows
                            // whatever the server returns.
                            SharedPreferencesUtil.getinstance(NickNameActivity.this).setString(SharedPreferencesUtil.NICKNAME,
                                    response.getResult().toString());
                            dialog.dismiss();
                            finish();
                        } else {
                            dialog.dismiss();
                            MessageDialog md = new MessageDialog(NickNameActivity.this,
                                    response.getMessage(),false);
                            md.show();
                        }
                    }
                },
                new OkHttpManager.Param("type", "nickname"),
                new OkHttpManager.Param("value", etNickName.getText().toString().trim()));
    }
}
