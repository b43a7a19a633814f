/*
 * Searches a book service by keyword and shows the results in a pull-to-refresh list, ten per
 * page. The keyboard's search action hides the keyboard, saves the keyword and loads page 1, and
 * pulling up loads the next page with the same keyword. The fields page, text and alreadyRequest
 * are shared between the listeners and doSearch's callbacks. doSearch clears the flag, and the
 * reply sets it again only when a full page arrived, which is how a later pull-up knows more may
 * exist. Tapping a row opens BookDetailActivity with that book's id and title.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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

public class SearchBookActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private EditText searchBook;
    private PullToRefreshListView searchBookLv;
    private KindBookAdapter adapter;
    /**
     * Backing list shared with the adapter; a page 1 reply replaces its contents and later pages
     * append to it.
     */
    private List<Book> books;

    /**
     * One-based page index; it is incremented before a load-more request and rolled back if that
     * request fails.
     */
    private int page = 1;
    /**
     * Keyword captured at the last search action; load-more reuses it even if the box has been
     * edited since.
     */
    private String text;
    /**
     * True when another page may exist and no request is pending.
     */
    private boolean alreadyRequest = true;
    private LoadingDialog dialog;

    @Override
    public void initView() {
        // The layout is inflated here, so initView must run before the other init methods that
        // touch these views.
        setContentView(R.layout.activity_search_book);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        searchBook = (EditText) findViewById(R.id.search_book);
        searchBookLv = (PullToRefreshListView) findViewById(R.id.search_book_lv);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("匠心书苑");
    }

    @Override
    public void initData() {
        dialog = new LoadingDialog(this);
        books = new ArrayList<>();
        adapter = new KindBookAdapter(this, books);
        searchBookLv.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        searchBook.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    text = searchBook.getText().toString();
                    // A new search always restarts at page 1, so onResponse clears the previous
                    // results.
                    page = 1;
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        searchBookLv.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: a search returns 10 books, so the flag is true and a pull-up requests
                // page 2. If page 2 returns 4 books, the flag stays false, and the next pull-up
                // shows the toast without sending a request.
                if (alreadyRequest) {
                    String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    // 加载更多
                    ILoadingLayout endLabels = refreshView.getLoadingLayoutProxy(false, true);
                    endLabels.setLastUpdatedLabel(label);
                    endLabels.setPullLabel("上拉加载更多...");
                    endLabels.setRefreshingLabel("加载中...");
                    endLabels.setReleaseLabel("松开完成刷新...");
                    // Incremented before doSearch because the request reads page when it builds
                    // its parameters.
                    page++;
                    doSearch();
                } else {
                    // The message says there is no more data. Ending the refresh is posted 100 ms
                    // later so that it runs after this callback has returned.
                    Toast.makeText(SearchBookActivity.this, "没有更多数据啦！", Toast.LENGTH_SHORT).show();
                    searchBookLv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchBookLv.onRefreshComplete();
                        }
                    }, 100);
                }
            }
        });
        searchBookLv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the inner ListView are one ahead of the adapter's, so position -
                // 1 maps back to the tapped book.
                startActivity(new Intent(SearchBookActivity.this, BookDetailActivity.class)
                        .putExtra("id", adapter.getItem(position - 1).getId())
                        .putExtra("title", adapter.getItem(position - 1).getTitle())
                );
            }
        });
    }

    private void doSearch() {
        dialog.show();
        // Cleared before sending, so pull-ups made while this request is pending do not start
        // another one.
        alreadyRequest = false;
        OkHttpManager.getAsynBook(SearchBookActivity.this, OkHttpManager.IP_BOOK + "books",
                new OkHttpManager.ResultCallback<BookResponse<List<Book>>>() {
                    @Override
                    public void onError(Request request) {
                        // Undoing the increment and reopening the flag lets the next pull-up retry
                        // the same page.
                        page--;
                        alreadyRequest = true;
                        searchBookLv.onRefreshComplete();
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(BookResponse<List<Book>> response) {
                        // 满一页才允许继续加载
                        if (response.getData().size() >= 10) {
                            alreadyRequest = true;
                        }
                        // Runs for every reply, so the footer stops spinning even on the last
                        // page.
                        searchBookLv.onRefreshComplete();//停止加载
                        if (page == 1) {
                            books.clear();
                        }
                        books.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                },
                new OkHttpManager.Param("keyword", text),
                new OkHttpManager.Param("size", "10"),
                new OkHttpManager.Param("page", page + ""),
                new OkHttpManager.Param("sortField", "PublishDate"),
                new OkHttpManager.Param("sortType", "DESC"),
                new OkHttpManager.Param("pinst", "21bc1b6c000001XXXX")
        );
    }
}
