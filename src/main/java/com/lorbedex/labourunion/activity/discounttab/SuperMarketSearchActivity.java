/*
 * Searches shops by keyword. A tap on the title's right-hand text sends the typed query, the
 * location extras and the city code from the launching intent as an asynchronous OkHttpManager
 * request. The results replace the contents of marketBeanList, which is the same list the adapter
 * holds, and the screen switches between the result list and the empty view. Tapping a row opens
 * CommodityDetailsActivity for that shop. The views come from initView and the list and adapter
 * from initData, so both must have run before the listeners from initEvent fire.
 */
package com.lorbedex.labourunion.activity.discounttab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.SuperMarketAdapter;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.SuperMarketBean;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SuperMarketSearchActivity extends BaseActivity implements View.OnClickListener{

    private ImageView titleLeftButton;
    private EditText titleCenterEText;
    private TextView titleRightButtonText;
    private ListView superSearchResultLv;
    private SuperMarketAdapter adapter;
    /**
     * This same list instance is handed to the adapter in initData, so it is only changed in place
     * with clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<SuperMarketBean> marketBeanList;
    /**
     * Layout shown in place of the list when a search returns no results or the request fails.
     */
    private LinearLayout no;
    private LoadingDialog ld;
    private String cityCode;
    @Override
    public void initView() {
        setContentView(R.layout.activity_super_market_search);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterEText = (EditText) findViewById(R.id.title_center_e_text);
        titleRightButtonText = (TextView) findViewById(R.id.title_right_button_text);
        superSearchResultLv = (ListView) findViewById(R.id.super_search_result_lv);
        no = (LinearLayout) findViewById(R.id.super_no_have_commodity_search_result);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Read once here and sent unchanged as the citycode parameter of each search, null if the
        // launcher gave no such extra.
        cityCode = getIntent().getStringExtra("cityCode");
        ld = new LoadingDialog(this);
        marketBeanList = new ArrayList<>();
        adapter = new SuperMarketAdapter(SuperMarketSearchActivity.this, marketBeanList);
        superSearchResultLv.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        titleRightButtonText.setOnClickListener(this);
        superSearchResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(SuperMarketSearchActivity.this, CommodityDetailsActivity.class);
                // The row position indexes marketBeanList directly, which matches the adapter's
                // rows because both use the same list.
                intent.putExtra("shopid", marketBeanList.get(position).getId());
                intent.putExtra("lat", getIntent().getStringExtra("lat"));
                // The incoming extra is named "sLong" but is forwarded under the key "long".
                intent.putExtra("long", getIntent().getStringExtra("sLong"));
                // Concatenating with "" turns the fee into a String whatever its type, so a fee of
                // 5 is sent as "5".
                intent.putExtra("start_Price", marketBeanList.get(position).getFeeofdelivery() + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.title_right_button_text){
            // Only an exactly empty field is rejected; whitespace such as " " still goes out as a
            // search.
            if (titleCenterEText.getText().toString().equals("")){
                Toast.makeText(SuperMarketSearchActivity.this, "请输入需要搜索相关文字", Toast.LENGTH_SHORT).show();
            }else{
                searchGoods(titleCenterEText.getText().toString());
            }
        }
    }

    private void searchGoods(String s) {
        // Both callbacks dismiss the dialog, so it closes whether the request succeeds or fails.
        ld.show();
        // Only page 1 with a size of 100 is requested, and no code here asks for further pages.
        OkHttpManager.getAsyn(SuperMarketSearchActivity.this, OkHttpManager.ip + "store/shop/searchconvenice.php", new OkHttpManager.ResultCallback<Response<List<SuperMarketBean>>>() {
            @Override
            public void onError(Request request) {
                ld.dismiss();
                superSearchResultLv.setVisibility(View.GONE);
                no.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Response<List<SuperMarketBean>> response) {
                ld.dismiss();
                // The list is cleared before the size check, so an empty answer also removes the
                // previous results.
                marketBeanList.clear();
                // getResult() must not be null here; a size of 0 takes the else branch and shows
                // the empty view.
                if (response.getResult().size()>0){
                    superSearchResultLv.setVisibility(View.VISIBLE);
                    no.setVisibility(View.GONE);
                    marketBeanList.addAll(response.getResult());
                }else{
                    superSearchResultLv.setVisibility(View.GONE);
                    no.setVisibility(View.VISIBLE);
                }
                // Needed because the adapter's list was changed in place, so without it the rows
                // would not refresh.
                adapter.notifyDataSetChanged();
            }
        }, new OkHttpManager.Param("value", s),new OkHttpManager.Param("classid", "15"),new OkHttpManager.Param("lat", getIntent().getStringExtra("lat")),new OkHttpManager.Param("long", getIntent().getStringExtra("sLong")),
                new OkHttpManager.Param("citycode", cityCode),new OkHttpManager.Param("size", "100"),
                new OkHttpManager.Param("page", "1"));
    }
}
