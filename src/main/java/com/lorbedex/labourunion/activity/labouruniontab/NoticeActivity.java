/*
 * Shows the union notice list in pages of 10, with a placeholder panel when the first page is
 * empty, and opens a notice's detail on tap. getNotices requests the current page; a page-1 reply
 * replaces notices and switches between the list and the placeholder, and later pages are
 * appended. Pull-up advances page and fetches only while alreadyRequest is true. getNotices clears
 * that flag on start, and the callback restores it on failure or on a full page of 10.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.NoticeAdapter;
import com.lorbedex.labourunion.bean.NoticeBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class NoticeActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private LoadingDialog dialog;
    /**
     * Shared with the adapter and only cleared or appended, so notifyDataSetChanged reflects every
     * change.
     */
    private List<NoticeBean> notices;
    private PullToRefreshListView noticeLv;
    private LinearLayout noticeNoMessage;
    private NoticeAdapter adapter;
    /**
     * 1-based page sent to the server; it is raised before a pull-up load and lowered when that
     * load fails.
     */
    private int page = 1;
    /**
     * False while a request runs or once a short page marks the end; pull-up then only shows the
     * toast.
     */
    private boolean alreadyRequest = true;

    @Override
    public void initView() {
        // Reuses the activity_kind_book layout; its no-message text is set here to the notice
        // wording.
        setContentView(R.layout.activity_kind_book);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        noticeLv = (PullToRefreshListView) findViewById(R.id.kind_book_lv);
        noticeNoMessage = (LinearLayout) findViewById(R.id.notice_no_message);
        TextView noticeNoMessageTv = (TextView) findViewById(R.id.notice_no_message_tv);
        noticeNoMessageTv.setText("暂无工会通知");
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("工会通知");
    }

    @Override
    public void initData() {
        dialog = new LoadingDialog(this);
        notices = new ArrayList<>();
        adapter = new NoticeAdapter(this, notices);
        noticeLv.setAdapter(adapter);
        getNotices();
    }

    @Override
    public void initEvent() {
        noticeLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: page 1 came back with 10 notices, so this pull sets page to 2 and
                // fetches; after a page of 4, this branch is skipped.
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
                    Toast.makeText(NoticeActivity.this,"没有更多数据啦！",Toast.LENGTH_SHORT).show();
                    // No request runs in this branch, so the indicator is closed here after 500
                    // ms.
                    noticeLv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            noticeLv.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        noticeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position p maps to notices index p - 1, so position 1 opens notices.get(0). The
                // read flag is set on the local item, and the adapter then redraws the row.
                notices.get(position -1).setIsread(true);
                adapter.notifyDataSetChanged();
                startActivity(new Intent(NoticeActivity.this, NoticeDetailActivity.class).putExtra("noticeId", notices.get(position-1).getId()));
            }
        });
    }

    private void getNotices() {
        dialog.show();
        // Cleared before sending so overlapping pull-ups are refused until the callback runs.
        alreadyRequest = false;
        OkHttpManager.getAsyn(NoticeActivity.this, OkHttpManager.ip + "union/notice/list.php", new OkHttpManager.ResultCallback<Response<List<NoticeBean>>>() {
            @Override
            public void onError(Request request) {
                // Rolling page back makes the next pull-up ask for the same page again.
                page--;
                alreadyRequest = true;
                noticeLv.onRefreshComplete();
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<List<NoticeBean>> response) {
                if(response.getCode() == 0){
                    // A reply shorter than the requested 10 is taken as the last page and leaves
                    // alreadyRequest false.
                    if(response.getResult().size()>=10){
                        alreadyRequest = true;
                    }
                    noticeLv.onRefreshComplete();
                    if(page == 1){
                        // An empty first page hides the list and shows the no-message panel; an
                        // empty later page leaves the views as they are.
                        if (response.getResult().size() == 0) {
                            noticeNoMessage.setVisibility(View.VISIBLE);
                            noticeLv.setVisibility(View.GONE);
                        } else {
                            noticeLv.setVisibility(View.VISIBLE);
                            noticeNoMessage.setVisibility(View.GONE);
                        }
                        notices.clear();
                    }
                    notices.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                }else {
                    // A non-zero code is treated like a failure, and the server's message is then
                    // shown.
                    page--;
                    alreadyRequest = true;
                    noticeLv.onRefreshComplete();
                    new MessageDialog(NoticeActivity.this, response.getMessage(), false).show();
                }
                dialog.dismiss();
            }
        }, new OkHttpManager.Param("size", "10"),
                new OkHttpManager.Param("page", page + ""));
    }
}
