/*
 * Lists notices from NoticeBean in labour_item rows, showing a number, a creation time, a title
 * and a dot while the notice is unread. Row views are recycled through a ViewHolder on the view
 * tag. getItem returns null and getItemId returns 0 for every position, so callers index the list
 * themselves.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.NoticeBean;

import java.util.List;

public class LabourMessageAdapter extends BaseAdapter {


    private Context context;
    /**
     * Read by getCount and getView; a null list throws in getCount.
     */
    private List<NoticeBean> bean;

    public LabourMessageAdapter(Context context, List<NoticeBean> bean) {
        super();
        this.context = context;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, whatever the position.
        return null;
    }

    @Override
    public long getItemId(int id) {
        // The same id, 0, for every row.
        return 0;
    }

    /**
     * 复用convertView，避免执行多次的findViewById
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.labour_item, null);
            holder.newEraTitle = (TextView) convertView.findViewById(R.id.new_era_title);

            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            // Kept as a plain View because only its visibility is changed.
            holder.dian = convertView.findViewById(R.id.dian);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The number goes into the view named for the title, and the notice title goes into the
        // detail view below.
        holder.newEraTitle.setText(bean.get(position).getNumber());

        holder.time.setText(bean.get(position).getCreatetime());

        holder.detail.setText(bean.get(position).getTitle());
        // The dot is hidden for read notices and shown for unread ones. Both states are set
        // because a recycled row may come from a notice with the other state.
        if (bean.get(position).isIsread()) {
            holder.dian.setVisibility(View.GONE);
        } else {
            holder.dian.setVisibility(View.VISIBLE);

        }

        return convertView;
    }

    /**
     * A package-private inner class, so each holder also refers to its adapter.
     */
    class ViewHolder {
        TextView newEraTitle;
        TextView time;
        TextView detail;
        View dian;
    }
}
