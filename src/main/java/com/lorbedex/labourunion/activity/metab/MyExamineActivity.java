/*
 * Lists membership applications waiting for review. initData attaches an empty adapter, and
 * onResume refetches the list each time the screen returns to the foreground. Decisions made on
 * the reason and result screens therefore show up once the user comes back here.
 */
package com.lorbedex.labourunion.activity.metab;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.ExamineAdapter;
import com.lorbedex.labourunion.bean.ExamineBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class MyExamineActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private ListView examineListView;
    private ExamineAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already inflated when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_my_examine);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        examineListView = (ListView) findViewById(R.id.examine_listView);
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
        titleCenterText.setText("入会申请审核");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

        adapter = new ExamineAdapter(this);
        examineListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again on every return, for example after ExamineOKActivity
        // brings this screen back with CLEAR_TOP.
        getData();
    }

    private void getData() {
        // Asks for page 1 with a page size of 300, so up to 300 applications load in one request
        // and no later page is fetched.
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "my/memberapply.php", new OkHttpManager.ResultCallback<Response<ExamineBean>>() {
            @Override
            public void onError(Request request) {

            }

            @Override
            public void onResponse(Response<ExamineBean> response) {
                if (response.getCode() != 0) {
                    new MessageDialog(MyExamineActivity.this, response.getMessage(), false).show();
                } else {
                    // Only the list inside the result reaches the adapter; the result's other
                    // fields are not used here.
                    adapter.setData(response.getResult().getList());
                }
            }
        }, new OkHttpManager.Param("page", "1"), new OkHttpManager.Param("size", "300"));
    }
}
