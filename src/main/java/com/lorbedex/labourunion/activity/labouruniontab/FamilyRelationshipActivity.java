/*
 * Shows the family members carried by a TroubleHelpBean from the "bean" extra, lets the user
 * append blank members, and hands the edited bean back to the caller with RESULT_OK once every
 * member passes validation. initView builds the layout and inflates a footer that holds the
 * confirm button. initTitle wires the back button, and initData reads the bean, builds the adapter
 * over its member list and attaches the footer. initEvent wires the add and confirm clicks. Each
 * of these methods uses views or objects set by the one before it, so they must run in that order,
 * and the bean is the state they all share.
 */
package com.lorbedex.labourunion.activity.labouruniontab;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.maintab.BaseActivity;
import com.lorbedex.labourunion.adapter.FamilyMemberAdapter;
import com.lorbedex.labourunion.bean.TroubleHelpBean;
import com.lorbedex.labourunion.view.MessageDialog;

public class FamilyRelationshipActivity extends BaseActivity {

    private ImageView titleLeftButton;
    private TextView titleCenterText;
    private TextView familyMemberAdd;
    private ListView familyMemberLv;
    private TextView familyMemberConfirm;
    private FamilyMemberAdapter adapter;
    private View footView;

    private MessageDialog dialog;
    /**
     * Received from the launching Intent and edited in place: new members are appended to its
     * list, and the same object is returned in the result Intent.
     */
    private TroubleHelpBean troubleHelpBean;

    @Override
    public void initView() {
        setContentView(R.layout.activity_family_relationship);
        titleLeftButton = findViewById(R.id.title_left_button);
        titleCenterText = findViewById(R.id.title_center_text);
        familyMemberAdd = findViewById(R.id.family_member_add);
        familyMemberLv = findViewById(R.id.family_member_lv);
        // The confirm button lives in this footer rather than in the main layout, so it is looked
        // up on the inflated view and appears after the last member row.
        footView = View.inflate(this, R.layout.family_relationship_foot, null);
        familyMemberConfirm = footView.findViewById(R.id.family_member_confirm);
    }

    @Override
    public void initTitle() {
        titleLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleCenterText.setText("家庭成员关系");
    }

    @Override
    public void initData() {
        dialog = new MessageDialog(this, false);
        // The cast and the calls below assume the caller put a TroubleHelpBean under "bean"; with
        // no such extra, troubleHelpBean is null and the next line throws.
        troubleHelpBean = (TroubleHelpBean) getIntent().getSerializableExtra("bean");
        // The confirm check reads member fields straight from the bean's list, so an edit counts
        // only if it reaches those member objects.
        adapter = new FamilyMemberAdapter(this, troubleHelpBean.getFamilymembers(), troubleHelpBean.getOptions());
        familyMemberLv.setAdapter(adapter);
        familyMemberLv.addFooterView(footView);
    }

    @Override
    public void initEvent() {
        familyMemberAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends an empty member. It is added through the bean's getter and the adapter
                // is only told to refresh, so the new row shows only if the adapter holds that
                // same list.
                troubleHelpBean.getFamilymembers().add(new TroubleHelpBean.FamilymemberBean());
                adapter.notifyDataSetChanged();
            }
        });
        familyMemberConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop at the first member with a missing field and scroll to it
                if (troubleHelpBean.getFamilymembers().size() > 0) {
                    // Members are checked in list order, and fields in a fixed order: name,
                    // relation, sex, political status, ID card, health, monthly income, work
                    // status, medical insurance and work unit. Text fields count as missing when
                    // null or empty, and numeric choices when 0. For example, if member 2 has a
                    // name, relation and sex but political status 0, the dialog names member 2 (i
                    // + 1), the list scrolls to index 1 and the handler returns with no result
                    // set.
                    for (int i = 0; i < troubleHelpBean.getFamilymembers().size(); i++) {
                        if (troubleHelpBean.getFamilymembers().get(i).getName() != null && !troubleHelpBean.getFamilymembers().get(i).getName().equals("")) {
                            if (troubleHelpBean.getFamilymembers().get(i).getRelationtype() != null && !troubleHelpBean.getFamilymembers().get(i).getRelationtype().equals("")) {
                                if (troubleHelpBean.getFamilymembers().get(i).getSex() != null && !troubleHelpBean.getFamilymembers().get(i).getSex().equals("")) {
                                    // After the three nested checks, the remaining fields run as
                                    // one else-if chain, so only the first missing field of a
                                    // member is reported.
                                    if (troubleHelpBean.getFamilymembers().get(i).getPoliticalstatus() == 0) {
                                        dialog.setMessage("请选择家庭成员" + (i + 1) + "政治面貌");
                                        dialog.show();
                                        familyMemberLv.setSelection(i);
                                        return;
                                    } else if (troubleHelpBean.getFamilymembers().get(i).getIdcard() == null || troubleHelpBean.getFamilymembers().get(i).getIdcard().equals("")) {
                                        dialog.setMessage("请编辑家庭成员" + (i + 1) + "身份证号");
                                        dialog.show();
                                        familyMemberLv.setSelection(i);
                                        return;
                                    } else if (troubleHelpBean.getFamilymembers().get(i).getHealthcondition() == 0) {
                                        dialog.setMessage("请选择家庭成员" + (i + 1) + "健康状态");
                                        dialog.show();
                                        familyMemberLv.setSelection(i);
                                        return;
                                    } else if (troubleHelpBean.getFamilymembers().get(i).getMonthincome() == null || troubleHelpBean.getFamilymembers().get(i).getMonthincome().equals("")) {
                                        dialog.setMessage("请编辑家庭成员" + (i + 1) + "月平均收入");
                                        dialog.show();
                                        familyMemberLv.setSelection(i);
                                        return;
                                    } else if (troubleHelpBean.getFamilymembers().get(i).getWorkingcondition() == 0) {
                                        dialog.setMessage("请选择家庭成员" + (i + 1) + "工作状态");
                                        dialog.show();
                                        familyMemberLv.setSelection(i);
                                        return;
                                    } else if (troubleHelpBean.getFamilymembers().get(i).getMedicalstatus() == 0) {
                                        dialog.setMessage("请选择家庭成员" + (i + 1) + "医保情况");
                                        dialog.show();
                                        familyMemberLv.setSelection(i);
                                        return;
                                    } else if (troubleHelpBean.getFamilymembers().get(i).getWorkunit() == null || troubleHelpBean.getFamilymembers().get(i).getWorkunit().equals("")) {
                                        dialog.setMessage("请编辑家庭成员" + (i + 1) + "单位（学校）");
                                        dialog.show();
                                        familyMemberLv.setSelection(i);
                                        return;
                                    }
                                } else {
                                    dialog.setMessage("请选择家庭成员" + (i + 1) + "性别");
                                    dialog.show();
                                    familyMemberLv.setSelection(i);
                                    return;
                                }
                            } else {
                                dialog.setMessage("请编辑家庭成员" + (i + 1) + "与您关系");
                                dialog.show();
                                familyMemberLv.setSelection(i);
                                return;
                            }
                        } else {
                            dialog.setMessage("请编辑家庭成员" + (i + 1) + "姓名");
                            dialog.show();
                            familyMemberLv.setSelection(i);
                            return;
                        }
                    }
                }
                // Reached only when every member passes, or when the list is empty because the
                // size check skips the loop. The same bean, now holding any added members, goes
                // back under the "bean" extra.
                setResult(RESULT_OK, new Intent().putExtra("bean", troubleHelpBean));
                finish();
            }
        });
    }
}
