/*
 * Lists organizations as rows with a name and an icon loaded through Glide. getView reads each
 * Organization through getItem, and item ids are the positions.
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
import com.lorbedex.labourunion.bean.Organization;

import java.util.List;

public class OrganizationAdapter extends BaseAdapter {
    private Context context;
    private List<Organization> organizations;

    /**
     * @param context       上下文对象
     * @param organizations 数据源
     */
    public OrganizationAdapter(Context context, List<Organization> organizations) {
        this.context = context;
        this.organizations = organizations;
    }

    @Override
    public int getCount() {
        return organizations.size();
    }

    @Override
    public Organization getItem(int i) {
        // Delegates to List.get, so an index outside the list throws IndexOutOfBoundsException.
        return organizations.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder {
        TextView organizationName;
        ImageView ivIcon;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.organization_item, null);
            viewHolder.organizationName = view.findViewById(R.id.organization_name);
            viewHolder.ivIcon = view.findViewById(R.id.iv_icon);
            // The holder is kept in the row's tag, so later calls for this recycled view reuse the
            // two cached child views.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.organizationName.setText(getItem(i).getName());
        // asBitmap makes Glide decode the icon as a still bitmap, so an animated source shows only
        // one frame.
        Glide.with(context).load(getItem(i).getIcon()).asBitmap().into(viewHolder.ivIcon);
        return view;
    }
}
