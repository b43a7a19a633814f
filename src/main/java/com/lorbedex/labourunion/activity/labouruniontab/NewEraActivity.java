/*
 * Shows a banner over a paged list of articles and opens the detail screen for a tapped row.
 * getNotices asks the article-list endpoint for the current page, 10 items per page; a page-1
 * reply replaces the rows and loads the banner, and later pages are appended. Pull-up raises page
 * and fetches only while alreadyRequest is true, which getNotices clears on start and the callback
 * restores on failure or on a full page. initView must bind the views before the other init
 * methods use them.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.NewEraAdapter;
import com.lorbedex.labourunion.bean.NewEraBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class NewEraActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private PullToRefreshListView newEraList;
    private ListView lv;
    private ImageView newEra;
    private LoadingDialog dialog;
    private NewEraAdapter adapter;
    /**
     * Backing list shared with the adapter; it is only cleared and refilled in place, never
     * replaced.
     */
    private List<NewEraBean.ListBean> list;
    /**
     * Gate for pull-up loading: false while a request is pending, or after a page came back with
     * fewer than 10 items.
     */
    private boolean alreadyRequest = true;
    private int page = 1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_era_act);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        newEraList = (PullToRefreshListView) findViewById(R.id.new_era_list);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("新时代");
    }

    @Override
    public void initData() {
        dialog = new LoadingDialog(this);
        list = new ArrayList<>();
        adapter = new NewEraAdapter(this, list);
        newEraList.setAdapter(adapter);
        // The header is inflated without a parent, so it gets list-suited layout params explicitly
        // before being added as a ListView header.
        View view = LayoutInflater.from(this).inflate(R.layout.head_new_era, null, false);
        newEra = (ImageView) view.findViewById(R.id.new_era);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        lv = newEraList.getRefreshableView();
        lv.setDivider(getResources().getDrawable(R.color.white));
        lv.addHeaderView(view);
        getNotices();
    }

    @Override
    public void initEvent() {
        newEraList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: page 2 returned 7 items, so alreadyRequest stayed false and this pull
                // only shows the toast; had it returned 10, page would become 3 and be fetched.
                if(alreadyRequest){
                    String label = DateUtils.formatDateTime(getApplicationContext(),
                            System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    ILoadingLayout loadingLayoutProxy = refreshView.getLoadingLayoutProxy(false, true);
                    loadingLayoutProxy.setLastUpdatedLabel(label);
                    loadingLayoutProxy.setPullLabel("上拉加载更多...");//刚上拉时，显示的提示
                    loadingLayoutProxy.setRefreshingLabel("加载中...");//刷新时
                    loadingLayoutProxy.setReleaseLabel("松开完成刷新...");//上拉达到一定距离时，显示的提示
                    page++;
                    getNotices();
                }else {
                    Toast.makeText(NewEraActivity.this,"没有更多数据啦！",Toast.LENGTH_SHORT).show();
                    // No request runs in this branch, so the refresh indicator is closed here
                    // after 500 ms.
                    newEraList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            newEraList.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        newEraList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats position 1 as the banner header and maps position p to list
                // index p - 2, so position 2 opens list.get(0); the id is sent as a string.
                if(position!=1){
                    startActivity(new Intent(NewEraActivity.this, NewEraDetailActivity.class).putExtra("id", list.get(position-2).getId() +""));
                }
            }
        });
    }

    private void getNotices() {
        dialog.show();
        // Cleared up front so further pull-ups are refused until this request finishes.
        alreadyRequest = false;
        OkHttpManager.getAsyn(NewEraActivity.this, OkHttpManager.ip + "union/newera/articlelist.php", new OkHttpManager.ResultCallback<Response<NewEraBean>>() {
            @Override
            public void onError(Request request) {
                // Rolling page back lets the next pull-up retry the same page instead of skipping
                // it.
                page--;
                alreadyRequest = true;
                newEraList.onRefreshComplete();
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<NewEraBean> response) {
                if(response.getCode() == 0){
                    // A reply with fewer than the requested 10 items is taken as the last page, so
                    // alreadyRequest stays false and pull-up stops fetching.
                    if(response.getResult().getList().size()>=10){
                        alreadyRequest = true;
                    }
                    newEraList.onRefreshComplete();
                    // Page 1 replaces the contents and loads the banner; any later page is
                    // appended after the existing rows.
                    if(page == 1){
                        if (response.getResult().getList().size() == 0) {
                        }
                        Glide.with(NewEraActivity.this).load(response.getResult().getBanner()).into(newEra);
                        list.clear();
                    }
                    list.addAll(response.getResult().getList());
                    adapter.notifyDataSetChanged();
                }else {
                    // A non-zero code is handled like a failure, and the server's message is then
                    // shown.
                    page--;
                    alreadyRequest = true;
                    newEraList.onRefreshComplete();
                    new MessageDialog(NewEraActivity.this, response.getMessage(), false).show();
                }
                dialog.dismiss();
            }
        }, new OkHttpManager.Param("size", "10"),
                new OkHttpManager.Param("page", page + ""));
    }
}
