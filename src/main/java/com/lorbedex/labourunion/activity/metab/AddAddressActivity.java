/*
 * Collects a consignee's name, phone, sex, picked location and detailed address, and sends them as
 * a new delivery address. Tapping the address row opens AddAddressLocationActivity for a result,
 * and onActivityResult copies the chosen PoiItem's title, coordinates and area code into the row
 * text and the lat, lng and citycode fields. Tapping save runs checkNull, which stops at the first
 * empty field. Only after that does submit send everything in one GET request while a loading
 * dialog shows. initView must run before the other hooks, since they all use views it finds.
 */
package com.lorbedex.labourunion.activity.metab;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.CityBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class AddAddressActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private EditText consigneeNameEt;
    private EditText consigneePhoneEt;
    private EditText consigneeAddressDetailedEt;
    private LinearLayout saveAddressLl;
    private RelativeLayout consigneeAddressRl;
    private TextView consigneeAddressTv;
    private RadioButton sexManRb;
    private RadioButton sexWomanRb;
    /**
     * Loading dialog shown for the life of a submit request and dismissed in both callbacks.
     */
    private LoadingDialog ld;
    /**
     * Coordinates of the picked place. They stay 0.0 until a location result arrives and are sent
     * as text, so the default goes out as "0.0".
     */
    private double lat;
    private double lng;
    /**
     * Area code of the picked place, null until onActivityResult sets it.
     */
    private String citycode;


    @Override
    public void initView() {
        // The layout is set here, so the title, data and event hooks, which dereference these
        // views, rely on initView having run first.
        setContentView(R.layout.activity_add_address);
        titleLeftButton = (ImageView) this.findViewById(R.id.title_left_button);
        titleCenterText = (TextView) this.findViewById(R.id.title_center_text);
        consigneeNameEt = (EditText) findViewById(R.id.consignee_name_et);
        sexManRb = (RadioButton) findViewById(R.id.sex_man_rb);
        sexWomanRb = (RadioButton) findViewById(R.id.sex_woman_rb);
        consigneePhoneEt = (EditText) findViewById(R.id.consignee_phone_et);
        consigneeAddressDetailedEt = (EditText) findViewById(R.id.consignee_address_detailed_et);
        saveAddressLl = (LinearLayout) findViewById(R.id.save_address_ll);
        consigneeAddressRl = (RelativeLayout) findViewById(R.id.consignee_address_rl);
        consigneeAddressTv = (TextView) findViewById(R.id.consignee_address_tv);

        ld = new LoadingDialog(this);

    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAddressActivity.this.finish();
            }
        });
        titleCenterText.setText("收货地址");
    }

    @Override
    public void initData() {
        saveAddressLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNull();
            }
        });
    }

    /**
     * Checks the fields in a fixed order: name, phone, chosen address, detailed address. The first
     * empty one gets a toast and nothing is sent. Only the length is tested, untrimmed, so a
     * single space counts as filled.
     */
    private void checkNull() {
        if (consigneeNameEt.getText().toString().length() == 0) {
            Toast.makeText(AddAddressActivity.this, "请填写姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        if (consigneePhoneEt.getText().toString().length() == 0) {
            Toast.makeText(AddAddressActivity.this, "请填写电话", Toast.LENGTH_SHORT).show();
            return;
        }

        // This view is written by onActivityResult after a location has been picked.
        if (consigneeAddressTv.getText().toString().length() == 0) {
            Toast.makeText(AddAddressActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
            return;
        }

        if (consigneeAddressDetailedEt.getText().toString().length() == 0) {
            Toast.makeText(AddAddressActivity.this, "请填写详细地址", Toast.LENGTH_SHORT).show();
            return;
        }

        submit();
    }

    private void submit() {
        ld.show();
        // Sex is sent as "0" when the man button is checked and "1" otherwise, so with neither
        // button checked the value is "1".
        String sex = "";
        if (sexManRb.isChecked()) {
            sex = "0";
        } else {
            sex = "1";
        }

        // Parameters are read from the views at call time, and both callbacks dismiss the loading
        // dialog first. Code 0 means success: a toast, then finish closes the form. Any other code
        // leaves the form open and shows the server's message in a dialog.
        OkHttpManager.getAsyn(AddAddressActivity.this,
                OkHttpManager.ip + "store/address/addaddress.php",
                new OkHttpManager.ResultCallback<Response<CityBean>>() {
                    @Override
                    public void onError(Request request) {
                        ld.dismiss();
                        Toast.makeText(AddAddressActivity.this,
                                "网络错误",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Response<CityBean> response) {
                        ld.dismiss();
                        if (response.getCode() == 0) {
                            Toast.makeText(AddAddressActivity.this,
                                    "提交成功",
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            new MessageDialog(AddAddressActivity.this,
                                    response.getMessage(),
                                    false).show();
                        }
                    }
                }
                ,
                new OkHttpManager.Param("addr", consigneeAddressTv.getText().toString()),
                new OkHttpManager.Param("lat", lat + ""),
                new OkHttpManager.Param("long", lng + ""),
                new OkHttpManager.Param("linker", consigneeNameEt.getText().toString()),
                new OkHttpManager.Param("linkphone", consigneePhoneEt.getText().toString()),
                new OkHttpManager.Param("sex", sex),
                new OkHttpManager.Param("citycode", citycode),
                new OkHttpManager.Param("addrfloor", consigneeAddressDetailedEt.getText().toString())
                );
    }

    @Override
    public void initEvent() {
        consigneeAddressRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AddAddressActivity.this, AddAddressLocationActivity.class);
                // Request code 100 marks the location pick; the picker's result is read as a
                // PoiItem under the "data" extra.
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null intent is checked, not the request or result code; 100 is the only
        // request this activity starts.
        if (data != null) {
            PoiItem item = data.getParcelableExtra("data");
            consigneeAddressTv.setText(item.getTitle());
            consigneeAddressTv.setTextColor(getResources().getColor(R.color.text_gray));
            lat = item.getLatLonPoint().getLatitude();
            lng = item.getLatLonPoint().getLongitude();
            // The PoiItem's ad code is kept as the city code that submit sends.
            citycode = item.getAdCode();
        }
    }
}
