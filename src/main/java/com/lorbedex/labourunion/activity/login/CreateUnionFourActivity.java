/*
 * Employee step of the union-creation form. It shows the member list of the CreateUnionBean
 * received from the previous screen in a ListView and lets the user append blank entries. The
 * footer button validates every entry and then passes the bean on to CreateUnionFiveActivity. The
 * adapter is built on getMember(), and the add button appends to getMember() and then calls
 * notifyDataSetChanged to show the new row.
 */
package com.lorbedex.labourunion.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.EmployeeAdapter;
import com.lorbedex.labourunion.bean.CreateUnionBean;
import com.lorbedex.labourunion.utils.PublicUtil;
import com.lorbedex.labourunion.view.MessageDialog;

public class CreateUnionFourActivity extends BaseActivity {
    private ImageView titleLeftButton;
    private TextView titleCenterText;

    private TextView workExperienceAdd;
    private ListView workExperienceLv;
    private View footView;
    private TextView confirm;

    private EmployeeAdapter adapter;
    private MessageDialog dialog;
    private CreateUnionBean createUnionBean;

    @Override
    public void initView() {
        setContentView(R.layout.activity_create_union_four);

        titleLeftButton = (ImageView) findViewById(R.id.title_left_button);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);
        workExperienceAdd = (TextView) findViewById(R.id.work_experience_add);
        workExperienceLv = (ListView) findViewById(R.id.work_experience_lv);
        // The confirm button sits in an inflated footer that reuses the family-relationship footer
        // layout with its text replaced, so it scrolls along below the last employee row.
        footView = View.inflate(this, R.layout.family_relationship_foot, null);
        confirm = (TextView) footView.findViewById(R.id.family_member_confirm);

        workExperienceAdd.setText("添加职工");
        confirm.setText("下一步");
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("职工信息");
    }

    @Override
    public void initData() {
        dialog = new MessageDialog(this, false);
        createUnionBean = (CreateUnionBean) getIntent().getSerializableExtra("bean");
        adapter = new EmployeeAdapter(this, createUnionBean.getMember());
        // The footer is added before setAdapter, which older ListView versions require for
        // addFooterView to take effect.
        workExperienceLv.addFooterView(footView);
        workExperienceLv.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        workExperienceAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends an empty MemberBean. Its unset fields make it fail validation until they
                // are filled in.
                createUnionBean.getMember().add(new CreateUnionBean.MemberBean());
                adapter.notifyDataSetChanged();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks employees in order and stops at the first problem. For each one it first
                // checks that name, position, phone, ID number and sex are present, then checks
                // the phone and ID formats. For example, if employee 2 has no phone, the message
                // names employee 2 and setSelection(1) scrolls to its zero-based row.
                for (int i = 0; i < createUnionBean.getMember().size(); i++) {
                    if (createUnionBean.getMember().get(i).getName() == null || createUnionBean.getMember().get(i).getName().equals("")) {
                        dialog.setMessage("请输入职工" + (i + 1) + "姓名");
                        dialog.show();
                        workExperienceLv.setSelection(i);
                        return;
                    }
                    if (createUnionBean.getMember().get(i).getDuties() == null || createUnionBean.getMember().get(i).getDuties().equals("")) {
                        dialog.setMessage("请输入职工" + (i + 1) + "职位");
                        dialog.show();
                        workExperienceLv.setSelection(i);
                        return;
                    }
                    if (createUnionBean.getMember().get(i).getPhone() == null || createUnionBean.getMember().get(i).getPhone().equals("")) {
                        dialog.setMessage("请输入职工" + (i + 1) + "电话号码");
                        dialog.show();
                        workExperienceLv.setSelection(i);
                        return;
                    }
                    if (createUnionBean.getMember().get(i).getIdcard() == null || createUnionBean.getMember().get(i).getIdcard().equals("")) {
                        dialog.setMessage("请输入职工" + (i + 1) + "身份证号");
                        dialog.show();
                        workExperienceLv.setSelection(i);
                        return;
                    }
                    if (createUnionBean.getMember().get(i).getSex() == null || createUnionBean.getMember().get(i).getSex().equals("")) {
                        dialog.setMessage("请输入职工" + (i + 1) + "性别");
                        dialog.show();
                        workExperienceLv.setSelection(i);
                        return;
                    }
                    // Format checks run only after all five fields are present, so a blank phone
                    // is reported as missing rather than malformed.
                    if (!PublicUtil.isMobileNO(createUnionBean.getMember().get(i).getPhone())) {
                        dialog.setMessage("职工" + (i + 1) + "电话号码格式不正确");
                        dialog.show();
                        workExperienceLv.setSelection(i);
                        return;
                    }
                    //验证身份证号码正确性
                    if (!PublicUtil.Validate(createUnionBean.getMember().get(i).getIdcard())) {
                        dialog.setMessage("职工" + (i + 1) + "身份证号格式不正确");
                        dialog.show();
                        workExperienceLv.setSelection(i);
                        return;
                    }
                }
                // 所有职工信息校验通过后才进入下一步
                if (createUnionBean.getMember().size() > 0) {
                    startActivity(new Intent(CreateUnionFourActivity.this, CreateUnionFiveActivity.class).putExtra("bean", createUnionBean));
                }
            }
        });
    }
}
