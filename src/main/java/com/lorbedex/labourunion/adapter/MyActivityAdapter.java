/*
 * Lists the user's signed-up activities, showing each one's theme and apply time, and opens a
 * detail screen when the row's detail text is tapped. The list is kept by reference from the
 * constructor. The tapped entry is looked up by the captured position at click time, and its id is
 * passed to the chosen screen under the key "id".
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.labouruniontab.CampaignActivity;
import com.lorbedex.labourunion.activity.labouruniontab.CampaignWebActivity;
import com.lorbedex.labourunion.bean.MyActivityBean;
import com.lorbedex.labourunion.utils.PublicUtil;

import java.util.List;

public class MyActivityAdapter extends BaseAdapter {

    private List<MyActivityBean> mMyActivityBeenList;

    private Context context;

    public MyActivityAdapter(Context context,List<MyActivityBean> mMyActivityBeenList) {
        this.context=context;
        this.mMyActivityBeenList=mMyActivityBeenList;
    }

    @Override
    public int getCount() {
        return mMyActivityBeenList.size();
    }

    @Override
    public MyActivityBean getItem(int i) {
        return mMyActivityBeenList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Rows are recycled through a ViewHolder stored as the view tag, so the four child views
        // are looked up only when a row is first inflated.
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView = View.inflate(context, R.layout.activity_my_activity_adp, null);
            holder.tvName = (TextView)convertView.findViewById(R.id.tvName);
            holder.tvTime =(TextView)convertView.findViewById(R.id.tvTime);
            holder.tvCancle =(TextView)convertView.findViewById(R.id.tvCancle);
            holder.tvDetail =(TextView)convertView.findViewById(R.id.tvDetail);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        holder.tvName.setText(mMyActivityBeenList.get(position).getTheme());
        // Each hyphen in the apply time becomes a slash, so a value shaped like a-b-c is shown as
        // a/b/c.
        String time = mMyActivityBeenList.get(position).getApplytime().replace("-","/");
        holder.tvTime.setText(time);

        // The listener is attached to the detail view only, not to the whole row. It is replaced
        // on every bind because a recycled view keeps the listener from its previous position.
        holder.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // activities with a URL open in the web view
                if (!PublicUtil.isNullOrEmpty(mMyActivityBeenList.get(position).getUrl())) {
                    Intent intent = new Intent(context, CampaignWebActivity.class);
                    intent.putExtra("id", mMyActivityBeenList.get(position).getId());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CampaignActivity.class);
                    intent.putExtra("id", mMyActivityBeenList.get(position).getId());
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Cached child views of one inflated row, stored as its tag.
     */
    class ViewHolder{
        TextView tvName;
        TextView tvTime;
        TextView tvCancle;
        TextView tvDetail;
    }

}
