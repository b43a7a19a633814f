/*
 * Shows a paged list of articles with a banner image header, and more are loaded when the user
 * pulls up at the bottom. getNotices asks for pages of 6 and appends them, and page 1 also clears
 * the list and loads the banner. The alreadyRequest flag gates pull-up loads: it is cleared when a
 * request starts and set again only on an error, a server error or a full page of 6. A page
 * shorter than 6 therefore marks the end. Failed requests undo the earlier page increment, so the
 * next pull asks for the same page again.
 */
package com.lorbedex.labourunion.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.labouruniontab.NewEraDetailActivity;
import com.lorbedex.labourunion.adapter.NewEraAdapter;
import com.lorbedex.labourunion.bean.NewEraBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class NewEraFragment extends Fragment {

    private PullToRefreshListView newEraList;
    private ListView lv;
    private LoadingDialog dialog;
    private NewEraAdapter adapter;
    private List<NewEraBean.ListBean> list;
    /**
     * True allows a pull-up load. False means a request is running or the last page came back
     * short.
     */
    private boolean alreadyRequest = true;
    /**
     * 1-based page number sent to the server, raised before each pull-up load.
     */
    private int page = 1;
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private ImageView newEra;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_new_era, container, false);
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
                // When loading is blocked, the user gets a "no more data" toast instead of a
                // request.
                if (alreadyRequest) {
                    String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    ILoadingLayout proxy = refreshView.getLoadingLayoutProxy(false, true);
                    proxy.setLastUpdatedLabel(label);
                    proxy.setPullLabel("上拉加载更多...");
                    proxy.setRefreshingLabel("加载中...");
                    proxy.setReleaseLabel("松开完成刷新...");
                    // Raised before the request. Both failure paths in getNotices take it back
                    // down.
                    page += 1;
                    getNotices();
                } else {
                    Toast.makeText(getActivity(), "没有更多数据啦！", Toast.LENGTH_SHORT).show();
                    // The refresh indicator is closed 500 ms later through postDelayed rather than
                    // in this call.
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
                // The first rows are not articles: position 1 is ignored and position p opens list
                // entry p − 2, e.g. position 2 opens entry 0.
                if (position != 1)
                    startActivity(new Intent(getActivity(), NewEraDetailActivity.class).putExtra("id",""+list.get(position - 2).getId()));
            }
        });
    }

    private void initView(View view) {
        newEraList = (PullToRefreshListView) view.findViewById(R.id.new_era_list);
    }

    private void initData() {
        dialog = new LoadingDialog(getActivity());
        list = new ArrayList<NewEraBean.ListBean>();
        adapter = new NewEraAdapter(getActivity(), list);
        newEraList.setAdapter(adapter);
        // The header is inflated with no parent, so ListView layout params are set on it by hand
        // before it is added.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_new_era, null, false);
        newEra = (ImageView) view.findViewById(R.id.new_era);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        lv = newEraList.getRefreshableView();
        // The divider is drawn from the white color resource.
        lv.setDivider(getResources().getDrawable(R.color.white));
        lv.addHeaderView(view);
        // Loads page 1. This fills the banner header and the first articles.
        getNotices();
    }

    private void getNotices() {
        dialog.show();
        // Cleared before the request, so a second pull during loading shows the toast instead of
        // fetching again.
        alreadyRequest = false;
        OkHttpManager.getAsyn(getActivity(), OkHttpManager.ip + "union/newera/articlelist.php", new OkHttpManager.ResultCallback<Response<NewEraBean>>() {
            @Override
            public void onError(Request request) {
                // The flag and page are restored, so the next pull-up retries the same page.
                alreadyRequest = true;
                page -= 1;
                newEraList.onRefreshComplete();
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<NewEraBean> response) {
                if (response.getCode() == 0) {
                    // Only a full page (the requested size of 6) turns the flag back on. E.g. a
                    // reply of 4 leaves it false, which ends loading.
                    if (response.getResult().getList().size() >= 6) {
                        alreadyRequest = true;
                    }
                    newEraList.onRefreshComplete();
                    // Page 1 loads the banner into the header image and clears the list before
                    // appending.
                    if (page == 1) {
                        response.getResult().getList().size();
                        Glide.with(getActivity()).load(response.getResult().getBanner()).into(newEra);
                        list.clear();
                    }
                    list.addAll(response.getResult().getList());
                    adapter.notifyDataSetChanged();
                } else {
                    // A server error undoes the increment and re-enables loading, as onError does.
                    page -= 1;
                    alreadyRequest = true;
                    newEraList.onRefreshComplete();
                    new MessageDialog(getActivity(), response.getMessage(), false).show();
                }
                // Closes the loading dialog on both success and server-error replies.
                dialog.dismiss();
            }
        }, new OkHttpManager.Param("size", "6"), new OkHttpManager.Param("page", "" + page));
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
