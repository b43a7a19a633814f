/*
 * Lists mutual insurance plans for the user's union. initData binds an adapter to an empty list,
 * posts the stored union_id to the list endpoint, refills that same list from the reply, and
 * switches between the list and an empty-state view. Tapping a row opens InsuranceDetailActivity
 * with that row's id under "insuranceId".
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.InsuranceAdapter;
import com.lorbedex.labourunion.bean.InsuranceDesc;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class InsuranceActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private InsuranceAdapter adapter;
    private ListView activityHelpEachOtherInsuranceLv;
    private LoadingDialog dialog;
    /**
     * The adapter was built with this list object, so replies clear and refill it in place rather
     * than assigning a new list.
     */
    private List<InsuranceDesc> insuranceDescs;
    private RelativeLayout noMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_insurance);
        titleLeftButton = (ImageView)findViewById(R.id.title_left_button);
        titleCenterText = (TextView)findViewById(R.id.title_center_text);
        activityHelpEachOtherInsuranceLv = (ListView) findViewById(R.id.activity_help_each_other_insurance_lv);
        noMessage= (RelativeLayout) findViewById(R.id.rl_nomessage);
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
        insuranceDescs = new ArrayList<>();
        adapter = new InsuranceAdapter(this, insuranceDescs);
        activityHelpEachOtherInsuranceLv.setAdapter(adapter);
        dialog = new LoadingDialog(this);
        dialog.show();
        // A missing union_id is sent as an empty string rather than null.
        String id=SharedPreferencesUtil.getinstance(this).getString("union_id")==null?"":SharedPreferencesUtil.getinstance(this).getString("union_id");
        OkHttpManager.postAsyn(this, OkHttpManager.ip + "union/insurance/list.php", new OkHttpManager.ResultCallback<Response<List<InsuranceDesc>>>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<List<InsuranceDesc>> listResponse) {
                // Code 0 means success. Any other code shows the server message in a MessageDialog
                // and leaves the list as it was.
                if (listResponse.getCode() == 0) {
                    insuranceDescs.clear();
                    insuranceDescs.addAll(listResponse.getResult());
                    // An empty result hides the list and shows the no-message view; otherwise the
                    // list is shown and the empty view is hidden.
                    if (insuranceDescs.size()!=0){
                        activityHelpEachOtherInsuranceLv.setVisibility(View.VISIBLE);
                        noMessage.setVisibility(View.GONE);
                    }else {
                        noMessage.setVisibility(View.VISIBLE);
                        activityHelpEachOtherInsuranceLv.setVisibility(View.GONE);
                    }
                    // Makes the adapter redraw from the refilled list.
                    adapter.notifyDataSetChanged();
                } else {
                    new MessageDialog(InsuranceActivity.this,listResponse.getMessage(),false).show();
                }
                // Closes the loading dialog on both the success path and the error-message path;
                // onError closes it for network failures.
                dialog.dismiss();
            }
        },new OkHttpManager.Param("unionid",id));
    }

    @Override
    public void initEvent() {
        activityHelpEachOtherInsuranceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes insuranceDescs directly, which lines up with the rows because
                // the adapter displays this same list.
                startActivity(new Intent(InsuranceActivity.this,InsuranceDetailActivity.class).putExtra("insuranceId",insuranceDescs.get(position).getId()));
            }
        });
    }
}
