/*
 * Lets the user pick a city-level union from a list fetched from the server, and saves the choice
 * for other screens. initData binds an empty list to the adapter and installs the row click
 * handler. It then starts the request, and the response refills that same list in place. A tap
 * writes the chosen entry's code, name and id to shared preferences under union_code, union_name
 * and union_id, then closes the screen. Screens that read union_id, such as
 * ContactLabourUnionActivity, see the new value afterwards.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.CitySwitchAdapter;
import com.lorbedex.labourunion.bean.CityBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * @描述 切换城市
 */

public class CityForLabActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private ListView citySwitchLv;



    /**
     * The adapter and the click handler both use this list, and the handler indexes it directly by
     * position, so it must stay the same instance the adapter was given.
     */
    private List<CityBean> citySwitchLists;
    private CitySwitchAdapter switchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, whereas the other screens in this
        // package set it inside initView.
        setContentView(R.layout.activity_city_switch);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);


        citySwitchLv = (ListView) findViewById(R.id.city_switch_lv);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterText.setText("切换城市");

    }


    @Override
    public void initData() {

        citySwitchLists = new ArrayList<>();
        switchAdapter = new CitySwitchAdapter(CityForLabActivity.this,citySwitchLists);
        citySwitchLv.setAdapter(switchAdapter);

        citySwitchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // These are three separate writes, so each key left from an earlier choice is
                // overwritten. The value from getId is what ContactLabourUnionActivity later sends
                // as unionid.
                SharedPreferencesUtil.getinstance(CityForLabActivity.this).setString("union_code",citySwitchLists.get(position).getCitycode());
                SharedPreferencesUtil.getinstance(CityForLabActivity.this).setString("union_name",citySwitchLists.get(position).getName());
                SharedPreferencesUtil.getinstance(CityForLabActivity.this).setString("union_id",citySwitchLists.get(position).getId());
                finish();



            }
        });
        loadingData();
    }

    private void loadingData() {
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "cities/unionlist.php", new OkHttpManager.ResultCallback<Response<List<CityBean>>>() {
            @Override
            public void onResponse(Response<List<CityBean>> response) {
                // A code of 0 is treated as success. Any other code shows the server's message in
                // a dialog and leaves the current list untouched.
                if (response.getCode() == 0) {
                    // The list is cleared and refilled rather than reassigned, so the adapter and
                    // the click handler keep seeing the same list object.
                    citySwitchLists.clear();
                    citySwitchLists.addAll(response.getResult());
                    switchAdapter.notifyDataSetChanged();
                } else {
                    new MessageDialog(CityForLabActivity.this, response.getMessage(), false).show();
                }
            }

            // A network failure is ignored here, so the list stays as it was and no message
            // appears.
            @Override
            public void onError(Request request) {

            }
        });
    }


    @Override
    public void initEvent() {

    }






}
