/*
 * Text editor page for the business scope. initData pre-fills the field from the caller's extra.
 * The confirm button either returns the text or refuses an empty field with a dialog. The back
 * button finishes without setting any result.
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

/**
 * Edits the company's business scope for CreateUnionThreeActivity. The current text arrives in
 * the "manage_range" extra and the edited text goes back under the same key with RESULT_OK.
 */
public class ManageRangeActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private EditText et;
    private TextView ensure;

    @Override
    public void initView() {
        setContentView(R.layout.activity_manage_range);
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        et = findViewById(R.id.manage_range_et);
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
        titleCenterText.setText("经营范围");
    }

    @Override
    public void initData() {
        // The caller always passes the extra, "" when nothing has been entered yet.
        String range = getIntent().getStringExtra("manage_range");
        if (range != null && !range.equals("")) {//回填
            et.setText(range);
            // The cursor moves to the end, so typing continues after the existing text.
            et.setSelection(range.length());
        }
    }

    @Override
    public void initEvent() {
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a field with no characters at all is refused. The text is sent back
                // untrimmed.
                if (et.getText().toString().equals("")) {
                    new MessageDialog(ManageRangeActivity.this, "请编辑企业经营范围！", false).show();
                } else {
                    // The result is set before finish, so the caller receives it with RESULT_OK.
                    setResult(RESULT_OK, new Intent().putExtra("manage_range", et.getText().toString()));
                    finish();
                }
            }
        });
    }
}
