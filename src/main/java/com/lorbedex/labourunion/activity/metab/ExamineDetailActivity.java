/*
 * Shows one membership application, passed in as a serialized ExamineBean.ListBean under the bean
 * extra, and lets the reviewer approve or reject it. Approving sends the entry's id with ispassed
 * set to true to the member-operation endpoint and closes the screen on code 0. Rejecting hands
 * the id to ExamineFalseActivity and leaves this screen on the back stack. Both click handlers use
 * the bean field set in initData.
 */
package com.lorbedex.labourunion.activity.metab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.ExamineBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class ExamineDetailActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView examineName;
    private TextView examineCardNum;
    private TextView examineLabour;
    private TextView examineTongyi;
    private TextView examineJujue;
    /**
     * The application being reviewed; it is assigned only when the intent carries a bean extra.
     */
    private ExamineBean.ListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate; initView's lookups need these views to exist.
        setContentView(R.layout.activity_examine_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitle() {
        titleLeftButton = (ImageView) this.findViewById(R.id.title_left_button);
        titleCenterText = (TextView) this.findViewById(R.id.title_center_text);
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamineDetailActivity.this.finish();
            }
        });
        titleCenterText.setText("入会申请信息");
    }

    @Override
    public void initView() {
        examineName = (TextView) findViewById(R.id.examine_name);
        examineCardNum = (TextView) findViewById(R.id.examine_card_num);
        examineLabour = (TextView) findViewById(R.id.examine_labour);
        examineTongyi = (TextView) findViewById(R.id.examine_tongyi);
        examineJujue = (TextView) findViewById(R.id.examine_jujue);
    }

    @Override
    public void initData() {
        // Name, ID card number and union name are filled only when the extra is present; otherwise
        // the fields keep their layout text.
        if (getIntent().getSerializableExtra("bean") != null) {
            bean = (ExamineBean.ListBean) getIntent().getSerializableExtra("bean");
            examineName.setText(bean.getName());
            examineCardNum.setText(bean.getIdcard());
            examineLabour.setText(bean.getUnionname());
        }

        examineTongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(bean.getId());
            }
        });

        examineJujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ExamineDetailActivity.this, ExamineFalseActivity.class);
                // Rejection does not finish this activity; the id goes along as an int extra named
                // id.
                intent.putExtra("id",bean.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends a GET with the id as text, so 42 becomes "42", and ispassed fixed to "true". A
     * non-zero code shows the server message in a dialog and keeps the screen; code 0 shows a
     * toast and finishes. A network error is ignored without feedback.
     */
    private void submit(int id) {
        OkHttpManager.getAsyn(ExamineDetailActivity.this,
                OkHttpManager.ip + "my/memberopt.php",
                new OkHttpManager.ResultCallback<Response>() {
                    @Override
                    public void onError(Request request) {

                    }

                    @Override
                    public void onResponse(Response response) {
                        if (response.getCode() != 0) {
                            new MessageDialog(ExamineDetailActivity.this, response.getMessage(),
                                    false).show();
                        } else {
                            Toast.makeText(ExamineDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                },
                new OkHttpManager.Param("id", id + ""),
                new OkHttpManager.Param("ispassed", "true")
                );
    }

    @Override
    public void initEvent() {

    }
}
