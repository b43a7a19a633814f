/*
 * Feeds an ExpandableListView with BookAllKind groups and their BookAllKindChild entries. Group
 * rows and child rows each have their own layout and holder class, cached in the row's tag so that
 * recycled rows skip findViewById. Ids are plain positions and hasStableIds is false, so the view
 * does not rely on an id staying with one category after the caller refills the list.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.BookAllKind;
import com.lorbedex.labourunion.bean.BookAllKindChild;

import java.util.List;

/**
 * Book categories as expandable groups, with their sub-categories as children. The list is kept
 * by reference; the caller refills it and then notifies the adapter.
 */
public class BookAllKindAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<BookAllKind> list;

    public BookAllKindAdapter(Context context, List<BookAllKind> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // The list must not be null, because size() is called on it directly.
        return list.size();
    }

    /**
     * A category without a children list has no rows under it.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<BookAllKindChild> children = list.get(groupPosition).getChildren();
        return children != null ? children.size() : 0;
    }

    @Override
    public BookAllKind getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public BookAllKindChild getChild(int groupPosition, int childPosition) {
        // Needs no null check: the list view only asks for child positions below getChildrenCount,
        // which is 0 when getChildren returns null.
        return list.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within its group, so the first child of every group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Positions are not stable ids, because refilling the list can put a different category at
        // the same index.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = View.inflate(context, R.layout.item_book_all_kind, null);
            holder.kindName = convertView.findViewById(R.id.book_all_kind_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.kindName.setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = View.inflate(context, R.layout.item_book_all_kind_child, null);
            holder.childName = convertView.findViewById(R.id.book_all_kind_child_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.childName.setText(getChild(groupPosition, childPosition).getName());
        return convertView;
    }

    /**
     * Children must be selectable, or the activity's child click listener is never called.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Group and child rows use separate holder types. The list view passes getGroupView only views
     * that getGroupView made, and the same holds for children, so each cast in the getters
     * matches.
     */
    private class GroupHolder {
        TextView kindName;
    }

    private class ChildHolder {
        TextView childName;
    }
}
