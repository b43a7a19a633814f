/*
 * Shows a list of help applications fetched from the server. initData creates the loading dialog,
 * the backing list and the adapter once. onResume re-requests the list each time the screen comes
 * to the foreground, refills the shared list in place and notifies the adapter. initData must run
 * before the first onResume, because onResume uses the dialog and the list it creates.
 */
package com.lorbedex.labourunion.activity.metab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.KunAdapter;
import com.lorbedex.labourunion.bean.HelpBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class KunActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private ListView kunListView;
    private KunAdapter adapter;
    private LoadingDialog dialog;
    private List<HelpBean> helplist;
    private LinearLayout kunNoMessage;

    @Override
    public void initView() {
        // The layout is inflated inside initView rather than in onCreate, so initView has to run
        // before initTitle, which looks up the title views.
        setContentView(R.layout.activity_kun);
        kunListView = (ListView) findViewById(R.id.kun_listView);
        kunNoMessage = (LinearLayout) findViewById(R.id.kun_no_message);
    }


    @Override
    public void initTitle() {
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("困难帮扶");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        dialog = new LoadingDialog(this);
        helplist = new ArrayList<HelpBean>();
        adapter = new KunAdapter(this, helplist);
        kunListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dialog.show();
        OkHttpManager.getAsyn(this, OkHttpManager.ip + "union/help/applicationlist.php", new OkHttpManager.ResultCallback<Response<List<HelpBean>>>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<List<HelpBean>> response) {
                if (response.getCode() == 0) {
                    // A null or empty result swaps in the no-data view. Earlier items stay in
                    // helplist but are hidden along with the list.
                    if (response.getResult() == null || response.getResult().size() == 0) {
                        kunNoMessage.setVisibility(View.VISIBLE);
                        kunListView.setVisibility(View.GONE);
                    } else {
                        kunNoMessage.setVisibility(View.GONE);
                        kunListView.setVisibility(View.VISIBLE);
                        // Clearing before addAll replaces the contents, so repeated resumes don't
                        // append duplicate rows. The adapter holds this same list instance, which
                        // is why it is mutated instead of reassigned.
                        helplist.clear();
                        helplist.addAll(response.getResult());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    new MessageDialog(KunActivity.this, response.getMessage(), false).show();
                }
                // Dismissed for both zero and non-zero codes; onError dismisses it separately.
                dialog.dismiss();
            }
        });
    }
}
