/*
 * Shows feedback entries, with each row giving the creation time, title and content of one
 * FeedBackBean from the caller's list. Rows are recycled through a ViewHolder kept in the view's
 * tag, so the views are looked up only once per inflated row.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.FeedBackBean;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {
    private List<FeedBackBean> list;

    private Context context;

    public FeedBackAdapter(Context context, List<FeedBackBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count comes straight from the caller's list, so changes appear after the caller asks
        // the adapter to refresh.
        return list.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered; otherwise its cached holder
        // is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.feed_back_item, null);
            viewHolder.feedTime = view.findViewById(R.id.feed_time);
            viewHolder.feedBack = view.findViewById(R.id.feed_back);
            viewHolder.feedBackContext = view.findViewById(R.id.feed_back_context);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // All three texts are set on every bind, so a recycled row never keeps an older entry's
        // text.
        viewHolder.feedTime.setText(list.get(position).getCreatetime());
        viewHolder.feedBack.setText(list.get(position).getTitle());
        viewHolder.feedBackContext.setText(list.get(position).getContent());
        return view;
    }

    private class ViewHolder {
        TextView feedTime;
        TextView feedBack;
        TextView feedBackContext;
    }
}
