/*
 * Shows NoticeBean notices as welfare_item rows, each with a number, creation time, title and an
 * unread marker. getView reads straight from the list by position and reuses row views through a
 * ViewHolder stored in the tag.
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

public class WelfareMessageAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount follows whatever the owner adds or removes.
     */
    private List<NoticeBean> bean;
    private Context context;

    public WelfareMessageAdapter(Context context, List<NoticeBean> bean){
        this.context = context;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;

        // The three text views and the marker view are looked up only when a row is inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.welfare_item, null);
            viewHolder.newEraTitle = (TextView) convertView.findViewById(R.id.new_era_title);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.detail = (TextView) convertView.findViewById(R.id.detail);
            viewHolder.dian = convertView.findViewById(R.id.dian);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The notice's number goes into the title view, and its title goes into the detail view.
        viewHolder.newEraTitle.setText(bean.get(i).getNumber());
        viewHolder.time.setText(bean.get(i).getCreatetime());
        viewHolder.detail.setText(bean.get(i).getTitle());
        // The marker is hidden for read notices and shown for unread ones. It is reset on every
        // bind because a recycled row keeps the previous notice's state.
        if (bean.get(i).isIsread()) {
            viewHolder.dian.setVisibility(View.GONE);
        }else {
            viewHolder.dian.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder{
        TextView newEraTitle;
        TextView time;
        TextView detail;
        View dian;
    }
}
