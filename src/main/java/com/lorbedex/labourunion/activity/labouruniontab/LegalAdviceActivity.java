/*
 * Lists the law offices for the user's union. initData binds an empty list to a
 * LawyerOfficeAdapter, then posts the stored union id. A successful reply replaces the list's
 * contents and switches between the list and an empty-state layout before notifying the adapter.
 * An error code shows the server message. initEvent adds no handlers.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.LawyerOfficeAdapter;
import com.lorbedex.labourunion.bean.LawyerOffice;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

//法律咨询界面
public class LegalAdviceActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private LoadingDialog dialog;

    private RelativeLayout noMessage;
    private ListView lawyerOfficeList;
    /**
     * The adapter shares this one list instance; the callback changes its contents instead of
     * replacing it, so the adapter shows the new rows after notifyDataSetChanged.
     */
    private List<LawyerOffice> lawyerOffices;
    private LawyerOfficeAdapter adapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_legal_advice);
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        lawyerOfficeList = findViewById(R.id.lawyer_office_list);
        noMessage = findViewById(R.id.rl_nomessage);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("法律咨询");
    }

    @Override
    public void initData() {
        dialog = new LoadingDialog(this);
        dialog.show();

        lawyerOffices = new ArrayList<>();
        adapter = new LawyerOfficeAdapter(this, lawyerOffices);
        lawyerOfficeList.setAdapter(adapter);

        // A missing stored union id is sent as an empty string rather than null.
        String unionId = SharedPreferencesUtil.getinstance(this).getString("union_id") != null ? SharedPreferencesUtil.getinstance(this).getString("union_id") : "";

        OkHttpManager.postAsyn(this, OkHttpManager.ip + "union/legaladvice/lawofficelist.php", new OkHttpManager.ResultCallback<Response<List<LawyerOffice>>>() {
            @Override
            public void onError(Request request) {
                // On failure only the loading dialog is hidden; the list and the placeholder keep
                // whatever visibility they had.
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<List<LawyerOffice>> response) {
                if (response.getCode() == 0) {
                    // Clearing first means each successful reply replaces the rows instead of
                    // adding to rows from an earlier reply.
                    lawyerOffices.clear();
                    lawyerOffices.addAll(response.getResult());

                    // An empty result hides the list and shows the no-message layout. For example,
                    // zero offices leaves only the placeholder visible.
                    if (lawyerOffices.size() != 0) {
                        noMessage.setVisibility(View.GONE);
                        lawyerOfficeList.setVisibility(View.VISIBLE);
                    } else {
                        lawyerOfficeList.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    new MessageDialog(LegalAdviceActivity.this, response.getMessage(), false).show();
                }
                // Reached after either branch, so the dialog also closes when the server returns
                // an error code.
                dialog.dismiss();
            }
        }, new OkHttpManager.Param("unionid", unionId));
    }

    @Override
    public void initEvent() {

    }
}
