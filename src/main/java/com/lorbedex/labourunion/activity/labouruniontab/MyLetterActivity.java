/*
 * Shows the user's submitted letters. initData requests the letter log with the stored session id.
 * The callback either binds the results to a new adapter or shows the empty notice with a tip.
 * Tapping a row passes that letter's title, content and department name to MyLetterDetailActivity.
 * The adapter field is set only by a successful non-empty response, and the click handler reads
 * its items.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.MyProblemAdapter;
import com.lorbedex.labourunion.bean.MyProblemBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.List;

import okhttp3.Request;

/**
 *我的信件
 */

public class MyLetterActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private ListView myProblemListView;
    private MyProblemAdapter adapter;
    private RelativeLayout noMessage;
    private TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, so its views are in place when the init
        // hooks look them up.
        setContentView(R.layout.activity_my_problem);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Only the list is found here; the title views, empty notice and tip are found in
        // initTitle, so both must run before the response callback uses them.
        myProblemListView = (ListView) findViewById(R.id.my_problem_listView);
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
        titleCenterText.setText("提交信件");

        // This layout is shared with the rights-protection screen; the tip text set on an empty
        // result is what makes the empty state specific to letters.
        noMessage = (RelativeLayout) findViewById(R.id.rl_weiquan_nomessage);
        tvTip = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    public void initData() {
        /**
         * 获取信件记录
         */
        OkHttpManager.getAsyn(MyLetterActivity.this, OkHttpManager.ip + "union/letter/log.php", new OkHttpManager.ResultCallback<Response<List<MyProblemBean>>>() {
            @Override
            public void onResponse(Response<List<MyProblemBean>> response) {
                // Code 0 with rows builds a fresh adapter around the returned list on each
                // response.
                if (response.getCode() == 0) {
                    if (response.getResult().size() != 0) {
                        noMessage.setVisibility(View.GONE);
                        myProblemListView.setVisibility(View.VISIBLE);
                        adapter = new MyProblemAdapter(MyLetterActivity.this, response.getResult());
                        myProblemListView.setAdapter(adapter);
                    } else {
                        myProblemListView.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                        tvTip.setText("尚未提交信件");
                    }
                } else {
                    // Any non-zero code shows the server's message in a dialog and leaves the list
                    // views as they were.
                    new MessageDialog(MyLetterActivity.this, response.getMessage(), false).show();
                }
            }

            @Override
            public void onError(Request request) {

            }
        }, new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(MyLetterActivity.this).getString(SharedPreferencesUtil.SID)), new OkHttpManager.Param("page", "1"), new OkHttpManager.Param("size", "1000"));
    }

    @Override
    public void initEvent() {
        myProblemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The extra keys title, content and deptname must match what
                // MyLetterDetailActivity reads.
                Intent intent = new Intent(MyLetterActivity.this, MyLetterDetailActivity.class);
                intent.putExtra("title", adapter.getItem(position).getTitle());
                intent.putExtra("content", adapter.getItem(position).getContent());
                intent.putExtra("deptname",adapter.getItem(position).getDeptname());
                startActivity(intent);

            }
        });
    }
}
