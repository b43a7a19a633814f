package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.metab.ExamineDetailActivity;
import com.lorbedex.labourunion.bean.ExamineBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamineAdapter extends BaseAdapter {
    private Context context;
    /**
     * Created empty in the constructor and changed only by setData, so the adapter shows no rows
     * until data is set.
     */
    private List<ExamineBean.ListBean> list;

    public ExamineAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ExamineBean.ListBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.examine_item_layout, null);
            viewHolder.examineItemName = view.findViewById(R.id.examine_item_name);
            viewHolder.examineItemDate = view.findViewById(R.id.examine_item_date);
            viewHolder.examineItemShenhe = view.findViewById(R.id.examine_item_shenhe);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.examineItemName.setText(list.get(i).getName() + "申请加入基层工会");
        viewHolder.examineItemDate.setText(list.get(i).getCreatetime() + "提交申请");
        // The listener captures the bind position, and each bind replaces it with a new one, so a
        // recycled row opens its current item.
        viewHolder.examineItemShenhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ExamineDetailActivity.class);
                intent.putExtra("bean", (Serializable) list.get(i));
                context.startActivity(intent);
            }
        });
        return view;
    }

    private class ViewHolder {
        private TextView examineItemName;
        private TextView examineItemDate;
        private TextView examineItemShenhe;
    }

    /**
     * Clears before adding, so repeated calls replace the rows rather than append. A null argument
     * throws in addAll after the list has already been cleared.
     */
    public void setData(List<ExamineBean.ListBean> bean) {
        this.list.clear();
        this.list.addAll(bean);
        notifyDataSetChanged();
    }
}
