/*
 * Loads, shows and submits a hardship-assistance application form. initData fetches the server
 * record into bean. That record holds the option lists, indexed by fixed positions, plus any saved
 * answers and family members, and the fetch uses them to fill the form's labels. Picker dialogs
 * write the chosen text to a label and the chosen id into bean's applyinfo at once. The typed
 * fields are copied into applyinfo only in saveData. prepareData checks every field in a fixed
 * order before saveData posts bean as JSON with its option lists removed. Family members and the
 * hardship description are edited in child activities whose results return through
 * onActivityResult under request codes 98 and 99.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.Response;
import com.lorbedex.labourunion.bean.TroubleHelp;
import com.lorbedex.labourunion.bean.TroubleHelpBean;
import com.lorbedex.labourunion.utils.OkHttpManager;
import com.lorbedex.labourunion.utils.SharedPreferencesUtil;
import com.lorbedex.labourunion.view.LoadingDialog;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.TroubleHelpDialog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.Request;

/**
 * Acts as its own OnDateSetListener, so the work-start date picker built in initEvent reports the
 * chosen time back through onDateSet.
 */
public class ApplyTroubleHelpActivity extends BaseActivity implements OnDateSetListener {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView applyType;
    private LinearLayout applyTypeContainer;
    private TextView name;
    private TextView gender;
    private LinearLayout politicalContainer;
    private TextView political;
    private TextView idCardNo;
    private LinearLayout healthyContainer;
    private TextView healthy;
    private LinearLayout jobStateContainer;
    private TextView jobState;
    private LinearLayout marriageContainer;
    private TextView marriage;
    private LinearLayout oneDearContainer;
    private TextView oneDear;
    private LinearLayout householdContainer;
    private TextView household;
    private LinearLayout companyTypeContainer;
    private TextView companyType;
    private TextView company;
    private EditText companyBelong;
    private LinearLayout joinJobContainer;
    private TextView joinJob;
    private EditText address;//现居住地址
    private TextView phone;
    private EditText postCode;
    private LinearLayout houseTypeContainer;
    private TextView houseType;
    private EditText houseArea;
    private EditText income;
    private EditText familyIncome;
    private EditText familyTotalIncome;
    private EditText familyPeopleSize;
    private EditText peopleIncome;
    private LinearLayout medicalContainer;
    private TextView medical;
    private LinearLayout birthAddressContainer;
    private TextView birthAddress;
    private LinearLayout workerModelContainer;
    private TextView workerModel;
    private LinearLayout familyRelationshipContainer;
    private TextView familyRelationship;
    private LinearLayout poorReasonContainer;
    private TextView poorReason;
    private LinearLayout poorDescContainer;
    private TextView poorDesc;
    private TextView ensure;

    /**
     * Rebuilt on every tap of the work-start row; it is kept in a field only so it can be shown
     * with the fragment manager.
     */
    private TimePickerDialog mTimePickerDialog;
    /**
     * Created in initData and reused by showWarringDialog, which only swaps its message.
     * prepareData may replace it with the family-member confirmation dialog, and later warnings
     * then reuse that instance.
     */
    private MessageDialog messageDialog;
    /**
     * Shown while the form loads and while it is submitted; each success and error callback
     * dismisses it.
     */
    private LoadingDialog dialog;
    /**
     * Stays null until initData gets a response with code 0. Every picker handler returns early
     * while it is null, so taps before the load finishes do nothing. It holds both the option
     * lists and the answers being edited.
     */
    private TroubleHelpBean bean;//提交的数据
    /**
     * Kept in a field so the doEnsure callback can read getMarker from the dialog it belongs to.
     * Each showChooseDialog call replaces it, including the nested call that opens a housing
     * sub-list.
     */
    private TroubleHelpDialog troubleHelpDialog;

