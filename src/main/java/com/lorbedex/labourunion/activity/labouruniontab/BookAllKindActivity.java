/*
 * Loads the book category tree from the book server and shows it as an expandable list of groups
 * and children. Tapping a child opens KindBookActivity for that category. initData creates the
 * list and adapter and starts the request behind a loading dialog. initEvent reads the same list
 * to map a tapped position back to its child entry.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.BookAllKindAdapter;
import com.lorbedex.labourunion.bean.BookAllKind;
import com.lorbedex.labourunion.bean.BookAllKindChild;
import com.lorbedex.labourunion.bean.BookResponse;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class BookAllKindActivity extends BaseActivity{

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private ExpandableListView bookAllKind;
    /**
     * Shared by the adapter and the click handler; it is refilled in place and never replaced.
     */
    private List<BookAllKind> bookAllKindList;
    private BookAllKindAdapter adapter;

    private LoadingDialog dialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_book_all_kind);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        bookAllKind = (ExpandableListView) findViewById(R.id.book_all_kind);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleCenterText.setText("全部分类");
    }

    @Override
    public void initData() {
        // The loading dialog is shown before the request, and both callbacks dismiss it.
        dialog = new LoadingDialog(this);
        dialog.show();
        bookAllKindList = new ArrayList<>();
        adapter = new BookAllKindAdapter(this,bookAllKindList);
        bookAllKind.setAdapter(adapter);

        OkHttpManager.getAsynBook(this, OkHttpManager.IP_BOOK + "system/categories", new OkHttpManager.ResultCallback<BookResponse<List<BookAllKind>>>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(BookResponse<List<BookAllKind>> response) {
                // Clearing and then refilling the same list keeps the reference the adapter holds,
                // so notifyDataSetChanged is enough to redraw. ArrayList.addAll throws a
                // NullPointerException if getSubject returns null.
                bookAllKindList.clear();
                bookAllKindList.addAll(response.getSubject());
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void initEvent() {
        bookAllKind.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group and child positions index straight into bookAllKindList and its
                // children lists, so the adapter must present them in that same order.
                BookAllKindChild child = bookAllKindList.get(groupPosition).getChildren().get(childPosition);
                startActivity(new Intent(BookAllKindActivity.this, KindBookActivity.class)
                        .putExtra("id",child.getId())
                        .putExtra("title",child.getName())
                        .putExtra("from","kind"));
                // Returning true marks the click as handled.
                return true;
            }
        });


    }
}
