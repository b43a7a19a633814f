/*
 * Builds the book garden home screen: a list of book modules under a header that holds a search
 * entry, nine category shortcuts and an all-categories entry. initView inflates the header
 * separately from the activity layout. initData attaches the header and the adapter to the list,
 * then loads modules from the book service for a fixed client path. initEvent wires each header
 * entry to its screen. The module list is shared with the adapter, and the network callback
 * refills it in place and notifies the adapter. A loading dialog covers the wait and is closed on
 * both success and error.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.BookGardenAdapter;
import com.lorbedex.labourunion.bean.BookGardenModule;
import com.lorbedex.labourunion.bean.BookResponse;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class BookGardenActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private ListView bookGardenList;
    /**
     * Inflated from its own layout rather than the activity's; it is attached to the list in
     * initData.
     */
    private View headView;
    private TextView bookGardenHeadSearch;
    private LinearLayout bookGardenHead1;
    private LinearLayout bookGardenHead2;
    private LinearLayout bookGardenHead3;
    private LinearLayout bookGardenHead4;
    private LinearLayout bookGardenHead5;
    private LinearLayout bookGardenHead6;
    private LinearLayout bookGardenHead7;
    private LinearLayout bookGardenHead8;
    private LinearLayout bookGardenHead9;
    private LinearLayout bookGardenHead10;

    private BookGardenAdapter bookGardenAdapter;

    private LoadingDialog dialog;
    /**
     * The same list object is handed to the adapter, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<BookGardenModule> bookList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_book_garden);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);

        bookGardenList = (ListView) findViewById(R.id.book_garden_list);
        headView = LayoutInflater.from(this).inflate(R.layout.book_garden_list_head, null);
        // Header children are looked up on headView, not on the activity, because they live in the
        // separately inflated header.
        bookGardenHeadSearch = (TextView) headView.findViewById(R.id.book_garden_head_search);
        bookGardenHead1 = (LinearLayout) headView.findViewById(R.id.book_garden_head_1);
        bookGardenHead2 = (LinearLayout) headView.findViewById(R.id.book_garden_head_2);
        bookGardenHead3 = (LinearLayout) headView.findViewById(R.id.book_garden_head_3);
        bookGardenHead4 = (LinearLayout) headView.findViewById(R.id.book_garden_head_4);
        bookGardenHead5 = (LinearLayout) headView.findViewById(R.id.book_garden_head_5);
        bookGardenHead6 = (LinearLayout) headView.findViewById(R.id.book_garden_head_6);
        bookGardenHead7 = (LinearLayout) headView.findViewById(R.id.book_garden_head_7);
        bookGardenHead8 = (LinearLayout) headView.findViewById(R.id.book_garden_head_8);
        bookGardenHead9 = (LinearLayout) headView.findViewById(R.id.book_garden_head_9);
        bookGardenHead10 = (LinearLayout) headView.findViewById(R.id.book_garden_head_10);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title is fixed here rather than taken from the intent.
        titleCenterText.setText("匠心书苑");
    }

    @Override
    public void initData() {
        // Shown before the request starts and dismissed in both callbacks, so the dialog does not
        // stay up after a failure.
        dialog = new LoadingDialog(this);
        dialog.show();
        bookList = new ArrayList<>();
        bookGardenAdapter = new BookGardenAdapter(this, bookList);
        // The header is added before setAdapter; on older platform versions ListView throws if a
        // header is added after an adapter is set.
        bookGardenList.addHeaderView(headView);
        bookGardenList.setAdapter(bookGardenAdapter);

        // The path is the book base address plus "clients/" and a fixed client key; the response
        // wraps a list of modules.
        OkHttpManager.getAsynBook(this, OkHttpManager.IP_BOOK + "clients/21bc1b6c000001XXXX", new OkHttpManager.ResultCallback<BookResponse<List<BookGardenModule>>>() {
            @Override
            public void onResponse(BookResponse<List<BookGardenModule>> response) {
                // Clearing first keeps a repeated response from duplicating modules.
                bookList.clear();
                for (BookGardenModule item : response.getModules()) {
                    // Only modules with at least three books are kept; modules holding 5 books, 2
                    // books and a null book list leave just the first.
                    if (item.getBooks() != null && item.getBooks().size() >= 3) {
                        bookList.add(item);
                    }
                }
                // Needed because the adapter holds this same list; without the notify call the
                // list would not redraw.
                bookGardenAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }

            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void initEvent() {
        bookGardenHeadSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BookGardenActivity.this, SearchBookActivity.class));
            }
        });
        // Category ids and labels are fixed in code, and each of the nine shortcuts passes its own
        // pair to toKindBookActivity.
        bookGardenHead1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toKindBookActivity("1d3946fb0024f20bce", "哲学");
            }
        });
        bookGardenHead2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toKindBookActivity("1affbeb0003fcd0bce", "经济");
            }
        });
        bookGardenHead3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toKindBookActivity("1affbe2b003bd30bce", "法学");
            }
        });
        bookGardenHead4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toKindBookActivity("1affbda70039400bce", "教育");
            }
        });
        bookGardenHead5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toKindBookActivity("1affbc3e0000460bce", "文学");
            }
        });
        bookGardenHead6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toKindBookActivity("1affbccb0034620bce", "历史");
            }
        });
        bookGardenHead7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toKindBookActivity("1afcc67e0003960bce", "理学");
            }
        });
        bookGardenHead8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toKindBookActivity("1d3947a30029830bce", "农学");
            }
        });
        bookGardenHead9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toKindBookActivity("1affbedd0041130bce", "艺术");
            }
        });
        bookGardenHead10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tenth entry opens the full category list instead of a single category.
                startActivity(new Intent(BookGardenActivity.this, BookAllKindActivity.class));
            }
        });
    }

    /**
     * Opens KindBookActivity for one category, passing its id and display title, and marks the
     * origin by setting "from" to "kind".
     */
    private void toKindBookActivity(String id, String title) {
        startActivity(new Intent(BookGardenActivity.this, KindBookActivity.class)
                .putExtra("id", id)
                .putExtra("title", title)
                .putExtra("from", "kind"));
    }
}
