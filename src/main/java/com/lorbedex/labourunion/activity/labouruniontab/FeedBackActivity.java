/*
 * Collects a free-text feedback message and posts it to the server, closing the screen when the
 * server answers with code 0. initData creates the loading dialog and a submit handler that calls
 * getData only for non-empty input. getData shows the dialog, sends the text as the "content"
 * parameter and dismisses the dialog on both success and error.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;

import okhttp3.Request;

public class FeedBackActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView titleRightButtonThree;
    private EditText etInput;
    private Button btnSubmit;

    private LoadingDialog dialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_feed_back);
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        etInput = findViewById(R.id.et_input);
        btnSubmit = findViewById(R.id.btn_submit);
        titleRightButtonThree = findViewById(R.id.title_right_button_three);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("意见反馈");
    }

    @Override
    public void initData() {
        dialog = new LoadingDialog(this);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is checked without trimming, so input made only of spaces is still sent.
                if (etInput.getText().toString().length() > 0) {
                    getData();
                } else {
                    Toast.makeText(FeedBackActivity.this, "请添加反馈意见", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getData() {
        dialog.show();
        // The dialog shown above is dismissed in both callbacks, so it does not stay up after the
        // request ends. The input is read again when the parameter is built, so the text as it
        // stands at submit time is sent.
        OkHttpManager.postAsyn(this, OkHttpManager.ip + "customservice/questions.php", new OkHttpManager.ResultCallback<Response>() {
            @Override
            public void onError(Request request) {
                // Only the dialog is closed on error; no message is shown and the input stays for
                // another try.
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response response) {
                dialog.dismiss();
                // Code 0 means accepted. Any other code shows the server's message and leaves the
                // screen open, so the text can be resent.
                if (response.getCode() == 0) {
                    Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(FeedBackActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new OkHttpManager.Param("content", etInput.getText().toString()));
    }

    /**
     * Nothing is wired here; the submit listener is set in initData, after the dialog it uses
     * exists.
     */
    @Override
    public void initEvent() {

    }
}
