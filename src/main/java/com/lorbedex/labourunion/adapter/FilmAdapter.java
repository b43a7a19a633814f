/*
 * Lists film entries from FilmBean.ListBean items. For each row it loads the banner URL into the
 * picture view with Glide and writes the title. Rows are recycled through a ViewHolder stored in
 * the view's tag, so the views are found once per inflated row and rebound on every call.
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
import com.lorbedex.labourunion.bean.FilmBean;

import java.util.List;

public class FilmAdapter extends BaseAdapter {
    private List<FilmBean.ListBean> list;

    private Context context;

    public FilmAdapter(Context context, List<FilmBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count follows the size of the caller's list.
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
        // Views are looked up once for a new row; recycled rows reuse the holder taken from the
        // tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.film_item, null);
            viewHolder.introducePicture = view.findViewById(R.id.introduce_picture);
            viewHolder.introduceTitle = view.findViewById(R.id.introduce_title);
            viewHolder.introduceSummary = view.findViewById(R.id.introduce_summary);
            viewHolder.introduceTime = view.findViewById(R.id.introduce_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Glide cancels any request still pending on a reused ImageView before it starts this
        // load, so a recycled row ends up with this entry's banner.
        Glide.with(context).load(list.get(position).getBannerurl()).into(viewHolder.introducePicture);
        // The title is set on every bind, so a recycled row does not show the previous entry's
        // title.
        viewHolder.introduceTitle.setText(list.get(position).getTitle());
        return view;
    }

    private class ViewHolder {
        ImageView introducePicture;
        TextView introduceTitle;
        TextView introduceSummary;
        TextView introduceTime;
    }
}
