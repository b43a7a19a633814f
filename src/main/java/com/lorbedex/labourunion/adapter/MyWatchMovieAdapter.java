/*
 * Binds MyTenWatchBean entries to watch_movie_item rows, showing the title, the origincode and
 * pwdcode values, and a validity range built from the start and end times. Each row is styled by
 * isenabled: 1 keeps black text and a blue validity line with the overdue badge hidden, and any
 * other value greys every label and shows the badge.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.MyTenWatchBean;

import java.util.List;

public class MyWatchMovieAdapter extends BaseAdapter {
    private Context context;
    private List<MyTenWatchBean> list;

    public MyWatchMovieAdapter(Context context, List<MyTenWatchBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // One row per list entry; the list is read directly by position, so getItem and getItemId
        // carry no data.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates the layout and caches its seven views in a holder stored as the tag;
        // reused rows take the holder back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.watch_movie_item, null);
            viewHolder.titleName = convertView.findViewById(R.id.title_name);
            viewHolder.movieUserName = convertView.findViewById(R.id.movie_user_name);
            viewHolder.moviePassWord = convertView.findViewById(R.id.movie_pass_word);
            viewHolder.effectiveTime = convertView.findViewById(R.id.effective_time);
            viewHolder.isBeOverdue = convertView.findViewById(R.id.is_be_overdue);

            viewHolder.movieUserNameIdent = convertView.findViewById(R.id.movie_user_name_ident);
            viewHolder.moviePassWordIdent = convertView.findViewById(R.id.movie_pass_word_ident);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.titleName.setText(list.get(position).getPname());
        viewHolder.movieUserName.setText(list.get(position).getOrigincode());
        viewHolder.moviePassWord.setText(list.get(position).getPwdcode());

        // stime and etime must contain at least three dash-separated parts, read as year, month
        // and day. A value with fewer parts throws ArrayIndexOutOfBoundsException, and a null
        // value throws NullPointerException.
        String s1 = list.get(position).getStime();
        String year1 = s1.split("-")[0];
        String month1 = s1.split("-")[1];
        String day1 = s1.split("-")[2];

        String s2 = list.get(position).getEtime();
        String year2 = s2.split("-")[0];
        String month2 = s2.split("-")[1];
        String day2 = s2.split("-")[2];

        // Shows the range as 有效期 followed by each part with 年, 月 and 日, joined by a dash; for
        // example a-b-c and d-e-f become 有效期a年b月c日-d年e月f日.
        viewHolder.effectiveTime.setText("有效期" + year1 + "年" + month1 + "月" + day1 + "日-" + year2 + "年" + month2 + "月" + day2 + "日");

        // Only isenabled equal to 1 counts as valid; every other value takes the expired styling.
        if (list.get(position).getIsenabled() == 1) {
            //没过期
            viewHolder.isBeOverdue.setVisibility(View.GONE);
            // Both branches set the badge visibility and every colour, because a recycled row
            // would otherwise keep the styling of the entry it showed before.
            viewHolder.titleName.setTextColor(ContextCompat.getColor(context, R.color.black));
            viewHolder.movieUserName.setTextColor(ContextCompat.getColor(context, R.color.black));
            viewHolder.moviePassWord.setTextColor(ContextCompat.getColor(context, R.color.black));
            viewHolder.effectiveTime.setTextColor(ContextCompat.getColor(context, R.color.blue));

            viewHolder.movieUserNameIdent.setTextColor(ContextCompat.getColor(context, R.color.black));
            viewHolder.moviePassWordIdent.setTextColor(ContextCompat.getColor(context, R.color.black));

        } else {
            //过期了
            viewHolder.isBeOverdue.setVisibility(View.VISIBLE);
            // Expired rows grey the title, both values, the validity line and the two identifier
            // labels alike.
            viewHolder.titleName.setTextColor(ContextCompat.getColor(context, R.color.background_gray));
            viewHolder.movieUserName.setTextColor(ContextCompat.getColor(context, R.color.background_gray));
            viewHolder.moviePassWord.setTextColor(ContextCompat.getColor(context, R.color.background_gray));
            viewHolder.effectiveTime.setTextColor(ContextCompat.getColor(context, R.color.background_gray));

            viewHolder.movieUserNameIdent.setTextColor(ContextCompat.getColor(context, R.color.background_gray));
            viewHolder.moviePassWordIdent.setTextColor(ContextCompat.getColor(context, R.color.background_gray));
        }

        return convertView;
    }

    /**
     * Holds the cached child views of one watch_movie_item row, including the two identifier
     * labels that are only recoloured.
     */
    private class ViewHolder {
        TextView titleName;
        TextView movieUserName;
        TextView moviePassWord;
        TextView effectiveTime;
        ImageView isBeOverdue;

        TextView movieUserNameIdent;
        TextView moviePassWordIdent;
    }
}
