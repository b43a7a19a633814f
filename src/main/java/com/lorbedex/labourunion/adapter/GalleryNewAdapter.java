/*
 * Shows discount banners in a Gallery that seems to scroll without end. setData stores the list
 * and refreshes the widget. While a list exists, getCount returns Integer.MAX_VALUE, and positions
 * wrap onto the list by modulo. Cells span itemWidth at a 5:3 shape, and Glide loads images
 * without any transformation.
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
import com.lorbedex.labourunion.bean.DiscountGalleryBean;

import java.util.List;

public class GalleryNewAdapter extends BaseAdapter {

    private Context context;
    private List<DiscountGalleryBean> list;
    private int itemWidth;

    public GalleryNewAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    // Endless carousel: positions wrap around the list size in getView
    @Override
    public int getCount() {
        if (list != null) {
            return Integer.MAX_VALUE;
        } else {
            return 0;
        }
    }

    @Override
    public DiscountGalleryBean getItem(int position) {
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
            convertView = View.inflate(context, R.layout.activity_gallery_adp_n, null);
            // Dividing by 5 and multiplying by 5 rounds itemWidth down to a multiple of 5: 1082
            // gives a cell 1080 wide and 648 high.
            convertView.setLayoutParams(new Gallery.LayoutParams(itemWidth / 5 * 5, itemWidth / 5 * 3));
        }
        ImageView iv = convertView.findViewById(R.id.headRIV);

        // A position of 10 with 4 banners loads the banner image of index 2.
        Glide.with(context).load(list.get(position % list.size()).getBannerimage()).into(iv);
        return convertView;
    }

    public void setData(List<DiscountGalleryBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

}
