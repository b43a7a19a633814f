/*
 * Loads one notice by the "noticeId" string extra and shows its two title lines, number and
 * plain-text content in TextViews. initData creates and shows the loading dialog and starts the
 * request. The callback fills the views on code 0 and otherwise shows the server message,
 * dismissing the dialog in both cases; a failed request only dismisses it.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.NoticeBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class NoticeDetailActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView noticeDetailTitle1;
    private TextView noticeDetailTitle2;
    private TextView noticeDetailMarker;
    private TextView noticeDetailContent;
    private LoadingDialog dialog;

    /**
     * Adds nothing beyond the base class's onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_notice_detail);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        noticeDetailTitle1 = (TextView) findViewById(R.id.notice_detail_title_1);
        noticeDetailTitle2 = (TextView) findViewById(R.id.notice_detail_title_2);
        noticeDetailMarker = (TextView) findViewById(R.id.notice_detail_marker);
        noticeDetailContent = (TextView) findViewById(R.id.notice_detail_content);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("通知详情");
    }

    @Override
    public void initData() {
        dialog = new LoadingDialog(this);
        dialog.show();
        // The intent key is "noticeId", but the request parameter is sent as "noticeid"; the value
        // is forwarded as read, with no conversion.
        OkHttpManager.getAsyn(NoticeDetailActivity.this, OkHttpManager.ip + "union/notice/noticedetail.php", new OkHttpManager.ResultCallback<Response<NoticeBean>>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<NoticeBean> response) {
                if(response.getCode() == 0){
                    // The two title lines come from the readhead_kr and readhead_zh fields, in
                    // that order.
                    noticeDetailTitle1.setText(response.getResult().getReadhead_kr());
                    noticeDetailTitle2.setText(response.getResult().getReadhead_zh());
                    noticeDetailMarker.setText(response.getResult().getNumber());
                    // The content is set as plain text, not rendered as HTML.
                    noticeDetailContent.setText(response.getResult().getContent());
                }else {
                    new MessageDialog(NoticeDetailActivity.this, response.getMessage(), false).show();
                }
                dialog.dismiss();
            }
        }, new OkHttpManager.Param("noticeid", getIntent().getStringExtra("noticeId")));
    }

    @Override
    public void initEvent() {
    }
}
