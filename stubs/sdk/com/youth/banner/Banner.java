// Stand-in for the youth5201314 banner 1.4.x (com.youth.banner), written from the app's calls.
// A FrameLayout showing one page per image (made and filled by the ImageLoader) at a time. After
// start() it moves to the next page every delayTime ms while attached (auto play), a horizontal
// swipe moves one page, and a tap calls OnBannerListener with the current page's index.
// setBannerStyle is kept but draws no indicator.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final List<Object> images = new ArrayList<>();
    private final List<ImageView> pages = new ArrayList<>();
    private final int touchSlop;
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int delayTime = 2000;
    private int bannerStyle = 1;
    private int current;
    private boolean started;
    private float downX;
    private float downY;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (started && pages.size() > 1) {
                show(current + 1);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages from the images and starts auto play. */
    public Banner start() {
        removeCallbacks(autoPlay);
        removeAllViews();
        pages.clear();
        current = 0;
        if (imageLoader != null) {
            for (Object path : images) {
                ImageView page = imageLoader.createImageView(getContext());
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                imageLoader.displayImage(getContext(), path, page);
                pages.add(page);
            }
        }
        show(0);
        started = true;
        if (isAttachedToWindow()) {
            postDelayed(autoPlay, delayTime);
        }
        return this;
    }

    /** Index of the page shown now. */
    public int getCurrentItem() {
        return current;
    }

    /**
     * Pages switch at once by visibility, with no sliding between them, unlike the library's
     * ViewPager.
     */
    private void show(int index) {
        if (pages.isEmpty()) {
            return;
        }
        current = ((index % pages.size()) + pages.size()) % pages.size();
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == current ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            removeCallbacks(autoPlay);
            postDelayed(autoPlay, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                removeCallbacks(autoPlay);
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    show(dx < 0 ? current + 1 : current - 1);
                } else if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    performClick();
                }
                restartAutoPlay();
                return true;
            case MotionEvent.ACTION_CANCEL:
                restartAutoPlay();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener != null && !pages.isEmpty()) {
            listener.OnBannerClick(current);
            return true;
        }
        return handled;
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlay);
        if (started && isAttachedToWindow()) {
            postDelayed(autoPlay, delayTime);
        }
    }
}
