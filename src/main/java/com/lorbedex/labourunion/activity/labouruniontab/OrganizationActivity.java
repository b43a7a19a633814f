/*
 * Fetches the organisation structure for the user's union and lists it, showing a
 * name-and-description dialog when a row is tapped. initData binds an empty list to the adapter,
 * shows a loading dialog, and POSTs the union id stored in shared preferences. The response
 * callback refills that same list in place and notifies the adapter, so the activity and the
 * adapter share one list object. The loading dialog is dismissed on a failed request and after
 * every response, whether it succeeded or not.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.OrganizationAdapter;
import com.lorbedex.labourunion.bean.Organization;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.OrganizationDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class OrganizationActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private ListView organizationList;

    /**
     * Created once and handed to the adapter. It is only cleared and refilled, never replaced, so
     * the adapter keeps seeing the current rows.
     */
    private List<Organization> organizations;
    private OrganizationAdapter adapter;

    private LoadingDialog dialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_organization);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        organizationList = (ListView) findViewById(R.id.organization_list);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("组织机构");
    }

    @Override
    public void initData() {
        organizations = new ArrayList<>();
        adapter = new OrganizationAdapter(this, organizations);
        organizationList.setAdapter(adapter);

        dialog = new LoadingDialog(this);
        dialog.show();

        // Falls back to an empty id when no "union_id" is stored, so the request is still sent,
        // with an empty unionid parameter.
        String uniontId = "";
        if(SharedPreferencesUtil.getinstance(OrganizationActivity.this).getString("union_id") != null){
            uniontId = SharedPreferencesUtil.getinstance(OrganizationActivity.this).getString("union_id");
        }
        String url = OkHttpManager.ip + "union/organization/structure.php";
        OkHttpManager.postAsyn(OrganizationActivity.this, url, new OkHttpManager.ResultCallback<Response<List<Organization>>>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<List<Organization>> response) {
                // Code 0 means success: the old rows are dropped and replaced by the result, so
                // two shown rows and three returned leave three. Any other code shows the server
                // message in a dialog and leaves the list as it was.
                if (response.getCode() == 0) {
                    organizations.clear();
                    organizations.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                } else {
                    new MessageDialog(OrganizationActivity.this, response.getMessage(), false).show();
                }
                dialog.dismiss();
            }
        }, new OkHttpManager.Param("unionid", uniontId));
    }

    @Override
    public void initEvent() {
        organizationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter directly because no header rows are added to this
                // ListView.
                new OrganizationDialog(OrganizationActivity.this, adapter.getItem(i).getName(), adapter.getItem(i).getDesc()).show();
            }
        });
    }

}
