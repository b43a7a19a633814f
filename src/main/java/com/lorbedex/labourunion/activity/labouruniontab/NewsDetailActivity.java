/*
 * Loads one news item by the integer id in the intent extra "newsId" and fills the image, title,
 * HTML body, publisher, release time and view count from the reply. initData shows a local loading
 * dialog and starts the request. The callback dismisses the dialog first, whatever the outcome; a
 * non-zero code shows the server message instead of filling the views. initView must run before
 * initTitle and initData, which use the views it binds.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.News;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class NewsDetailActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private ImageView newsDetailImg;
    private TextView newsDetailTitle;
    private WebView newsDetailContent;
    private TextView newsFabu;
    private TextView newsDateTv;
    private TextView newsCountTv;

    /**
     * Adds nothing beyond the base class's onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_news_detail);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        newsDetailImg = (ImageView) findViewById(R.id.news_detail_img);
        newsDetailTitle = (TextView) findViewById(R.id.news_detail_title);
        newsDetailContent = (WebView) findViewById(R.id.news_detail_content);
        newsFabu = (TextView) findViewById(R.id.news_fabu);
        newsDateTv = (TextView) findViewById(R.id.news_date_tv);
        newsCountTv = (TextView) findViewById(R.id.news_count_tv);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("实时资讯");
    }

    @Override
    public void initData() {
        // Kept local because only the callback below needs it; the final modifier lets the
        // anonymous callback use it.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // The id comes from the "newsId" extra with a default of 0, so a missing extra requests id
        // "0".
        OkHttpManager.getAsyn(NewsDetailActivity.this, OkHttpManager.ip + "union/news/details.php", new OkHttpManager.ResultCallback<Response<News>>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<News> response) {
                dialog.dismiss();
                if(response.getCode() == 0){
                    // The image is passed through PublicUtil.GlideRoundTransform with 20 and
                    // CornerType.ALL before being shown.
                    Glide.with(NewsDetailActivity.this)
                            .load(response.getResult().getImage())
                            .transform(new PublicUtil.GlideRoundTransform(NewsDetailActivity.this, 20, PublicUtil.CornerType.ALL))
                            .into(newsDetailImg);
                    newsDetailTitle.setText(response.getResult().getTitle());
                    // The encoding is given as UTF-8 so non-ASCII text decodes correctly; loading
                    // with a base URL keeps '#' and '%' in the content as written.
                    newsDetailContent.loadDataWithBaseURL(null, response.getResult().getContent(), "text/html", "UTF-8", null);
                    newsFabu.setText(response.getResult().getReleaseunit());
                    newsDateTv.setText(response.getResult().getReleasetime());
                    // The view count shown includes this visit: a pv of 41 displays "42". The
                    // empty-string prefix turns the sum into text.
                    newsCountTv.setText("" + (response.getResult().getPv() + 1));
                }else {
                    new MessageDialog(NewsDetailActivity.this, response.getMessage(), false).show();
                }
            }
        }, new OkHttpManager.Param("id", getIntent().getIntExtra("newsId", 0) + ""));
    }

    @Override
    public void initEvent() {
    }
}
