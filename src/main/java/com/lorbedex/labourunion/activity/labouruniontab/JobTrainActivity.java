/*
 * Fetches the job-training list for the union id stored in shared preferences, shows it in a
 * ListView, and opens a dialog with an entry's title and details when it is tapped. initData runs
 * the whole load: it shows a loading dialog, posts the union id and handles the reply. A non-empty
 * result replaces the list contents, an empty one shows the no-message layout, and a non-zero code
 * shows the server's message in a dialog.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.JobTrainAdapter;
import com.lorbedex.labourunion.bean.JobTrain;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.OrganizationDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class JobTrainActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private ListView jobTrainLv;
    private RelativeLayout noMessage;
    private JobTrainAdapter adapter;
    private LoadingDialog dialog;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * sees the new rows after notifyDataSetChanged.
     */
    private List<JobTrain> jobTrains;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_job_train);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        jobTrainLv = (ListView) findViewById(R.id.job_train_lv);
        noMessage = (RelativeLayout) findViewById(R.id.rl_nomessage);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("就业培训");
    }

    @Override
    public void initEvent() {
        jobTrainLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the adapter directly, with no header offset, and the
                // dialog gets that entry's title and details.
                OrganizationDialog dialog1 = new OrganizationDialog(JobTrainActivity.this, adapter.getItem(position).getTitle(), adapter.getItem(position).getDetails());
                dialog1.show();
            }
        });
    }

    @Override
    public void initData() {
        jobTrains = new ArrayList<>();
        adapter = new JobTrainAdapter(this, jobTrains);
        jobTrainLv.setAdapter(adapter);
        dialog = new LoadingDialog(this);
        dialog.show();
        // With no stored union id the request still goes out, carrying an empty id.
        String unionId = "";
        if (SharedPreferencesUtil.getinstance(this).getString("union_id") != null) {
            unionId = SharedPreferencesUtil.getinstance(this).getString("union_id");
        }
        OkHttpManager.postAsyn(this, OkHttpManager.ip + "union/jobtraining/list.php", new OkHttpManager.ResultCallback<Response<List<JobTrain>>>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<List<JobTrain>> response) {
                if (response.getCode() == 0) {
                    // An empty result hides the list and shows the no-message layout; earlier rows
                    // stay in jobTrains but are out of view.
                    if (response.getResult().size() == 0) {
                        jobTrainLv.setVisibility(View.GONE);
                        noMessage.setVisibility(View.VISIBLE);
                    } else {
                        // Clearing before adding replaces the rows rather than appending them, so
                        // a repeated load never duplicates entries.
                        jobTrains.clear();
                        jobTrains.addAll(response.getResult());
                        adapter.notifyDataSetChanged();
                        noMessage.setVisibility(View.GONE);
                        jobTrainLv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // This local MessageDialog exists only inside the else block, so the dismiss
                    // below acts on the LoadingDialog field.
                    MessageDialog dialog = new MessageDialog(JobTrainActivity.this, response.getMessage(), false);
                    dialog.show();
                }
                // Runs for every response code, so the loading dialog closes whether the list was
                // updated or an error message was shown; onError also closes it but shows nothing.
                dialog.dismiss();
            }
        }, new OkHttpManager.Param("unionid", unionId));
    }
}
