/*
 * Lists the books of one category or module in a pull-up paginated list of ten per page and opens
 * BookDetailActivity for a tapped book. The intent supplies "from", "id" and "title": "title"
 * becomes the heading, "from" picks the categories or modules endpoint, and "id" fills the path.
 * getBookS clears alreadyRequest when a request starts. Only a full page of ten or a failed
 * request sets it again, so a short page ends further loading. Page 1 replaces the list and
 * chooses between the list and the empty notice, while later pages are appended.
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
import com.lorbedex.labourunion.adapter.KindBookAdapter;
import com.lorbedex.labourunion.bean.Book;
import com.lorbedex.labourunion.bean.BookResponse;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class KindBookActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private PullToRefreshListView kindBookLv;
    private KindBookAdapter adapter;
    private LoadingDialog dialog;
    private List<Book> books;
    private LinearLayout noticeNoMessage;
    /**
     * One-based page number sent with each request; it goes up before a pull-up load and back down
     * if that load fails.
     */
    private int page = 1;
    /**
     * True when another page may be requested; false while a request is in flight and after a page
     * shorter than ten has come back.
     */
    private boolean alreadyRequest = true;

    @Override
    public void initView() {
        setContentView(R.layout.activity_kind_book);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        kindBookLv = (PullToRefreshListView) findViewById(R.id.kind_book_lv);
        noticeNoMessage = (LinearLayout) findViewById(R.id.notice_no_message);
        TextView noticeNoMessageTv = (TextView) findViewById(R.id.notice_no_message_tv);
        noticeNoMessageTv.setText("该分类暂无书籍");
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KindBookActivity.this.finish();
            }
        });
        titleCenterText.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initEvent() {
        kindBookLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down does nothing, so only pull-up loads more.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: page 1 returns 10 books, which sets the flag, so this pull moves page
                // to 2 and fetches; if page 2 returns 6 books the flag stays false and the next
                // pull only shows the toast.
                if (alreadyRequest) {
                    String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    final ILoadingLayout endLabels = refreshView.getLoadingLayoutProxy(false, true);
                    endLabels.setLastUpdatedLabel(label);
                    endLabels.setPullLabel("上拉加载更多...");
                    endLabels.setRefreshingLabel("加载中...");
                    endLabels.setReleaseLabel("松开完成刷新...");

                    page++;
                    getBookS();
                } else {
                    Toast.makeText(KindBookActivity.this, "没有更多数据啦！", Toast.LENGTH_SHORT).show();
                    // No request is made on this path, so nothing else would end the refresh
                    // state; it is closed here after 500 ms.
                    kindBookLv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            kindBookLv.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        kindBookLv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item position runs one ahead of the adapter, so position 1 opens the book at
                // adapter index 0; the detail screen gets that book's id and title.
                startActivity(new Intent(KindBookActivity.this, BookDetailActivity.class)
                        .putExtra("id", adapter.getItem(position - 1).getId())
                        .putExtra("title", adapter.getItem(position - 1).getTitle()));
            }
        });
    }

    @Override
    public void initData() {
        dialog = new LoadingDialog(this);
        books = new ArrayList<>();
        adapter = new KindBookAdapter(this, books);
        kindBookLv.setAdapter(adapter);
        getBookS();
    }

    private void getBookS() {
        // The loading dialog shows for every page, including pull-up loads, and both callbacks
        // dismiss it.
        dialog.show();
        alreadyRequest = false;
        // A String switch throws NullPointerException on null, so the "from" extra must be
        // present; "kind" uses the categories path, and any other value uses the modules path with
        // identical callbacks.
        switch (getIntent().getStringExtra("from")) {
            case "kind":
                // The query asks for 10 books of the current page, newest first by PublishDate;
                // that size has to match the 10 used in the full-page test below.
                OkHttpManager.getAsynBook(this, OkHttpManager.IP_BOOK + "categories/" + getIntent().getStringExtra("id") + "/books", new OkHttpManager.ResultCallback<BookResponse<List<Book>>>() {
                    @Override
                    public void onError(Request request) {
                        // Rolling page back makes the next pull retry the same page instead of
                        // skipping it, and resetting the flag re-enables pull-up.
                        page--;
                        alreadyRequest = true;
                        kindBookLv.onRefreshComplete();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(BookResponse<List<Book>> response) {
                        // Ten or more books means another page may exist; fewer leaves the flag
                        // false and ends pagination.
                        if (response.getData().size() >= 10) {
                            alreadyRequest = true;
                        }
                        kindBookLv.onRefreshComplete();
                        // Only the first page clears the list and toggles the empty notice; an
                        // empty later page just appends nothing.
                        if (page == 1) {
                            if (response.getData().size() == 0) {
                                noticeNoMessage.setVisibility(View.VISIBLE);
                                kindBookLv.setVisibility(View.GONE);
                            } else {
                                noticeNoMessage.setVisibility(View.GONE);
                                kindBookLv.setVisibility(View.VISIBLE);
                            }
                            books.clear();
                        }
                        books.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }, new OkHttpManager.Param("size", "10"), new OkHttpManager.Param("page", page + ""), new OkHttpManager.Param("sortField", "PublishDate"), new OkHttpManager.Param("sortType", "DESC"), new OkHttpManager.Param("pinst", "21bc1b6c000001XXXX"));
                break;
            default:
                // Same paging logic as the categories branch, with only the path segment changed,
                // so any change to paging has to be made in both branches.
                OkHttpManager.getAsynBook(this, OkHttpManager.IP_BOOK + "modules/" + getIntent().getStringExtra("id") + "/books", new OkHttpManager.ResultCallback<BookResponse<List<Book>>>() {
                    @Override
                    public void onError(Request request) {
                        page--;
                        alreadyRequest = true;
                        kindBookLv.onRefreshComplete();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(BookResponse<List<Book>> response) {
                        if (response.getData().size() >= 10) {
                            alreadyRequest = true;
                        }
                        kindBookLv.onRefreshComplete();
                        if (page == 1) {
                            if (response.getData().size() == 0) {
                                noticeNoMessage.setVisibility(View.VISIBLE);
                                kindBookLv.setVisibility(View.GONE);
                            } else {
                                noticeNoMessage.setVisibility(View.GONE);
                                kindBookLv.setVisibility(View.VISIBLE);
                            }
                            books.clear();
                        }
                        books.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }, new OkHttpManager.Param("size", "10"), new OkHttpManager.Param("page", page + ""), new OkHttpManager.Param("sortField", "PublishDate"), new OkHttpManager.Param("sortType", "DESC"), new OkHttpManager.Param("pinst", "21bc1b6c000001XXXX"));
                break;
        }
    }
}
