/*
 * Feeds carousel images into a Gallery widget that seems to scroll without end. setData stores the
 * list and refreshes the widget. getCount then reports Integer.MAX_VALUE, and both getItem and
 * getView map each position onto the list with a modulo, so the banners repeat in order. Each cell
 * is inflated once, sized from itemWidth, and filled by Glide with rounded corners.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.LabourBean;
import com.lorbedex.labourunion.utils.PublicUtil;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {

    private Context context;
    private List<LabourBean.CarouselBean> list;
    /**
     * Base width that getView uses to size each cell.
     */
    private int itemWidth;

    public GalleryAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    // Endless carousel: positions wrap around the list size in getView
    @Override
    public int getCount() {
        if (list != null) {
            return Integer.MAX_VALUE;
        } else {
            // Until setData has supplied a list, the gallery shows no cells.
            return 0;
        }
    }

    @Override
    public LabourBean.CarouselBean getItem(int position) {
        return list.get(position % list.size());
    }

    @Override
    public long getItemId(int position) {
        // The id is the raw position, not the wrapped list index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_gallery_adp, null);
            // Division happens before multiplication and truncates: an itemWidth of 1080 gives
            // 216, so the cell is 864 by 648, a 4:3 shape.
            convertView.setLayoutParams(new Gallery.LayoutParams(itemWidth / 5 * 4, itemWidth / 5 * 3));
        }
        ImageView iv = convertView.findViewById(R.id.headRIV);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // A position of 7 with 3 banners loads index 1. All four corners are rounded with a radius
        // of 20.
        Glide.with(context).load(list.get(position % list.size()).getImage()).transform(new PublicUtil.GlideRoundTransform(context, 20, PublicUtil.CornerType.ALL)).into(iv);
        return convertView;
    }

    public void setData(List<LabourBean.CarouselBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

}
