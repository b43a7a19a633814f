/*
 * Shows one lawyer's profile, fetched from the server by the lawyer id passed in the launching
 * intent. initView binds the views that initTitle, initData and initEvent then use, so it has to
 * run before them. initData posts the id asynchronously while a loading dialog is up. A zero
 * result code fills the text fields and loads the picture with Glide, and any other code shows the
 * server's message. A button opens the chat screen.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.activity.messagetab.ChartActivity;
import com.lorbedex.labourunion.bean.Lawyer;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

//律师详情界面
public class LawyerDetailActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    /**
     * Created only when the id extra is present; both request callbacks dismiss it, so it is
     * hidden once the request ends either way.
     */
    private LoadingDialog dialog;

    private ImageView lawyerDetailIcon;
    private TextView lawyerDetailName;
    private TextView lawyerDetailSex;
    private TextView lawyerDetailWorkTime;
    private TextView lawyerDetailLicense;
    private TextView lawyerDetailFild;
    private TextView lawyerDetailDesc;
    private TextView lawyerDetailChartNow;

    @Override
    public void initView() {
        setContentView(R.layout.activity_lawyer_detail);
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        lawyerDetailIcon = (ImageView) findViewById(R.id.lawyer_detail_icon);
        lawyerDetailName = (TextView) findViewById(R.id.lawyer_detail_name);
        lawyerDetailSex = (TextView) findViewById(R.id.lawyer_detail_sex);
        lawyerDetailWorkTime = (TextView) findViewById(R.id.lawyer_detail_work_time);
        lawyerDetailLicense = (TextView) findViewById(R.id.lawyer_detail_license);
        lawyerDetailFild = (TextView) findViewById(R.id.lawyer_detail_fild);
        lawyerDetailDesc = (TextView) findViewById(R.id.lawyer_detail_desc);
        lawyerDetailChartNow = (TextView) findViewById(R.id.lawyer_detail_chart_now);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("律师详情");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without the lawyerid extra no request is made: an error dialog is shown and the activity
        // finishes.
        if (intent != null && intent.hasExtra("lawyerid")) {
            String lawyerId = intent.getStringExtra("lawyerid");
            dialog = new LoadingDialog(this);
            dialog.show();

            OkHttpManager.postAsyn(this, OkHttpManager.ip + "union/legaladvice/lawyer.php", new OkHttpManager.ResultCallback<Response<Lawyer>>() {
                @Override
                public void onError(Request request) {
                    // A network failure only hides the loading dialog; the fields keep their
                    // layout defaults and no message is shown.
                    dialog.dismiss();
                }

                @Override
                public void onResponse(Response<Lawyer> response) {
                    // A code of 0 marks success; the lawyer object is read from the result again
                    // on each line rather than held in a local.
                    if (response.getCode() == 0) {
                        Glide.with(LawyerDetailActivity.this).load(response.getResult().getPicture()).into(lawyerDetailIcon);
                        lawyerDetailName.setText("姓名：" + response.getResult().getName());
                        lawyerDetailSex.setText("性别：" + response.getResult().getSex());
                        // Years of practice sit between a label and a unit suffix, so a value of 5
                        // is shown as the label, then 5, then the suffix.
                        lawyerDetailWorkTime.setText("执业年限：" + response.getResult().getWorking() + "年");
                        // License, field and description are set as plain values with no label
                        // prefix, unlike the three lines above.
                        lawyerDetailLicense.setText(response.getResult().getLicense());
                        lawyerDetailFild.setText(response.getResult().getField());
                        lawyerDetailDesc.setText(response.getResult().getDesc());
                    } else {
                        new MessageDialog(LawyerDetailActivity.this, response.getMessage(), false).show();
                    }
                    // Reached after either branch, so the dialog also closes when the server
                    // returns an error code.
                    dialog.dismiss();
                }
            }, new OkHttpManager.Param("lawyerid", lawyerId));
        } else {
            new MessageDialog(this, "参数错误！", false).show();
            finish();
        }
    }

    @Override
    public void initEvent() {
        lawyerDetailChartNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chat screen with no extras, so the lawyer id is not passed to it.
                Intent intent = new Intent(LawyerDetailActivity.this, ChartActivity.class);
                startActivity(intent);
            }
        });
    }
}
