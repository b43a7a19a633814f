/*
 * Collects a typed reason for turning down an application and sends it to the server. initData
 * reads the record id from the launching intent and binds it into the submit click handler, while
 * a text watcher keeps the submit button enabled only while the reason box holds text. submit
 * issues a GET with the id, ispassed set to "false" and the reason. A zero code moves on to
 * ExamineOKActivity, and any other code shows the server message in a dialog.
 */
package com.lorbedex.labourunion.activity.metab;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class ExamineFalseActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private EditText examineFalseContent;
    private TextView examineFalseSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already inflated when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_examine_false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        examineFalseContent = (EditText) findViewById(R.id.examine_false_content);
        examineFalseSubmit = (TextView) findViewById(R.id.examine_false_submit);
    }

    @Override
    public void initTitle() {
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("拒绝申请原因");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // Read once here, and a missing extra yields 0, which is then sent as the id. The final
        // local is captured by the click listener below.
        final int id = getIntent().getIntExtra("id", 0);

        examineFalseSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(id);
            }
        });

        examineFalseContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. One character colours the button blue and enables it, and
                // clearing the box greys and disables it, so an empty reason can't be sent through
                // the button.
                if (s.length() > 0) {
                    examineFalseSubmit.setBackgroundResource(R.drawable.sp_blue_cor_20);
                    examineFalseSubmit.setEnabled(true);
                } else {
                    examineFalseSubmit.setBackgroundResource(R.drawable.sp_gray_cor_45);
                    examineFalseSubmit.setEnabled(false);
                }
            }
        });

    }

    /**
     * The reason is read when submit is called, so it is whatever the box holds at click time.
     */
    private void submit(int id) {
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "my/memberopt.php", new OkHttpManager.ResultCallback<Response>() {
            @Override
            public void onError(Request request) {

            }

            @Override
            public void onResponse(Response response) {
                if (response.getCode() != 0) {
                    new MessageDialog(ExamineFalseActivity.this, response.getMessage(), false).show();
                } else {
                    // This activity is not finished here and stays under the result screen, whose
                    // CLEAR_TOP launch of MyExamineActivity can close it.
                    Intent intent = new Intent();
                    intent.setClass(ExamineFalseActivity.this, ExamineOKActivity.class);
                    startActivity(intent);
                }
            }
        }, new OkHttpManager.Param("id", id + ""), new OkHttpManager.Param("ispassed", "false"), new OkHttpManager.Param("reason", examineFalseContent.getText().toString()));
    }

}
