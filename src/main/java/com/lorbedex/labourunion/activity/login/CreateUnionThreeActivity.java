/*
 * Collects the company details of a union application into the company part of a CreateUnionBean
 * received as the "bean" extra, then opens the next step with the same bean. Free-text fields copy
 * every edit straight into the bean through TextWatchers; the founding date comes from a date
 * picker via onDateSet, the company type from a list dialog, and the business scope from
 * ManageRangeActivity via onActivityResult with request code 99. The next button runs prepareData,
 * which checks the on-screen texts in a fixed order and either warns about the first empty one or
 * moves on.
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
import com.lorbedex.labourunion.view.CreateUnionDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CreateUnionThreeActivity extends BaseActivity implements OnDateSetListener {
    private ImageView titleLeftButton;
    private TextView titleCenterText;

    private EditText companyName;
    private EditText registerAddress;
    private TextView registerTime;
    private TextView companyType;
    private EditText peopleSize;
    private EditText womanSize;
    private EditText phone;
    private EditText companyBelong;
    private TextView manageRange;
    private TextView next;

    /**
     * Shared by every listener below; each field change is written into its company object at
     * once, so it already holds the form's current values when passed on.
     */
    private CreateUnionBean createUnionBean;
    private TimePickerDialog mTimePickerDialog;
    /**
     * Fixed choices offered by the company-type dialog, in display order.
     */
    private List<String> companyTypeList;
    /**
     * One dialog reused for every validation warning; showWarringDialog sets its message and
     * listener on each call.
     */
    private MessageDialog messageDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_create_union_three);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        companyName = (EditText) findViewById(R.id.create_union_three_company_name);
        registerAddress = (EditText) findViewById(R.id.create_union_three_register_address);
        registerTime = (TextView) findViewById(R.id.create_union_three_register_time);
        companyType = (TextView) findViewById(R.id.create_union_three_company_type);
        peopleSize = (EditText) findViewById(R.id.create_union_three_people_size);
        womanSize = (EditText) findViewById(R.id.create_union_three_woman_size);
        phone = (EditText) findViewById(R.id.create_union_three_phone);
        companyBelong = (EditText) findViewById(R.id.create_union_three_company_belong);
        manageRange = (TextView) findViewById(R.id.create_union_three_manage_range);
        next = (TextView) findViewById(R.id.create_union_three_next);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleCenterText.setText("企业资料");
    }

    @Override
    public void initData() {
        // Requires a "bean" extra whose getCompany() is non-null, since every watcher and callback
        // writes into it without a check.
        createUnionBean= (CreateUnionBean) getIntent().getSerializableExtra("bean");

        companyTypeList=new ArrayList<>();
        companyTypeList.add("国家机关/事业单位");
        companyTypeList.add("国有企业");
        companyTypeList.add("集体企业");
        companyTypeList.add("民营/私营/个体企业");
        companyTypeList.add("与港澳台合资/合作");
        companyTypeList.add("中外合资/合作");
        companyTypeList.add("其他");

        messageDialog=new MessageDialog(this,false);
    }

    @Override
    public void initEvent() {
        companyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each edit, so the bean stays in step with the field; clearing the
                // field stores an empty string rather than null.
                createUnionBean.getCompany().setName(editable.toString());
            }
        });

        registerAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                createUnionBean.getCompany().setAddress(editable.toString());
            }
        });

        registerTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Day-precision picker limited to a fixed span before now up to the current
                // moment; the chosen value arrives in onDateSet because this activity is the
                // callback.
                mTimePickerDialog = new TimePickerDialog.Builder()
                        .setCallBack(CreateUnionThreeActivity.this)
                        .setCancelStringId("取消")
                        .setSureStringId("确定")
                        .setTitleStringId("入党时间")
                        .setCyclic(false)
                        .setMaxMillseconds(System.currentTimeMillis())
                        .setMinMillseconds(System.currentTimeMillis()-1261440000000L)
                        .setThemeColor(getResources().getColor(R.color.blue))
                        .setType(Type.YEAR_MONTH_DAY)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.blue))
                        .setWheelItemTextSize(16)
                        .build();
                mTimePickerDialog.show(getSupportFragmentManager(), "YEAR_MONTH_DAY");
            }
        });

        companyType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CreateUnionDialog dialog=new CreateUnionDialog(CreateUnionThreeActivity.this);
                dialog.setTitle("企业性质");
                dialog.setData(companyTypeList);
                dialog.show();
                dialog.setClickListener(new CreateUnionDialog.ClickListenerInterface() {
                    @Override
                    public void doEnsure() {
                        // The same getMarker value is shown and stored, so the saved property is
                        // exactly the text the user sees.
                        companyType.setText(dialog.getMarker());
                        createUnionBean.getCompany().setProperty(dialog.getMarker());
                    }
                });
            }
        });

        peopleSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                createUnionBean.getCompany().setNumofmember(editable.toString());
            }
        });

        womanSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                createUnionBean.getCompany().setNumofwoman(editable.toString());
            }
        });

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                createUnionBean.getCompany().setLandlinephone(editable.toString());
            }
        });

        companyBelong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                createUnionBean.getCompany().setIndustry(editable.toString());
            }
        });

        manageRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String m="";
                // Both branches end with the saved scope, or an empty string when it is null or
                // empty, so ManageRangeActivity always receives a non-null extra to start editing
                // from.
                if (createUnionBean.getCompany().getScopeofobussiness()!=null&&
                        !createUnionBean.getCompany().getScopeofobussiness().equals("")){
                    m=createUnionBean.getCompany().getScopeofobussiness();
                }else {
                    m="";
                }

                // Request code 99 is what onActivityResult matches to route the returned text back
                // into this form.
                startActivityForResult(new Intent(CreateUnionThreeActivity.this,ManageRangeActivity.class)
                        .putExtra("manage_range",m),99);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareData();
            }
        });
    }

    private void prepareData() {
        // Checks read the views' text, not the bean, and stop at the first empty one in screen
        // order; only exact emptiness fails, so text made of spaces passes. The scope is checked
        // through manageRange's text, which is set only by an OK return from ManageRangeActivity.
        if (companyName.getText().toString().equals("")){
            showWarringDialog("请输入企业名称",companyName);
        }else if (registerAddress.getText().toString().equals("")){
            showWarringDialog("请输入企业注册地址",registerAddress);
        }else if (registerTime.getText().toString().equals("")){
            showWarringDialog("请选择企业成立时间",registerTime);
        }else if (companyType.getText().toString().equals("")){
            showWarringDialog("请选择企业性质",companyType);
        }else if (peopleSize.getText().toString().equals("")){
            showWarringDialog("请输入企业人数",peopleSize);
        }else if (womanSize.getText().toString().equals("")){
            showWarringDialog("请输入企业女工数",womanSize);
        }else if (phone.getText().toString().equals("")){
            showWarringDialog("请输入企业座机号",phone);
        }else if (companyBelong.getText().toString().equals("")){
            showWarringDialog("请输入企业所属行业",companyBelong);
        }else if (manageRange.getText().toString().equals("")){
            showWarringDialog("请编辑企业经营范围",manageRange);
        }else {
            // All nine fields are non-empty here; the bean goes forward under the same "bean" key
            // this activity read it from.
            startActivity(new Intent(this,CreateUnionFourActivity.class)
                    .putExtra("bean",createUnionBean));
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Formats the picked instant as yyyy-MM-dd in the device time zone, with zero-padded month
        // and day; the same string is shown and stored as the establishment time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String re=dateFormat.format(new Date(millseconds));
        registerTime.setText(re);
        createUnionBean.getCompany().setEstabtime(re);
    }

    private void showWarringDialog(String message, final View view){
        messageDialog.setMessage(message);
        messageDialog.show();
        messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
            @Override
            public void doEnsure() {
                // Focusability is forced on first because requestFocus does nothing for a view
                // that cannot take focus; this lets the tap-only TextViews receive focus too, and
                // it runs only when the user confirms the warning.
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
            }

            @Override
            public void doCancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with non-null data and request code 99 updates the form; any other return
        // leaves the text view and the bean's scope as they were.
        switch (resultCode){
            case RESULT_OK:
                if (data!=null){
                    switch (requestCode){
                        case 99:
                            // The returned scope goes both to the text view, which prepareData
                            // checks, and to the bean, which travels on to the next step.
                            manageRange.setText(data.getStringExtra("manage_range"));
                            createUnionBean.getCompany().setScopeofobussiness(data.getStringExtra("manage_range"));
                            break;
                    }
                }
                break;
        }
    }
}
