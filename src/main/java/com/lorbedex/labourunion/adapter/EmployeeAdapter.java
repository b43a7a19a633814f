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
import com.lorbedex.labourunion.bean.CreateUnionBean;
import com.lorbedex.labourunion.view.CreateUnionDialog;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class EmployeeAdapter extends BaseAdapter {
    private Context context;
    private List<CreateUnionBean.MemberBean> memberBeanList;
    /**
     * The two options offered by the gender dialog; the first maps to sex "0" and any other pick
     * to "1".
     */
    private List<String> genderList;

    public EmployeeAdapter(Context context, List<CreateUnionBean.MemberBean> memberBeanList) {
        this.context = context;
        this.memberBeanList = memberBeanList;
        genderList = new ArrayList<>();
        genderList.add("男");
        genderList.add("女");
    }

    @Override
    public int getCount() {
        return memberBeanList.size();
    }

    @Override
    public CreateUnionBean.MemberBean getItem(int i) {
        return memberBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.employee_item_layout, null);
            viewHolder.employeeRemove = convertView.findViewById(R.id.employee_remove);
            viewHolder.employeeSize = convertView.findViewById(R.id.employee_size);
            viewHolder.employeeName = convertView.findViewById(R.id.employee_name);
            viewHolder.employeeStation = convertView.findViewById(R.id.employee_station);
            viewHolder.employeePhone = convertView.findViewById(R.id.employee_phone);
            viewHolder.employeeIdCardNumber = convertView.findViewById(R.id.employee_id_card_number);
            viewHolder.employeeGender = convertView.findViewById(R.id.employee_gender);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The watchers from this view's previous bind still hold that bind's position, so they are
        // removed before setText. Otherwise, filling this row would write the new bean's values
        // into the old position's bean.
        viewHolder.employeeName.removeTextChangedListener(viewHolder.nameWatcher);
        viewHolder.employeeStation.removeTextChangedListener(viewHolder.stationWatcher);
        viewHolder.employeePhone.removeTextChangedListener(viewHolder.phoneWatcher);
        viewHolder.employeeIdCardNumber.removeTextChangedListener(viewHolder.idCardWatcher);
        // Both null and empty strings clear the field with setText(null), so a recycled row never
        // shows a previous member's text.
        if (getItem(position).getName() != null && !getItem(position).getName().equals("")) {
            viewHolder.employeeName.setText(getItem(position).getName());
        } else {
            viewHolder.employeeName.setText(null);
        }
        if (getItem(position).getDuties() != null && !getItem(position).getDuties().equals("")) {
            viewHolder.employeeStation.setText(getItem(position).getDuties());
        } else {
            viewHolder.employeeStation.setText(null);
        }
        if (getItem(position).getPhone() != null && !getItem(position).getPhone().equals("")) {
            viewHolder.employeePhone.setText(getItem(position).getPhone());
        } else {
            viewHolder.employeePhone.setText(null);
        }
        if (getItem(position).getIdcard() != null && !getItem(position).getIdcard().equals("")) {
            viewHolder.employeeIdCardNumber.setText(getItem(position).getIdcard());
        } else {
            viewHolder.employeeIdCardNumber.setText(null);
        }
        // Only "0" shows the first label; any other non-empty value, not just "1", shows the
        // second.
        if (getItem(position).getSex() != null && !getItem(position).getSex().equals("")) {
            if (getItem(position).getSex().equals("0")) {
                viewHolder.employeeGender.setText("男");
            } else {
                viewHolder.employeeGender.setText("女");
            }
        } else {
            viewHolder.employeeGender.setText(null);
        }
        // Shows the one-based row number; position 0 becomes "1".
        viewHolder.employeeSize.setText(position + 1 + "");

        viewHolder.employeeRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog messageDialog = new MessageDialog(context, "确定移除该职工？", true);
                messageDialog.show();
                messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                    @Override
                    public void doEnsure() {
                        // Removes by the position captured at bind time; the notify call rebinds
                        // the rows, so the indexes and watcher positions match the shortened list.
                        memberBeanList.remove(position);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void doCancel() {

                    }
                });
            }
        });

        // The watcher is kept in the holder so that the next bind of this view can remove it
        // before rebinding. Only afterTextChanged does work, storing the field's full text after
        // each edit.
        viewHolder.employeeName.addTextChangedListener(viewHolder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                memberBeanList.get(position).setName(s.toString());
            }
        });

        viewHolder.employeeStation.addTextChangedListener(viewHolder.stationWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                memberBeanList.get(position).setDuties(s.toString());
            }
        });

        viewHolder.employeePhone.addTextChangedListener(viewHolder.phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                memberBeanList.get(position).setPhone(s.toString());
            }
        });

        viewHolder.employeeIdCardNumber.addTextChangedListener(viewHolder.idCardWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                memberBeanList.get(position).setIdcard(s.toString());
            }
        });

        // viewHolder is assigned in two branches, so it is not effectively final, and the
        // anonymous listener below needs this final copy.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.employeeGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CreateUnionDialog dialog = new CreateUnionDialog(context);
                dialog.setTitle("选择性别");
                dialog.setData(genderList);
                dialog.show();
                dialog.setClickListener(new CreateUnionDialog.ClickListenerInterface() {
                    @Override
                    public void doEnsure() {
                        // The label goes straight onto the held view while the bean is updated, so
                        // the row shows the choice without a refresh; a marker equal to the first
                        // label stores "0", and anything else stores "1".
                        finalViewHolder.employeeGender.setText(dialog.getMarker());
                        if (dialog.getMarker().equals("男")) {
                            memberBeanList.get(position).setSex("0");
                        } else {
                            memberBeanList.get(position).setSex("1");
                        }
                    }
                });
            }
        });
        return convertView;

    }

    /**
     * One per inflated row, stored in the view's tag. The four watcher fields start null, and
     * removing a null watcher on the first bind has no effect.
     */
    private class ViewHolder {
        LinearLayout employeeRemove;
        TextView employeeSize;
        EditText employeeName;
        EditText employeeStation;
        EditText employeePhone;
        EditText employeeIdCardNumber;
        TextView employeeGender;
        TextWatcher nameWatcher, stationWatcher, phoneWatcher, idCardWatcher;
    }

}
