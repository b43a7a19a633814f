/*
 * Binds AddrBean delivery addresses to list rows. setData swaps in a new list and asks for a
 * redraw, after which the list view pulls rows through getCount, getItem and getView. getView
 * inflates a row only when no recycled view is passed in, and caches the row's four TextViews in a
 * ViewHolder stored as the view tag, so findViewById runs once per inflated row. Every bind sets
 * all fields and both out-of-range states from the bean, so nothing carries over from a recycled
 * row.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.AddrBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery addresses of the user. Each row shows the contact, phone and full address, and marks
 * addresses that lie outside the shop's delivery range.
 */
public class AddressListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null, because both the constructor and setData fall back to an empty ArrayList, so
     * getCount can call size() directly.
     */
    private List<AddrBean> list;

    /**
     * Starts with an empty list, so nothing shows until setData is called.
     */
    public AddressListAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Replaces the shown addresses. A null list is treated as empty.
     */
    public void setData(List<AddrBean> list) {
        // The given list is kept by reference, not copied, so later changes the caller makes to it
        // only show after another notify.
        this.list = list != null ? list : new ArrayList<AddrBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AddrBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not tied to an address and change when setData
        // reorders the list.
        return position;
    }

    /**
     * Holds the TextViews of one inflated row and lives in that row's tag, so a recycled row skips
     * the lookups.
     */
    class ViewHolder {
        TextView addressLinker;
        TextView addressPhone;
        TextView addressDetail;
        TextView addressOutRange;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_address_list, null);
            holder.addressLinker = convertView.findViewById(R.id.address_linker);
            holder.addressPhone = convertView.findViewById(R.id.address_phone);
            holder.addressDetail = convertView.findViewById(R.id.address_detail);
            holder.addressOutRange = convertView.findViewById(R.id.address_out_range);
            convertView.setTag(holder);
        } else {
            // The cast holds because every row view this adapter returns was tagged with a
            // ViewHolder when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        AddrBean addrBean = getItem(position);
        // Same sex mapping as MyAddressActivity: only 0 is "先生".
        holder.addressLinker.setText(addrBean.getLinker() + (addrBean.getSex() == 0 ? " 先生" : " 女士"));
        holder.addressPhone.setText(addrBean.getLinkphone());
        // Address and detail are joined with no separator, as the picked address is.
        holder.addressDetail.setText(addrBean.getAddress() + addrBean.getAddrdetail());
        // Both states are set on every bind, because a recycled row keeps its last visibility.
        if (addrBean.isIndispatching()) {
            holder.addressOutRange.setVisibility(View.GONE);
            // Black marks a deliverable address; the gray colour in the other branch pairs with
            // the visible out-of-range label.
            holder.addressDetail.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.addressOutRange.setVisibility(View.VISIBLE);
            holder.addressOutRange.setText("超出配送范围");
            holder.addressDetail.setTextColor(context.getResources().getColor(R.color.text_gray));
        }
        return convertView;
    }
}
