/*
 * Shows one article fetched from the server, either a workplace safety item or a recruitment item.
 * initTitle reads the "type" extra and picks both the title text and the relative endpoint kept in
 * url. initData then appends that path to OkHttpManager.ip and requests the article by its "id"
 * extra. A reply with code 0 fills the title, date and content views, and any other code shows the
 * server's message in a dialog.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.SafetyBean;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class SafetyDetailActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView safetyDetailTitle;
    private TextView safetyDetailDate;
    private TextView safetyDetailContent;
    /**
     * Relative endpoint path chosen in initTitle; it must already be set when initData builds the
     * request URL.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups made during the base
        // onCreate already find this layout's views.
        setContentView(R.layout.activity_safety_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        safetyDetailTitle = (TextView) findViewById(R.id.safety_detail_title);
        safetyDetailDate = (TextView) findViewById(R.id.safety_detail_date);
        safetyDetailContent = (TextView) findViewById(R.id.safety_detail_content);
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
        // The caller must pass a "type" extra. "1" selects workplace safety ("安全生产"), and every
        // other value selects recruitment ("企业招聘"), each with its own detail endpoint.
        if(getIntent().getStringExtra("type").equals("1")) {
            titleCenterText.setText("安全生产");
            url = "union/safeproduce/detail.php";
        } else {
            titleCenterText.setText("企业招聘");
            url = "union/recruit/detail.php";
        }
    }

    @Override
    public void initData() {
        // Sends the "id" extra as a parameter to the endpoint chosen in initTitle.
        OkHttpManager.getAsyn(SafetyDetailActivity.this, OkHttpManager.ip + url, new OkHttpManager.ResultCallback<Response<SafetyBean>>() {
                    @Override
                    public void onError(Request request) {
                    }

                    @Override
                    public void onResponse(Response<SafetyBean> response) {
                        // Code 0 marks success, and the result is then read without a null check.
                        if (response.getCode() == 0) {
                            safetyDetailTitle.setText(response.getResult().getTitle());
                            safetyDetailDate.setText(response.getResult().getSendtime());
                            safetyDetailContent.setText(response.getResult().getContent());
                        } else {
                            new MessageDialog(SafetyDetailActivity.this, response.getMessage(), false).show();
                        }
                    }
                }, new OkHttpManager.Param("id",
                        getIntent().getStringExtra("id"))
        );
    }

    @Override
    public void initEvent() {

    }
}
