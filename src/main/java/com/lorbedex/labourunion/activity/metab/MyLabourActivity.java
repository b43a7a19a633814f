/*
 * Shows the user's union name, grassroots union name and member count above a member list loaded
 * 10 at a time. initData builds the list and adapter, wires pull-up loading and requests page 1.
 * getData sends a GET with sid, page, size 10 and a unionid taken from the starting intent's id
 * extra. The page counter and alreadyRequest flag are shared by the pull-up listener, the response
 * callback and onRequestFailed. Together they decide whether a pull-up loads the next page or only
 * shows the no-more toast.
 */
package com.lorbedex.labourunion.activity.metab;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.LabourMemberAdapter;
import com.lorbedex.labourunion.bean.MyLabourBean;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 我的工会
 */

public class MyLabourActivity extends BaseActivity
{
    private ImageView titleLeftButton;          //返回按钮
    private TextView titleCenterText;           //标题
    private TextView myLabourName;              //工会名称
    private TextView myLabourCompanyName;       //基层工会名称
    private TextView myLabourMemberNum;         //会员数
    private PullToRefreshListView myLabourMember;        //会员列表
    private LabourMemberAdapter adapter;        //会员列表适配器
    /**
     * The adapter is built on this instance, so getData fills it in place and then notifies the
     * adapter.
     */
    private List<MyLabourBean.ListBean> list;              //会员列表集合
    private LoadingDialog ld;                   //加载框
    /**
     * True while another page may exist. It is cleared when a request starts and set again when
     * a full page of 10 arrives or a later page fails to load, so pull-ups in between only show
     * the no-more toast.
     */
    private boolean alreadyRequest = true;      //是否请求
    private TextView noHaveContent;             //暂无数据
    /**
     * Page sent with each request, starting at 1. It is raised before a pull-up load and lowered
     * when that load fails.
     */
    private int page = 1;                       //页数

    @Override
    public void initView()
    {
        setContentView(R.layout.activity_my_labour);
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        myLabourName = findViewById(R.id.my_labour_name);
        myLabourCompanyName = findViewById(R.id.my_labour_company_name);
        myLabourMemberNum = findViewById(R.id.my_labour_member_num);
        myLabourMember = findViewById(R.id.my_labour_member);
        noHaveContent = findViewById(R.id.no_have_content);
    }

    @Override
    public void initTitle()
    {
        titleLeftButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        titleCenterText.setText("我的工会");
    }

    @Override
    public void initData()
    {
        list = new ArrayList<>();
        adapter = new LabourMemberAdapter(this, list);
        myLabourMember.setAdapter(adapter);
        ld = new LoadingDialog(this);
        myLabourMember.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Example: page 1 returned 10 members, so this pull-up requests page 2. Had it
                // returned 7, the flag would still be false and the else branch would show the
                // toast.
                if (alreadyRequest)
                {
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
                } else
                {
                    Toast.makeText(MyLabourActivity.this, "没有更多数据啦！", Toast.LENGTH_SHORT).show();
                    // No request runs here, so the footer's refreshing state is ended by posting
                    // onRefreshComplete 500 ms later.
                    myLabourMember.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            myLabourMember.onRefreshComplete();
                        }
                    }, 500);
                }
            }
        });
        getData();
    }

    /**
     * 请求数据
     */
    private void getData()
    {
        ld.show();
        // Cleared before the call, so pull-ups made while the request runs do not start a second
        // one.
        alreadyRequest = false;
        // Parameter values are read now, so page is the value the pull-up listener just set. If
        // the starting intent has no id extra, the concatenation sends the text null as unionid.
        OkHttpManager.getAsyn(MyLabourActivity.this, OkHttpManager.ip + "my/myunion.php?", new OkHttpManager.ResultCallback<Response<MyLabourBean>>()
        {
            @Override
            public void onError(Request request)
            {
                ld.dismiss();
                onRequestFailed();
            }

            @Override
            public void onResponse(Response<MyLabourBean> response)
            {
                ld.dismiss();
                if (response.getCode() == 0)
                {
                    // A page of at least 10 means more may follow, and a shorter page ends
                    // loading. With 25 members the pages hold 10, 10 and 5.
                    if (response.getResult().getList().size() >= 10)
                    {
                        alreadyRequest = true;
                    }
                    myLabourMember.onRefreshComplete();
                    // The header and the empty-state choice come only from page 1. The clear makes
                    // page 1 replace the list, while later pages append.
                    if (page == 1)
                    {
                        myLabourName.setText(response.getResult().getZgh());
                        // The grassroots union field counts as missing when it is null, the
                        // literal text null or empty, and a placeholder is shown instead.
                        if (response.getResult().getJcgh() == null || response.getResult().getJcgh().equals("null") || response.getResult().getJcgh().equals(""))
                        {
                            myLabourCompanyName.setText("暂无基层工会");
                        } else
                        {
                            myLabourCompanyName.setText(response.getResult().getJcgh());
                        }
                        myLabourMemberNum.setText(response.getResult().getNum());
                        if (response.getResult().getList().size() == 0)
                        {
                            noHaveContent.setVisibility(View.VISIBLE);
                            myLabourMember.setVisibility(View.GONE);
                        } else
                        {
                            myLabourMember.setVisibility(View.VISIBLE);
                            noHaveContent.setVisibility(View.GONE);
                        }
                        list.clear();
                    }
                    list.addAll(response.getResult().getList());
                    adapter.notifyDataSetChanged();
                } else
                {
                    // A non-zero code takes the same path as a network error, without a toast.
                    onRequestFailed();
                }
            }
        }, new OkHttpManager.Param("sid", SharedPreferencesUtil.getinstance(MyLabourActivity.this).getString(SharedPreferencesUtil.SID)),
                new OkHttpManager.Param("page", page + ""),
                new OkHttpManager.Param("unionid", getIntent().getStringExtra("id") + ""),
                new OkHttpManager.Param("size", "10"));
    }

    /**
     * Rolls back a failed later page and re-enables loading so the next pull-up retries it: if
     * page 2 fails, page returns to 1 and the next pull-up asks for 2 again. After a failed page 1
     * the flag stays false. The indicator is stopped either way.
     */
    private void onRequestFailed()
    {
        if (page > 1)
        {
            page -= 1;
            alreadyRequest = true;
        }
        myLabourMember.onRefreshComplete();
    }

    /**
     * No further listeners; the back button is wired in initTitle.
     */
    @Override
    public void initEvent()
    {

    }
}
