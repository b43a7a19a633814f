/*
 * Shows the refund progress of one order. initData takes the order id, code, amount and name from
 * the launching Intent and fills the header text views. When an order id is present, it posts that
 * id with the stored session id to the refund-status endpoint. The asynchronous callback fills
 * refundsBeanList and binds a RefundsStatusAdapter to the ListView. The LoadingDialog created in
 * initData is shown when the request starts and dismissed in either callback.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.RefundsStatusAdapter;
import com.lorbedex.labourunion.bean.RefundsBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RefundsStatusActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;

    private TextView tvName,tvOrderCode,tvMoney;
    private ListView lvRefunds;
    private String orderCode,money,name,orderid;

    private LoadingDialog ld;

    private List<RefundsBean> refundsBeanList = new ArrayList<>();
    private RefundsStatusAdapter refundsStatusAdapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_refunds_status);

        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);

        tvName = findViewById(R.id.tvName);
        tvOrderCode = findViewById(R.id.tvOrderCode);
        tvMoney = findViewById(R.id.tvMoney);
        lvRefunds = findViewById(R.id.lvRefunds);
    }

    @Override
    public void initTitle() {

        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleCenterText.setText("退款状态");
    }

    @Override
    public void initData() {
        ld = new LoadingDialog(this);

        orderid = getIntent().getStringExtra("orderid");
        orderCode = getIntent().getStringExtra("orderCode");
        money = getIntent().getStringExtra("money");
        name = getIntent().getStringExtra("name");

        tvName.setText(name);
        tvOrderCode.setText(orderCode);
        // The amount extra is shown as sent, with the currency sign in front, so an extra of
        // "25.00" displays as "￥25.00".
        tvMoney.setText("￥"+ money);

        // Without an order id no request is made, so the dialog is never shown and the list stays
        // empty.
        if (!PublicUtil.isNullOrEmpty(orderid)){
            getRefundsStatus(orderid);
        }
    }

    /**
     * ld must already exist here, which is why initData creates the dialog before calling this
     * method.
     */
    private void getRefundsStatus(String orderid){
        ld.show();

        OkHttpManager.postAsyn(RefundsStatusActivity.this, OkHttpManager.ip +
                "store/order/refundstatus.php", new OkHttpManager.ResultCallback<Response<List<RefundsBean>>>() {

            @Override
            public void onError(Request request) {
                ld.dismiss();
            }

            @Override
            public void onResponse(Response<List<RefundsBean>> response) {
                // A non-zero code leaves the list and the adapter untouched, and only the dialog
                // is dismissed below.
                if (response.getCode() == 0){
                    refundsBeanList.addAll(response.getResult());
                    // An empty result clears the ListView's adapter instead of binding an adapter
                    // over an empty list.
                    if (refundsBeanList.size() > 0){
                        refundsStatusAdapter = new RefundsStatusAdapter(RefundsStatusActivity.this,refundsBeanList);
                        lvRefunds.setAdapter(refundsStatusAdapter);
                    }else {
                        lvRefunds.setAdapter(null);
                    }
                }
                // The dialog is dismissed after both the zero and non-zero code branches, so a
                // rejected response cannot leave it open; onError dismisses it on its own.
                ld.dismiss();
            }
        },new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(RefundsStatusActivity.this).getString(SharedPreferencesUtil.SID)),
                new OkHttpManager.Param("orderid",orderid));

    }

    @Override
    public void initEvent() {

    }
}
