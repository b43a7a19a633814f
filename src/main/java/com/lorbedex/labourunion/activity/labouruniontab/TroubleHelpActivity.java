/*
 * Hardship assistance screen with two tabbed pages and an apply button. initData builds the tab
 * labels and the fragments in matching order. initEvent attaches the adapter to the pager, links
 * the TabLayout and gives each tab a custom label view. The apply button asks the server for the
 * current application status. Status 0 or 9 opens the application form, and any other status opens
 * the result screen with the status and its reason.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.TroubleHelpFragmentAdapter;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.TroubleHelp;
import com.lorbedex.labourunion.fragment.TroubleHelpIntroduceFragment;
import com.lorbedex.labourunion.fragment.TroubleHelpWorkFlowFragment;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class TroubleHelpActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private LinearLayout applyTroublemHelp;

    //tab
    private TabLayout troubleHelpTl;
    private ViewPager troubleHelpVp;
    /**
     * Labels in the same order as the fragments, so index i labels page i.
     */
    private List<String> tabText;
    private TroubleHelpFragmentAdapter adapter;
    private RelativeLayout noMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // The layout is inflated here rather than in onCreate, so initView must run before any
        // other method that uses these views.
        setContentView(R.layout.activity_trouble_help);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        applyTroublemHelp = (LinearLayout) findViewById(R.id.apply_trouble_help);

        troubleHelpTl = (TabLayout) findViewById(R.id.trouble_help_tl);
        troubleHelpVp = (ViewPager) findViewById(R.id.trouble_help_vp);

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
        titleCenterText.setText("困难帮扶");
    }

    @Override
    public void initData() {
        tabText = new ArrayList<>();
        tabText.add("工作制度");
        tabText.add("工作流程");

        // Order must match tabText: work rules ("工作制度") first, then workflow ("工作流程").
        List <Fragment> fragments = new ArrayList<>();
        fragments.add(new TroubleHelpIntroduceFragment());
        fragments.add(new TroubleHelpWorkFlowFragment());
        adapter = new TroubleHelpFragmentAdapter(getSupportFragmentManager(),fragments);
    }

    @Override
    public void initEvent() {
        //实现将fragment关联到viewpager中
        troubleHelpVp.setAdapter(adapter);
        // This creates the tabs from the adapter's pages, so it must come before the loop that
        // customises them.
        troubleHelpTl.setupWithViewPager(troubleHelpVp);
        //设置下划线不显示
        troubleHelpTl.setSelectedTabIndicatorHeight(0);

        //为每个tab设置自定义view
        for (int i = 0; i < tabText.size(); i++) {
            //必须在TabLayout关联vp之后执行，否则返回为null
            //判断获得到的tab是否为null，如果为null直接跳过
            TabLayout.Tab tab = troubleHelpTl.getTabAt(i);
            if (tab != null) {
                // The custom view replaces the default tab content, and its text comes from
                // tabText at the same index.
                tab.setCustomView(R.layout.trouble_help_tab_item);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.trouble_help_tab_item_tv);
                textView.setText(tabText.get(i));
            }
        }
        //让第一个tab显示为选中状态
        troubleHelpTl.getTabAt(0).getCustomView().setSelected(true);


        applyTroublemHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made for each tap and kept final so both callbacks can dismiss
                // it.
                final LoadingDialog dialog = new LoadingDialog(TroubleHelpActivity.this);
                dialog.show();
                OkHttpManager.getAsyn(TroubleHelpActivity.this,
                        OkHttpManager.ip + "/union/help/applystatus.php",
                        new OkHttpManager.ResultCallback<Response<TroubleHelp>>() {
                            @Override
                            public void onError(Request request) {
                                // On failure only the dialog is closed, and the user stays on this
                                // screen.
                                dialog.dismiss();

                            }

                            @Override
                            public void onResponse(Response<TroubleHelp> response) {


                                if (response.getCode() == 0) {
                                    // Both 0 and 9 lead to the application form. For example,
                                    // status 3 opens the result screen with status_id 3 and the
                                    // server's reason.
                                    if (response.getResult().getStatus_id()==0||response.getResult().getStatus_id()==9){
                                        startActivity(new Intent(TroubleHelpActivity.this, ApplyTroubleHelpActivity.class));

                                    }else {
                                        startActivity(new Intent(TroubleHelpActivity.this, ApplyTroubleHelpResultActivity.class)
                                                .putExtra("status_id",response.getResult().getStatus_id())
                                                .putExtra("reason",response.getResult().getReason())
                                        );
                                    }

                                }else {
                                    // A non-zero reply code shows the server's message instead of
                                    // navigating.
                                    new MessageDialog(TroubleHelpActivity.this, response.getMessage(), false).show();

                                }
                                // Dismissed after the next screen is started, on both the success
                                // and the message paths.
                                dialog.dismiss();
                            }
                        });
            }
        });
    }

}
