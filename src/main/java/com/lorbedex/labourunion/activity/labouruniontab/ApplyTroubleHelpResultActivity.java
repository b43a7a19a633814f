/*
 * Shows the outcome of a hardship-assistance application, chosen by a status code and an optional
 * rejection reason passed in the launching Intent. initView finds the views and initTitle wires
 * the back button and title. initData sets the headline, status line, reason line and button label
 * for the status. initEvent makes the bottom button either close this screen or reopen the
 * application form. The later steps use the views found in initView, so it must run before them,
 * and the button's behaviour depends on the label that initData wrote.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;

public class ApplyTroubleHelpResultActivity extends BaseActivity{

    /**
     * Title-bar views, followed by the headline, status line, reason line and action button that
     * initData fills in.
     */
    private ImageView titleLeftButton;
    private TextView titleCenterText,
    applyTroubleHelpResult,
    applyTroubleHelpResultState,
    applyTroubleHelpResultReason,
    applyTroubleHelpResultEnsure;

    /**
     * Status code from the "status_id" extra; it is 0 when the extra is absent.
     */
    private int stateId;
    private String reason;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_apply_trouble_help_result);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        applyTroubleHelpResult = (TextView) findViewById(R.id.apply_trouble_help_result);
        applyTroubleHelpResultState = (TextView) findViewById(R.id.apply_trouble_help_result_state);
        applyTroubleHelpResultReason = (TextView) findViewById(R.id.apply_trouble_help_result_reason);
        applyTroubleHelpResultEnsure = (TextView) findViewById(R.id.apply_trouble_help_result_ensure);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterText.setText("困难帮扶申请");

    }

    @Override
    public void initData() {
        stateId = getIntent().getIntExtra("status_id",0);
        reason = getIntent().getStringExtra("reason");

        // Cases 3, 5, 7 and 8 are submitted-and-pending states: they keep the status line and show
        // the confirm label. Cases 4 and 6 are rejections: they hide the status line and show the
        // reason with the re-edit label. Any other value, including the default 0, sets no text,
        // so the layout's own texts stay.
        switch (stateId){
            case 3:
                applyTroubleHelpResult.setText("困难申请已提交成功");
                applyTroubleHelpResultEnsure.setText("确    认");
                applyTroubleHelpResultState.setText("状态：待基层工会审核");
                break;
            case 4:
                applyTroubleHelpResultState.setVisibility(View.GONE);
                applyTroubleHelpResult.setText("困难申请基层工会审核失败");
                applyTroubleHelpResultEnsure.setText("重新编辑");
                // If the "reason" extra is missing, reason is null and Java string concatenation
                // shows the prefix followed by "null".
                applyTroubleHelpResultReason.setText("原因："+reason);
                break;
            case 5:
                applyTroubleHelpResult.setText("困难申请已提交成功");
                applyTroubleHelpResultEnsure.setText("确    认");
                applyTroubleHelpResultState.setText("状态：待总工会审核");
                break;
            case 6:
                applyTroubleHelpResultState.setVisibility(View.GONE);
                applyTroubleHelpResult.setText("困难申请总工会审核失败");
                applyTroubleHelpResultEnsure.setText("重新编辑");
                applyTroubleHelpResultReason.setText("原因："+reason);
                break;
            case 7:
                applyTroubleHelpResult.setText("困难申请已提交成功");
                applyTroubleHelpResultEnsure.setText("确    认");
                applyTroubleHelpResultState.setText("状态：待基层工会补送材料");
                break;
            case 8:
                applyTroubleHelpResult.setText("困难申请已提交成功");
                applyTroubleHelpResultEnsure.setText("确    认");
                applyTroubleHelpResultState.setText("状态：请耐心等待总工会打款");
                break;
        }

    }

    @Override
    public void initEvent() {
        applyTroubleHelpResultEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is picked by comparing the button's label with the exact re-edit text
                // set in cases 4 and 6, so both places must use the same string or the button only
                // closes. Calling finish after starting ApplyTroubleHelpActivity removes this
                // result screen from the back stack.
                if(applyTroubleHelpResultEnsure.getText().toString().equals("重新编辑")){
                    startActivity(new Intent(ApplyTroubleHelpResultActivity.this,ApplyTroubleHelpActivity.class));
                    finish();
                }else{
                    finish();
                }
            }
        });
    }
}
