/*
 * Lists union levels, each row showing the union name, the chair's name, the member count and,
 * when one exists, a phone number in a tappable block. Tapping the block opens a MessageDialog
 * asking whether to call that number. Confirming starts an ACTION_CALL intent through the
 * adapter's context. getItem returns null and getItemId returns 0 for every position, so callers
 * can reach the data only through the list itself.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.LevelBean;
import com.lorbedex.labourunion.view.MessageDialog;

import java.util.List;

public class LevelAdapter extends BaseAdapter {
    private Context context;
    private List<LevelBean> list;

    public LevelAdapter(Context context, List<LevelBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.my_level_item, null);
            holder.unionName = (TextView) convertView.findViewById(R.id.union_name);
            holder.unName = (TextView) convertView.findViewById(R.id.un_name);
            holder.memberNums = (TextView) convertView.findViewById(R.id.member_nums);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.phoneAll = (LinearLayout) convertView.findViewById(R.id.phone_all);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.unionName.setText(list.get(position).getUnionname());
        // Puts the label for the grassroots union chair in front of the name.
        holder.unName.setText("基层工会主席:" + list.get(position).getUname());
        // The count is concatenated with the suffix meaning members, so 25 becomes "25名成员".
        holder.memberNums.setText(list.get(position).getMembernums() + "名成员");
        // A null or empty phone clears the text and hides the whole block with GONE. Both branches
        // set visibility because the holder is reused, so a recycled row never keeps the previous
        // union's number.
        if (list.get(position).getPhone() != null && !list.get(position).getPhone().equals("")) {
            holder.phone.setText("联系电话：" + list.get(position).getPhone());
            holder.phoneAll.setVisibility(View.VISIBLE);
        } else {
            holder.phone.setText("");
            holder.phoneAll.setVisibility(View.GONE);
        }

        // Reattached on every bind; the final position captured here selects which union's phone
        // the dialogs use.
        holder.phoneAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getPhone() == null && list.get(position).getPhone() == "") {
                    MessageDialog dialog = new MessageDialog(context, "暂工会电话!", false);
                    dialog.show();
                } else {
                    // The third argument is true here and false in the other branch; this dialog
                    // is the one given a click listener whose doEnsure places the call.
                    MessageDialog dialog = new MessageDialog(context, "呼叫" + list.get(position).getPhone() + "？", true);
                    dialog.show();
                    dialog.setClickListener(new MessageDialog.ClickListenerInterface() {
                        @Override
                        public void doEnsure() {
                            //用intent启动拨打电话
                            context.startActivity(new Intent(Intent.ACTION_CALL)
                                    .setData(Uri.parse("tel:" + list.get(position).getPhone())));
                        }

                        // Cancel takes no action in this adapter.
                        @Override
                        public void doCancel() {

                        }
                    });
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView unionName, unName, memberNums, phone;
        LinearLayout phoneAll;
    }
}
