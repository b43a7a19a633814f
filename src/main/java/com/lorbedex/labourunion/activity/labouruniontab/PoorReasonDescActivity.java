/*
 * Lets the user write or edit a short description of their hardship and returns it to the calling
 * screen. initData pre-fills the editor from the "poorDesc" extra. The confirm button rejects
 * empty text with a message dialog; otherwise it sets RESULT_OK with the text under the same
 * "poorDesc" key and finishes.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.view.MessageDialog;

public class PoorReasonDescActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private EditText poorDescEt;
    private TextView poorDescEnsure;

    @Override
    public void initView() {
        setContentView(R.layout.activity_poor_reason_desc);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        poorDescEt = (EditText) findViewById(R.id.poor_desc_et);
        poorDescEnsure = (TextView) findViewById(R.id.poor_desc_ensure);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("简述困难情况");
    }

    @Override
    public void initData() {
        // The "poorDesc" extra is required because it is dereferenced straight away. An empty
        // string means there is nothing to pre-fill.
        String poorDesc = getIntent().getStringExtra("poorDesc");
        if (!poorDesc.equals("")) {
            poorDescEt.setText(poorDesc);
        }
    }

    @Override
    public void initEvent() {
        poorDescEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is refused; text made only of spaces passes and is
                // returned as it is.
                if (poorDescEt.getText().toString().equals("")) {
                    new MessageDialog(PoorReasonDescActivity.this, "请编辑困难情况！", false).show();
                } else {
                    // The same extra key is used for input and output, so text returned here can
                    // be passed back in unchanged to pre-fill the next edit.
                    setResult(RESULT_OK, new Intent().putExtra("poorDesc", poorDescEt.getText().toString()));
                    finish();
                }
            }
        });
    }

}
