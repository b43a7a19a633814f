/*
 * Lets the user search unions by name and returns the chosen one to the caller as a Serializable
 * extra named bean, with result code 100. Each edit of the search field restarts an 800 ms timer
 * on handler; when it fires, delayRun posts the latest text to user/fuzzy.php, and the reply fills
 * the list. Tapping a row returns that Company. When a search finds nothing, the 保存 title button
 * is shown instead, and it returns a new Company with the typed name and the fixed id "1". The
 * loading dialog created in initData must exist before the first timer fires.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.CompanyListAdapter;
import com.lorbedex.labourunion.bean.Company;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 公司列表页界面
 * */
public class CompanyListActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView titleRightButtonText;
    private EditText etCompanyName;
    private ListView lv;

    private List<Company> companyList;//公司列表
    private CompanyListAdapter companyListAdapter;

    private int pos=-1;

    private Handler handler = new Handler();
    /**
     * Latest non-empty search text, written by the watcher and read by delayRun when it fires, so
     * only the text from the last edit is sent.
     */
    private String etStr = null;
    private Runnable delayRun = new Runnable() {//当用户停止操作一段时间以后，执行通信网络
        @Override
        public void run() {
            getCompanyListData(etStr);
        }
    };

    private LoadingDialog ld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        etCompanyName = (EditText) findViewById(R.id.etCompanyName);
        titleRightButtonText = (TextView) findViewById(R.id.title_right_button_text);
        lv = (ListView) findViewById(R.id.lv);
        lv.setBackgroundResource(R.drawable.sp_darkgray_str_cor_20);
        // The cast assumes sp_darkgray_str_cor_20 inflates to a GradientDrawable; any other
        // drawable type would throw a ClassCastException here. Only the fill colour is replaced
        // and the rest of the shape is kept.
        GradientDrawable myGrad_lv = (GradientDrawable)lv.getBackground();
        myGrad_lv.setColor(Color.parseColor("#F0F0F0"));
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("所在工会");
        titleRightButtonText.setText("保存");
    }

    @Override
    public void initData() {
        ld=new LoadingDialog(this);
    }

    private  void getCompanyListData(String str){//获取界面所需数据
        // Shown before the request and dismissed in both callbacks, so it stays up only while a
        // search is pending.
        ld.show();

        OkHttpManager.postAsyn( this,OkHttpManager.ip+ "user/fuzzy.php", new OkHttpManager.ResultCallback<Response<List<Company>>>() {
            @Override
            public void onError(Request request) {
                ld.dismiss();
            }

            @Override
            public void onResponse(Response<List<Company>> response) {
                ld.dismiss();
                if (response.getCode()==0) {
                    // Each reply builds a fresh list, so results of an earlier search never mix
                    // with the new ones; the adapter and the item listener are rebuilt along with
                    // it.
                    companyList=new ArrayList<>();
                    companyList.addAll(response.getResult());
                    if(companyList.size()>0) {
                        companyListAdapter = new CompanyListAdapter(CompanyListActivity.this, companyList);
                        lv.setAdapter(companyListAdapter);

                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The row is highlighted and its position kept in pos, then the
                                // Company at that position is returned; ApplyActivity reads only
                                // its own request code and the bean extra, not this result code.
                                companyListAdapter.setSelectItem(position);
                                companyListAdapter.notifyDataSetInvalidated();

                                pos=position;

                                Intent intent = new Intent();
                                intent.putExtra("bean", companyList.get(position));
                                setResult(100, intent);
                                finish();
                            }
                        });

                        // While results are listed the save button is hidden, so a free-text union
                        // can only be returned after a search comes back empty.
                        titleRightButtonText.setVisibility(View.GONE);
                    }else{
                        lv.setAdapter(null);
                        titleRightButtonText.setVisibility(View.VISIBLE);
                    }
                } else {
                    new MessageDialog(CompanyListActivity.this, response.getMessage(), false).show();
                }
            }
        },new OkHttpManager.Param("keywords", str));

        // Registered again on every search call, whatever the reply; it reads the field's text at
        // click time, so a name typed after the empty result is the one returned.
        titleRightButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Company Company=new Company();
                Company.setId("1");
                Company.setName(etCompanyName.getText().toString());
                intent.putExtra("bean", Company);
                setResult(100, intent);
                finish();
            }
        });
    }

    @Override
    public void initEvent(){
        etCompanyName.addTextChangedListener(new TextWatcher() {//公司名称[都可以变化]
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit cancels the pending search and schedules a new one 800 ms
                // later: typing a, ab and abc within 800 ms sends one request, for abc, 800 ms
                // after the last key. Clearing the field empties the list at once without sending
                // a request.
                if( !TextUtils.isEmpty( s.toString() ) ) {
                    handler.removeCallbacks(delayRun);
                    etStr = s.toString();
                    handler.postDelayed(delayRun, 800);
                }else{
                    lv.setAdapter(null);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A search still queued would otherwise run on the closed screen and show its dialog there.
        handler.removeCallbacks(delayRun);
    }

}
