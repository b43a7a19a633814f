/*
 * Binds each family-member bean to a reusable row of text fields and picker rows, and writes edits
 * straight back into the list the caller passed in. getView recycles rows through a ViewHolder. It
 * detaches the old text watchers, clears every field and fills it from the bean, then installs new
 * watchers and click handlers tied to that row's position. Picker rows open a TroubleHelpDialog
 * over one option group; on confirm they store the chosen id in the bean and its label in the row.
 * The options list is read at fixed slots 0, 1, 2 and 6, and a removal confirmed in a
 * MessageDialog edits the list and refreshes the view.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.TroubleHelpBean;
import com.lorbedex.labourunion.view.MessageDialog;
import com.lorbedex.labourunion.view.TroubleHelpDialog;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberAdapter extends BaseAdapter {
    private Context context;
    private List<TroubleHelpBean.FamilymemberBean> familymemberBeanList;
    /**
     * Holds the picker opened most recently by any row; each confirm handler reads the chosen
     * entry through this field rather than a local, so it sees whichever dialog was created last.
     */
    private TroubleHelpDialog troubleHelpDialog;
    /**
     * Option groups from the caller; slots 0, 1, 2 and 6 feed the political, health, working and
     * medical pickers, so the list needs at least seven entries once a medical code is shown or
     * that picker is tapped.
     */
    private List<TroubleHelpBean.OptionsBean> options;
    private List<TroubleHelpBean.OptionsBean.ChildBean> genderList;

    public FamilyMemberAdapter(Context context, List<TroubleHelpBean.FamilymemberBean> familymemberBeanList, List<TroubleHelpBean.OptionsBean> options) {
        this.context = context;
        this.familymemberBeanList = familymemberBeanList;
        this.options = options;
        // Gender choices are built here instead of coming from options, with the ids "0" and "1"
        // that getView later checks for.
        genderList = new ArrayList<>();
        genderList.add(new TroubleHelpBean.OptionsBean.ChildBean("0", "男"));
        genderList.add(new TroubleHelpBean.OptionsBean.ChildBean("1", "女"));
    }

    @Override
    public int getCount() {
        // The count follows the live list, so a removal shows up as soon as notifyDataSetChanged
        // runs.
        return familymemberBeanList.size();
    }

    @Override
    public TroubleHelpBean.FamilymemberBean getItem(int i) {
        // Returns the bean itself, so setters called on it change the caller's list directly.
        return familymemberBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift by one for every row below a removed member.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Views are looked up once per inflated row; a recycled row gets its holder back from the
        // tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.family_member_item_layout, null);
            viewHolder.remove = view.findViewById(R.id.family_member_remove);
            viewHolder.size = view.findViewById(R.id.family_member_size);
            viewHolder.name = view.findViewById(R.id.family_member_name);
            viewHolder.relation = view.findViewById(R.id.family_member_relation);
            viewHolder.genderContainer = view.findViewById(R.id.family_member_gender_container);
            viewHolder.gender = view.findViewById(R.id.family_member_gender);
            viewHolder.politicalContainer = view.findViewById(R.id.family_member_political_container);
            viewHolder.political = view.findViewById(R.id.family_member_political);
            viewHolder.idCard = view.findViewById(R.id.family_member_id_card);
            viewHolder.healthContainer = view.findViewById(R.id.family_member_health_container);
            viewHolder.health = view.findViewById(R.id.family_member_health);
            viewHolder.income = view.findViewById(R.id.family_member_income);
            viewHolder.jobStateContainer = view.findViewById(R.id.family_member_job_state_container);
            viewHolder.jobState = view.findViewById(R.id.family_member_job_state);
            viewHolder.medicalContainer = view.findViewById(R.id.family_member_medical_container);
            viewHolder.medical = view.findViewById(R.id.family_member_medical);
            viewHolder.belong = view.findViewById(R.id.family_member_belong);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Watchers from an earlier bind are removed first, so clearing and filling below write
        // nothing back into another member's bean.
        viewHolder.name.removeTextChangedListener(viewHolder.nameWatcher);
        viewHolder.relation.removeTextChangedListener(viewHolder.relationWatcher);
        viewHolder.idCard.removeTextChangedListener(viewHolder.idCardWatcher);
        viewHolder.income.removeTextChangedListener(viewHolder.incomeWatcher);
        viewHolder.belong.removeTextChangedListener(viewHolder.belongWatcher);
        // A recycled row may still show the previous member's text, so every field is blanked; the
        // watchers are already detached, so these blanks do not overwrite any bean.
        viewHolder.name.setText("");
        viewHolder.relation.setText("");
        viewHolder.gender.setText("");
        viewHolder.political.setText("");
        viewHolder.idCard.setText("");
        viewHolder.health.setText("");
        viewHolder.income.setText("");
        viewHolder.jobState.setText("");
        viewHolder.medical.setText("");
        viewHolder.belong.setText("");
        // Each field is cleared first, then filled only when the bean value is neither null nor empty.
        if (getItem(position).getName() != null && !getItem(position).getName().equals("")) {
            viewHolder.name.setText(getItem(position).getName());
        }
        if (getItem(position).getRelationtype() != null && !getItem(position).getRelationtype().equals("")) {
            viewHolder.relation.setText(getItem(position).getRelationtype());
        }
        if (getItem(position).getSex() != null && !getItem(position).getSex().equals("")) {
            // Sex "0" shows the first gender label; "1" or any other non-empty value shows the
            // second.
            viewHolder.gender.setText(getItem(position).getSex().equals("0") ? "男" : "女");
        }
        // The int status fields use 0 for "not chosen", so no label is looked up. A non-zero code
        // with no matching option id also leaves the view empty.
        if (getItem(position).getPoliticalstatus() != 0) {
            // Example: a political status of 3 becomes the string "3" and is compared with each
            // child id of group 0; the first match supplies the label.
            for (TroubleHelpBean.OptionsBean.ChildBean childBean : options.get(0).getChild()) {
                if (childBean.getId().equals(getItem(position).getPoliticalstatus() + "")) {
                    viewHolder.political.setText(childBean.getOptions());
                    break;
                }
            }
        }
        if (getItem(position).getIdcard() != null && !getItem(position).getIdcard().equals("")) {
            viewHolder.idCard.setText(getItem(position).getIdcard());
        }
        if (getItem(position).getHealthcondition() != 0) {
            for (TroubleHelpBean.OptionsBean.ChildBean childBean : options.get(1).getChild()) {
                if (childBean.getId().equals(getItem(position).getHealthcondition() + "")) {
                    viewHolder.health.setText(childBean.getOptions());
                    break;
                }
            }
        }
        if (getItem(position).getMonthincome() != null && !getItem(position).getMonthincome().equals("")) {
            viewHolder.income.setText(getItem(position).getMonthincome());
        }
        if (getItem(position).getWorkingcondition() != 0) {
            for (TroubleHelpBean.OptionsBean.ChildBean childBean : options.get(2).getChild()) {
                if (childBean.getId().equals(getItem(position).getWorkingcondition() + "")) {
                    viewHolder.jobState.setText(childBean.getOptions());
                    break;
                }
            }
        }
        if (getItem(position).getMedicalstatus() != 0) {
            // Medical status reads option group 6, not group 3.
            for (TroubleHelpBean.OptionsBean.ChildBean childBean : options.get(6).getChild()) {
                if (childBean.getId().equals(getItem(position).getMedicalstatus() + "")) {
                    viewHolder.medical.setText(childBean.getOptions());
                    break;
                }
            }
        }
        if (getItem(position).getWorkunit() != null && !getItem(position).getWorkunit().equals("")) {
            viewHolder.belong.setText(getItem(position).getWorkunit());
        }
        // The handler is replaced on every bind so that it captures this row's current position.
        viewHolder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDialog dialog = new MessageDialog(context, "确定移除该家庭成员？", true);
                dialog.show();
                dialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doEnsure() {
                        // Removes by the position captured at bind; notifyDataSetChanged then
                        // rebinds every row, which renumbers the rows and refreshes each captured
                        // position.
                        familymemberBeanList.remove(position);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void doCancel() {

                    }
                });
            }
        });
        // Numbering is one-based: position 0 shows "1".
        viewHolder.size.setText((position + 1) + "");
        // A new watcher is created on each bind and kept in the holder so the next bind can detach
        // it; it copies the whole text into the bean at the captured position, including an empty
        // string when the field is cleared.
        viewHolder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                familymemberBeanList.get(position).setName(editable.toString());
            }
        };
        // Attached only after the field is filled, so the setText calls above do not write back
        // into the bean.
        viewHolder.name.addTextChangedListener(viewHolder.nameWatcher);
        viewHolder.relationWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                familymemberBeanList.get(position).setRelationtype(editable.toString());
            }
        };
        viewHolder.relation.addTextChangedListener(viewHolder.relationWatcher);
        // The anonymous handlers need a final reference, and viewHolder is assigned in two
        // branches.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.genderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap creates a fresh dialog and overwrites the shared field.
                troubleHelpDialog = new TroubleHelpDialog(context, "性别", genderList);
                troubleHelpDialog.show();
                troubleHelpDialog.setClickListener(new TroubleHelpDialog.ClickListenerInterface() {
                    @Override
                    public void doEnsure() {
                        // An empty marker list means nothing was chosen, and the bean and row are
                        // left unchanged.
                        if (troubleHelpDialog.getMarker().size() > 0) {
                            // Sex is stored as the id string, while the other pickers parse their
                            // ids to int.
                            familymemberBeanList.get(position).setSex(troubleHelpDialog.getMarker().get(0).getId());
                            finalViewHolder.gender.setText(troubleHelpDialog.getMarker().get(0).getOptions());
                        }
                    }
                });
            }
        });
        viewHolder.politicalContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                troubleHelpDialog = new TroubleHelpDialog(context, options.get(0).getName(), options.get(0).getChild());
                troubleHelpDialog.show();
                troubleHelpDialog.setClickListener(new TroubleHelpDialog.ClickListenerInterface() {
                    @Override
                    public void doEnsure() {
                        if (troubleHelpDialog.getMarker().size() > 0) {
                            // Ids in this option group must be numeric strings; a non-numeric id
                            // makes Integer.parseInt throw NumberFormatException inside the
                            // confirm handler.
                            familymemberBeanList.get(position).setPoliticalstatus(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            finalViewHolder.political.setText(troubleHelpDialog.getMarker().get(0).getOptions());
                        }
                    }
                });
            }
        });
        viewHolder.idCardWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                familymemberBeanList.get(position).setIdcard(editable.toString());
            }
        };
        viewHolder.idCard.addTextChangedListener(viewHolder.idCardWatcher);
        viewHolder.healthContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                troubleHelpDialog = new TroubleHelpDialog(context, options.get(1).getName(), options.get(1).getChild());
                troubleHelpDialog.show();
                troubleHelpDialog.setClickListener(new TroubleHelpDialog.ClickListenerInterface() {
                    @Override
                    public void doEnsure() {
                        if (troubleHelpDialog.getMarker().size() > 0) {
                            // Same flow as the political picker, using option group 1 and the
                            // health field.
                            familymemberBeanList.get(position).setHealthcondition(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            finalViewHolder.health.setText(troubleHelpDialog.getMarker().get(0).getOptions());
                        }
                    }
                });
            }
        });
        viewHolder.incomeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                familymemberBeanList.get(position).setMonthincome(editable.toString());
            }
        };
        viewHolder.income.addTextChangedListener(viewHolder.incomeWatcher);
        viewHolder.jobStateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                troubleHelpDialog = new TroubleHelpDialog(context, options.get(2).getName(), options.get(2).getChild());
                troubleHelpDialog.show();
                troubleHelpDialog.setClickListener(new TroubleHelpDialog.ClickListenerInterface() {
                    @Override
                    public void doEnsure() {
                        if (troubleHelpDialog.getMarker().size() > 0) {
                            // Same flow, using option group 2 and the working condition.
                            familymemberBeanList.get(position).setWorkingcondition(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            finalViewHolder.jobState.setText(troubleHelpDialog.getMarker().get(0).getOptions());
                        }
                    }
                });
            }
        });
        viewHolder.medicalContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                troubleHelpDialog = new TroubleHelpDialog(context, options.get(6).getName(), options.get(6).getChild());
                troubleHelpDialog.show();
                troubleHelpDialog.setClickListener(new TroubleHelpDialog.ClickListenerInterface() {
                    @Override
                    public void doEnsure() {
                        if (troubleHelpDialog.getMarker().size() > 0) {
                            // Same flow, using option group 6 and the medical status.
                            familymemberBeanList.get(position).setMedicalstatus(Integer.parseInt(troubleHelpDialog.getMarker().get(0).getId()));
                            finalViewHolder.medical.setText(troubleHelpDialog.getMarker().get(0).getOptions());
                        }
                    }
                });
            }
        });
        viewHolder.belongWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                familymemberBeanList.get(position).setWorkunit(editable.toString());
            }
        };
        viewHolder.belong.addTextChangedListener(viewHolder.belongWatcher);
        return view;
    }

    /**
     * Caches the view lookups and also keeps the current watchers so that the next bind can remove
     * them.
     */
    private class ViewHolder {
        LinearLayout remove;
        TextView size;
        EditText name;
        EditText relation;
        LinearLayout genderContainer;
        TextView gender;
        LinearLayout politicalContainer;
        TextView political;
        EditText idCard;
        LinearLayout healthContainer;
        TextView health;
        EditText income;
        LinearLayout jobStateContainer;
        TextView jobState;
        LinearLayout medicalContainer;
        TextView medical;
        EditText belong;
        TextWatcher nameWatcher;
        TextWatcher relationWatcher;
        TextWatcher idCardWatcher;
        TextWatcher incomeWatcher;
        TextWatcher belongWatcher;
    }
}
