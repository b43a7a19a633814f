/*
 * Drives six week_item cells without any backing data. Each cell's look depends only on its
 * position. Even positions show the yx_img view and the dc_ic image, and odd positions hide it and
 * show wdc_ic.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorbedex.labourunion.R;

public class WeekAdapter extends BaseAdapter {

    private Context context;

    public WeekAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at six, and nothing passed in changes it.
        return 6;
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

        // Standard holder reuse: children are looked up once on inflation and then read back from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.week_item, null);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.yxImg = (ImageView) convertView.findViewById(R.id.yx_img);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions 0, 2 and 4 get dc_ic with yxImg visible, and positions 1, 3 and 5 get wdc_ic
        // with yxImg gone. Both properties are set every time because cells are recycled.
        if (i%2 == 0){
            viewHolder.yxImg.setVisibility(View.VISIBLE);
            viewHolder.img.setImageResource(R.mipmap.dc_ic);
        }else {
            viewHolder.yxImg.setVisibility(View.GONE);
            viewHolder.img.setImageResource(R.mipmap.wdc_ic);
        }

        return convertView;
    }

    class ViewHolder{
        private ImageView img;
        private ImageView yxImg;
    }
}
