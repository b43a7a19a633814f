/*
 * Lists union members with name, sex and phone number, plus a call button on each row. Tapping the
 * button with no phone number opens an informational MessageDialog. With a number it opens a
 * confirming dialog, and confirming starts a direct call Intent. Rows are recycled through a
 * ViewHolder, and getItem and getItemId return null and 0 for every position.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.MyLabourBean;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.List;

public class LabourMemberAdapter extends BaseAdapter {

    private Context context;
    private List<MyLabourBean.ListBean> list;

    public LabourMemberAdapter(Context context, List<MyLabourBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers must index the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.labour_member_item,null);

            holder.labourMemberName = (TextView) convertView.findViewById(R.id.labour_member_name);
            holder.labourMemberSex = (TextView) convertView.findViewById(R.id.labour_member_sex);
            holder.labourMemberPhone = (TextView) convertView.findViewById(R.id.labour_member_phone);
            holder.labourMemberPhoneButton = (ImageView) convertView.findViewById(R.id.labour_member_phone_button);
            convertView.setTag(holder);

        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.labourMemberName.setText(list.get(position).getName());
        holder.labourMemberSex.setText(list.get(position).getSexname());
        holder.labourMemberPhone.setText(list.get(position).getPhone());

        // The listener is replaced on every bind so a recycled row dials its current member. It
        // captures position and reads the list again when tapped.
        holder.labourMemberPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty phone shows a message-only dialog (flag false). Any other value
                // builds a confirmation asking to call that number.
                if(list.get(position).getPhone()==null || list.get(position).getPhone().equals("")){
                    new MessageDialog(context, "暂无商家电话信息!", false).show();
                }else{
                    MessageDialog messageDialog = new MessageDialog(context, "呼叫" + list.get(position).getPhone() + "？", true);
                    messageDialog.show();
                    // The listener is attached after show(); doCancel does nothing here, so only
                    // doEnsure leads to a call.
                    messageDialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doCancel() {

                        }

                        @Override
                        public void doEnsure() {
                            // ACTION_CALL dials without going through the dialer, which on Android
                            // needs the CALL_PHONE permission. For example, a phone of "12345"
                            // becomes the URI "tel:12345".
                            context.startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + list.get(position).getPhone())));
                        }
                    });
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView labourMemberName;
        TextView labourMemberSex;
        TextView labourMemberPhone;
        ImageView labourMemberPhoneButton;
    }
}
