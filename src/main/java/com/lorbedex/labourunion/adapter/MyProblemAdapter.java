/*
 * Builds the rows for the user's submitted records, one title per row plus a department line that
 * appears only when the record names one. Rows are recycled: the first call for a row inflates the
 * layout and stores a holder in its tag. Later calls reuse that holder and overwrite every field,
 * including the department's visibility. The list is read afresh on every call, so the owner
 * refreshes the rows with notifyDataSetChanged after changing it.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.MyProblemBean;

import java.util.List;

/**
 * Records the user has submitted, either rights problems or letters. Each row shows the title and,
 * for letters, the department the letter went to.
 */
public class MyProblemAdapter extends BaseAdapter {

    private Context context;
    private List<MyProblemBean> list;

    public MyProblemAdapter(Context context, List<MyProblemBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the record itself rather than Object, so callers get a MyProblemBean without a cast.
     */
    @Override
    public MyProblemBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_my_problem, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.my_problem_title);
            viewHolder.dept = (TextView) convertView.findViewById(R.id.my_problem_dept);
            // The holder in the tag saves the two findViewById lookups when the row is reused.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position comes from the list view and stays below getCount, which is the whole list
        // size.
        MyProblemBean problem = list.get(position);
        viewHolder.title.setText(problem.getTitle());
        // Rights problems have no department, so the line is hidden for them. Both branches set
        // the visibility, because a recycled row keeps the previous one.
        if (TextUtils.isEmpty(problem.getDeptname())) {
            viewHolder.dept.setVisibility(View.GONE);
        } else {
            viewHolder.dept.setVisibility(View.VISIBLE);
            viewHolder.dept.setText(problem.getDeptname());
        }
        return convertView;
    }

    private class ViewHolder {
        TextView title, dept;
    }
}
