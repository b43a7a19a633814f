/*
 * Binds BookCatalog entries to one-line rows that show each entry's title. The list is held by
 * reference and must not be null, since getCount calls size() on it. Row views are recycled
 * through a holder kept in the view tag.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.BookCatalog;

import java.util.List;

/**
 * Table of contents of a book, one chapter title per row.
 */
public class BookCatalogAdapter extends BaseAdapter {
    private Context context;
    private List<BookCatalog> catalogs;

    public BookCatalogAdapter(Context context, List<BookCatalog> catalogs) {
        this.context = context;
        this.catalogs = catalogs;
    }

    @Override
    public int getCount() {
        return catalogs.size();
    }

    @Override
    public BookCatalog getItem(int position) {
        return catalogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_book_catalog, null);
            holder.catalogTitle = convertView.findViewById(R.id.book_catalog_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title is set on every bind, so a recycled row never shows the chapter it showed
        // before.
        holder.catalogTitle.setText(getItem(position).getTitle());
        return convertView;
    }

    private class ViewHolder {
        TextView catalogTitle;
    }
}
