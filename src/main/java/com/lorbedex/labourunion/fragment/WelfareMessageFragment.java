/*
 * Shows a paged list of notices fetched with type 3 and page size 20, loads further pages on
 * pull-up and opens a detail screen on tap. getNotices is the single request path: initData calls
 * it for page 1, and each pull-up increments page and calls it again. The alreadyRequest flag
 * gates pull-ups. It is cleared when a request starts and set again on error or when a full page
 * comes back, so a short page ends paging. The listeners and the request callback share page, the
 * flag, the list and the loading dialog.
 */
package com.lorbedex.labourunion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.labouruniontab.NoticeDetailActivity;
import com.lorbedex.labourunion.adapter.WelfareMessageAdapter;
import com.lorbedex.labourunion.bean.NoticeBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 福利消息页面
 */

public class WelfareMessageFragment extends Fragment {

    private WelfareMessageAdapter adapter;
    private PullToRefreshListView newEraList;
    private List<NoticeBean> list;
    private ListView lv;
    private ImageView no;
    private LoadingDialog dialog;
    /**
     * True means another page may be requested; for example a page of 20 items sets it, while a
     * page of 12 leaves it false, so the next pull-up only shows the no-more-data toast.
     */
    private boolean alreadyRequest = true;
    /**
     * One-based page number sent as the page parameter; page 1 replaces the list, higher pages
     * append.
     */
    private int page = 1;

    public WelfareMessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welfare_fragment, container, false);
        initView(view);
        initData();
        initEvent();
        return view;
    }

    /**
     * 设置监听事件
     */
    private void initEvent() {
        newEraList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A false flag also covers a request still in flight, since getNotices clears it
                // before sending.
                if (alreadyRequest) {
                    String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    // 刷新时显示的文本
                    ILoadingLayout startLabels = refreshView.getLoadingLayoutProxy(false, true);
                    startLabels.setLastUpdatedLabel(label);
                    startLabels.setPullLabel("上拉加载更多...");
                    startLabels.setRefreshingLabel("加载中...");
                    startLabels.setReleaseLabel("松开完成刷新...");
                    // Incremented before the request and rolled back on error, so the next
                    // pull-up asks for the failed page again.
                    page++;
                    getNotices();
                } else {
                    Toast.makeText(getActivity(), "没有更多数据啦！", Toast.LENGTH_SHORT).show();
                    // The refresh completion is posted after half a second so the pull-up
                    // indicator closes even though no request runs.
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
                // The click position is shifted down by one before indexing list, so position 1
                // reads list index 0; the item is marked read locally before the detail screen
                // opens with its id.
                list.get(position - 1).setIsread(true);
                adapter.notifyDataSetChanged();
                startActivity(new Intent(getActivity(), NoticeDetailActivity.class).putExtra("noticeId", list.get(position - 1).getId()));
            }
        });
    }

    /**
     * 获取控件id
     */
    private void initView(View view) {
        //获取控件
        newEraList = (PullToRefreshListView) view.findViewById(R.id.new_era_list);
        no = (ImageView) view.findViewById(R.id.no);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        dialog = new LoadingDialog(getActivity());
        list = new ArrayList<>();
        //设置数据适配器
        adapter = new WelfareMessageAdapter(getActivity(), list);
        newEraList.setAdapter(adapter);
        // 获得ListView
        lv = newEraList.getRefreshableView();
        // The loading dialog and list are created just above because getNotices shows the dialog
        // and its callback fills the list.
        getNotices();
    }

    /**
     * 获取福利消息列表
     */
    private void getNotices() {
        dialog.show();
        alreadyRequest = false;
        String url = OkHttpManager.ip + "union/notice/listnew.php";
        OkHttpManager.getAsyn(getActivity(), url, new OkHttpManager.ResultCallback<Response<List<NoticeBean>>>() {
            @Override
            public void onError(Request request) {
                alreadyRequest = true;
                // Rolls the page back only above 1, so a failed first load keeps page at 1.
                if (page > 1) {
                    page--;
                }
                newEraList.onRefreshComplete();
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<List<NoticeBean>> response) {
                if (response.getCode() == 0) {
                    // The threshold matches the size parameter sent with the request.
                    if (response.getResult().size() >= 20) {
                        alreadyRequest = true;
                    }
                    newEraList.onRefreshComplete();
                    // Page 1 clears old rows first; later pages append, for example page 2 adds
                    // its items after the first 20.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                    // Only an entirely empty list hides the pull list and shows the no-data image.
                    if (list.size() == 0) {
                        no.setVisibility(View.VISIBLE);
                        newEraList.setVisibility(View.GONE);
                    }
                } else {
                    // A non-zero code completes the refresh and shows the server message but
                    // leaves alreadyRequest false, so further pull-ups show the no-more-data
                    // toast.
                    newEraList.onRefreshComplete();
                    new MessageDialog(getActivity(), response.getMessage(), false).show();
                }
                dialog.dismiss();
            }
        }, new OkHttpManager.Param("size", "20")
                , new OkHttpManager.Param("type", "3"), new OkHttpManager.Param("page", page + ""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
