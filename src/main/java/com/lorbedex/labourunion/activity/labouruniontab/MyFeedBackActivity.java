/*
 * Lists the user's feedback replies. initData binds an adapter to a shared list, shows a loading
 * dialog and requests the reply endpoint. The callback then either refills the list or shows the
 * empty notice. The adapter and the callback share one list object, so updates must change it in
 * place rather than replace it.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.FeedBackAdapter;
import com.lorbedex.labourunion.bean.FeedBackBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 我的反馈页面
 */

public class MyFeedBackActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView noHaveMessage;
    private ListView myFeedback;
    private FeedBackAdapter adapter;
    private List<FeedBackBean> list;
    private LoadingDialog dialog;

    @Override
    public void initView() {
        // The layout must be set before these lookups, and initTitle and initData use the fields,
        // so initView has to run first.
        setContentView(R.layout.activity_my_feed_back);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        myFeedback = (ListView) findViewById(R.id.my_feedback);
        noHaveMessage = (TextView) findViewById(R.id.no_have_message);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterText.setText("我的回复");
    }

    @Override
    public void initData() {
        // The adapter keeps this list; it starts empty, so the ListView shows no rows until the
        // response arrives.
        list = new ArrayList<>();
        adapter = new FeedBackAdapter(this, list);
        myFeedback.setAdapter(adapter);
        dialog = new LoadingDialog(this);
        getData();
    }

    @Override
    public void initEvent() {

    }

    private void getData() {
        // Shown before the request and dismissed in both callbacks, so it closes whether the call
        // succeeds or fails.
        dialog.show();
        // No parameters are sent; the URL is the shared host prefix plus the reply path.
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "customservice/myreply.php", new OkHttpManager.ResultCallback<Response<List<FeedBackBean>>>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<List<FeedBackBean>> response) {
                dialog.dismiss();
                // Code 0 means success; for example, 3 returned items replace whatever the list
                // held, and notifyDataSetChanged redraws the rows.
                if (response.getCode() == 0) {
                    if (response.getResult().size() > 0) {
                        noHaveMessage.setVisibility(View.GONE);
                        myFeedback.setVisibility(View.VISIBLE);
                        // clear then addAll keeps the adapter's list reference valid; assigning a
                        // new list would leave the adapter showing the old one.
                        list.clear();
                        list.addAll(response.getResult());
                        adapter.notifyDataSetChanged();
                    } else {
                        noHaveMessage.setVisibility(View.VISIBLE);
                        myFeedback.setVisibility(View.GONE);
                    }
                } else {
                    noHaveMessage.setVisibility(View.VISIBLE);
                    myFeedback.setVisibility(View.GONE);
                }
            }
        });
    }
}
