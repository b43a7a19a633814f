/*
 * Shows invited users, one my_invitation_item row each, with an avatar loaded through Glide, the
 * name, the mobile number, and a badge picked by whether the user is bound to a union. Rows are
 * recycled through a ViewHolder kept in the view tag. getItem returns null and getItemId returns 0
 * for every row, so code that handles clicks must index the list itself.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.MyInvitationBean;
import com.lorbedex.labourunion.view.CircleImageView;

import java.util.List;

public class InvitationAdapter extends BaseAdapter {

    private List<MyInvitationBean.ListBean> listBeen;
    private Context context;
    public InvitationAdapter(Context context, List<MyInvitationBean.ListBean> listBeen) {
        super();
        this.context = context;
        this.listBeen = listBeen;
    }

    @Override
    public int getCount() {
        return listBeen.size();
    }


    /**
     * Always null, whatever the position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.my_invitation_item, null);
            holder.invitationHeadIcon = (CircleImageView) convertView.findViewById(R.id.invitation_head_icon);
            holder.invitationName = (TextView) convertView.findViewById(R.id.invitation_name);
            holder.invitationPhoneNum = (TextView) convertView.findViewById(R.id.invitation_phone_num);
            holder.invitationIsIcon = (CircleImageView) convertView.findViewById(R.id.invitation_is_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty image string still goes through Glide with a null model, which replaces any
        // earlier request on this recycled image view so the previous user's avatar does not stay
        // on screen.
        if (!listBeen.get(position).getImg().equals("")) {
            Glide.with(context).load(listBeen.get(position).getImg()).into(holder.invitationHeadIcon);
        } else {
            Glide.with(context).load((String) null).into(holder.invitationHeadIcon);
        }
        holder.invitationName.setText(listBeen.get(position).getName());
        holder.invitationPhoneNum.setText(listBeen.get(position).getMobilephone());
        // Both branches set an image, so a recycled row always shows the badge for its current
        // user.
        if(listBeen.get(position).isBindunion()){
            holder.invitationIsIcon.setImageResource(R.mipmap.is_member);
        }else{
            holder.invitationIsIcon.setImageResource(R.mipmap.ist_member);
        }

        return convertView;

    }

    private class ViewHolder {
        CircleImageView invitationHeadIcon;
        TextView invitationName;
        TextView invitationPhoneNum;
        CircleImageView invitationIsIcon;
    }
}
