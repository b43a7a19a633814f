/*
 * Draws refund progress as a vertical timeline, one row per RefundsBean, with step name, content
 * and time. Each row also has a dot and a connecting line. Only the row at position 0 gets the
 * black dot and the rest get grey, and the last row hides its line so the timeline stops at its
 * final dot.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.RefundsBean;

import java.util.List;

public class RefundsStatusAdapter extends BaseAdapter {
    private Context context;
    private List<RefundsBean> refundsBeanList;

    public RefundsStatusAdapter(Context context, List<RefundsBean> refundsBeanList) {
        this.context = context;
        this.refundsBeanList = refundsBeanList;
    }

    @Override
    public int getCount() {
        return refundsBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return refundsBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        View vPoint, vLine;
        TextView tvContent, tvTime, tvName;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.activity_refunds_status_adp, null);
            viewHolder.vPoint = view.findViewById(R.id.vPoint);
            viewHolder.vLine = view.findViewById(R.id.vLine);
            viewHolder.tvContent = view.findViewById(R.id.tvContent);
            viewHolder.tvTime = view.findViewById(R.id.tvTime);
            viewHolder.tvName = view.findViewById(R.id.tvName);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RefundsStatusAdapter.ViewHolder) view.getTag();
        }
        // The step goes into tvName and the content into tvContent, matching the bean fields
        // rather than the view names' order.
        viewHolder.tvName.setText(refundsBeanList.get(position).getStep());
        viewHolder.tvContent.setText(refundsBeanList.get(position).getContent());
        viewHolder.tvTime.setText(refundsBeanList.get(position).getTime());
        // Only the entry at position 0 gets the black dot; the list's order decides which step
        // that is.
        if (position == 0) {
            viewHolder.vPoint.setBackgroundResource(R.drawable.sp_black_cor_45);
        } else {
            viewHolder.vPoint.setBackgroundResource(R.drawable.sp_gray_cor_45);
        }
        // With three entries, rows 0 and 1 show the line and row 2 hides it. With a single entry,
        // row 0 has a black dot and no line.
        if (position == refundsBeanList.size() - 1) {
            viewHolder.vLine.setVisibility(View.GONE);
        } else {
            viewHolder.vLine.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
