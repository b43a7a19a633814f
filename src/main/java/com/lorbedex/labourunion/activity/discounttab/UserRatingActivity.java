/*
 * Collects a star rating and written review for one order and submits them. initData reads
 * orderid, goodsName and imgPath from the intent, shows the name and loads the image into the
 * round view with Glide. The rating bar listener keeps starNum current. Submit checks for a
 * non-zero star count and non-empty text, then setRatingData sends the stored SID, order id, text
 * and stars. A code of 0 opens PaySuccessActivity and closes this screen; any other code shows the
 * server's message.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.CircleImageView;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

/*
**用户评价界面
 */
public class UserRatingActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private CircleImageView civ;
    private TextView tvName;
    private RatingBar rbStar;
    private String img;
    private TextView tvSubmit;
    private EditText etRating;
    private String orderid;
    private String name;
    /**
     * Stays 0 until the user moves the rating bar; the submit check treats 0 as no rating chosen.
     */
    private int starNum = 0;

    private LoadingDialog ld;

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_rating);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        civ = findViewById(R.id.civ);
        tvName = findViewById(R.id.tvName);
        rbStar = findViewById(R.id.rbStar);
        tvSubmit = findViewById(R.id.tvSubmit);
        etRating = findViewById(R.id.etRating);

        // The cast throws ClassCastException if the bar's progress drawable is not a
        // LayerDrawable. In a standard progress drawable, layers 0 and 1 are the background and
        // secondary progress, tinted gray here, and layer 2 is the filled progress, tinted orange.
        LayerDrawable layerDrawable = (LayerDrawable) rbStar.getProgressDrawable();
        Drawable d1 = layerDrawable.getDrawable(0);
        d1.setColorFilter(getResources().getColor(R.color.background_gray),PorterDuff.Mode.SRC_ATOP);
        Drawable d2 = layerDrawable.getDrawable(1);
        d2.setColorFilter(getResources().getColor(R.color.background_gray),PorterDuff.Mode.SRC_ATOP);
        Drawable d3 = layerDrawable.getDrawable(2);
        d3.setColorFilter(getResources().getColor(R.color.orange),PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("用户评价");
    }

    @Override
    public void initData() {
        ld = new LoadingDialog(this);
        orderid = getIntent().getStringExtra("orderid");
        name = getIntent().getStringExtra("goodsName");
        img = getIntent().getStringExtra("imgPath");
        tvName.setText(name);
        Glide.with(UserRatingActivity.this)
                .load(img)
                .asBitmap()
                .into(civ);
    }

    @Override
    public void initEvent() {
        rbStar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The int cast truncates, so 3.5 stars is sent as 3 and 0.5 becomes 0, which the
                // submit check rejects as no rating.
                starNum = (int) rating;
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, so an empty rating is reported before empty text, and only
                // one dialog shows per tap.
                if (starNum == 0) {
                    MessageDialog ms = new MessageDialog(UserRatingActivity.this,"请选择评价等级！",false);
                    ms.show();
                }else if (PublicUtil.isNullOrEmpty(etRating.getText().toString())) {
                    MessageDialog ms = new MessageDialog(UserRatingActivity.this,"请输入评论内容！",false);
                    ms.show();
                }else {
                    setRatingData();
                }
            }
        });
    }


    private void setRatingData() {
        // The star count is sent as a decimal string, for example 4 becomes "4"; the review text
        // is read from the field at the moment of sending.
        OkHttpManager.getAsyn(UserRatingActivity.this, OkHttpManager.ip + "store/evaluation/saveeva.php", new OkHttpManager.ResultCallback<Response>() {
            @Override
            public void onError(Request request) {
                MessageDialog ms = new MessageDialog(UserRatingActivity.this,"评论失败！",false);
                ms.show();

            }

            @Override
            public void onResponse(Response response) {
                // Only code 0 counts as success; any other code shows response.getMessage() in a
                // dialog.
                if (response.getCode()==0){
                    Intent intent = new Intent(UserRatingActivity.this,PaySuccessActivity.class);
                    // The "rootAcy" extra is set to "UserRating" for the next screen. finish()
                    // then removes this screen, so Back does not return to the submitted form.
                    intent.putExtra("rootAcy","UserRating");
                    startActivity(intent);
                    finish();
                }else {
                    MessageDialog ms = new MessageDialog(UserRatingActivity.this,response.getMessage(),false);
                    ms.show();
                }
            }
        }, new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(UserRatingActivity.this).getString(SharedPreferencesUtil.SID)), new OkHttpManager.Param("orderid", orderid),
                new OkHttpManager.Param("evaluate", etRating.getText().toString()),new OkHttpManager.Param("star",String.valueOf(starNum)));
    }
}
