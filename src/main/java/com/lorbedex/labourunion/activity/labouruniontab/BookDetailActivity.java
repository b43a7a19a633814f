/*
 * Shows one book's details, fetched by id from the book service, and sends the user on to a reader
 * or to the book's catalogue. initView binds the layout, and initTitle wires the back arrow and
 * shows the title passed in the launching intent. initData requests the book and fills the views,
 * and initEvent wires the read and catalogue buttons. The fetched Book is kept in a field that
 * both buttons depend on, so they do nothing until the request has answered.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.Book;
import com.lorbedex.labourunion.utils.OkHttpManager;

import okhttp3.Request;

/**
 * 图书详情
 */
public class BookDetailActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private ImageView bookDetailCover;
    private TextView bookDetailName;
    private TextView bookDetailAuthor;
    private TextView bookDetailIsbn;
    private TextView bookDetailPress;
    private TextView bookDetailPublish;
    private TextView bookDetailRead;
    private TextView bookDetailCatalog;
    private TextView bookDetailDesc;

    /**
     * Null until the detail request succeeds; both click handlers check it before acting.
     */
    private Book book;

    @Override
    public void initView() {
        // The layout must be set before any lookup, and initTitle and initEvent use the views
        // found below, so initView has to run before them.
        setContentView(R.layout.activity_book_detail);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);

        bookDetailCover = (ImageView) findViewById(R.id.book_detail_cover);
        bookDetailName = (TextView) findViewById(R.id.book_detail_name);
        bookDetailAuthor = (TextView) findViewById(R.id.book_detail_author);
        bookDetailIsbn = (TextView) findViewById(R.id.book_detail_isbn);
        bookDetailPress = (TextView) findViewById(R.id.book_detail_press);
        bookDetailPublish = (TextView) findViewById(R.id.book_detail_publish);
        bookDetailRead = (TextView) findViewById(R.id.book_detail_read);
        bookDetailCatalog = (TextView) findViewById(R.id.book_detail_catalog);
        bookDetailDesc = (TextView) findViewById(R.id.book_detail_desc);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header text comes from the launching intent's "title" extra, not from the fetched
        // book.
        titleCenterText.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
        // The request path is the book base address plus "books/" and the "id" extra; by string
        // concatenation a missing id gives "books/null".
        OkHttpManager.getAsynBook(this, OkHttpManager.IP_BOOK + "books/" + getIntent().getStringExtra("id"), new OkHttpManager.ResultCallback<Book>() {
            @Override
            public void onResponse(Book response) {
                Glide.with(BookDetailActivity.this)
                        .load(response.getCover())
                        .into(bookDetailCover);
                bookDetailName.setText(response.getTitle());
                bookDetailAuthor.setText("作者：" + response.getAuthor());
                bookDetailIsbn.setText("ISBN：" + response.getIsbn());
                bookDetailPress.setText("出版社：" + response.getPublisher());
                bookDetailPublish.setText("出版时间：" + response.getPublishDate());
                bookDetailDesc.setText(response.getIntro());
                // Stored after all views are filled, so the buttons become active only once the
                // page shows the book.
                book = response;
            }

            @Override
            public void onError(Request request) {

            }
        });
    }

    @Override
    public void initEvent() {
        bookDetailRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (book == null) {
                    return;
                }
                // The isCxbf flag picks the reader: true opens FlowBookActivity with page 1, false
                // opens ImageBookActivity with page 0, and both receive the book id.
                if (book.isCxbf()) {
                    startActivity(new Intent(BookDetailActivity.this, FlowBookActivity.class)
                            .putExtra("bookId", book.getId())
                            .putExtra("page", 1));
                } else {
                    startActivity(new Intent(BookDetailActivity.this, ImageBookActivity.class)
                            .putExtra("bookId", book.getId())
                            .putExtra("page", 0));
                }
            }
        });
        bookDetailCatalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (book == null) {
                    return;
                }
                // Forwards every extra of this screen's own intent, such as id and title, and adds
                // the isCxbf flag so the catalogue knows which kind of book it serves.
                startActivity(new Intent(BookDetailActivity.this, BookCatalogActivity.class)
                        .putExtras(getIntent())
                        .putExtra("isCxbf", book.isCxbf()));
            }
        });
    }
}
