/*
 * Shows notices of type 2 from the server in a pull-to-refresh list, 20 per page, appending each
 * new page when the user pulls up. onCreateView builds the views, then initData creates the
 * adapter and requests page 1, then initEvent wires pull-up loading and item taps. The pull-up
 * handler and the request callbacks share the alreadyRequest flag and the page counter to decide
 * whether another page may be fetched. Tapping a row marks that notice read and opens its detail
 * screen with the notice id.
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
import com.lorbedex.labourunion.adapter.DiscountMessageAdapter;
import com.lorbedex.labourunion.bean.NoticeBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DiscountMessageFragment extends Fragment {


    /**
     * Pull-to-refresh wrapper; the ListView it holds is kept in lv.
     */
    private PullToRefreshListView newEraList;
    private ListView lv;

    private ImageView no;
    private DiscountMessageAdapter adapter;
    /**
     * Shared with the adapter, so changing it and calling notifyDataSetChanged is how the rows are
     * updated.
     */
    private List<NoticeBean> list;

    /**
     * Starts true, is cleared by getNotices before every request, and is set again only when a
     * page comes back with 20 or more items or when the request fails, so pull-up loads only while
     * one is not already pending and more data may exist.
     */
    private boolean alreadyRequest = true;
    /**
     * One-based page number sent to the server; pull-up increments it before requesting and
     * onError decrements it.
     */
    private int page = 1;
    private LoadingDialog dialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.discount_fragment, container, false);
        // initView must run before initData, because initData uses newEraList to attach the
        // adapter.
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
                // Example: page 1 returned 20 items, so the flag is true and pulling up fetches
                // page 2; had it returned 12, the flag stays false and the toast below is shown.
                if (alreadyRequest) {
                    String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_ABBREV_ALL);
                    ILoadingLayout endLabels = refreshView
                            .getLoadingLayoutProxy(false, true);
                    endLabels.setLastUpdatedLabel(label);
                    endLabels.setPullLabel("上拉加载更多...");
                    endLabels.setRefreshingLabel("加载中...");
                    endLabels.setReleaseLabel("松开完成刷新...");
                    // The page number is read when getNotices builds its parameters, so it has to
                    // be incremented before the call.
                    page++;
                    getNotices();
                } else {
                    Toast.makeText(getActivity(), "没有更多数据啦！", Toast.LENGTH_SHORT).show();
                    // No request is made on this path, so the footer's refreshing state is ended
                    // here after 500 ms.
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
                // the pull-to-refresh header occupies position 0
                int i = position - 1;
                // Marks the notice read in the shared list and refreshes the rows before leaving
                // for the detail screen.
                list.get(i).setIsread(true);
                adapter.notifyDataSetChanged();
                startActivity(new Intent(getActivity(), NoticeDetailActivity.class).putExtra("noticeId", list.get(i).getId()));
            }
        });
    }

    private void initView(View view) {
        newEraList = view.findViewById(R.id.new_era_list);
        no = view.findViewById(R.id.no);
    }

    private void initData() {
        dialog = new LoadingDialog(getActivity());
        list = new ArrayList<>();
        adapter = new DiscountMessageAdapter(getActivity(), list);
        newEraList.setAdapter(adapter);
        // Gets the inner ListView so its divider can be set.
        lv = newEraList.getRefreshableView();
        lv.setDivider(getResources().getDrawable(R.color.white));
        // The first load uses page 1, which replaces the list contents.
        getNotices();
    }

    private void getNotices() {
        dialog.show();
        // Blocks further pull-up loads until this request answers.
        alreadyRequest = false;
        // Sends size 20, type 2 and the current page as parameters.
        OkHttpManager.getAsyn(getActivity(), OkHttpManager.ip + "union/notice/listnew.php", new OkHttpManager.ResultCallback<Response<List<NoticeBean>>>() {
            @Override
            public void onResponse(Response<List<NoticeBean>> response) {
                // A code of 0 is the only one treated as success; any other code shows the
                // server's message and leaves the list unchanged.
                if (response.getCode() == 0) {
                    // a full page means more data may follow
                    if (response.getResult().size() >= 20) {
                        alreadyRequest = true;
                    }
                    newEraList.onRefreshComplete();
                    // Page 1 replaces the list contents, while later pages are appended to it.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                    // An empty result hides the list and shows the placeholder image; nothing in
                    // this class shows the list again.
                    if (list.size() == 0) {
                        no.setVisibility(View.VISIBLE);
                        newEraList.setVisibility(View.GONE);
                    }
                } else {
                    new MessageDialog(getActivity(), response.getMessage(), false).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Request request) {
                // Lets a later pull-up request the same page again after a network failure.
                alreadyRequest = true;
                // Example: a failed request for page 3 sets page back to 2, so the next pull-up
                // asks for page 3 again.
                page--;
                newEraList.onRefreshComplete();
                dialog.dismiss();
            }
        }, new OkHttpManager.Param("size", "20"), new OkHttpManager.Param("type", "2"), new OkHttpManager.Param("page", page + ""));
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
