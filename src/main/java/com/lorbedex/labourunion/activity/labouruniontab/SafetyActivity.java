/*
 * Shows a paged list of either safety-production notices or job postings, chosen by the "type"
 * extra, and opens SafetyDetailActivity for a tapped row. getData requests the current page, 10
 * rows at a time, from the endpoint picked in initTitle. The fields page and alreadyRequest are
 * shared between the request callbacks and the pull-up listener. A successful page with fewer than
 * 10 rows turns later pull-ups into a "no more data" toast. Otherwise each pull-up advances page
 * and appends the next rows. Pulling down does nothing.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.SafetyAdapter;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.SafetyBean;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SafetyActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private PullToRefreshListView safetyListView;

    private List<SafetyBean> list;
    private SafetyAdapter adapter;

    private int page = 1;
    private String url;

    private TextView empty;

    /**
     * True while another page may exist. It starts true so the first pull-up after page 1 sends a
     * request.
     */
    private boolean alreadyRequest = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set here, before super.onCreate, rather than in initView; initView and
        // initTitle only look up views in it.
        setContentView(R.layout.activity_safety);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

        safetyListView = (PullToRefreshListView) findViewById(R.id.safety_listView);

        empty = (TextView) findViewById(R.id.safety_empty);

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

        // The "type" extra must be present. "1" selects the safety endpoint and any other value
        // selects the recruitment endpoint. The relative path is joined to OkHttpManager.ip in
        // getData.
        if (getIntent().getStringExtra("type").equals("1")) {
            titleCenterText.setText("安全生产");
            url = "union/safeproduce/list.php";
        } else {
            titleCenterText.setText("企业招聘");
            url = "union/recruit/list.php";
        }
    }

    @Override
    public void initData() {

        list = new ArrayList<>();
        adapter = new SafetyAdapter(this, list);
        safetyListView.setAdapter(adapter);

        getData();

    }

    private void getData() {
        OkHttpManager.getAsyn(SafetyActivity.this, OkHttpManager.ip + url, new OkHttpManager.ResultCallback<Response<List<SafetyBean>>>() {
            @Override
            public void onError(Request request) {
                // A failed request leaves paging enabled and steps the page number back, so the
                // user can pull up again to retry the same page.
                alreadyRequest = true;
                page -= 1;
                safetyListView.onRefreshComplete();
            }

            @Override
            public void onResponse(Response<List<SafetyBean>> response) {
                if (response.getCode() == 0) {

                    // Ten or more rows means there may be another page: page 2 returning 10 rows
                    // keeps paging on, while 4 rows turns it off.
                    if (response.getResult().size() >= 10) {// 还有更多数据
                        alreadyRequest = true;
                    } else {
                        alreadyRequest = false;
                    }
                    safetyListView.onRefreshComplete();

                    // Page 1 replaces whatever was shown and later pages append, so page 1 with 10
                    // rows followed by page 2 with 4 leaves 14 rows.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(response.getResult());
                    adapter.notifyDataSetChanged();

                    // The list view is hidden and the empty-state text shown only when no rows at
                    // all are held after a successful response.
                    if (list.size() == 0) {
                        safetyListView.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A non-zero code undoes the page step taken on pull-up, so the next pull-up
                    // asks for the same page again, and the server message is shown.
                    page -= 1;
                    safetyListView.onRefreshComplete();
                    new MessageDialog(SafetyActivity.this, response.getMessage(), false).show();
                }
            }
        }, new OkHttpManager.Param("page", "" + page), new OkHttpManager.Param("size", "" + 10));
    }

    @Override
    public void initEvent() {
        safetyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {

                if (alreadyRequest) {
                    // Before requesting, the pull-up footer labels are set, with the last-updated
                    // label showing the current date and time in abbreviated form.
                    String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    ILoadingLayout startLabels = refreshView.getLoadingLayoutProxy(false, true);
                    startLabels.setLastUpdatedLabel(label);
                    startLabels.setPullLabel("上拉加载更多...");
                    startLabels.setRefreshingLabel("加载中...");
                    startLabels.setReleaseLabel("松开完成刷新...");

                    page += 1;
                    getData();
                } else {
                    Toast.makeText(SafetyActivity.this, "没有更多数据啦！", Toast.LENGTH_SHORT).show();
                    // With nothing left to load, no request is sent and page stays unchanged. The
                    // footer is closed 100 ms later rather than within this callback.
                    safetyListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            safetyListView.onRefreshComplete();
                        }
                    }, 100);
                }
            }
        });
        safetyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(SafetyActivity.this, SafetyDetailActivity.class);
                // Item positions here count one leading header row of the pull-to-refresh list, so
                // i - 1 is the index into list. The detail screen receives the row id and the same
                // type extra.
                intent.putExtra("id", list.get(i - 1).getId());
                intent.putExtra("type", getIntent().getStringExtra("type"));
                startActivity(intent);
            }
        });
    }
}
