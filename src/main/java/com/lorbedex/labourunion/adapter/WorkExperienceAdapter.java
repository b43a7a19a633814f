/*
 * Edits a list of ExperienceBean work-experience entries in place, one row per entry with its
 * index, start date, end date, company name and a remove control. Company-name edits flow back
 * into the bean at the row's position through a TextWatcher. Taps on the remove, begin and end
 * views are passed unchanged to the Callback supplied by the owner. Each of those three views
 * carries its position as its tag, which the callback can read to find the entry. The list is held
 * by reference, so the owner sees edits directly and needs to notify the adapter after adding or
 * removing entries.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.CreateUnionBean;

import java.util.List;

public class WorkExperienceAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<CreateUnionBean.ChairmanBean.ExperienceBean> experienceBeanList;
    /**
     * Receives every click from the rows; the adapter handles none of them itself.
     */
    private Callback callback;

    /**
     * Single hook taking the clicked view. The receiver can tell remove, begin and end apart by
     * the view and read the row position from its tag.
     */
    public interface Callback {
        void click(View v);
    }

    public WorkExperienceAdapter(Context context, List<CreateUnionBean.ChairmanBean.ExperienceBean> experienceBeanList, Callback callback) {
        this.context = context;
        this.experienceBeanList = experienceBeanList;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return experienceBeanList.size();
    }

    @Override
    public CreateUnionBean.ChairmanBean.ExperienceBean getItem(int i) {
        return experienceBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.work_experience_item_layout, null);
            viewHolder.workExperienceRemove = convertView.findViewById(R.id.work_experience_remove);
            viewHolder.workExperienceSize = convertView.findViewById(R.id.work_experience_size);
            viewHolder.workExperienceBegin = convertView.findViewById(R.id.work_experience_begin);
            viewHolder.workExperienceEnd = convertView.findViewById(R.id.work_experience_end);
            viewHolder.workExperienceCompanyName = convertView.findViewById(R.id.work_experience_company_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still holds the watcher bound to its previous position
        if (viewHolder.companyNameWatcher != null) {
            viewHolder.workExperienceCompanyName.removeTextChangedListener(viewHolder.companyNameWatcher);
        }
        // Null and empty dates both clear the field, so a recycled row never keeps the previous
        // entry's date.
        if (getItem(position).getStartdate() == null || getItem(position).getStartdate().equals("")) {
            viewHolder.workExperienceBegin.setText(null);
        } else {
            viewHolder.workExperienceBegin.setText(getItem(position).getStartdate());
        }
        if (getItem(position).getEnddate() == null || getItem(position).getEnddate().equals("")) {
            viewHolder.workExperienceEnd.setText(null);
        } else {
            viewHolder.workExperienceEnd.setText(getItem(position).getEnddate());
        }
        // The company name is set while no watcher is attached, so filling the field here does not
        // write back into any bean.
        if (getItem(position).getCompanyname() == null || getItem(position).getCompanyname().equals("")) {
            viewHolder.workExperienceCompanyName.setText(null);
        } else {
            viewHolder.workExperienceCompanyName.setText(getItem(position).getCompanyname());
        }
        // position + 1 is computed before the empty string is appended, so position 0 shows 1.
        viewHolder.workExperienceSize.setText(position + 1 + "");
        // The adapter itself is the listener for all three views. Each view's tag is rewritten on
        // every bind because a recycled view still holds its old position.
        viewHolder.workExperienceRemove.setOnClickListener(this);
        viewHolder.workExperienceRemove.setTag(position);
        viewHolder.workExperienceBegin.setOnClickListener(this);
        viewHolder.workExperienceBegin.setTag(position);
        viewHolder.workExperienceEnd.setOnClickListener(this);
        viewHolder.workExperienceEnd.setTag(position);
        // A new watcher is created on each bind so that it captures this call's position. It is
        // added only after the text has been filled in.
        viewHolder.companyNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Runs after each user edit and stores the full current text in the entry at the
                // captured position.
                experienceBeanList.get(position).setCompanyname(editable.toString());
            }
        };
        viewHolder.workExperienceCompanyName.addTextChangedListener(viewHolder.companyNameWatcher);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The constructor's callback is called directly, so it has to be non-null whenever one of
        // these views can be tapped.
        callback.click(view);
    }

    private class ViewHolder {
        TextView workExperienceSize;
        LinearLayout workExperienceRemove;
        TextView workExperienceBegin;
        TextView workExperienceEnd;
        EditText workExperienceCompanyName;
        /**
         * The watcher currently attached to the company field, kept so the next bind of this row
         * can remove it first.
         */
        TextWatcher companyNameWatcher;
    }
}
