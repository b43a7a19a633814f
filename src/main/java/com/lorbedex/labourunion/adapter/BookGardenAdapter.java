/*
 * Builds one row per BookGardenModule: a module header and three fixed book slots. When a row is
 * first inflated, getView stores each slot's click target, cover and title in index-aligned arrays
 * in the ViewHolder. Every bind then fills the slots from the module's books by index, with covers
 * loaded through Glide. Taps start KindBookActivity for the whole module or BookDetailActivity for
 * one book, passing the id and title as Intent extras.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.activity.labouruniontab.BookDetailActivity;
import com.lorbedex.labourunion.activity.labouruniontab.KindBookActivity;
import com.lorbedex.labourunion.bean.Book;
import com.lorbedex.labourunion.bean.BookGardenModule;

import java.util.List;

/**
 * One row per book module: the module name with a "more" link, and the module's first three books.
 * The caller only passes modules with at least three books.
 */
public class BookGardenAdapter extends BaseAdapter {
    private Context context;
    private List<BookGardenModule> modules;

    public BookGardenAdapter(Context context, List<BookGardenModule> modules) {
        this.context = context;
        this.modules = modules;
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public BookGardenModule getItem(int position) {
        return modules.get(position);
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
            convertView = View.inflate(context, R.layout.item_book_garden, null);
            holder.moduleName = convertView.findViewById(R.id.book_garden_module_name);
            holder.moduleMore = convertView.findViewById(R.id.book_garden_module_more);
            // The three arrays are index-aligned: the layout, cover and title of slot i share
            // index i, and the loop below walks all three together.
            holder.bookLayouts = new View[]{convertView.findViewById(R.id.book_garden_book_1),
                    convertView.findViewById(R.id.book_garden_book_2),
                    convertView.findViewById(R.id.book_garden_book_3)};
            holder.bookCovers = new ImageView[]{convertView.findViewById(R.id.book_garden_cover_1),
                    convertView.findViewById(R.id.book_garden_cover_2),
                    convertView.findViewById(R.id.book_garden_cover_3)};
            holder.bookTitles = new TextView[]{convertView.findViewById(R.id.book_garden_title_1),
                    convertView.findViewById(R.id.book_garden_title_2),
                    convertView.findViewById(R.id.book_garden_title_3)};
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so that the anonymous listeners can capture it. The listeners are replaced on
        // every bind, so a recycled row always opens the module it now shows.
        final BookGardenModule module = getItem(position);
        holder.moduleName.setText(module.getName());
        // "More" lists the whole module. Any "from" other than "kind" makes KindBookActivity load
        // the module's books.
        holder.moduleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, KindBookActivity.class)
                        .putExtra("id", module.getId())
                        .putExtra("title", module.getName())
                        .putExtra("from", "module"));
            }
        });
        // The bound is the slot count of 3, not the number of books, so books after the third are
        // never shown, and a list with fewer than three makes get(i) throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < holder.bookLayouts.length; i++) {
            // Each pass declares its own final book, so every listener captures its own slot's
            // book. For example, slot index 2 opens the third book, not the last one the loop saw.
            final Book book = module.getBooks().get(i);
            // Glide ties the request to the ImageView, so a new load into a recycled cover
            // replaces the earlier request for that view.
            Glide.with(context).load(book.getCover()).into(holder.bookCovers[i]);
            holder.bookTitles[i].setText(book.getTitle());
            // Same extras as a tap on a KindBookActivity row.
            holder.bookLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, BookDetailActivity.class)
                            .putExtra("id", book.getId())
                            .putExtra("title", book.getTitle()));
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        TextView moduleName;
        TextView moduleMore;
        View[] bookLayouts;
        ImageView[] bookCovers;
        TextView[] bookTitles;
    }
}