    @Override
    public void initView() {
        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.activity_apply_problem_help);
        applyTypeContainer = (LinearLayout) findViewById(R.id.apply_trouble_help_apply_type_container);
        applyType = (TextView) findViewById(R.id.apply_trouble_help_apply_type);
        name = (TextView) findViewById(R.id.apply_trouble_help_name);
        gender = (TextView) findViewById(R.id.apply_trouble_help_gender);
        politicalContainer = (LinearLayout) findViewById(R.id.apply_trouble_help_political_container);
        political = (TextView) findViewById(R.id.apply_trouble_help_political);
        idCardNo = (TextView) findViewById(R.id.apply_trouble_help_id_card_no);
        healthyContainer = (LinearLayout) findViewById(R.id.apply_trouble_help_healthy_container);
        healthy = (TextView) findViewById(R.id.apply_trouble_help_healthy);
        jobStateContainer = (LinearLayout) findViewById(R.id.apply_trouble_help_job_state_container);
        jobState = (TextView) findViewById(R.id.apply_trouble_help_job_state);
        marriageContainer = (LinearLayout) findViewById(R.id.apply_trouble_help_marriage_container);
        marriage = (TextView) findViewById(R.id.apply_trouble_help_marriage);
        oneDearContainer = (LinearLayout) findViewById(R.id.apply_trouble_help_one_dear_container);
        oneDear = (TextView) findViewById(R.id.apply_trouble_help_one_dear);
        householdContainer = (LinearLayout) findViewById(R.id.apply_trouble_help_household_container);
        household = (TextView) findViewById(R.id.apply_trouble_help_household);
        companyTypeContainer = (LinearLayout) findViewById(R.id.apply_trouble_help_company_type_container);
        companyType = (TextView) findViewById(R.id.apply_trouble_help_company_type);
        company = (TextView) findViewById(R.id.apply_trouble_help_company);
        companyBelong = (EditText) findViewById(R.id.apply_trouble_help_company_belong);
        joinJobContainer = (LinearLayout) findViewById(R.id.apply_trouble_help_join_job_container);
        joinJob = (TextView) findViewById(R.id.apply_trouble_help_join_job);
        address = (EditText) findViewById(R.id.apply_trouble_help_address);
        phone = (TextView) findViewById(R.id.apply_trouble_help_phone);
        postCode = (EditText) findViewById(R.id.apply_trouble_help_post_code);
        houseTypeContainer = (LinearLayout) findViewById(R.id.apply_trouble_help_house_type_container);
        houseType = (TextView) findViewById(R.id.apply_trouble_help_house_type);
        houseArea = (EditText) findViewById(R.id.apply_trouble_help_house_area);
        income = (EditText) findViewById(R.id.apply_trouble_help_income);
        familyIncome = (EditText) findViewById(R.id.apply_trouble_help_family_income);
        familyTotalIncome = (EditText) findViewById(R.id.apply_trouble_help_family_total_income);
        familyPeopleSize = (EditText) findViewById(R.id.apply_trouble_help_family_people_size);
        peopleIncome = (EditText) findViewById(R.id.apply_trouble_help_people_income);
        medicalContainer = (LinearLayout) findViewById(R.id.apply_trouble_help_medical_container);
        medical = (TextView) findViewById(R.id.apply_trouble_help_medical);
        birthAddressContainer = (LinearLayout) findViewById(R.id.apply_trouble_help_birth_address_container);
        birthAddress = (TextView) findViewById(R.id.apply_trouble_help_birth_address);
        workerModelContainer = (LinearLayout) findViewById(R.id.apply_trouble_help_worker_model_container);
        workerModel = (TextView) findViewById(R.id.apply_trouble_help_worker_model);
        familyRelationshipContainer = (LinearLayout) findViewById(R.id.apply_trouble_help_family_relationship_container);
        familyRelationship = (TextView) findViewById(R.id.apply_trouble_help_family_relationship);
        poorReasonContainer = (LinearLayout) findViewById(R.id.apply_trouble_help_poor_reason_container);
        poorReason = (TextView) findViewById(R.id.apply_trouble_help_poor_reason);
        poorDescContainer = (LinearLayout) findViewById(R.id.apply_trouble_help_poor_desc_container);
        poorDesc = (TextView) findViewById(R.id.apply_trouble_help_poor_desc);
        ensure = (TextView) findViewById(R.id.apply_trouble_help_ensure);
        // Pre-fills the read-only identity fields from preferences. Each value is applied only
        // when the stored string is non-null; otherwise the layout's default text stays.
        if (SharedPreferencesUtil.getinstance(ApplyTroubleHelpActivity.this).getString(SharedPreferencesUtil.NAME) != null) {
            name.setText(SharedPreferencesUtil.getinstance(ApplyTroubleHelpActivity.this).getString(SharedPreferencesUtil.NAME));
        }
        // SEX is stored as a numeric string. "0" shows 男, and any other integer, for example "1",
        // shows 女.
        if (!SharedPreferencesUtil.getinstance(ApplyTroubleHelpActivity.this).getString(SharedPreferencesUtil.SEX).equals("")) {
            gender.setText(Integer.parseInt(SharedPreferencesUtil.getinstance(ApplyTroubleHelpActivity.this).getString(SharedPreferencesUtil.SEX)) == 0 ? "男" : "女");
        }
        if (SharedPreferencesUtil.getinstance(ApplyTroubleHelpActivity.this).getString(SharedPreferencesUtil.UNION) != null) {
            company.setText(SharedPreferencesUtil.getinstance(ApplyTroubleHelpActivity.this).getString(SharedPreferencesUtil.UNION));
        }
        if (SharedPreferencesUtil.getinstance(ApplyTroubleHelpActivity.this).getString(SharedPreferencesUtil.PHONE) != null) {
            phone.setText(SharedPreferencesUtil.getinstance(ApplyTroubleHelpActivity.this).getString(SharedPreferencesUtil.PHONE));
        }
        if (SharedPreferencesUtil.getinstance(ApplyTroubleHelpActivity.this).getString(SharedPreferencesUtil.CARDNO) != null) {
            idCardNo.setText(SharedPreferencesUtil.getinstance(ApplyTroubleHelpActivity.this).getString(SharedPreferencesUtil.CARDNO));
        }
    }

    @Override
    public void initTitle() {
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        // The back arrow closes the form without saving anything.
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("困难帮扶申请");
    }

    @Override
    public void initData() {
        // Created here rather than in initView, so showWarringDialog works only after initData has
        // run.
        messageDialog = new MessageDialog(ApplyTroubleHelpActivity.this, false);
        dialog = new LoadingDialog(ApplyTroubleHelpActivity.this);
        // Stays visible until the fetch callback dismisses it, which covers the time bean is still
        // null.
        dialog.show();
        // Asynchronous GET of the application record. The callback fills bean and the labels, and
        // until it arrives every picker is inert.
        OkHttpManager.getAsyn(ApplyTroubleHelpActivity.this, OkHttpManager.ip + "union/help/application.php", new OkHttpManager.ResultCallback<Response<TroubleHelpBean>>() {
            @Override
            public void onError(Request request) {
                // On a network error the dialog is closed but no message is shown. bean stays
                // null, so the pickers keep ignoring taps.
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<TroubleHelpBean> response) {
                // A code of 0 marks success; any other code falls through to the message dialog
                // below.
                if (response.getCode() == 0) {
                    bean = response.getResult();
                    // Gives a first-time applicant an empty applyinfo, so the reads below and
                    // later setters such as onDateSet and the picker callbacks always find an
                    // object.
                    if (bean.getApplyinfo() == null) {
                        bean.setApplyinfo(new TroubleHelpBean.ApplyinfoBean());
                    }

                    // Every single-choice answer is stored as an int id, and 0 means unanswered.
                    // The label is found by comparing the id, turned into a string, with each
                    // child id under a fixed options index. For example, an applicationcate of 4
                    // looks for the child whose id is "4" under options index 11.
                    if (bean.getApplyinfo().getApplicationcate() != 0) {
                        // Index 11 is the same index initEvent passes to showChooseDialog for this
                        // row, so the loaded label and a fresh pick always come from one list.
                        for (TroubleHelpBean.OptionsBean.ChildBean childBean : bean.getOptions().get(11).getChild()) {
                            if (childBean.getId().equals(bean.getApplyinfo().getApplicationcate() + "")) {
                                applyType.setText(childBean.getOptions());
                                break;
                            }
                        }
                    }
                    if (bean.getApplyinfo().getPoliticalstatus() != 0) {
                        for (TroubleHelpBean.OptionsBean.ChildBean childBean : bean.getOptions().get(0).getChild()) {
                            if (childBean.getId().equals(bean.getApplyinfo().getPoliticalstatus() + "")) {
                                political.setText(childBean.getOptions());
                                break;
                            }
                        }
                    }
                    if (bean.getApplyinfo().getHealthcondition() != 0) {
                        for (TroubleHelpBean.OptionsBean.ChildBean childBean : bean.getOptions().get(1).getChild()) {
                            if (childBean.getId().equals(bean.getApplyinfo().getHealthcondition() + "")) {
                                healthy.setText(childBean.getOptions());
                                break;
                            }
                        }
                    }
                    if (bean.getApplyinfo().getWorkingcondition() != 0) {
                        for (TroubleHelpBean.OptionsBean.ChildBean childBean : bean.getOptions().get(2).getChild()) {
                            if (childBean.getId().equals(bean.getApplyinfo().getWorkingcondition() + "")) {
                                jobState.setText(childBean.getOptions());
                                break;
                            }
                        }
                    }
                    if (bean.getApplyinfo().getMaritalstatus() != 0) {
                        for (TroubleHelpBean.OptionsBean.ChildBean childBean : bean.getOptions().get(5).getChild()) {
                            if (childBean.getId().equals(bean.getApplyinfo().getMaritalstatus() + "")) {
                                marriage.setText(childBean.getOptions());
                                break;
                            }
                        }
                    }
                    if (bean.getApplyinfo().getSingleparent() != 0) {
                        for (TroubleHelpBean.OptionsBean.ChildBean childBean : bean.getOptions().get(10).getChild()) {
                            if (childBean.getId().equals(bean.getApplyinfo().getSingleparent() + "")) {
                                oneDear.setText(childBean.getOptions());
                                break;
                            }
                        }
                    }
                    if (bean.getApplyinfo().getHouseholdtype() != 0) {
                        for (TroubleHelpBean.OptionsBean.ChildBean childBean : bean.getOptions().get(8).getChild()) {
                            if (childBean.getId().equals(bean.getApplyinfo().getHouseholdtype() + "")) {
                                household.setText(childBean.getOptions());
                                break;
                            }
                        }
                    }
                    if (bean.getApplyinfo().getUnitproperties() != 0) {
                        for (TroubleHelpBean.OptionsBean.ChildBean childBean : bean.getOptions().get(7).getChild()) {
                            if (childBean.getId().equals(bean.getApplyinfo().getUnitproperties() + "")) {
                                companyType.setText(childBean.getOptions());
                                break;
                            }
                        }
                    }
                    if (bean.getApplyinfo().getTypeofhousing() != 0) {
                        // Housing is two levels deep: options index 3 has two children, each with
                        // its own list. The first child's list is searched and labelled 有房, then
                        // the second child's list is searched and labelled 无房. If the id occurs in
                        // both lists, the second label wins because it is set last.
                        for (TroubleHelpBean.OptionsBean.ChildBean childBean : bean.getOptions().get(3).getChild().get(0).getChild()) {
                            if (childBean.getId().equals(bean.getApplyinfo().getTypeofhousing() + "")) {
                                houseType.setText("有房" + "·" + childBean.getOptions());
                                break;
                            }
                        }
                        for (TroubleHelpBean.OptionsBean.ChildBean childBean : bean.getOptions().get(3).getChild().get(1).getChild()) {
                            if (childBean.getId().equals(bean.getApplyinfo().getTypeofhousing() + "")) {
                                houseType.setText("无房" + "·" + childBean.getOptions());
                                break;
                            }
                        }
                    }
                    if (bean.getApplyinfo().getMedicalstatus() != 0) {
                        for (TroubleHelpBean.OptionsBean.ChildBean childBean : bean.getOptions().get(6).getChild()) {
                            if (childBean.getId().equals(bean.getApplyinfo().getMedicalstatus() + "")) {
                                medical.setText(childBean.getOptions());
                                break;
                            }
                        }
                    }
                    if (bean.getApplyinfo().getModeltype() != 0) {
                        for (TroubleHelpBean.OptionsBean.ChildBean childBean : bean.getOptions().get(4).getChild()) {
                            if (childBean.getId().equals(bean.getApplyinfo().getModeltype() + "")) {
                                workerModel.setText(childBean.getOptions());
                                break;
                            }
                        }
                    }
                    // causeofdifficulty holds comma-separated ids in the format that
                    // showChooseDialog's case 9 writes. For example, "2,5" collects the texts of
                    // children 2 and 5 and joins each one with "·". The result follows the options
                    // list order, not the order of the stored ids.
                    if (bean.getApplyinfo().getCauseofdifficulty() != null && !bean.getApplyinfo().getCauseofdifficulty().equals("")) {
                        String[] reason = bean.getApplyinfo().getCauseofdifficulty().split(",");
                        String diffRe = "";
                        for (TroubleHelpBean.OptionsBean.ChildBean childBean : bean.getOptions().get(9).getChild()) {
                            for (String string : reason) {
                                if (childBean.getId().equals(string)) {
                                    diffRe += childBean.getOptions() + "·";
                                }
                            }
                        }
                        // Drops the single trailing "·" added after the last matched text, so
                        // "A·B·" becomes "A·B".
                        diffRe = diffRe.substring(0, diffRe.length() - 1);
                        poorReason.setText(diffRe);
                    }
                    // Shows the family members' names joined by "·", using the same format
                    // onActivityResult builds after the member editor returns.
                    if (bean.getFamilymembers() != null && bean.getFamilymembers().size() > 0) {
                        String relation = "";
                        for (TroubleHelpBean.FamilymemberBean familymemberBean : bean.getFamilymembers()) {
                            relation += familymemberBean.getName() + "·";
                        }
                        // Removes the trailing separator; the size check above guarantees the
                        // string is not empty here.
                        relation = relation.substring(0, relation.length() - 1);
                        familyRelationship.setText(relation);
                    }
                    // Each free-text answer is restored only when it is non-null and non-empty, so
                    // an empty value leaves the field blank for the user to fill.
                    if (bean.getApplyinfo().getIndustry() != null && !bean.getApplyinfo().getIndustry().equals("")) {
                        companyBelong.setText(bean.getApplyinfo().getIndustry());
                    }
                    if (bean.getApplyinfo().getTakepartworktime() != null && !bean.getApplyinfo().getTakepartworktime().equals("")) {
                        joinJob.setText(bean.getApplyinfo().getTakepartworktime());
                    }
                    if (bean.getApplyinfo().getHomeaddr() != null && !bean.getApplyinfo().getHomeaddr().equals("")) {
                        address.setText(bean.getApplyinfo().getHomeaddr());
                    }
                    if (bean.getApplyinfo().getPostalcode() != null && !bean.getApplyinfo().getPostalcode().equals("")) {
                        postCode.setText(bean.getApplyinfo().getPostalcode());
                    }
                    if (bean.getApplyinfo().getBuiltarea() != null && !bean.getApplyinfo().getBuiltarea().equals("")) {
                        houseArea.setText(bean.getApplyinfo().getBuiltarea());
                    }
                    if (bean.getApplyinfo().getPersonincome() != null && !bean.getApplyinfo().getPersonincome().equals("")) {
                        income.setText(bean.getApplyinfo().getPersonincome());
                    }
                    if (bean.getApplyinfo().getFamilyprevincome() != null && !bean.getApplyinfo().getFamilyprevincome().equals("")) {
                        familyIncome.setText(bean.getApplyinfo().getFamilyprevincome());
                    }
                    if (bean.getApplyinfo().getFamilyincome() != null && !bean.getApplyinfo().getFamilyincome().equals("")) {
                        familyTotalIncome.setText(bean.getApplyinfo().getFamilyincome());
                    }
                    // familypopulation is an int, where 0 means unanswered, so it is converted to
                    // text before being set.
                    if (bean.getApplyinfo().getFamilypopulation() != 0) {
                        familyPeopleSize.setText(bean.getApplyinfo().getFamilypopulation() + "");
                    }
                    if (bean.getApplyinfo().getFamilymonthincome() != null && !bean.getApplyinfo().getFamilymonthincome().equals("")) {
                        peopleIncome.setText(bean.getApplyinfo().getFamilymonthincome());
                    }
                    if (bean.getApplyinfo().getHomecode() != null && !bean.getApplyinfo().getHomecode().equals("")) {
                        // homecode holds the province-city-district text built in showPcdDialog,
                        // so it is shown as stored with no lookup.
                        birthAddress.setText(bean.getApplyinfo().getHomecode());
                    }
                    if (bean.getApplyinfo().getDiffdesc() != null && !bean.getApplyinfo().getDiffdesc().equals("")) {
                        poorDesc.setText(bean.getApplyinfo().getDiffdesc());
                    }
                } else {
                    // A non-zero code shows the server's message in a new dialog; bean stays null
                    // and the form stays inert.
                    new MessageDialog(ApplyTroubleHelpActivity.this, response.getMessage(), false).show();
                }
                // Runs after both branches, so the loading dialog closes whether or not the load
                // succeeded.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void initEvent() {
        // Each row opens the chooser with the options index for its label. This mapping must match
        // the indexes initData reads and the cases in showChooseDialog's switch, or labels and
        // stored ids would come from different lists.
        applyTypeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(11);
            }
        });
        politicalContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(0);
            }
        });
        healthyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(1);
            }
        });
        jobStateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(2);
            }
        });
        marriageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(5);
            }
        });
        oneDearContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(10);
            }
        });
        householdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(8);
            }
        });
        companyTypeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(7);
            }
        });
        joinJobContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date picker writes into bean in onDateSet, so it is not opened before the
                // record has loaded.
                if (bean == null) {
                    return;
                }
                // The latest selectable date is the current time and the earliest is the current
                // time minus the fixed offset. The picker shows year, month and day wheels and
                // does not wrap past either end.
                mTimePickerDialog = new TimePickerDialog.Builder()
                        .setCallBack(ApplyTroubleHelpActivity.this)
                        .setCancelStringId("取消")
                        .setSureStringId("确定")
                        .setTitleStringId("参加工作时间")
                        .setCyclic(false)
                        .setMaxMillseconds(System.currentTimeMillis())
                        .setMinMillseconds(System.currentTimeMillis() - 1261440000000L)
                        .setThemeColor(getResources().getColor(R.color.blue))
                        .setType(Type.YEAR_MONTH_DAY)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.blue))
                        .setWheelItemTextSize(16)
                        .build();
                // The tag passed here names the fragment the dialog is shown as.
                mTimePickerDialog.show(getSupportFragmentManager(), "YEAR_MONTH_DAY");
            }
        });
        houseTypeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(3);
            }
        });
        medicalContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(6);
            }
        });
        birthAddressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPcdDialog();
            }
        });
        workerModelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(4);
            }
        });
        familyRelationshipContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                if (bean.getFamilymembers() == null) {
                    // Gives the member editor a list it can add to, even when the server returned
                    // none.
                    bean.setFamilymembers(new ArrayList<TroubleHelpBean.FamilymemberBean>());
                }
                // bean travels as a serialized extra, so the child activity edits a copy. The
                // edited copy comes back under request 98 and replaces bean in onActivityResult.
                startActivityForResult(new Intent(ApplyTroubleHelpActivity.this, FamilyRelationshipActivity.class)
                        .putExtra("bean", bean), 98);
            }
        });
        poorReasonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(9);
            }
        });
        poorDescContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                // Hands over the existing description, or an empty string when none is stored, so
                // the editor can open with the current text.
                String d = "";
                if (bean.getApplyinfo().getDiffdesc() != null) {
                    d = bean.getApplyinfo().getDiffdesc();
                }
                // The edited text comes back under request 99 and is stored in onActivityResult.
                startActivityForResult(new Intent(ApplyTroubleHelpActivity.this, PoorReasonDescActivity.class)
                        .putExtra("poorDesc", d), 99);
            }
        });


        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission always goes through prepareData's checks first; saveData is never
                // called directly from the button.
                prepareData();
            }
        });
    }

    /*准备提交数据*/
    private void prepareData() {
        // Checks run top to bottom and stop at the first empty field, so one tap shows at most one
        // warning, which names the earliest missing field. Picker-backed labels are checked before
        // typed fields.
        if (applyType.getText().equals("")) {
            showWarringDialog("请选择申请类别", applyType);
        } else if (political.getText().equals("")) {
            showWarringDialog("请选择政治面貌", political);
        } else if (healthy.getText().equals("")) {
            showWarringDialog("请选择健康状态", healthy);
        } else if (jobState.getText().equals("")) {
            showWarringDialog("请选择工作状态", jobState);
        } else if (marriage.getText().equals("")) {
            showWarringDialog("请选择婚姻状况", marriage);
        } else if (oneDear.getText().equals("")) {
            showWarringDialog("请选择是否单亲", oneDear);
        } else if (household.getText().equals("")) {
            showWarringDialog("请选择户口类型", household);
        } else if (companyType.getText().equals("")) {
            showWarringDialog("请选择单位性质", companyType);
        } else if (joinJob.getText().equals("")) {
            showWarringDialog("请选择参加工作时间", joinJob);
        } else if (houseType.getText().equals("")) {
            showWarringDialog("请选择住房类型", houseType);
        } else if (medical.getText().equals("")) {
            showWarringDialog("请选择本人医保情况", medical);
        } else if (birthAddress.getText().equals("")) {
            showWarringDialog("请选择户籍地", birthAddress);
        } else if (workerModel.getText().equals("")) {
            showWarringDialog("请选择了劳模类型", workerModel);
        } else if (companyBelong.getText().toString().equals("")) {
            showWarringDialog("请填写单位所属行业", companyBelong);
        } else if (address.getText().toString().equals("")) {
            showWarringDialog("请填写现居住地地址", address);
        } else if (postCode.getText().toString().equals("")) {
            showWarringDialog("请填写邮政编码", postCode);
        } else if (houseArea.getText().toString().equals("")) {
            showWarringDialog("请填写住房建筑面积", houseArea);
        } else if (income.getText().toString().equals("")) {
            showWarringDialog("请填写本人平均月收入", income);
        } else if (familyIncome.getText().toString().equals("")) {
            showWarringDialog("请填写家庭其他年度收入", familyIncome);
        } else if (familyTotalIncome.getText().toString().equals("")) {
            showWarringDialog("请填写家庭年度总收入", familyTotalIncome);
        } else if (familyPeopleSize.getText().toString().equals("")) {
            showWarringDialog("请填写家庭人口数量", familyPeopleSize);
        } else if (peopleIncome.getText().toString().equals("")) {
            showWarringDialog("请填写家庭人均月收入", peopleIncome);
        } else if (poorReason.getText().toString().equals("")) {
            showWarringDialog("请编辑致困原因", poorReason);
        } else if (poorDesc.getText().toString().equals("")) {
            showWarringDialog("请编辑简述困难情况", poorDesc);
        } else if (familyRelationship.getText().equals("")) {
            // Overwrites the shared messageDialog field, so later showWarringDialog calls reuse
            // this instance with a new message and listener.
            messageDialog = new MessageDialog(ApplyTroubleHelpActivity.this, "确定不添加家庭成员？", true);
            messageDialog.show();
            messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                @Override
                public void doEnsure() {
                    saveData();
                }

                @Override
                public void doCancel() {
                    showWarringDialog("请编辑家庭成员关系", peopleIncome);
                }
            });
        } else {
            saveData();
        }
    }

    private void saveData() {
        // Shown for the whole submission and closed in both callbacks.
        dialog.show();
        //更新申请信息
        bean.getApplyinfo().setIndustry(companyBelong.getText().toString());
        bean.getApplyinfo().setHomeaddr(address.getText().toString());
        bean.getApplyinfo().setPostalcode(postCode.getText().toString());
        bean.getApplyinfo().setBuiltarea(houseArea.getText().toString());
        bean.getApplyinfo().setPersonincome(income.getText().toString());
        bean.getApplyinfo().setFamilyprevincome(familyIncome.getText().toString());
        bean.getApplyinfo().setFamilyincome(familyTotalIncome.getText().toString());
        // familypopulation is an int field, so the text must parse as a decimal integer here.
        bean.getApplyinfo().setFamilypopulation(Integer.parseInt(familyPeopleSize.getText().toString()));
        bean.getApplyinfo().setFamilymonthincome(peopleIncome.getText().toString());
        //需要提交的数据剔除掉取值
        Gson gson = new Gson();
        // The JSON round trip builds an independent copy, so clearing options below does not strip
        // the option lists from bean. If the submission fails, the pickers keep working for
        // another attempt.
        TroubleHelpBean submitBean = gson.fromJson(gson.toJson(bean), TroubleHelpBean.class);
        submitBean.setOptions(null);
        // Only the applicant's answers and family members remain in this JSON; it is sent as the
        // form parameter "param".
        String json = gson.toJson(submitBean);
        //提交处理
        OkHttpManager.postAsyn(ApplyTroubleHelpActivity.this, OkHttpManager.ip + "union/help/apply.php", new OkHttpManager.ResultCallback<Response<TroubleHelp>>() {
            @Override
            public void onError(Request request) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<TroubleHelp> response) {
                if (response.getCode() == 0) {
                    // On success this opens the result screen with status_id 3 and an empty
                    // reason, then finishes, so Back does not return to the submitted form.
                    startActivity(new Intent(ApplyTroubleHelpActivity.this, ApplyTroubleHelpResultActivity.class)
                            .putExtra("status_id", 3)
                            .putExtra("reason", ""));
                    finish();
                } else {
                    // On failure the form stays open with its entered data, and the server message
                    // is shown.
                    new MessageDialog(ApplyTroubleHelpActivity.this, response.getMessage(), false).show();
                }
                dialog.dismiss();
            }
        }, new OkHttpManager.Param("param", json));
    }

    private void showWarringDialog(String warring, final View v) {
        // Reuses the shared dialog instead of creating a new one: it swaps the message, shows it,
        // and then sets a listener for this warning.
        messageDialog.setMessage(warring);
        messageDialog.show();
        messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
            @Override
            public void doEnsure() {
                // Picker labels are TextViews, which do not take focus by default. Making the view
                // focusable, also in touch mode, is what allows requestFocus to move focus onto
                // the field the warning names.
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
            }

            @Override
            public void doCancel() {
            }
        });
    }

    private void showPcdDialog() {
        // The selection callback writes into bean's applyinfo, so the picker is not opened before
        // the record has loaded.
        if (bean == null) {
            return;
        }
        // The picker starts on the preset province, city and district; only the province wheel
        // wraps around.
        CityPicker cityPicker = new CityPicker.Builder(ApplyTroubleHelpActivity.this)
                .textSize(16)
                .title("户籍地")
                .titleTextColor("#ffffff")
                .titleBackgroundColor("#0095FF")
                .confirTextColor("#ffffff")
                .cancelTextColor("#ffffff")
                .province("吉林省")
                .city("延边朝鲜族自治州")
                .district("延吉市")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(5)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // Joins the three selected parts with "-", for example "A-B-C". trim only removes
                // whitespace at the ends. The same text goes into the label and into homecode,
                // which initData later shows as is.
                String add = citySelected[0] + "-" + citySelected[1] + "-" + citySelected[2];
                add = add.trim();
                birthAddress.setText(add);
                bean.getApplyinfo().setHomecode(add);
            }
        });
    }

    private void showChooseDialog(final int position) {
        if (bean == null) {
            return;
        }
        // Index 9 uses the constructor with an extra argument, 3. It is the only list whose
        // confirm branch reads every marker rather than just the first.
        if (position == 9) {
            troubleHelpDialog = new TroubleHelpDialog(ApplyTroubleHelpActivity.this
                    , bean.getOptions().get(position).getName()
                    , bean.getOptions().get(position).getChild()
                    , 3);
        } else if (position == 18) {
            troubleHelpDialog = new TroubleHelpDialog(ApplyTroubleHelpActivity.this
                    , "有房"
                    , bean.getOptions().get(3).getChild().get(0).getChild());
        } else if (position == 19) {
            troubleHelpDialog = new TroubleHelpDialog(ApplyTroubleHelpActivity.this
                    , "无房"
                    , bean.getOptions().get(3).getChild().get(1).getChild());
        } else {
            troubleHelpDialog = new TroubleHelpDialog(ApplyTroubleHelpActivity.this
                    , bean.getOptions().get(position).getName()
                    , bean.getOptions().get(position).getChild());
        }
        troubleHelpDialog.show();
        troubleHelpDialog.setClickListener(new TroubleHelpDialog.ClickListenerInterface() {
            @Override
            public void doEnsure() {

                // An empty marker list means nothing was picked, so neither the label nor bean
                // changes.
                if (troubleHelpDialog.getMarker().size() > 0) {
                    // Keeps the setters below from meeting a null applyinfo, in the same way as
                    // initData.
                    if (bean.getApplyinfo() == null) {
                        bean.setApplyinfo(new TroubleHelpBean.ApplyinfoBean());
                    }
                    // Single-choice cases read only marker 0, show its text, and store its id
                    // parsed as an int, the form in which initData later reads it back.
                    switch (position) {
                        case 0:
                            political.setText(troubleHelpDialog.getMarker().get(0).getOptions());
                            bean.getApplyinfo().setPoliticalstatus(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            break;
                        case 1:
                            healthy.setText(troubleHelpDialog.getMarker().get(0).getOptions());
                            bean.getApplyinfo().setHealthcondition(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            break;
                        case 2:
                            jobState.setText(troubleHelpDialog.getMarker().get(0).getOptions());
                            bean.getApplyinfo().setWorkingcondition(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            break;
                        case 3:
                            // The first housing step stores nothing. It re-enters this method with
                            // the chosen category's id; for example, "18" opens the 有房 sub-list.
                            // That call replaces troubleHelpDialog before setting its own
                            // listener.
                            showChooseDialog(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            break;
                        case 4:
                            workerModel.setText(troubleHelpDialog.getMarker().get(0).getOptions());
                            bean.getApplyinfo().setModeltype(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            break;
                        case 5:
                            marriage.setText(troubleHelpDialog.getMarker().get(0).getOptions());
                            bean.getApplyinfo().setMaritalstatus(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            break;
                        case 6:
                            medical.setText(troubleHelpDialog.getMarker().get(0).getOptions());
                            bean.getApplyinfo().setMedicalstatus(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            break;
                        case 7:
                            companyType.setText(troubleHelpDialog.getMarker().get(0).getOptions());
                            bean.getApplyinfo().setUnitproperties(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            break;
                        case 8:
                            household.setText(troubleHelpDialog.getMarker().get(0).getOptions());
                            bean.getApplyinfo().setHouseholdtype(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            break;
                        case 9:
                            // Builds the text and id strings side by side. For example, markers
                            // with texts A and B and ids 2 and 5 give the label "A·B" and the
                            // stored value "2,5", which is the format initData splits on commas.
                            String diffreason = "";
                            String diffreasonid = "";
                            for (TroubleHelpBean.OptionsBean.ChildBean childBean : troubleHelpDialog.getMarker()) {
                                diffreason += childBean.getOptions() + "·";
                                diffreasonid += childBean.getId() + ",";
                            }
                            // Both strings end in a separator after the loop, so the last
                            // character is removed from each; the marker-size check above keeps
                            // them non-empty.
                            diffreason = diffreason.substring(0, diffreason.length() - 1);
                            diffreasonid = diffreasonid.substring(0, diffreasonid.length() - 1);
                            poorReason.setText(diffreason);
                            bean.getApplyinfo().setCauseofdifficulty(diffreasonid);
                            break;
                        case 10:
                            oneDear.setText(troubleHelpDialog.getMarker().get(0).getOptions());
                            bean.getApplyinfo().setSingleparent(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            break;
                        case 11:
                            applyType.setText(troubleHelpDialog.getMarker().get(0).getOptions());
                            bean.getApplyinfo().setApplicationcate(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            break;
                        // The label is prefixed with the housing category so it matches the text
                        // initData builds for the same stored id.
                        case 18://有房
                            houseType.setText("有房" + "·" + troubleHelpDialog.getMarker().get(0).getOptions());
                            bean.getApplyinfo().setTypeofhousing(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            break;
                        case 19://无房
                            houseType.setText("无房" + "·" + troubleHelpDialog.getMarker().get(0).getOptions());
                            bean.getApplyinfo().setTypeofhousing(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        // Formats the picked instant as a four-digit year, two-digit month and two-digit day
        // joined by "-". The same string goes into the label and into bean, so initData can show
        // it again unchanged.
        String text = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millseconds));
        joinJob.setText(text);
        // bean and its applyinfo are non-null here because the picker only opens once bean has
        // loaded, and initData always fills in applyinfo.
        bean.getApplyinfo().setTakepartworktime(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits and results without data are ignored, so bean and the labels keep their
        // current values.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 98:
                    // Replaces bean with the copy returned by the member editor. That copy started
                    // from the whole bean, so the answers and option lists set before leaving the
                    // form come back with it.
                    bean = (TroubleHelpBean) data.getSerializableExtra("bean");
                    if (bean.getFamilymembers().size() > 0) {
                        String relation = "";
                        for (TroubleHelpBean.FamilymemberBean familymemberBean : bean.getFamilymembers()) {
                            relation += familymemberBean.getName() + "·";
                        }
                        // Drops the trailing "·" after the last name; the size check guarantees at
                        // least one name.
                        relation = relation.substring(0, relation.length() - 1);
                        familyRelationship.setText(relation);
                    }
                    break;
                case 99:
                    // Updates both the visible text and applyinfo, so the description is sent in
                    // saveData and passed back into the editor the next time it opens.
                    poorDesc.setText(data.getStringExtra("poorDesc"));
                    bean.getApplyinfo().setDiffdesc(data.getStringExtra("poorDesc"));
                    break;
            }
        }
    }
}
