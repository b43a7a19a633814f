/*
 * Shows one insurance plan. initData posts the "insuranceId" extra sent by InsuranceActivity to
 * the detail endpoint. It fills the title, period, copies and description from the result's ins
 * object, and lists the result's claim entries through an adapter bound to insuranceReturnList. A
 * loading dialog covers the request and is closed on every outcome.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.InsuranceDerailAdapter;
import com.lorbedex.labourunion.bean.Insurance;
import com.lorbedex.labourunion.bean.InsuranceReturn;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class InsuranceDetailActivity extends BaseActivity{
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private LoadingDialog dialog;
    private TextView insuranceDetailTitle, insuranceDetailYear, insuranceDetailCanBay, insuranceDetailDesc;
    private MyListView insuranceDetailList;
    /**
     * Bound to the adapter in initData and refilled in place on each response, so the adapter
     * keeps reading the same list object.
     */
    private List<InsuranceReturn> insuranceReturnList;
    private InsuranceDerailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_insurance_detail);
        titleLeftButton = (ImageView)findViewById(R.id.title_left_button);
        titleCenterText = (TextView)findViewById(R.id.title_center_text);
        insuranceDetailTitle = (TextView) findViewById(R.id.insurance_detail_title);
        insuranceDetailYear = (TextView) findViewById(R.id.insurance_detail_year);
        insuranceDetailCanBay = (TextView) findViewById(R.id.insurance_detail_can_bay);
        insuranceDetailDesc = (TextView) findViewById(R.id.insurance_detail_desc);
        insuranceDetailList = (MyListView)findViewById(R.id.insurance_detail_list);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("互助保险");
    }

    @Override
    public void initData() {
        insuranceReturnList = new ArrayList<>();
        adapter=new InsuranceDerailAdapter(this,insuranceReturnList);
        insuranceDetailList.setAdapter(adapter);
        dialog = new LoadingDialog(this);
        dialog.show();
        // Posts the insuranceId extra as id. getStringExtra gives null when the activity is
        // started without that extra.
        OkHttpManager.postAsyn(this, OkHttpManager.ip + "union/insurance/mutualinsurance.php", new OkHttpManager.ResultCallback<Response<Insurance>>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<Insurance> insuranceResponse) {
                // Only code 0 fills the screen. Otherwise the server message is shown and the
                // fields keep their layout defaults.
                if (insuranceResponse.getCode() == 0) {
                    insuranceDetailTitle.setText(insuranceResponse.getResult().getIns().getTitle());
                    // Units are appended to the numbers, so a period of 3 shows as "3年" and 5
                    // copies show as "5份".
                    insuranceDetailYear.setText(insuranceResponse.getResult().getIns().getPeriod()+"年");
                    insuranceDetailCanBay.setText(insuranceResponse.getResult().getIns().getCopies()+"份");
                    insuranceDetailDesc.setText(insuranceResponse.getResult().getIns().getDesc());
                    insuranceReturnList.clear();
                    // Drops earlier entries and adds this response's claim list before notifying
                    // the adapter.
                    insuranceReturnList.addAll(insuranceResponse.getResult().getClaim());
                    adapter.notifyDataSetChanged();
                } else {
                    new MessageDialog(InsuranceDetailActivity.this,insuranceResponse.getMessage(),false).show();
                }
                // Dismissed after either branch, and onError dismisses it for network failures.
                dialog.dismiss();
            }
        },new OkHttpManager.Param("id",getIntent().getStringExtra("insuranceId")));
    }

    @Override
    public void initEvent() {

    }
}
