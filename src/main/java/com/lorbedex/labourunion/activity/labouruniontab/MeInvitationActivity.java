/*
 * Lets the user record who invited them and invite others. onCreate registers with the WeChat API,
 * which the share button needs. initData binds an empty list to the adapter and fetches the share
 * record. If no inviter phone is stored, the phone field stays editable with a confirm button;
 * otherwise it is locked and shows the stored number. Invited friends fill the list, or an image
 * is shown when there are none. Confirming a valid mobile number sends it and locks the field on
 * success, and the WeChat button sends a web page link to a chat.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.MeInvitationAdapter;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.ShareBean;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.utils.StatusBarUtil;
import com.lorbedex.labourunion.utils.WXUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.MyListView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MeInvitationActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private EditText phone;
    private TextView sure;
    /**
     * A single loading dialog serves both requests; it is shown before each one and dismissed in
     * every callback.
     */
    private LoadingDialog ld;
    /**
     * Backing list handed to the adapter; it is only appended to, so the adapter must be notified
     * after each change.
     */
    private List<ShareBean.ListBean> listB;
    private MyListView listView;
    private MeInvitationAdapter adapter;
    private ImageView no;

    private LinearLayout weiXin;
    // APPID
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The api is registered once here, before the share handler calls isWXAppInstalled and
        // sendReq on it.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);

        StatusBarUtil.setStatusBarTextColor(MeInvitationActivity.this, true);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_me_invitation);
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        phone = findViewById(R.id.phone);
        sure = findViewById(R.id.sure);
        weiXin = findViewById(R.id.wei_xin);
        listView = findViewById(R.id.list);
        // Keeps the list from taking focus when the screen opens.
        listView.setFocusable(false);
        no = findViewById(R.id.no);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("邀请好友");
    }

    @Override
    public void initData() {
        listB = new ArrayList<>();
        ld = new LoadingDialog(this);

        adapter = new MeInvitationAdapter(MeInvitationActivity.this, listB);
        listView.setAdapter(adapter);

        getData();
    }

    private String buildTransaction(final String type) {
        // Builds the request's transaction tag from the type prefix plus the current milliseconds,
        // for example webpage followed by the time; a null type gives the time alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void initEvent() {
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before validation so repeated taps can't send twice; the invalid-number
                // path and both request callbacks enable it again.
                sure.setEnabled(false);
                // Spaces are stripped before the check, and the same stripped value is sent, so
                // "138 0000 0000" is checked and sent as 13800000000.
                if (PublicUtil.isMobileNO(phone.getText().toString().replaceAll(" ", ""))) {
                    saveData(phone.getText().toString().replaceAll(" ", ""));
                } else {
                    Toast.makeText(MeInvitationActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    sure.setEnabled(true);
                }
            }
        });

        weiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WeChat installed nothing is sent and only a toast is shown.
                if (api.isWXAppInstalled()) {
                    // 初始化一个WXWebpageObject，填写url
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = "http://www.union-app.example/app_union/homepage/html/sharing.html";
                    // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对 象，填写标题、描述
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    // The title includes the user name stored under user_name_wa.
                    msg.title = "工惠家-" + SharedPreferencesUtil.getinstance(MeInvitationActivity.this).getString("user_name_wa") + "邀请您1元看电影";
                    msg.description = "集齐3位小伙伴即可获得一次一元观影机会";
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    msg.thumbData = WXUtil.bmpToByteArray(bmp, true);
                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // WXSceneSession sends the link to a single chat rather than to the timeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    // 调用api接口，发送数据到微信
                    api.sendReq(req);
                } else {
                    Toast.makeText(MeInvitationActivity.this, "您的手机未安装微信！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void saveData(final String s) {
        ld.show();

        OkHttpManager.getAsyn(MeInvitationActivity.this, OkHttpManager.ip + "share/addsharephone.php",
                new OkHttpManager.ResultCallback<Response>() {
                    @Override
                    public void onError(Request request) {
                        sure.setEnabled(true);
                        ld.dismiss();
                    }

                    @Override
                    public void onResponse(Response response) {
                        // On success the confirm button is hidden and the field is locked, which
                        // is the same state getData sets when an inviter is already recorded.
                        if (response.getCode() == 0) {
                            sure.setVisibility(View.GONE);
                            phone.setFocusable(false);
                            phone.setFocusableInTouchMode(false);
                            sure.setEnabled(true);
                        } else {
                            new MessageDialog(MeInvitationActivity.this, response.getMessage(), false).show();
                            sure.setEnabled(true);
                        }
                        ld.dismiss();
                    }
                },
                new OkHttpManager.Param("phone", s));
    }

    private void getData() {
        ld.show();

        // The request is sent with no parameters.
        OkHttpManager.getAsyn(MeInvitationActivity.this, OkHttpManager.ip + "share/sharelist.php", new OkHttpManager.ResultCallback<Response<ShareBean>>() {
            @Override
            public void onError(Request request) {
                ld.dismiss();
            }

            @Override
            public void onResponse(Response<ShareBean> response) {
                if (response.getCode() == 0) {
                    // An empty inviter phone means none has been recorded yet, so the field is
                    // made editable. Otherwise the stored number is shown and the field is locked.
                    if (response.getResult().getInviter_phone().equals("")) {
                        sure.setVisibility(View.VISIBLE);
                        phone.setFocusable(true);
                        phone.setFocusableInTouchMode(true);
                    } else {
                        sure.setVisibility(View.GONE);
                        phone.setFocusable(false);
                        phone.setFocusableInTouchMode(false);
                        sure.setEnabled(true);
                        phone.setText(response.getResult().getInviter_phone());
                    }

                    if (response.getResult().getList().size() > 0) {
                        // Items are appended to the adapter's list, and the adapter is notified
                        // before the list is shown.
                        listB.addAll(response.getResult().getList());
                        adapter.notifyDataSetChanged();
                        listView.setVisibility(View.VISIBLE);
                        no.setVisibility(View.GONE);
                    } else {
                        // With no invitees, the list is hidden and the no image is shown in its
                        // place.
                        listView.setVisibility(View.GONE);
                        no.setVisibility(View.VISIBLE);
                    }
                } else {
                    new MessageDialog(MeInvitationActivity.this, response.getMessage(), false).show();
                }
                ld.dismiss();
            }
        });
    }
}
