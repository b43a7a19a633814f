/*
 * Lists Organization entries by department name, one upload_message_section_item row each,
 * recycling rows through a ViewHolder stored in the view tag.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.Organization;

import java.util.List;

public class UploadMessageSectionAdapter extends BaseAdapter {
    private Context context;
    private List<Organization> organizations;

    public UploadMessageSectionAdapter(Context context, List<Organization> organizations) {
        this.context = context;
        this.organizations = organizations;
    }

    @Override
    public int getCount() {
        return organizations.size();
    }

    /**
     * Returns the typed Organization, so a row-click handler can read the chosen entry without a
     * cast.
     */
    @Override
    public Organization getItem(int i) {
        return organizations.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a newly inflated row needs the findViewById lookup. Recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.upload_message_section_item, null);
            viewHolder.name = convertView.findViewById(R.id.upload_message_section_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the department name is bound. Other Organization fields are not shown in the row.
        viewHolder.name.setText(getItem(i).getDeptname());
        return convertView;
    }

    private class ViewHolder {
        TextView name;
    }
}
