/*
 * Shows a book one page at a time as an image. Each request asks the read endpoint for a page of
 * bookId and displays the image URL it returns, and tapping the left or right half of the screen
 * steps back or forward. The starting page and paragraphNumber come from the launching Intent, and
 * after that the server's reply sets the page that later taps step from. A loading dialog stays up
 * from the request until the image has loaded or failed.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.BookDetail;
import com.lorbedex.labourunion.utils.AndroidHelper;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;

import okhttp3.Request;

public class ImageBookActivity extends BaseActivity {

    private View activityImageBookTitle;
    private LinearLayout imageBookContainer;
    private ImageView activityImageBook;
    private String bookId;
    private LoadingDialog dialog;
    /**
     * Sent with every request. The Intent value is used for the first request, and every response
     * resets it to 0.
     */
    private int paragraphNumber;
    /**
     * Current page. A tap changes it before the request is sent, and the response replaces it with
     * the server's page number.
     */
    private int page = 0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_image_book);
        imageBookContainer = (LinearLayout) findViewById(R.id.image_book_container);
        activityImageBookTitle = findViewById(R.id.activity_image_book_title);
        activityImageBook = (ImageView) findViewById(R.id.activity_image_book);
    }

    @Override
    public void initTitle() {
        // Below KitKat (API 19) the title view is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            activityImageBookTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        dialog = new LoadingDialog(this);
        bookId = getIntent().getStringExtra("bookId");
        paragraphNumber = getIntent().getIntExtra("paragraphNumber", 0);
        page = getIntent().getIntExtra("page", 0);
        getBookContent();
    }

    @Override
    public void initEvent() {
        imageBookContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is handled, so one tap turns one page. On a screen 1080 pixels
                // wide, x = 300 is below 540 and goes back a page, while x = 700 goes forward. On
                // page 0 a left tap does nothing. Returning true consumes the whole gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (event.getX() < AndroidHelper.getWidth(ImageBookActivity.this) / 2) {
                        if (page > 0) {
                            page--;
                            getBookContent();
                        }
                    } else {
                        page++;
                        getBookContent();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Shows the loading dialog, then sends bookId, paragraphNumber and page to the read endpoint.
     * The dialog is closed on a network error, or by the Glide target once the image is handled.
     */
    private void getBookContent() {
        dialog.show();
        OkHttpManager.getAsynBook(this, OkHttpManager.IP_BOOK + "books/" + bookId + "/read", new OkHttpManager.ResultCallback<BookDetail>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(BookDetail detail) {
                paragraphNumber = 0;
                // Takes the page number from the server, so the next tap steps from the page that
                // was actually returned.
                page = Integer.parseInt(detail.getPage());
                // Both overridden callbacks call super first and then close the dialog, so it goes
                // away whether the image loads or fails.
                final GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(activityImageBook) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        dialog.dismiss();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        dialog.dismiss();
                    }
                };
                Glide.with(ImageBookActivity.this).load(detail.getContent()).into(target);
            }
        }, new OkHttpManager.Param("paragraphNumber", paragraphNumber + ""), new OkHttpManager.Param("page", page + ""));
    }
}
