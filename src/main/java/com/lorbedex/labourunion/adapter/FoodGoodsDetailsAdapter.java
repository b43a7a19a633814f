/*
 * Shows a column of images, one per URL string in the caller's list, each loaded with Glide and
 * given rounded corners. Rows are recycled through a ViewHolder kept in the view's tag, so only
 * the image load runs on each bind.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.utils.PublicUtil;

import java.util.List;

public class FoodGoodsDetailsAdapter extends BaseAdapter {

    private Context context;
    private List<String>list;

    public FoodGoodsDetailsAdapter(Context context,List<String>list){

        this.context=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the image URL string at that position, and the id is the position itself.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row inflates the image layout once; recycled rows reuse the holder from the tag.
        if (view==null){
            viewHolder=new ViewHolder();
            view=View.inflate(context, R.layout.activity_food_goods_imglist_layout,null);
            viewHolder.goodsDetailsImg=(ImageView)view.findViewById(R.id.food_goods_img_item);
            view.setTag(viewHolder);

        }else{
            viewHolder=(ViewHolder)view.getTag();
        }

        // Uses the project's round transform with a value of 10 on all corners; starting the load
        // on a reused view replaces any request still pending there.
        Glide.with(context).load(list.get(position)).transform(new PublicUtil.GlideRoundTransform(context,10, PublicUtil.CornerType.ALL)).into(viewHolder.goodsDetailsImg);



        return view;
    }
    private class ViewHolder{

        ImageView goodsDetailsImg;
    }
}
