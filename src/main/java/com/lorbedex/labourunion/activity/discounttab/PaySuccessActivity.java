/*
 * Shows a confirmation after a payment or after a rating, depending on the "rootAcy" intent extra.
 * Payment mode offers a link to the orders list. Both the title button and back close this screen
 * and bring MainActivity to the front with a "goto" extra.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.activity.maintab.MainActivity;
import com.lorbedex.labourunion.activity.metab.MyOrdersActivity;

public class PaySuccessActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    /**
     * Only the exact value "UserRating" selects the rating wording; any other value shows the
     * payment wording.
     */
    private String rootAcy;
    private TextView tvPaySuccess;
    private TextView tvCheckOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_success);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        tvPaySuccess = (TextView) findViewById(R.id.tvPaySuccess);
        tvCheckOrder = (TextView) findViewById(R.id.tvCheckOrder);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinish();
            }
        });
        rootAcy=getIntent().getStringExtra("rootAcy");
        if (rootAcy.equals("UserRating")) {
            titleCenterText.setText("用户评价");
            tvPaySuccess.setText("评价成功");
            // INVISIBLE hides the orders link but keeps its space in the layout.
            tvCheckOrder.setVisibility(View.INVISIBLE);
        } else {
            titleCenterText.setText("付款购买");
            tvPaySuccess.setText("付款成功");
            tvCheckOrder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        tvCheckOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaySuccessActivity.this, MyOrdersActivity.class);
                PaySuccessActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Finishes this screen, then starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing
     * MainActivity in the task is brought forward and the activities above it are closed.
     */
    private void doFinish() {
        finish();
        Intent it = new Intent();
        it.setClass(PaySuccessActivity.this, MainActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.putExtra("goto", "youhui");
        PaySuccessActivity.this.startActivity(it);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes the activity; doFinish finishes it again and then
        // opens MainActivity.
        super.onBackPressed();
        doFinish();
    }

}
