/*
 * Feeds a list view with news rows, each showing a title, an abstract and an image that Glide
 * loads from the item's image address. The rows come from the list handed to the constructor. A
 * ViewHolder stored as the row's tag lets each inflated row look up its child views only once, and
 * recycled rows reuse those lookups.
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
import com.lorbedex.labourunion.bean.LabourBean;

import java.util.List;

public class LabourNewsAdapter extends BaseAdapter {


    /**
     * Kept by reference from the constructor, so a null list makes getCount throw.
     */
    private List<LabourBean.NewsBean> newsList;
    private Context context;

    public LabourNewsAdapter(Context context,List<LabourBean.NewsBean> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public LabourBean.NewsBean getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids follow positions rather than news items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if(convertView==null){
            mViewHolder=new ViewHolder();
            // inflate is a static method of View, so calling it through the still-null convertView
            // reference runs View.inflate without dereferencing that reference.
            convertView=convertView.inflate(context,R.layout.news_adapter_item,null);
            mViewHolder.title= (TextView) convertView.findViewById(R.id.news_item_title);
            mViewHolder.img= (ImageView) convertView.findViewById(R.id.news_image);
            mViewHolder.content= (TextView) convertView.findViewById(R.id.news_item_desc);
            convertView.setTag(mViewHolder);
        }else mViewHolder= (ViewHolder) convertView.getTag();

        mViewHolder.title.setText(newsList.get(position).getTitle());
        mViewHolder.content.setText(newsList.get(position).getAbstracts());
        // into() on a recycled ImageView replaces the load started for the row's previous item, so
        // an old image does not land on the new row.
        Glide.with(context).load(newsList.get(position).getImage()).into(mViewHolder.img);
        return convertView;
    }

    private class ViewHolder{
        TextView title;
        ImageView img;
        TextView content;
    }
}
