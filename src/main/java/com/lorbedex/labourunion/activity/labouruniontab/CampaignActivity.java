/*
 * Shows one campaign's details and lets the user sign up for it. The campaign id comes as an int
 * extra of the launching intent. Together with the stored session id, it is sent both to the
 * description request in initData and to the sign-up request fired by the button. The description
 * response fills the title bar and text views, decides whether the sign-up button is shown and
 * loads the cover image. The sign-up response only produces a toast.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.CampaignBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;

import okhttp3.Request;

/**
 * 活动详情
 */
public class CampaignActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView campaignTitle;
    private TextView campaignContent;
    private TextView campaignDanwei;
    private TextView campaignDate;
    private TextView campaignAddr;
    private TextView campaignBaomingBtn;
    private ImageView campaignImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups made while the base class
        // starts up can already find these views.
        setContentView(R.layout.activity_campaign);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        campaignTitle = (TextView) findViewById(R.id.campaign_title);
        campaignContent = (TextView) findViewById(R.id.campaign_content);
        campaignDanwei = (TextView) findViewById(R.id.campaign_danwei);
        campaignDate = (TextView) findViewById(R.id.campaign_date);
        campaignAddr = (TextView) findViewById(R.id.campaign_addr);
        campaignBaomingBtn = (TextView) findViewById(R.id.campaign_baoming_btn);
        campaignImg = (ImageView) findViewById(R.id.campaign_img);
    }

    @Override
    public void initTitle() {
        // The title bar views are looked up here in initTitle rather than in initView.
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Sends the sid from shared preferences and the id as text; a missing id extra becomes "0"
        // through getIntExtra's default.
        OkHttpManager.getAsyn(this,
                OkHttpManager.ip + "union/carousel/desc.php",
                new OkHttpManager.ResultCallback<Response<CampaignBean>>() {
                    @Override
                    public void onResponse(Response<CampaignBean> response) {
                        // Only code 0 updates the screen; any other code leaves every view as the
                        // layout defines it, including the button's default visibility.
                        if (response.getCode() == 0) {
                            // The apply flag decides whether sign-up is offered; GONE also removes
                            // the button's space from the layout.
                            if (response.getResult().isApply()) {
                                campaignBaomingBtn.setVisibility(View.VISIBLE);
                            } else {
                                campaignBaomingBtn.setVisibility(View.GONE);
                            }
                            // The theme fills both the title bar and the heading.
                            titleCenterText.setText(response.getResult().getTheme());
                            campaignTitle.setText(response.getResult().getTheme());
                            campaignContent.setText(response.getResult().getContent());
                            campaignDanwei.setText(response.getResult().getOrganizer());
                            // Start and end are joined with a hyphen; a start of "5.1" and an end
                            // of "5.3" show as "5.1-5.3".
                            campaignDate.setText(response.getResult().getStart() + "-" + response.getResult().getEnd());
                            campaignAddr.setText(response.getResult().getAddr());
                            // The image is loaded only when the value is non-null and longer than
                            // five characters, so an empty or very short value leaves the image
                            // view untouched.
                            if (response.getResult().getImage()!=null && response.getResult().getImage().length()>5) {
                                Glide.with(CampaignActivity.this)
                                        .load(response.getResult().getImage())
                                        .into(campaignImg);
                            }
                        }
                    }

                    @Override
                    public void onError(Request request) {
                    }
                },
                new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID)),
                new OkHttpManager.Param("id", getIntent().getIntExtra("id", 0) + ""));
    }

    @Override
    public void initEvent() {
        campaignBaomingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same id and session id as the detail request, so the sign-up applies to
                // the campaign on screen.
                OkHttpManager.getAsyn(CampaignActivity.this,
                        OkHttpManager.ip + "union/carousel/apply.php",
                        new OkHttpManager.ResultCallback<Response<CampaignBean>>() {
                            @Override
                            public void onResponse(Response<CampaignBean> response) {
                                if (response.getCode() == 0) {
                                    // Code 0 counts as success; any other code shows the server's
                                    // message text instead.
                                    Toast.makeText(CampaignActivity.this, "报名成功，可在我的里面看到活动详情", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(CampaignActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Request request) {
                            }
                        },
                        new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(CampaignActivity.this).getString(SharedPreferencesUtil.SID)),
                        new OkHttpManager.Param("id", getIntent().getIntExtra("id", 0) + ""));
            }
        });
    }
}
