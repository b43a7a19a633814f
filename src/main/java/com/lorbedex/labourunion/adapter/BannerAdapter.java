/*
 * Supplies ViewPager pages from a fixed array of card pictures. instantiateItem inflates a page,
 * sets its picture, adds it to the container and returns the page view itself as the key.
 * isViewFromObject compares keys by identity, and destroyItem removes the same view. The pager
 * passed to the constructor is read and moved by the click handler, so the adapter must be set on
 * that same pager.
 */
package com.lorbedex.labourunion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorbedex.labourunion.R;

/**
 * Card banner with one page per card picture. Tapping a side card scrolls it to the centre;
 * tapping the centred card reports its position to the ItemClickListener.
 */
public class BannerAdapter extends PagerAdapter {

    /**
     * The card pictures, in page order. WalletActivity binds its indicator to two pages.
     */
    private static final int[] CARDS = {R.mipmap.add_bank_bg, R.mipmap.add_bank_bg_blue};

    private Context context;
    private ViewPager viewPager;
    /**
     * Optional; while it is null, a tap on the centred card does nothing.
     */
    private ItemClickListener itemClickListener;

    public BannerAdapter(Context context, ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return CARDS.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, because instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.item_banner, null);
        ImageView bannerImg = view.findViewById(R.id.banner_img);
        // position indexes CARDS directly, which stays in range because getCount returns
        // CARDS.length.
        bannerImg.setImageResource(CARDS[position]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neighbouring cards show at the edges because the pager does not clip its
                // children, so a tap can land on a card that is not the current one.
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                } else if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem; if the pager needs the page again, it builds
        // a new one with a new click listener.
        container.removeView((View) object);
    }
}
