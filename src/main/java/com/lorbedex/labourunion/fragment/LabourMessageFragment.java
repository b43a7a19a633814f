/*
 * Shows a paged list of notices fetched from the server, twenty per request, where pulling up
 * loads the next page. Creating the view builds the widgets, binds the adapter to a shared list,
 * starts the first request and then attaches the listeners. The page counter and the
 * alreadyRequest flag are shared between the pull-up listener and the request callbacks. The flag
 * stays false while a request is pending or after a short page, which blocks further loads. Each
 * failed request rolls the page back, so the next pull asks for the same page again.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.labouruniontab.NoticeDetailActivity;
import com.lorbedex.labourunion.adapter.LabourMessageAdapter;
import com.lorbedex.labourunion.bean.NoticeBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class LabourMessageFragment extends Fragment {
    private ListView lv;
    private ImageView no;

    //新工会
    private LabourMessageAdapter adapter;
    private PullToRefreshListView newEraList;
    private LoadingDialog dialog;
    private List<NoticeBean> list;
    /**
     * True when another page may be requested; cleared at the start of each request and set again
     * only on failure or when the last page came back full.
     */
    private boolean alreadyRequest = true;
    /**
     * 1-based page number sent to the server; page 1 replaces the list contents rather than
     * appending to them.
     */
    private int page = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.labour_fragment, container, false);
        // initView must run first because initData uses the list widget and immediately starts
        // loading page 1.
        initView(view);
        initData();
        initEvent();
        return view;
    }

    private void initEvent() {
        newEraList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (alreadyRequest) {
                    String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
                            System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    // Proxy for the end (bottom) loading layout only, so these labels apply to the
                    // pull-up footer.
                    ILoadingLayout endLabels = refreshView.getLoadingLayoutProxy(false, true);
                    endLabels.setLastUpdatedLabel(label);
                    endLabels.setPullLabel("上拉加载更多...");
                    endLabels.setRefreshingLabel("加载中...");
                    endLabels.setReleaseLabel("松开完成刷新...");
                    // Incremented before the call because getNotices reads page when it builds its
                    // request parameters, so page 1 becomes 2 and the request asks for page 2.
                    page += 1;
                    getNotices();
                }else {
                    Toast.makeText(getActivity(), "没有更多数据啦！",Toast.LENGTH_SHORT).show();
                    // No request is made on this branch to end the refresh, so the pull-up state
                    // is ended here after 500 ms.
                    newEraList.postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            // Call onRefreshComplete when the list has been refreshed.
                            newEraList.onRefreshComplete();

                        }
                    }, 500);


                }
            }
        });
        newEraList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter positions are one ahead of list indexes here, so position 1 maps to the
                // first notice; the notice is marked read locally before its id is passed to the
                // detail screen.
                list.get(position-1).setIsread(true);
                adapter.notifyDataSetChanged();
                startActivity(new Intent(getActivity(), NoticeDetailActivity.class).putExtra("noticeId", list.get(position - 1).getId()));
            }
        });

    }

    private void initView(View view) {
        newEraList = (PullToRefreshListView) view.findViewById(R.id.new_era_list);
        no = (ImageView) view.findViewById(R.id.no);//暂无数据的图片
    }

    private void initData() {
        dialog = new LoadingDialog(getActivity());
        list = new ArrayList<>();
        adapter = new LabourMessageAdapter(getActivity(),list);
        newEraList.setAdapter(adapter);
        lv = newEraList.getRefreshableView();
        getNotices();
    }

    private void getNotices() {
        dialog.show();
        // Blocks further pull-up loads until a callback decides whether more pages may exist.
        alreadyRequest = false;
        // Parameters are fixed at call time: size 20, type 1 and the current page.
        OkHttpManager.getAsyn(getActivity(), OkHttpManager.ip + "union/notice/listnew.php",
                new OkHttpManager.ResultCallback<Response<List<NoticeBean>>>() {
                    @Override
                    public void onError(Request request) {
                        alreadyRequest = true;
                        // Roll back the page taken by the pull-up so the next pull requests the
                        // same page again.
                        page -= 1;
                        newEraList.onRefreshComplete();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(Response<List<NoticeBean>> response) {
                        if (response.getCode() == 0) {
                            // A full page of 20, matching the size parameter, means more may
                            // follow; a shorter page, such as 7 items, leaves the flag false, so
                            // later pulls only show the no-more-data toast.
                            if (response.getResult().size() >= 20) alreadyRequest = true;
                            newEraList.onRefreshComplete();
                            // Later pages append to the same list object the adapter holds, so
                            // notifyDataSetChanged is enough to redraw.
                            if (page == 1) list.clear();
                            list.addAll(response.getResult());
                            adapter.notifyDataSetChanged();
                            //暂无数据图
                            if (list.size() == 0) {
                                // Replace the list with the empty-state image when no notices have
                                // been loaded at all.
                                no.setVisibility(View.VISIBLE);
                                newEraList.setVisibility(View.GONE);
                            }
                        } else {
                            // Same recovery as onError, and the server's message is also shown in
                            // a dialog.
                            alreadyRequest = true;
                            page -= 1;
                            newEraList.onRefreshComplete();
                            new MessageDialog(getActivity(), response.getMessage(), false).show();
                        }
                        // Dismissed on both success and error-code paths; onError dismisses it
                        // separately.
                        dialog.dismiss();
                    }
                }, new OkHttpManager.Param("size", "20"), new OkHttpManager.Param("type", "1"), new OkHttpManager.Param("page", page + ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
