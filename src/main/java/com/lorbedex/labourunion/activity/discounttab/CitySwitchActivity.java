/*
 * Shows a list of cities fetched from the server and saves the tapped city to shared preferences
 * before closing. onCreate sets the layout and then hands over to the base class. initView binds
 * the views that initTitle and initData then wire up. initData builds an adapter over an empty
 * list and starts the request that fills it; the network callback refills that same list instance,
 * so the adapter shows the new rows after notifyDataSetChanged.
 */
package com.lorbedex.labourunion.activity.discounttab;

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

public class CitySwitchActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private List<CityBean> citySwitchLists;
    private ListView citySwitchLv;
    private CitySwitchAdapter switchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view is already in place when
        // the base class's onCreate runs.
        setContentView(R.layout.activity_city_switch);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        citySwitchLv = (ListView)findViewById(R.id.city_switch_lv);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("切换城市");
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // The adapter keeps this same list object, and loadingData refills it in place rather than
        // replacing it, so the field must not be reassigned after this point.
        citySwitchLists = new ArrayList<>();
        switchAdapter = new CitySwitchAdapter(this,citySwitchLists);
        citySwitchLv.setAdapter(switchAdapter);
        citySwitchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is saved under the "citycode" and "city_name" keys, and the activity
                // finishes with no result set, so callers read the city from preferences.
                SharedPreferencesUtil.getinstance(CitySwitchActivity.this).setString("citycode",citySwitchLists.get(position).getCitycode());
                SharedPreferencesUtil.getinstance(CitySwitchActivity.this).setString("city_name",citySwitchLists.get(position).getName());
                finish();
            }
        });
        loadingData();
    }



    private void loadingData(){
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "cities/list.php", new OkHttpManager.ResultCallback<Response<List<CityBean>>>() {

            @Override
            public void onResponse(Response<List<CityBean>> response) {
                // Code 0 replaces the whole list with the result; any other code keeps the current
                // rows and shows the server's message in a dialog.
                if (response.getCode() == 0) {
                    citySwitchLists.clear();
                    citySwitchLists.addAll(response.getResult());
                    switchAdapter.notifyDataSetChanged();
                }else
                    new MessageDialog(CitySwitchActivity.this,response.getMessage(),false).show();
            }

            @Override
            public void onError(Request request) {
                // Network failures are ignored: the list stays as it was, which is empty on the
                // first load, and no message is shown.
                return;
            }
        });
    }


}
