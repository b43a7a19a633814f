/*
 * Displays a book one page at a time, fetching each page's text from the book server and turning
 * pages on taps. initData reads the book id, starting paragraph and page from the Intent and loads
 * the first page. Each tap adjusts page and calls getBookContent again, which clears the text,
 * sends the current page, the paragraph and a page size derived from the screen, and shows the
 * returned HTML as plain text. page and paragraphNumber are the state shared between the tap
 * handler and the request, and each reply overwrites page.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.BookDetail;
import com.lorbedex.labourunion.utils.AndroidHelper;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;

import okhttp3.Request;

public class FlowBookActivity extends BaseActivity {

    private TextView book;
    private LinearLayout bookContainer;
    private View bookTitle;

    private LoadingDialog dialog;

    private String bookId;
    /**
     * Starts at the Intent's value, so the first request can open at a given paragraph; it is set
     * to 0 after each reply, so later page turns go by page alone.
     */
    private int paragraphNumber;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_flow_book);
        bookContainer = findViewById(R.id.flow_book_container);
        bookTitle = findViewById(R.id.activity_flow_book_title);
        book = findViewById(R.id.activity_flow_book);
    }

    @Override
    public void initTitle() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            bookTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        dialog = new LoadingDialog(this);
        bookId = getIntent().getStringExtra("bookId");
        paragraphNumber = getIntent().getIntExtra("paragraphNumber", 0);
        page = getIntent().getIntExtra("page", 1);
        getBookContent();
    }

    private void getBookContent() {
        dialog.show();
        book.setText("");
        // The parameters are built when this call runs, so they carry page and paragraphNumber as
        // they stand at that moment. On a 1080 by 1920 screen, pageWidth is 540 and pageHeight is
        // 1920 / 3 * 2 = 1280. Integer division runs first, so a height of 1000 gives 333 * 2 =
        // 666.
        OkHttpManager.getAsynBook(this, OkHttpManager.IP_BOOK + "books/" + bookId + "/paragraph", new OkHttpManager.ResultCallback<BookDetail>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(BookDetail response) {
                paragraphNumber = 0;
                // The server's page number replaces the local one, so the next tap steps from the
                // page actually shown; a non-numeric value throws NumberFormatException here.
                page = Integer.parseInt(response.getPage());
                Spanned spanned;
                // The flag-taking fromHtml exists only from API 24 on, so older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(response.getContent(), Html.FROM_HTML_MODE_COMPACT);
                } else {
                    spanned = Html.fromHtml(response.getContent());
                }
                // toString drops the markup, then each non-overlapping pair of newlines becomes
                // one, so a run of three newlines becomes two.
                book.setText(spanned.toString().trim().replace("\n\n", "\n"));
                dialog.dismiss();
            }
        }, new OkHttpManager.Param("pageWidth", "" + AndroidHelper.getWidth(this) / 2),
                new OkHttpManager.Param("pageHeight", "" + (AndroidHelper.getHeight(this) / 3 * 2)),
                new OkHttpManager.Param("paragraphNumber", "" + paragraphNumber),
                new OkHttpManager.Param("page", "" + page));
    }

    @Override
    public void initEvent() {
        // Tapping the left half turns back a page, the right half turns forward
        bookContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // getX is compared with half the width reported by AndroidHelper: on a
                    // 1080-wide screen, a tap at x = 300 goes back and a tap at x = 600 goes
                    // forward.
                    if (event.getX() < AndroidHelper.getWidth(FlowBookActivity.this) / 2) {
                        // Going back stops once page reaches 0. Going forward has no bound here;
                        // the reply's page number replaces the counter.
                        if (page > 0) {
                            page--;
                            getBookContent();
                        }
                    } else {
                        page++;
                        getBookContent();
                    }
                }
                // Returning true claims the whole gesture, and only ACTION_DOWN turns the page, so
                // one tap sends one request.
                return true;
            }
        });
    }
}
