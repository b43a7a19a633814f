/*
 * Shows quiz rules fetched from the server and launches AnswerKingFormalActivity with a "time"
 * extra. initData registers an observer on AnswerKingFormalActivity.FINISH_FLAG so this screen
 * closes when that flag is raised, then fetches the rules. The fetch fills the rule text and may
 * replace the default time value.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.TextBean;
import com.lorbedex.labourunion.utils.ObServerUtils;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.StatusBarUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import okhttp3.Request;

public class AnswerKingRuleActivity extends BaseActivity{

    private LoadingDialog dialog;

    private Button startAnswer;
    private ImageView titleLeftButton,ruleIcon;
    private TextView titleCenterText,ruleText;

    /**
     * Value passed as the "time" extra; it stays 45 until the server sends a non-empty time.
     */
    private int time=45;

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterText.setText("答题规则");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_answer_king_rule);
        titleLeftButton=(ImageView) findViewById(R.id.title_left_button);
        titleCenterText=(TextView) findViewById(R.id.title_center_text);
        startAnswer=(Button) findViewById(R.id.start_answer);
        ruleText=findViewById(R.id.rule_text);
        ruleIcon=findViewById(R.id.rule_icon);
        StatusBarUtil.setStatusBarTextColor(this,true);
    }

    @Override
    public void initData() {
        // Any notification on FINISH_FLAG finishes this screen; the string payload is ignored.
        ObServerUtils.getInstance().addObserver(AnswerKingFormalActivity.FINISH_FLAG, new ObServerUtils.ObserverCallBack<String>() {
            @Override
            public void onCall(String flag, String s) {
                finish();
            }
        });
        dialog=new LoadingDialog(this);
        getData();
    }

    @Override
    public void initEvent() {
        startAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // time is read at click time, so tapping before the response arrives passes the
                // default 45.
                startActivity(new Intent().setClass(AnswerKingRuleActivity.this,AnswerKingFormalActivity.class).putExtra("time",time));
            }
        });
    }

    private void getData(){
        dialog.show();
        OkHttpManager.getAsyn(this, OkHttpManager.ipN + "api/Question/userInstructions"
                , new OkHttpManager.ResultCallback<Response<TextBean>>() {
                    @Override
                    public void onError(Request request) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(Response<TextBean> response) {
                        dialog.dismiss();
                        if(response.getCode()==200){
                            // On a non-200 code the rule text stays unset, and either dialog
                            // button closes the screen.
                            ruleText.setText(response.getResult().getText());
                            // Null or empty keeps the default. Integer.valueOf throws
                            // NumberFormatException on non-numeric text such as "45s".
                            if(response.getResult().getTime()!=null&&!response.getResult().getTime().equals("")){
                                time=Integer.valueOf(response.getResult().getTime());
                            }
                        }else {
                            MessageDialog messageDialog=new MessageDialog(AnswerKingRuleActivity.this,response.getError(),false);
                            messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                                @Override
                                public void doEnsure() {
                                    finish();
                                }

                                @Override
                                public void doCancel() {
                                    finish();
                                }
                            });
                            messageDialog.show();
                        }
                    }
                },new OkHttpManager.Param("app","union"),
                new OkHttpManager.Param("limit","unlimited")
        );
    }
}
