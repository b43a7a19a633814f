/*
 * Builds the customer service hub. It shows a list of service phone numbers from the server, plus
 * entries leading to the user's feedback replies, a feedback form and the FAQ screen, and a button
 * that copies a fixed number to the clipboard. initData sets up the loading dialog and the adapter
 * before getData fetches the numbers. Tapping a phone row checks for a blank number; otherwise it
 * asks for confirmation and then places the call. CopyToClipboard gets the system clipboard
 * service and writes one plain-text item.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.ServicePhoneAdapter;
import com.lorbedex.labourunion.bean.PhoneBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CustomerServiceNewActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private MyListView phoneList;
    /**
     * Tapping this opens MyFeedBackActivity.
     */
    private TextView myHuifu;
    /**
     * Tapping this opens CommonBugActivity.
     */
    private TextView commonBug;
    private TextView copyService;
    /**
     * Tapping this opens FeedBackActivity.
     */
    private TextView feedBackButton;
    private LoadingDialog dialog;

    private ServicePhoneAdapter adapter;
    /**
     * The adapter and the row click handler share this list; the handler reads phone numbers from
     * it by position.
     */
    private List<PhoneBean> list;

    @Override
    public void initView() {
        setContentView(R.layout.activity_customer_service_new);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        phoneList = (MyListView) findViewById(R.id.phone_list);
        copyService = (TextView) findViewById(R.id.copy_service);
        feedBackButton = (TextView) findViewById(R.id.feed_back_button);
        commonBug=(TextView) findViewById(R.id.common_bug);
        myHuifu = (TextView) findViewById(R.id.my_huifu);


    }

    @Override
    public void initTitle() {

        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterText.setText("客服中心");
    }

    @Override
    public void initData() {

        dialog = new LoadingDialog(CustomerServiceNewActivity.this);

        list = new ArrayList<>();
        adapter = new ServicePhoneAdapter(CustomerServiceNewActivity.this, list);
        phoneList.setAdapter(adapter);

        getData();
    }

    private void getData() {
        dialog.show();
        OkHttpManager.getAsyn(CustomerServiceNewActivity.this, OkHttpManager.ip + "customservice/servicephone.php",
                new OkHttpManager.ResultCallback<Response<List<PhoneBean>>>() {
                    @Override
                    public void onError(Request request) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(Response<List<PhoneBean>> response) {
                        // The spinner is dismissed first in both callbacks. A non-zero code leaves
                        // the list as it was and shows no message, unlike the FAQ screen, which
                        // shows the server's message.
                        dialog.dismiss();
                        if (response.getCode() == 0) {
                            // The list is refilled in place, so the instance held for the adapter
                            // stays the same.
                            list.clear();
                            list.addAll(response.getResult());
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * Writes copyStr as a single plain-text clip with an empty label. If the check on the service
     * object's class fails, nothing is copied and no error is raised.
     */
    public void CopyToClipboard(String copyStr) {
        //1.获取剪贴板管理器：
        Object cmb;
        // getSystemService is declared to return Object, hence the class check and the cast below.
        cmb = getSystemService(Context.CLIPBOARD_SERVICE);
        //2.创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        if (cmb.getClass().isAssignableFrom(ClipboardManager.class)) {
            ClipboardManager clipboard = (ClipboardManager) cmb;
            ClipData clip = ClipData.newPlainText("", copyStr);
            //3.把数据集设置（复制）到剪贴板
            clipboard.setPrimaryClip(clip);

        }
    }


    @Override
    public void initEvent() {

        myHuifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(CustomerServiceNewActivity.this,MyFeedBackActivity.class);
                startActivity(intent);

            }
        });

        copyService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CopyToClipboard("13000000000");
                // The toast is shown after the call without regard to whether the copy took place.
                Toast.makeText(CustomerServiceNewActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
        feedBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent().setClass(CustomerServiceNewActivity.this,FeedBackActivity.class));
            }
        });
        commonBug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent().setClass(CustomerServiceNewActivity.this,CommonBugActivity.class));
            }
        });
        phoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // A null phone and an empty string are both treated as not callable, and they get
                // a notice instead of a call.
                if (list.get(position).getPhone()==null|| "".equals(list.get(position).getPhone())){
                    new MessageDialog(CustomerServiceNewActivity.this, "暂不支持拨打", false).show();
                }else {
                    // position is final so the listener below can read the same row again when the
                    // user confirms.
                    MessageDialog dialog = new MessageDialog(CustomerServiceNewActivity.this, "呼叫" + list.get(position).getPhone() + "？", true);
                    dialog.show();
                    dialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doEnsure() {
                            // ACTION_CALL places the call directly and needs the CALL_PHONE
                            // permission. The number is read from list at confirm time, not at
                            // click time.
                            startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + list.get(position).getPhone())));
                        }

                        @Override
                        public void doCancel() {

                        }
                    });
                }

            }
        });


    }
}
