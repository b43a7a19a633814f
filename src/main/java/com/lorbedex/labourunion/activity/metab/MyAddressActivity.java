/*
 * Shows the saved delivery addresses and, when launched with a "type" extra, works as a picker.
 * onResume fetches the list each time, filtered by an optional shop id, so an address added
 * through AddAddressActivity appears on return. In picker mode, tapping an address inside the
 * delivery range returns its details to the caller with result code 1111 and closes the screen. An
 * out-of-range address only shows a toast, and without the extra, taps do nothing.
 */
package com.lorbedex.labourunion.activity.metab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.AddressListAdapter;
import com.lorbedex.labourunion.bean.AddrBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.List;

import okhttp3.Request;

public class MyAddressActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private ListView addressLv;
    private LinearLayout addAddressLl;

    private AddressListAdapter addressAdapter;

    @Override
    public void initView() {
        // The layout is inflated in initView, and initTitle and initEvent use the views found
        // here, so initView has to run before them.
        setContentView(R.layout.activity_my_address);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        addressLv = (ListView) findViewById(R.id.address_lv);
        addAddressLl = (LinearLayout) findViewById(R.id.add_address_ll);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("收 货 地 址");
    }

    @Override
    public void initEvent() {
        addAddressLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(MyAddressActivity.this, AddAddressActivity.class);
                startActivity(i);
            }
        });

        addressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picker mode depends only on the extra being present; its value is never checked.
                if (getIntent().getStringExtra("type") != null) {
                    AddrBean addrBean = addressAdapter.getItem(position);
                    // Only addresses flagged as within delivery can be picked, and other taps
                    // leave the screen open.
                    if (addrBean.isIndispatching()) {
                        Intent i = new Intent();
                        // Address and detail are joined with no separator, so the region text runs
                        // straight into the street detail.
                        i.putExtra("user_address", addrBean.getAddress() + addrBean.getAddrdetail());
                        i.putExtra("user_name", addrBean.getLinker());
                        // Sex 0 maps to the male form of address, and any other value, 1 or
                        // otherwise, gives the female form.
                        if (addrBean.getSex() == 0) {
                            i.putExtra("user_sex", "先生");
                        } else {
                            i.putExtra("user_sex", "女士");
                        }
                        i.putExtra("user_phone", addrBean.getLinkphone());
                        i.putExtra("address_id", addrBean.getId());
                        i.putExtra("lng", addrBean.getLongX());
                        i.putExtra("lat", addrBean.getLat());
                        i.putExtra("citycode", addrBean.getCitycode());
                        // The caller must match result code 1111 in onActivityResult to read these
                        // extras.
                        setResult(1111, i);
                        finish();
                    } else {
                        Toast.makeText(MyAddressActivity.this, "已超出配送范围", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // The adapter starts without data, and getData fills it later through setData.
        addressAdapter = new AddressListAdapter(this);
        addressLv.setAdapter(addressAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        // When the extra is absent, shopid is still sent, with an empty value, instead of the
        // parameter being left out.
        String shopid = "";
        if (getIntent().getStringExtra("shopid") != null) {
            shopid = getIntent().getStringExtra("shopid");
        }
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "/store/address/list.php", new OkHttpManager.ResultCallback<Response<List<AddrBean>>>() {
            @Override
            public void onError(Request request) {

            }

            @Override
            public void onResponse(Response<List<AddrBean>> response) {
                // Non-zero codes show the server message and leave the previous rows in place.
                if (response.getCode() == 0) {
                    addressAdapter.setData(response.getResult());
                } else {
                    new MessageDialog(MyAddressActivity.this, response.getMessage(), false).show();
                }
            }
        }, new OkHttpManager.Param("shopid", shopid));
    }
}
