/*
 * Shows one article's HTML body in a WebView, fetched from the article-detail endpoint by the id
 * string passed in the intent. A loading dialog covers the request and is dismissed on every
 * outcome; a non-zero code shows the server message instead.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.NewEraDetailBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class NewEraDetailActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private WebView webNewEra;
    /**
     * Created in initData before getData shows it, so getData must not run earlier.
     */
    private LoadingDialog dialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_era_detail);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        webNewEra = (WebView) findViewById(R.id.web_new_era);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("新时代");
    }

    @Override
    public void initData() {
        dialog = new LoadingDialog(this);
        getData();
    }

    @Override
    public void initEvent() {
    }

    private void getData() {
        dialog.show();
        // The article id is forwarded from the intent extra "id"; if that extra is absent, the
        // concatenation sends the text "null".
        OkHttpManager.getAsyn(NewEraDetailActivity.this, OkHttpManager.ip + "union/newera/articledetail.php", new OkHttpManager.ResultCallback<Response<NewEraDetailBean>>() {
            @Override
            public void onError(Request request) {
                // A failed request only closes the dialog, leaving the page blank.
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<NewEraDetailBean> response) {
                // Code 0 is the success value; only then is the result read.
                if(response.getCode() == 0){
                    // The charset is given as UTF-8 so non-ASCII text decodes correctly; the
                    // content is passed as a plain string, not parsed as a URL.
                    webNewEra.loadDataWithBaseURL(null, response.getResult().getContent(), "text/html", "UTF-8", null);
                    // SINGLE_COLUMN asks the WebView to lay the article out in one column that
                    // fits the screen width.
                    webNewEra.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                }else {
                    new MessageDialog(NewEraDetailActivity.this, response.getMessage(), false).show();
                }
                dialog.dismiss();
            }
        }, new OkHttpManager.Param("id", getIntent().getStringExtra("id") + ""));
    }
}
