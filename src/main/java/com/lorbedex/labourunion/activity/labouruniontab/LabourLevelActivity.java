/*
 * Shows a list of union entries fetched ten at a time with pull-up loading, and opens
 * MyLabourActivity for a tapped entry, passing its id as a String. getData clears alreadyRequest
 * when each request starts. A full page of ten, a failed request or a non-zero response code sets
 * it again, so a shorter page stops further loads. Page 1 replaces the list and chooses between
 * the list and the no-message text, while later pages are appended. No loading dialog is shown
 * during requests.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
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
import com.lorbedex.labourunion.activity.metab.MyLabourActivity;
import com.lorbedex.labourunion.adapter.LevelAdapter;
import com.lorbedex.labourunion.bean.LevelBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class LabourLevelActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private PullToRefreshListView myLevelList;
    private TextView noHaveMessage;
    private LevelAdapter adapter;
    private List<LevelBean> list;
    /**
     * Gate for pull-up loads: false while a request is in flight and after a page shorter than
     * ten.
     */
    private boolean alreadyRequest = true;
    /**
     * One-based page number; it goes up before a pull-up load and is rolled back when that load
     * fails or returns a non-zero code.
     */
    private int page = 1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_labour_level);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        myLevelList = (PullToRefreshListView) findViewById(R.id.my_level_list);
        noHaveMessage = (TextView) findViewById(R.id.no_have_message);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("基层工会");
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        adapter = new LevelAdapter(this, list);
        myLevelList.setAdapter(adapter);
        // The listener sits on the pull-to-refresh view, and positions run one ahead of list, so
        // position 1 opens list index 0; the id is turned into a String by concatenation before it
        // is passed.
        myLevelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(LabourLevelActivity.this, MyLabourActivity.class);
                i.putExtra("id", list.get(position - 1).getId() + "");
                startActivity(i);
            }
        });
        myLevelList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: the first page returns 10 entries, which sets the flag, so this pull
                // fetches page 2; if page 2 returns 3 the flag stays false, and the next pull
                // shows the toast with page left at 2.
                if (alreadyRequest) {
                    String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    final ILoadingLayout endLabels = refreshView.getLoadingLayoutProxy(false, true);
                    endLabels.setLastUpdatedLabel(label);
                    endLabels.setPullLabel("上拉加载更多...");
                    endLabels.setRefreshingLabel("加载中...");
                    endLabels.setReleaseLabel("松开完成刷新...");

                    page++;
                    getData();
                } else {
                    Toast.makeText(LabourLevelActivity.this, "没有更多数据啦！", Toast.LENGTH_SHORT).show();
                    // No request is made on this path, so the refresh state is closed here after
                    // 500 ms; otherwise the pull indicator would stay open.
                    myLevelList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myLevelList.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        // The first load with page 1 runs after the adapter and listeners are in place, because
        // its callback writes into list and notifies adapter.
        getData();
    }

    private void getData() {
        // The flag is cleared before sending, so extra pull-ups while this request is in flight do
        // not raise page again.
        alreadyRequest = false;
        // Sends the page and a fixed size of 10; that size has to match the full-page test in
        // onResponse.
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "my/domainunion.php", new OkHttpManager.ResultCallback<Response<List<LevelBean>>>() {
            @Override
            public void onError(Request request) {
                // Rolling page back lets the next pull retry the same page instead of skipping it.
                page--;
                alreadyRequest = true;
                myLevelList.onRefreshComplete();
            }

            @Override
            public void onResponse(Response<List<LevelBean>> response) {
                // Only code 0 updates the list. Other codes end the refresh and allow the same
                // page to be requested again.
                if (response.getCode() == 0) {
                    // Ten or more results means another page may exist; fewer leaves the flag
                    // false and ends paging.
                    if (response.getResult().size() >= 10) {
                        alreadyRequest = true;
                    }
                    myLevelList.onRefreshComplete();
                    // Only page 1 clears the list and switches between the list and the no-message
                    // text; later pages only append.
                    if (page == 1) {
                        if (response.getResult().size() == 0) {
                            noHaveMessage.setVisibility(View.VISIBLE);
                            myLevelList.setVisibility(View.GONE);
                        } else {
                            myLevelList.setVisibility(View.VISIBLE);
                            noHaveMessage.setVisibility(View.GONE);
                        }
                        list.clear();
                    }
                    list.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                } else {
                    page--;
                    alreadyRequest = true;
                    myLevelList.onRefreshComplete();
                }
            }
        }, new OkHttpManager.Param("page", page + ""), new OkHttpManager.Param("size", "10"));
    }

    @Override
    public void initEvent() {

    }
}
