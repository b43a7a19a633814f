/*
 * Lists dialog option rows, one per ChildBean in content, and puts a check image on those that
 * also appear in marker. Both lists are held by reference, and marker is only read here. Changing
 * marker and notifying the adapter therefore updates the checks. Membership uses List.contains,
 * which compares items with equals.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.TroubleHelpBean;

import java.util.List;

public class TroubleHelpDialogAdapter extends BaseAdapter {
    private Context context;
    private List<TroubleHelpBean.OptionsBean.ChildBean> content;
    private List<TroubleHelpBean.OptionsBean.ChildBean> marker;

    public TroubleHelpDialogAdapter(Context context, List<TroubleHelpBean.OptionsBean.ChildBean> content, List<TroubleHelpBean.OptionsBean.ChildBean> marker) {
        this.context = context;
        this.content = content;
        this.marker = marker;
    }

    @Override
    public int getCount() {
        // Only content decides the row count. Marker may hold any subset of content, or items not
        // in it, without changing the count.
        return content.size();
    }

    @Override
    public TroubleHelpBean.OptionsBean.ChildBean getItem(int i) {
        return content.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.trouble_help_dialog_item, null);
            viewHolder.troubleHelpDialogItemTv = convertView.findViewById(R.id.trouble_help_dialog_item_tv);
            viewHolder.troubleHelpDialogItemIv = convertView.findViewById(R.id.trouble_help_dialog_item_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.troubleHelpDialogItemTv.setText(getItem(i).getOptions());
        // A row is checked when marker contains its item. Otherwise the image is cleared with
        // resource 0, which is needed because a recycled row may still show the previous row's
        // check.
        if (marker.contains(getItem(i))) {
            viewHolder.troubleHelpDialogItemIv.setImageResource(R.mipmap.blue_right);
        } else {
            viewHolder.troubleHelpDialogItemIv.setImageResource(0);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView troubleHelpDialogItemTv;
        ImageView troubleHelpDialogItemIv;
    }
}
