/*
 * Shows how to reach the union chosen on the city screen: a map image, a text address, bus routes
 * and a list of department phone numbers. initData reads union_id from shared preferences, falling
 * back to an empty string, and posts it as unionid. One response fills all four parts. The two
 * lists are refilled in place, their adapters are notified, and a loading dialog spans the
 * request. initEvent lets a tap on a phone row ask for confirmation and then place the call
 * directly.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.ContactLabourUnionBusAdapter;
import com.lorbedex.labourunion.adapter.ContactLabourUnionPhoneAdapter;
import com.lorbedex.labourunion.bean.AboutLabourUnion;
import com.lorbedex.labourunion.bean.Organization;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.ToLabourUnionBus;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * @描述 联系工会
 */

public class ContactLabourUnionActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private ImageView contactLabourUnionMap;
    private TextView contactLabourUnionAddr;
    private MyListView contactLabourUnionBus;
    private MyListView contactLabourUnionPhone;

    /**
     * Rows for the bus list, taken from the bus field of the response.
     */
    private List<ToLabourUnionBus> buses;
    /**
     * Department entries whose name and telephone feed the call confirmation dialog.
     */
    private List<Organization> phones;
    private ContactLabourUnionBusAdapter busAdapter;
    private ContactLabourUnionPhoneAdapter phoneAdapter;

    /**
     * This is the loading dialog. Inside the phone click handler, a local variable of the same
     * name hides this field.
     */
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This only delegates to the base class; the layout is set in initView instead.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_contact_labour_union);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        contactLabourUnionMap = (ImageView) findViewById(R.id.contact_labour_union_map);
        contactLabourUnionAddr = (TextView) findViewById(R.id.contact_labour_union_addr);
        contactLabourUnionBus = (MyListView) findViewById(R.id.contact_labour_union_bus);
        contactLabourUnionPhone = (MyListView) findViewById(R.id.contact_labour_union_phone);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterText.setText("联系工会");
    }

    @Override
    public void initData() {
        buses = new ArrayList<>();
        phones = new ArrayList<>();
        busAdapter = new ContactLabourUnionBusAdapter(this, buses);
        phoneAdapter = new ContactLabourUnionPhoneAdapter(this, phones);
        contactLabourUnionBus.setAdapter(busAdapter);
        contactLabourUnionPhone.setAdapter(phoneAdapter);
        dialog = new LoadingDialog(this);
        dialog.show();
        // The empty string is the default when no union has been chosen yet, so the unionid
        // parameter is still sent, just empty.
        String unionId = "";
        // getString is called twice, once for the null check and once to read the value.
        if (SharedPreferencesUtil.getinstance(this).getString("union_id") != null) {
            unionId = SharedPreferencesUtil.getinstance(this).getString("union_id");
        }
        OkHttpManager.postAsyn(this, OkHttpManager.ip + "union/contact/aboutus.php",
                new OkHttpManager.ResultCallback<Response<AboutLabourUnion>>() {
                    @Override
                    public void onResponse(Response<AboutLabourUnion> response) {
                        if (response.getCode() == 0) {
                            // Glide fetches the map image asynchronously into the ImageView, while
                            // the remaining fields are set straight away.
                            Glide.with(ContactLabourUnionActivity.this).load(response.getResult().getAddr().getMap())
                                    .into(contactLabourUnionMap);
                            contactLabourUnionAddr.setText("地址：" + response.getResult().getAddr().getDesc());
                            buses.clear();
                            // On a 0 code, getResult, getAddr, getBus and getDept must all be
                            // non-null, because the chained getters and addAll dereference them.
                            buses.addAll(response.getResult().getBus());
                            busAdapter.notifyDataSetChanged();
                            phones.clear();
                            phones.addAll(response.getResult().getDept());
                            phoneAdapter.notifyDataSetChanged();
                        } else {
                            new MessageDialog(ContactLabourUnionActivity.this, response.getMessage(), false).show();
                        }
                        // The dialog is dismissed after either branch, once the views or the
                        // message dialog have been set up.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Request request) {
                        dialog.dismiss();
                    }
                }, new OkHttpManager.Param("unionid", unionId));
    }

    @Override
    public void initEvent() {
        contactLabourUnionPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                // The text is built as 呼叫, then the department name, then ：, then the number, then
                // ？. The true flag is passed where a confirm/cancel listener follows, while false
                // is used elsewhere for plain messages.
                MessageDialog dialog = new MessageDialog(ContactLabourUnionActivity.this, "呼叫" + phoneAdapter.getItem(i).getDeptname() + "：" +
                        phoneAdapter.getItem(i).getTelephone() + "？", true);
                dialog.show();
                dialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doEnsure() {
                        // ACTION_CALL dials at once without opening the dialer and needs the
                        // CALL_PHONE permission. The row is looked up again by the captured
                        // position when the user confirms.
                        startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phoneAdapter.getItem(i).getTelephone())));
                    }

                    @Override
                    public void doCancel() {

                    }
                });
            }
        });
    }
}
