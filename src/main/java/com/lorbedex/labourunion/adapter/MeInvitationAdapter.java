/*
 * Lists people the user invited. Each row shows a headshot, a name, the registration status with
 * its time, and the bank status with its time. A state icon appears only when the invitation
 * status is nonzero. Rows are recycled through a tagged ViewHolder. getItem and getItemId return
 * fixed values, so data is read straight from the list.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.ShareBean;

import java.util.List;

public class MeInvitationAdapter extends BaseAdapter {
    private Context context;
    private List<ShareBean.ListBean> list;

    public MeInvitationAdapter(Context context, List<ShareBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never asks getView to read from it.
        if (list != null) {
            return list.size();
        }
        return 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.invitation_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.one = (TextView) convertView.findViewById(R.id.one);
            holder.two = (TextView) convertView.findViewById(R.id.two);
            holder.state = (ImageView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the headshot fails to load, Glide shows default_icon in its place.
        Glide.with(context).load(list.get(position).getHeadshotimg()).error(R.mipmap.default_icon).into(holder.img);
        holder.name.setText(list.get(position).getName());
        // Status and time are joined by five spaces, so a status S with time T shows as "S     T";
        // a null value prints as "null".
        holder.one.setText(list.get(position).getRegstatus() + "     " + list.get(position).getRegistertime());
        holder.two.setText(list.get(position).getBankstatus() + "     " + list.get(position).getBanktime());
        // Both branches set visibility because holders are reused; 0 hides the icon and any other
        // value, such as 1 or -1, shows it.
        if (list.get(position).getInvitstatus() == 0) {
            holder.state.setVisibility(View.GONE);
        } else {
            holder.state.setVisibility(View.VISIBLE);

        }
        return convertView;
    }

    private class ViewHolder {
        ImageView img, state;
        TextView name, one, two;
    }
}
