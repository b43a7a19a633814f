/*
 * Shows TroubleHelp entries as rows of the trouble_help_item layout, each with a title and an
 * icon. getItem returns the typed element, and getView uses it for both fields after the usual
 * ViewHolder recycling through the view tag.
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
import com.lorbedex.labourunion.bean.TroubleHelp;

import java.util.List;

public class TroubleHelpAdapter extends BaseAdapter {
    private Context context;
    private List<TroubleHelp> troubleHelpList;

    public TroubleHelpAdapter(Context context, List<TroubleHelp> troubleHelpList) {
        this.context = context;
        this.troubleHelpList = troubleHelpList;
    }

    @Override
    public int getCount() {
        return troubleHelpList.size();
    }

    /**
     * Returning TroubleHelp instead of Object lets callers use the row's entry without a cast.
     */
    @Override
    public TroubleHelp getItem(int i) {
        return troubleHelpList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Children are found only when a row is first inflated. A reused row gets its holder back
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.trouble_help_item, null);
            viewHolder.troubleHelpTitle = convertView.findViewById(R.id.trouble_help_title);
            viewHolder.ivIcon = convertView.findViewById(R.id.iv_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.troubleHelpTitle.setText(getItem(i).getTitle());
        // asBitmap makes Glide decode the icon as a static bitmap, so an animated source would
        // show as a single frame.
        Glide.with(context).load(getItem(i).getIcon()).asBitmap().into(viewHolder.ivIcon);
        return convertView;
    }

    private class ViewHolder {
        TextView troubleHelpTitle;
        ImageView ivIcon;
    }
}
