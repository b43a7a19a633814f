/*
 * Collects the union chairman's personal details on the first screen of the union-creation flow
 * and gathers them into one shared CreateUnionBean. Typed fields copy their text into the bean's
 * chairman after every edit. Choice fields open the shared CreateUnionDialog, and an integer
 * marker tells the dialog which field to fill. The two date fields share one onDateSet callback,
 * which uses timePickerMarker to pick the field. Work experience is edited in
 * CreateUnionSixActivity and comes back as a replacement bean. The next button checks the fields
 * in a fixed order and passes the bean on to CreateUnionTwoActivity.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.bean.CreateUnionBean;
import com.lorbedex.labourunion.utils.DbHelper;
import com.lorbedex.labourunion.utils.PublicUtil;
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

public class CreateUnionOneActivity extends BaseActivity implements OnDateSetListener {
    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private EditText name, phone, idCardNo;
    private TextView nation, gender, educationLevel;
    private EditText jobPosition;
    private TextView isPartyMember, joinPartyTime, joinJobTime, jobExperience;
    private TextView next;
    /**
     * Option lists for the choice dialog, filled in initData. Click listeners read them when the
     * user taps, so initData must have run before any choice field is tapped.
     */
    private List<String> nationList, genderList, educationList, partyMemberList;
    private CreateUnionDialog createUnionDialog;
    /**
     * Single model for this screen. Every listener calls createUnionBean.getChairman() when it
     * fires rather than keeping an old chairman, so a bean replaced in onActivityResult is also
     * the one that later edits write to.
     */
    private CreateUnionBean createUnionBean;
    private LinearLayout joinPartyTimeContainer;
    private MessageDialog messageDialog;
    /**
     * Built again on every date-field click, so each picker gets its own title and a max/min
     * window based on the current time.
     */
    private TimePickerDialog mTimePickerDialog;
    // 1:入党时间 2:工作时间
    private int timePickerMarker = 0;

    @Override
    public void initView() {
        // The layout must be set before the findViewById calls; without it each lookup returns
        // null and later listener setup fails.
        setContentView(R.layout.activity_create_union_one);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        name = (EditText) findViewById(R.id.create_union_one_name);
        phone = (EditText) findViewById(R.id.create_union_one_phone);
        idCardNo = (EditText) findViewById(R.id.create_union_one_id_card_no);
        nation = (TextView) findViewById(R.id.create_union_one_nation);
        gender = (TextView) findViewById(R.id.create_union_one_gender);
        educationLevel = (TextView) findViewById(R.id.create_union_one_education_level);
        jobPosition = (EditText) findViewById(R.id.create_union_one_job_position);
        isPartyMember = (TextView) findViewById(R.id.create_union_one_is_party_member);
        joinPartyTime = (TextView) findViewById(R.id.create_union_one_join_party_time);
        joinJobTime = (TextView) findViewById(R.id.create_union_one_join_job_time);
        jobExperience = (TextView) findViewById(R.id.create_union_one_job_experience);
        next = (TextView) findViewById(R.id.create_union_one_next);
        joinPartyTimeContainer = (LinearLayout) findViewById(R.id.create_union_one_join_party_time_container);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("新任工会主席");
    }

    @Override
    public void initData() {
        messageDialog = new MessageDialog(this, false);
        // The experience list starts empty and not unset, because this bean is sent to
        // CreateUnionSixActivity. onActivityResult also calls size() on the experience list of the
        // bean it gets back.
        createUnionBean = new CreateUnionBean(new CreateUnionBean.InfoBean(), new CreateUnionBean.ChairmanBean(), new CreateUnionBean.LawmanBean(), new CreateUnionBean.CompanyBean(), new ArrayList<>());
        createUnionBean.getChairman().setExperience(new ArrayList<CreateUnionBean.ChairmanBean.ExperienceBean>());
        createUnionDialog = new CreateUnionDialog(this);
        nationList = new ArrayList<>();
        DbHelper dbHelper = new DbHelper();
        // Nation names are read from the local nation table. If the cursor is null the list stays
        // empty and the nation dialog has nothing to offer.
        Cursor cursor = dbHelper.select(this, "select name from nation", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                nationList.add(name);
            }
            // The cursor is closed only after the loop has copied every row into nationList.
            cursor.close();
        }
        genderList = new ArrayList<>();
        // These exact strings matter: showChooseDialog stores "1" when "男" is chosen and "0" for
        // anything else.
        genderList.add("男");
        genderList.add("女");
        educationList = new ArrayList<>();
        educationList.add("博士及以上");
        educationList.add("硕士");
        educationList.add("本科");
        educationList.add("专科及以下");
        partyMemberList = new ArrayList<>();
        // "是" is compared literally in showChooseDialog and in the next-button checks to decide
        // whether the party-join date is shown and required.
        partyMemberList.add("是");
        partyMemberList.add("否");
    }


    @Override
    public void initEvent() {
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs after each keystroke and stores the whole current text, so the chairman name
            // always matches the field, and clearing the field stores "".
            @Override //editable 变化完毕之后的内容
            public void afterTextChanged(Editable editable) {
                createUnionBean.getChairman().setName(editable.toString());
            }
        });

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override //editable 变化完毕之后的内容
            public void afterTextChanged(Editable editable) {
                createUnionBean.getChairman().setPhone(editable.toString());
            }
        });

        idCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override //editable 变化完毕之后的内容
            public void afterTextChanged(Editable editable) {
                createUnionBean.getChairman().setIdcard(editable.toString());
            }
        });

        nation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Markers 1 to 4 select the case in showChooseDialog's switch that writes the
                // chosen value to the bean.
                showChooseDialog(nation, "民族", nationList, 1);
            }
        });

        gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(gender, "性别", genderList, 2);
            }
        });

        educationLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(educationLevel, "文化程度", educationList, 3);
            }
        });

        jobPosition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override //editable 变化完毕之后的内容
            public void afterTextChanged(Editable editable) {
                createUnionBean.getChairman().setJob(editable.toString());
            }
        });

        isPartyMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDialog(isPartyMember, "是否党员", partyMemberList, 4);
            }
        });

        joinPartyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the picker is shown because both pickers report to the same
                // onDateSet. This value is the only way that callback knows which field to fill.
                timePickerMarker = 1;
                mTimePickerDialog = new TimePickerDialog.Builder()
                        .setCallBack(CreateUnionOneActivity.this)//设置点击确定按钮回调
                        .setCancelStringId("取消")
                        .setSureStringId("确定")//设置头部 确定按钮文本
                        .setTitleStringId("入党时间")//设置头部标题
                        .setCyclic(false)//设置滚轮不进行首尾相连循环滚动
                        .setMaxMillseconds(System.currentTimeMillis())//设置时间选择的最大值
                        .setMinMillseconds(System.currentTimeMillis() - 1261440000000L)//设置时间选择的最小值
                        .setThemeColor(getResources().getColor(R.color.blue))//设置主题色
                        .setType(Type.YEAR_MONTH_DAY)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))//滚轮显示的文字 未选中字体颜色
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.blue))//滚轮当前选中的字体颜色
                        .setWheelItemTextSize(16)//设置滚轮选中的文字大小
                        .build();
                mTimePickerDialog.show(getSupportFragmentManager(), "YEAR_MONTH_DAY");
            }
        });

        joinJobTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marker 2 makes onDateSet write the job-start date instead of the party date.
                timePickerMarker = 2;
                mTimePickerDialog = new TimePickerDialog.Builder()
                        .setCallBack(CreateUnionOneActivity.this)//设置点击确定按钮回调
                        .setCancelStringId("取消")
                        .setSureStringId("确定")//设置头部 确定按钮文本
                        .setTitleStringId("参加工作时间")//设置头部标题
                        .setCyclic(false)//设置滚轮不进行首尾相连循环滚动
                        .setMaxMillseconds(System.currentTimeMillis())//设置时间选择的最大值
                        .setMinMillseconds(System.currentTimeMillis() - 1261440000000L)//设置时间选择的最小值
                        .setThemeColor(getResources().getColor(R.color.blue))//设置主题色
                        .setType(Type.YEAR_MONTH_DAY)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))//滚轮显示的文字 未选中字体颜色
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.blue))//滚轮当前选中的字体颜色
                        .setWheelItemTextSize(16)//设置滚轮选中的文字大小
                        .build();
                mTimePickerDialog.show(getSupportFragmentManager(), "YEAR_MONTH_DAY");
            }
        });

        jobExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 99 is the one onActivityResult checks. The bean is sent as a
                // Serializable extra, so CreateUnionSixActivity edits its own copy and this screen
                // only sees the changes through the returned "bean" extra.
                startActivityForResult(new Intent(CreateUnionOneActivity.this, CreateUnionSixActivity.class)
                        .putExtra("bean", createUnionBean), 99);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks go top to bottom. The first empty or badly formatted field shows its
                // warning and stops, so only one problem is reported per tap. Each phone and ID
                // number is checked for emptiness first, then passed to its PublicUtil format
                // check.
                if (name.getText().toString().equals("")) {
                    showWarringDialog("请输入工会主席姓名", name);
                } else if (phone.getText().toString().equals("")) {
                    showWarringDialog("请输入工会主席手机号码", phone);
                } else if (!PublicUtil.isMobileNO(phone.getText().toString())) {
                    showWarringDialog("工会主席手机号码格式不正确", phone);
                }else if (idCardNo.getText().toString().equals("")) {
                    showWarringDialog("请输入工会主席身份证号", idCardNo);
                }else if (!PublicUtil.Validate(idCardNo.getText().toString())) {
                    showWarringDialog("工会主席身份证号格式不正确", idCardNo);
                } else if (nation.getText().toString().equals("")) {
                    showWarringDialog("请选择工会主席民族", nation);
                } else if (gender.getText().toString().equals("")) {
                    showWarringDialog("请选择工会主席性别", gender);
                } else if (educationLevel.getText().toString().equals("")) {
                    showWarringDialog("请选择工会主席文化程度", educationLevel);
                } else if (jobPosition.getText().toString().equals("")) {
                    showWarringDialog("请输入工会主席现任职务", jobPosition);
                } else if (isPartyMember.getText().toString().equals("")) {
                    showWarringDialog("请选择工会主席是否党员", isPartyMember);
                } else if (isPartyMember.getText().toString().equals("是")) {
                    if (joinPartyTime.getText().toString().equals("")) {
                        showWarringDialog("请选择工会主席入党时间", joinPartyTime);
                    } else if (joinJobTime.getText().toString().equals("")) {
                        showWarringDialog("请选择工会主席入职本司时间", joinJobTime);
                    } else if (jobExperience.getText().toString().equals("")) {
                        showWarringDialog("请编辑工会主席工作经历", jobExperience);
                    } else {
                        // startActivity is called without finish(), so this screen stays
                        // underneath and its bean can still be edited after returning.
                        startActivity(new Intent(CreateUnionOneActivity.this, CreateUnionTwoActivity.class).putExtra("bean", createUnionBean));
                    }
                } else {
                    if (joinJobTime.getText().toString().equals("")) {
                        showWarringDialog("请选择工会主席入职本司时间", joinJobTime);
                    } else if (jobExperience.getText().toString().equals("")) {
                        showWarringDialog("请编辑工会主席工作经历", jobExperience);
                    } else {
                        startActivity(new Intent(CreateUnionOneActivity.this, CreateUnionTwoActivity.class).putExtra("bean", createUnionBean));
                    }
                }
            }
        });
    }

    /**
     * The one MessageDialog is reused. Its listener is replaced on every call, so pressing ensure
     * moves focus to the field from the latest failed check. The focusable flags are set there so
     * that picker-style TextViews, not only EditTexts, can take focus.
     */
    private void showWarringDialog(String msg, final View view) {
        messageDialog.setMessage(msg);
        messageDialog.show();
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

    /**
     * The shared CreateUnionDialog is given new data and a new listener on each call. The captured
     * view and marker therefore always come from the last field tapped.
     */
    private void showChooseDialog(final TextView view, String title, List<String> list, final int marker) {
        createUnionDialog.setTitle(title);
        createUnionDialog.setData(list);
        createUnionDialog.show();
        createUnionDialog.setClickListener(new CreateUnionDialog.ClickListenerInterface() {
            @Override
            public void doEnsure() {
                // getMarker supplies the chosen option text, which is shown in the field and then
                // stored in the bean according to the marker.
                String string = createUnionDialog.getMarker();
                view.setText(string);
                switch (marker) {
                    case 1:
                        createUnionBean.getChairman().setNation(string);
                        break;
                    case 2:
                        // The bean stores sex as a code, not as text: choosing "女" shows "女" in
                        // the field but stores "0".
                        if (string.equals("男")) {
                            createUnionBean.getChairman().setSex("1");
                        } else {
                            createUnionBean.getChairman().setSex("0");
                        }
                        break;
                    case 3:
                        createUnionBean.getChairman().setDegreeeducation(string);
                        break;
                    case 4:
                        // The raw "是" or "否" text is stored. The party-date row is shown or hidden
                        // to match, which agrees with the next-button rule that requires that date
                        // only for "是".
                        createUnionBean.getChairman().setPartymember(string);
                        if (string.equals("是")) {
                            joinPartyTimeContainer.setVisibility(View.VISIBLE);
                        } else {
                            joinPartyTimeContainer.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        // The picked instant is formatted as a zero-padded yyyy-MM-dd string, and that same string
        // is both shown and stored in the bean.
        String text = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millseconds));
        // With marker 0, meaning no date field has been tapped yet, neither case matches and
        // nothing changes.
        switch (timePickerMarker) {
            case 1:
                joinPartyTime.setText(text);
                createUnionBean.getChairman().setTimeofparty(text);
                break;
            case 2:
                joinJobTime.setText(text);
                createUnionBean.getChairman().setTakepartworktime(text);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or missing data keeps the current bean and the experience text as
        // they are.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 99:
                    // The whole bean is replaced, not merged. Fields typed earlier on this screen
                    // survive only if they are in the returned bean, and later edits write into
                    // this new object.
                    createUnionBean = (CreateUnionBean) data.getSerializableExtra("bean");
                    // With an empty list the experience text is left unchanged, so a summary shown
                    // earlier stays visible.
                    if (createUnionBean.getChairman().getExperience().size() > 0) {
                        String all = "";
                        for (CreateUnionBean.ChairmanBean.ExperienceBean experienceBean : createUnionBean.getChairman().getExperience()) {
                            // Each company name is followed by "·"; for names A and B this builds
                            // "A·B·".
                            all += experienceBean.getCompanyname() + "·";
                        }
                        // Drops the trailing "·", turning "A·B·" into "A·B". The size check above
                        // means the string is never empty here.
                        String result = all.substring(0, all.length() - 1);
                        jobExperience.setText(result);
                    }
                    break;
            }
        }
    }
}
