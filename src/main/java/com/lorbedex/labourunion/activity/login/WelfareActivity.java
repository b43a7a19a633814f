/*
 * Edits a free-text welfare description on the shared activity_manage_range layout. The field is
 * prefilled from the "welfare" intent extra, and the text goes back to the caller under the same
 * key with RESULT_OK. An empty field shows a dialog instead of returning.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.view.MessageDialog;

public class WelfareActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private EditText et;
    private TextView ensure;


    @Override
    public void initView() {
        // The layout is inflated here rather than in onCreate. BaseActivity calls initView first,
        // so the later init methods can use these views.
        setContentView(R.layout.activity_manage_range);
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        et = findViewById(R.id.manage_range_et);
        et.setHint("");
        ensure = findViewById(R.id.manage_range_ensure);

    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("福利待遇");
    }

    @Override
    public void initData() {
        // The launching intent must carry a "welfare" extra, because equals is called on it
        // directly. An empty string leaves the field showing its cleared hint.
        String welfare = getIntent().getStringExtra("welfare");
        if (!welfare.equals("")) {//回填
            et.setText(welfare);
        }
    }

    @Override
    public void initEvent() {
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//提交

                if (et.getText().toString().equals("")){
                    new MessageDialog(WelfareActivity.this, "请编辑职工福利待遇！", false).show();
                }else {
                    // Only non-empty text reaches here. The caller receives it in onActivityResult
                    // as the "welfare" extra.
                    setResult(RESULT_OK,new Intent().putExtra("welfare",et.getText().toString()));
                    finish();
                }

            }
        });
    }
}
