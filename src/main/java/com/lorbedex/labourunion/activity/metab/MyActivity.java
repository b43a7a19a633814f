/*
 * Lists the activities linked to the stored session. initData reads the sid from shared
 * preferences and calls getMyActivity once. getMyActivity posts the sid and then either fills the
 * list view or shows the no-data layout. The fetch runs only at setup, so the screen does not
 * refresh when it is resumed.
 */
package com.lorbedex.labourunion.activity.metab;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.MyActivityAdapter;
import com.lorbedex.labourunion.bean.MyActivityBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MyActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private RelativeLayout noMessage;
    private ListView lvActivity;
    private List<MyActivityBean> mMyActivityBeenList;
    private MyActivityAdapter mMyActivityAdapter;
    private LoadingDialog ld;
    private String sid;

    @Override
    public void initView() {
        // The layout is inflated in initView, and initTitle uses the title views found here, so
        // initView has to run before initTitle.
        setContentView(R.layout.activity_me_my_activity);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        noMessage = (RelativeLayout) findViewById(R.id.rl_activity_nomessage);
        lvActivity = (ListView) findViewById(R.id.lvActivity);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleCenterText.setText("我的活动");
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        ld = new LoadingDialog(this);
        // Read once at setup and sent as the sid parameter of the request.
        sid = SharedPreferencesUtil.getinstance(this).getString(SharedPreferencesUtil.SID);
        getMyActivity();
    }

    private void getMyActivity() {
        // A fresh list is made on each call, so results never pile up across calls.
        mMyActivityBeenList = new ArrayList<>();
        ld.show();
        OkHttpManager.postAsyn(this, OkHttpManager.ip + "my/myactivity.php", new OkHttpManager.ResultCallback<Response<List<MyActivityBean>>>() {
            @Override
            public void onError(Request request) {
                ld.dismiss();
            }

            @Override
            public void onResponse(Response<List<MyActivityBean>> response) {
                if (response.getCode() == 0) {
                    // A null result leaves the list empty, which then falls into the no-data
                    // branch below.
                    if (response.getResult() != null) {
                        mMyActivityBeenList.addAll(response.getResult());
                    }

                    if (mMyActivityBeenList.size() > 0) {
                        lvActivity.setVisibility(View.VISIBLE);
                        noMessage.setVisibility(View.GONE);

                        // Each successful response builds a new adapter around the filled list
                        // rather than notifying an existing one.
                        mMyActivityAdapter = new MyActivityAdapter(MyActivity.this, mMyActivityBeenList);
                        lvActivity.setAdapter(mMyActivityAdapter);
                    } else {
                        // Detaching the adapter leaves the list with no rows before it is hidden.
                        lvActivity.setAdapter(null);
                        lvActivity.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    }
                }
                // Reached for every response. A non-zero code changes no views and shows no
                // message; only the dialog closes.
                ld.dismiss();
            }
        }, new OkHttpManager.Param("sid", sid));
    }
}
