/*
 * A RecyclerView adapter for film entries, binding each banner picture and title into a holder.
 * Taps go to an optional listener that the caller sets, which receives the row's current adapter
 * position. The list is shared with the caller, who must notify the adapter after changing it.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorbedex.labourunion.R;
import com.lorbedex.labourunion.bean.FilmBean;

import java.util.List;

/**
 * Horizontal strip of films, each with its banner and title. Taps are reported through
 * MyItemClickListener with the tapped position.
 */
public class IdenticalAdapter extends RecyclerView.Adapter<IdenticalAdapter.ViewHolder> {

    private Context context;
    private List<FilmBean.ListBean> list;
    /**
     * Optional; stays null until setItemClickListener is called, and taps are then ignored.
     */
    private MyItemClickListener itemClickListener;

    /**
     * The list is held by reference, so callers refill it in place and call notifyDataSetChanged.
     */
    public IdenticalAdapter(Context context, List<FilmBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Can be called before or after binding, because the click handler reads this field only when
     * the tap happens.
     */
    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ sizes in the layout file are not applied
        // and the RecyclerView gives the item its default layout parameters.
        View view = View.inflate(context, R.layout.item_identical, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // No error picture is set for this load, unlike the list adapters.
        Glide.with(context).load(list.get(position).getBannerurl()).into(holder.img);
        holder.title.setText(list.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read the position at tap time, so it is right even after the list has changed.
                int current = holder.getAdapterPosition();
                // NO_POSITION means the row is being removed or the adapter changed after the last
                // layout pass, so the tap is dropped.
                if (itemClickListener != null && current != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(view, current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must not be null, since size() is called directly on the shared list.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.identical_img);
            title = (TextView) itemView.findViewById(R.id.identical_title);
        }
    }
}
