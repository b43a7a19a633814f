/*
 * Second step of creating a union: it collects the legal person's name, mobile number and ID card
 * number. The CreateUnionBean received under the "bean" extra is updated on every keystroke
 * through its getLawman() object, so the bean always mirrors the fields. Pressing next checks the
 * fields in a fixed order and shows a warning dialog for the first failure; confirming the dialog
 * moves focus to that field. Only when every check passes is the same bean forwarded to
 * CreateUnionThreeActivity. initView must run before initTitle and initEvent, because both use the
 * views it looks up.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.CreateUnionBean;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.view.MessageDialog;

public class CreateUnionTwoActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;

    private EditText name;
    private EditText phone;
    private EditText idCardNo;

    private TextView next;

    /**
     * Set in initData. The watchers in initEvent write into it, so it must be non-null, with a
     * non-null getLawman(), before any text changes.
     */
    private CreateUnionBean createUnionBean;

    /**
     * A single dialog is reused for every warning; showWarringDialog replaces its message and
     * listener on each call.
     */
    private MessageDialog messageDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_create_union_two);

        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);

        name = findViewById(R.id.create_union_two_name);
        phone = findViewById(R.id.create_union_two_phone);
        idCardNo = findViewById(R.id.create_union_two_id_card_no);

        next = findViewById(R.id.create_union_two_next);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("法    人");
    }

    @Override
    public void initData() {
        createUnionBean = (CreateUnionBean) getIntent().getSerializableExtra("bean");
        messageDialog = new MessageDialog(this,false);
    }

    @Override
    public void initEvent() {

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the whole current text, so the lawman name matches the field after every
                // edit, including when the field is emptied.
                createUnionBean.getLawman().setName(s.toString());
            }
        });

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                createUnionBean.getLawman().setPhone(s.toString());
            }
        });

        idCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                createUnionBean.getLawman().setIdcard(s.toString());
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks stop at the first failure. For example, a filled name with phone
                // "123" passes the empty check, fails isMobileNO, and never reaches the ID card
                // checks.
                if (name.getText().toString().equals("")) {
                    showWarringDialog("请输入法人姓名",name);
                } else if (phone.getText().toString().equals("")) {
                    showWarringDialog("请输入法人手机号码",phone);
                } else if (!PublicUtil.isMobileNO(phone.getText().toString())) {
                    showWarringDialog("法人手机号码格式不正确",phone);
                } else if (idCardNo.getText().toString().equals("")) {
                    showWarringDialog("请输入法人身份证号",idCardNo);
                } else if (!PublicUtil.Validate(idCardNo.getText().toString())) {
                    showWarringDialog("法人身份证号格式不正确",idCardNo);
                } else {
                    // The watchers have already copied the fields into the bean, so it is
                    // forwarded unchanged under the same "bean" key the next screen reads.
                    startActivity(new Intent(CreateUnionTwoActivity.this,CreateUnionThreeActivity.class).putExtra("bean",createUnionBean));
                }
            }
        });
    }

    /**
     * Shows message s. When the user confirms, view is made focusable, also in touch mode, before
     * requestFocus, so the cursor lands on the field that needs correcting. Cancel does nothing.
     */
    private void showWarringDialog (String s, final View view) {
        messageDialog.setMessage(s);
        messageDialog.show();
        // The listener is replaced on every call, so confirming always focuses the field from the
        // most recent warning.
        messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
            @Override
            public void doEnsure() {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
            }

            @Override
            public void doCancel() {

            }
        });
    }
}
