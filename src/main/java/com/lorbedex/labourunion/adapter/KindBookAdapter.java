/*
 * Shows books in kind_book_item rows, each with a cover image, title, author and intro. The view
 * lookups are cached in a ViewHolder on the row's tag. Every bind overwrites all four views, so a
 * recycled row carries nothing over from the book it showed before.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.Book;

import java.util.List;

public class KindBookAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; getCount reads its size on each call, and a null list throws there.
     */
    private List<Book> books;

    public KindBookAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.size() ;
    }

    @Override
    public Book getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The index doubles as the id, so it is not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if(convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.kind_book_item,null);
            holder.kindBookCover = (ImageView) convertView.findViewById(R.id.kind_book_cover);
            holder.kindBookTitle = (TextView) convertView.findViewById(R.id.kind_book_title);
            holder.kindBookAuthor = (TextView) convertView.findViewById(R.id.kind_book_author);
            holder.kindBookIntro = (TextView) convertView.findViewById(R.id.kind_book_intro);

            convertView.setTag(holder);

        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide loads the cover into the cached ImageView, and the new request replaces any
        // pending load for the previous book on this row.
        Glide.with(context).load(getItem(position).getCover()).into(holder.kindBookCover);
        holder.kindBookTitle.setText(getItem(position).getTitle());
        holder.kindBookAuthor.setText(getItem(position).getAuthor());
        holder.kindBookIntro.setText(getItem(position).getIntro());

        return convertView;
    }

    /**
     * Caches the four child views of one inflated row.
     */
    private class ViewHolder {
        ImageView kindBookCover;
        TextView kindBookTitle;
        TextView kindBookAuthor;
        TextView kindBookIntro;
    }
}
