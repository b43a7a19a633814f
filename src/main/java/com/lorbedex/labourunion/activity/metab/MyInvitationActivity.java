/*
 * Shows the user's invitation code and a paged list of invited people, and lets the code be shared
 * as a copyable message. initData wires the list and requests page 1. Each pull-up advances page
 * and calls getData again, which posts sid, page and size 10 and appends the results. The page
 * counter and alreadyRequest flag are shared by the pull-up listener, the response callback and
 * restoreAfterFailedPage. The page 1 response also fills name, apk, unionName and inCode, which
 * the dialog in initEvent reads when the code row is tapped.
 */
package com.lorbedex.labourunion.activity.metab;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.InvitationAdapter;
import com.lorbedex.labourunion.bean.MyInvitationBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 我的邀请
 */

public class MyInvitationActivity extends BaseActivity {

    private ImageView titleLeftButton;         //返回
    private TextView titleCenterText;          //标题
    private TextView myInvitationBarCodeStart; //邀请码开始
    private TextView myInvitationBarCodeEnd;   //邀请码结束
    private PullToRefreshListView myInvitationList;     //邀请列表
    private InvitationAdapter adapter;         //邀请列表适配器
    /**
     * The adapter is built on this same instance, so getData changes it in place with clear and
     * addAll and then calls notifyDataSetChanged.
     */
    private List<MyInvitationBean.ListBean> listBeen;            //数据集合
    private LoadingDialog ld;                  //加载框
    /**
     * True while another page may exist. It is cleared when a request starts, so pull-ups during a
     * request only show the no-more toast. It is set again when a full page of 10 arrives, or
     * when a later page fails to load.
     */
    private boolean alreadyRequest = true;     //是否请求
    private LinearLayout myInvitationBarCode;
    private TextView noHaveContent;            //暂无数据
    /**
     * Page sent to the server, starting at 1. The pull-up listener raises it before a request and
     * restoreAfterFailedPage lowers it after a failed later page, so it names the page last loaded
     * or loading.
     */
    private int page = 1;                      //页数
    /**
     * These four are set only from the page 1 response and read by the share message. Until then
     * they are null, and string concatenation writes them as the text null.
     */
    private String unionName;
    private String name;
    private String inCode;
    private String apk;

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_invitation);
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        myInvitationBarCodeStart = findViewById(R.id.my_invitation_bar_code_start);
        myInvitationBarCodeEnd = findViewById(R.id.my_invitation_bar_code_end);
        myInvitationList = findViewById(R.id.my_invitation_list);
        myInvitationBarCode = findViewById(R.id.my_invitation_bar_code);
        noHaveContent = findViewById(R.id.no_have_content);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("我的邀请");
    }

    @Override
    public void initData() {
        ld = new LoadingDialog(MyInvitationActivity.this);
        listBeen = new ArrayList<>();
        adapter = new InvitationAdapter(MyInvitationActivity.this, listBeen);
        myInvitationList.setAdapter(adapter);
        // Only the pull-up callback does anything, so page 1 is requested only from initData.
        myInvitationList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: page 1 returns 10 rows, so alreadyRequest is true and this pull-up sets
                // page to 2 and requests it. If page 2 returns 4 rows, the flag stays false and
                // the next pull-up takes the else branch.
                if (alreadyRequest) {
                    // 为刷新添加说明text
                    String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    refreshView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(label);
                    // 上拉时的text
                    refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
                    // 刷新时的text
                    refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
                    // 松开时的text
                    refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开完成刷新...");
                    page += 1;
                    getData();
                } else {
                    Toast.makeText(MyInvitationActivity.this, "没有更多数据啦！", Toast.LENGTH_SHORT).show();
                    // No request runs in this branch, so the footer's refreshing state is ended by
                    // posting onRefreshComplete to the list 500 ms later.
                    myInvitationList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myInvitationList.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        // Relies on initView having already found myInvitationList.
        getData();
    }

    /**
     * 请求数据
     */
    private void getData() {
        ld.show();
        // Set back to true for a full page, or when a later page fails to load.
        alreadyRequest = false;
        // The page parameter is read now, so the request carries the value the pull-up listener
        // set just before this call.
        OkHttpManager.postAsyn(MyInvitationActivity.this, OkHttpManager.ip + "my/myinvite.php?", new OkHttpManager.ResultCallback<Response<MyInvitationBean>>() {
            @Override
            public void onError(Request request) {
                ld.dismiss();
                restoreAfterFailedPage();
            }

            @Override
            public void onResponse(Response<MyInvitationBean> response) {
                ld.dismiss();
                if (response.getCode() == 0) {
                    // Fewer than 10 rows means the last page was reached, and alreadyRequest stays
                    // false. Example with 23 invitees: pages return 10, 10 and 3, so pull-ups stop
                    // after page 3. With exactly 20, page 3 returns 0 rows before they stop.
                    if (response.getResult().getList().size() >= 10) {
                        alreadyRequest = true;
                    }
                    myInvitationList.onRefreshComplete();
                    // Header values and the empty-state choice come only from page 1. Clearing
                    // here makes a page 1 response replace the list, while later pages append.
                    if (page == 1) {
                        name = response.getResult().getName();
                        apk = response.getResult().getApk();
                        unionName = response.getResult().getUnionname();
                        if (response.getResult().getInvitecode() != null) {
                            inCode = response.getResult().getInvitecode();
                            // Splits the code after its first two characters, e.g. ABC123 gives AB
                            // and C123. The code needs at least two characters for substring(0,
                            // 2).
                            String code1 = inCode.substring(0, 2);
                            String code2 = inCode.substring(2, inCode.length());
                            myInvitationBarCodeStart.setText(code1);
                            myInvitationBarCodeEnd.setText(code2);
                        }
                        if (response.getResult().getList().size() == 0) {
                            noHaveContent.setVisibility(View.VISIBLE);
                            myInvitationList.setVisibility(View.GONE);
                        } else {
                            myInvitationList.setVisibility(View.VISIBLE);
                            noHaveContent.setVisibility(View.GONE);
                        }
                        listBeen.clear();
                    }
                    listBeen.addAll(response.getResult().getList());
                    adapter.notifyDataSetChanged();
                } else {
                    restoreAfterFailedPage();
                    Toast.makeText(MyInvitationActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(MyInvitationActivity.this).getString(SharedPreferencesUtil.SID)),
                new OkHttpManager.Param("page", page + ""),
                new OkHttpManager.Param("size", "10"));
    }

    /**
     * Ends the refresh indicator. For a page after the first, it steps page back and sets
     * alreadyRequest so the next pull-up retries that page: if page 3 fails, page returns to 2 and
     * the next pull-up asks for 3 again. A failed page 1 leaves the flag false.
     */
    private void restoreAfterFailedPage() {
        myInvitationList.onRefreshComplete();
        if (page > 1) {
            page -= 1;
            alreadyRequest = true;
        }
    }

    @Override
    public void initEvent() {
        myInvitationBarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built at tap time from the fields stored by the page 1 response, including the
                // full, unsplit invitation code.
                final String message = "您好，我是工会主席" + name + "，诚意邀请您在线注册“" + unionName + "”手机APP工惠家，浏览工会资讯及政策通知，同时享受本市商家专有优惠。" +
                        "工惠家－“延边职工自己的家”，手册注册填入邀请码 " + inCode + " 即可。APP下载地址为" + apk;
                AlertDialog.Builder builder = new AlertDialog.Builder(MyInvitationActivity.this);
                builder.setTitle("提示").setMessage(message).setPositiveButton("复制", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CopyToClipboard(message);
                        Toast.makeText(MyInvitationActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * 复制到剪切板
     */
    public void CopyToClipboard(final String message) {
        // Copies only when the service's runtime class is ClipboardManager or a supertype of it.
        // Otherwise it returns without copying and without raising an error.
        Object service = getSystemService(CLIPBOARD_SERVICE);
        if (service.getClass().isAssignableFrom(ClipboardManager.class)) {
            final ClipboardManager clipboard = (ClipboardManager) service;
            ClipData clip = ClipData.newPlainText("", message);
            clipboard.setPrimaryClip(clip);
        }
    }
}
