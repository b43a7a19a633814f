/*
 * A rights-protection request form: the user enters a title and content, which are checked and
 * then posted to the server. If the screen was started with a non-zero "result" int extra,
 * focusing the title field locks it and shows a 24-hour repeat notice. A successful post opens
 * SubmitSuccessActivity, and the title bar's right button opens MyProblemActivity.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class UploadProblemActivity extends BaseActivity {

    private ImageView titleLeftButton, titleRightButton;
    private TextView titleCenterText, uploadProblemSubmitBtn;
    private EditText uploadProblemTitle, uploadProblemContent;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_upload_problem);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleRightButton = (ImageView) findViewById(R.id.title_right_button_three);
        titleRightButton.setVisibility(View.VISIBLE);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        uploadProblemTitle = (EditText) findViewById(R.id.upload_problem_title);
        uploadProblemContent = (EditText) findViewById(R.id.upload_problem_content);
        uploadProblemSubmitBtn = (TextView) findViewById(R.id.upload_problem_submit_btn);
    }

    @Override
    public void initData() {
        dialog = new LoadingDialog(this);
        // Registered in initData, so initView must already have assigned uploadProblemTitle.
        uploadProblemTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // A missing extra reads as 0 and allows editing, and any other value blocks
                    // it. Once setFocusable(false) runs, the field can no longer take focus, so
                    // this notice is shown at most once per visit.
                    if (getIntent().getIntExtra("result",0)!=0){
                        uploadProblemTitle.setFocusable(false);
                        MessageDialog messageDialog = new MessageDialog(UploadProblemActivity.this,"24小时不能重复提交",false);
                        messageDialog.show();
                    }
                }
            }
        });
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("我要维权");
    }

    @Override
    public void initEvent() {
        uploadProblemSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in order: empty title, title over 12 chars, then empty content. Unlike
                // letters, no department is required.
                if (uploadProblemTitle.getText().toString().equals("")) {
                    MessageDialog messageDialog = new MessageDialog(UploadProblemActivity.this, "请编辑标题", false);
                    messageDialog.show();
                } else if (uploadProblemTitle.getText().toString().length() > 12) {
                    MessageDialog messageDialog = new MessageDialog(UploadProblemActivity.this, "标题请输入12字以内", false);
                    messageDialog.show();
                } else if (uploadProblemContent.getText().toString().equals("")) {
                    MessageDialog messageDialog = new MessageDialog(UploadProblemActivity.this, "请编辑内容", false);
                    messageDialog.show();
                } else {
                    // The spinner is dismissed in both callbacks. onError closes it without
                    // showing any message.
                    dialog.show();
                    String url = OkHttpManager.ip + "union/rightsprotection/application.php";
                    OkHttpManager.postAsyn(UploadProblemActivity.this, url, new OkHttpManager.ResultCallback<Response>() {
                        @Override
                        public void onError(Request request) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(Response response) {
                            // Code 0 opens the result screen and leaves this form on the back
                            // stack. Any other code shows the server's message.
                            if (response.getCode() == 0) {
                                Intent intent = new Intent(UploadProblemActivity.this, SubmitSuccessActivity.class);
                                startActivity(intent);
                            } else {
                                MessageDialog messageDialog = new MessageDialog(UploadProblemActivity.this, response.getMessage(), false);
                                messageDialog.show();
                            }
                            dialog.dismiss();
                        }
                    }, new OkHttpManager.Param("title", uploadProblemTitle.getText().toString()), new OkHttpManager.Param("content", uploadProblemContent.getText().toString()));
                }
            }
        });
        titleRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UploadProblemActivity.this, MyProblemActivity.class);
                startActivity(intent);
            }
        });
    }
}
