// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), written from the app's calls.
// A vertical LinearLayout: header, the refreshable view, footer. Dragging down while the view is
// at its top (or up while at its bottom) shows the header (footer) with the pull label, then the
// release label once the drag passes a threshold; letting go there shows the refreshing label and
// calls onPullDownToRefresh (onPullUpToRefresh). onRefreshComplete hides it again.
// Which ends can be pulled comes from the XML attribute ptrMode (both, pullFromStart,
// pullFromEnd, disabled, or their values 3/1/2/0); without it both ends can be pulled.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int NONE = 0;
    private static final int START = 1;
    private static final int END = 2;

    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final int touchSlop;
    private final int threshold;
    private final int mode;
    private OnRefreshListener2<T> listener;
    private int pulling = NONE;
    private int refreshing = NONE;
    private float downY;
    private float downX;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 64dp pull in this stub; the library switches to the release label once the pull
        // reaches the header's own height.
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        mode = readMode(attrs);
        header = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新…");
        footer = new LoadingLayout(context, "上拉加载", "松开加载", "正在加载…");
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Header and footer are ordinary children here, shown and hidden through GONE; the library
        // keeps them off-screen and scrolls them into view as the finger drags.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) header.setLastUpdatedLabel(label);
                if (includeEnd) footer.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) header.setPullLabel(label);
                if (includeEnd) footer.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) header.setRefreshingLabel(label);
                if (includeEnd) footer.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) header.setReleaseLabel(label);
                if (includeEnd) footer.setReleaseLabel(label);
            }
        };
    }

    /** Ends the refresh started by a pull; does nothing when none is running. */
    public final void onRefreshComplete() {
        if (refreshing == NONE) {
            return;
        }
        refreshing = NONE;
        header.reset();
        footer.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing != NONE || mode == NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    if (dy > 0 && (mode & START) != 0 && isReadyForPullStart()) {
                        pulling = START;
                    } else if (dy < 0 && (mode & END) != 0 && isReadyForPullEnd()) {
                        pulling = END;
                    }
                }
                return pulling != NONE;
            default:
                return pulling != NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == NONE) {
            // A down on an empty area is taken so that the following moves come here.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && refreshing == NONE && mode != NONE) {
                downX = ev.getX();
                downY = ev.getY();
                return true;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                return onInterceptTouchEvent(ev);
            }
            return false;
        }
        LoadingLayout layout = pulling == START ? header : footer;
        float distance = pulling == START ? ev.getY() - downY : downY - ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the label changes while dragging in this stub; the library also scrolls the
                // header or footer with the finger, damped by a friction factor.
                layout.showPull(distance >= threshold);
                return true;
            case MotionEvent.ACTION_UP:
                int which = pulling;
                pulling = NONE;
                if (distance >= threshold) {
                    startRefreshing(which);
                } else {
                    layout.reset();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = NONE;
                layout.reset();
                return true;
            default:
                return true;
        }
    }

    private void startRefreshing(int which) {
        refreshing = which;
        (which == START ? header : footer).showRefreshing();
        if (listener != null) {
            if (which == START) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    private static int readMode(AttributeSet attrs) {
        if (attrs == null) {
            // Both ends can be pulled by default in this stub, whereas the library defaults to
            // pullFromStart.
            return START | END;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!"ptrMode".equals(attrs.getAttributeName(i))) {
                continue;
            }
            String value = attrs.getAttributeValue(i);
            if (value == null) {
                break;
            }
            switch (value) {
                case "both": return START | END;
                case "pullFromStart": case "pullDownFromTop": return START;
                case "pullFromEnd": case "pullUpFromBottom": return END;
                // Here manualOnly turns pulling off just as disabled does; in the library
                // manualOnly still lets code start a refresh.
                case "disabled": case "manualOnly": return NONE;
                default:
                    try {
                        return Integer.decode(value) & (START | END);
                    } catch (NumberFormatException e) {
                        return START | END;
                    }
            }
        }
        return START | END;
    }

    /** Header or footer: a main label and a smaller "last updated" label, hidden when idle. */
    static final class LoadingLayout extends LinearLayout implements ILoadingLayout {
        private static final int HIDDEN = 0;
        private static final int PULL = 1;
        private static final int RELEASE = 2;
        private static final int REFRESHING = 3;

        private final TextView label;
        private final TextView subLabel;
        private final CharSequence[] texts = new CharSequence[4];
        private int state = HIDDEN;

        LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshingText) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            subLabel = new TextView(context);
            subLabel.setGravity(Gravity.CENTER);
            subLabel.setTextSize(12);
            subLabel.setVisibility(GONE);
            addView(label);
            addView(subLabel);
            texts[PULL] = pull;
            texts[RELEASE] = release;
            texts[REFRESHING] = refreshingText;
            reset();
        }

        private void show(int newState) {
            state = newState;
            label.setText(texts[newState == HIDDEN ? PULL : newState]);
            setVisibility(newState == HIDDEN ? GONE : VISIBLE);
        }

        void reset() {
            show(HIDDEN);
        }

        void showPull(boolean pastThreshold) {
            show(pastThreshold ? RELEASE : PULL);
        }

        void showRefreshing() {
            show(REFRESHING);
        }

        private void setText(int which, CharSequence text) {
            texts[which] = text;
            if (state == which || (state == HIDDEN && which == PULL)) {
                label.setText(text);
            }
        }

        @Override
        public void setLastUpdatedLabel(CharSequence text) {
            subLabel.setText(text);
            subLabel.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        }

        @Override
        public void setPullLabel(CharSequence text) {
            setText(PULL, text);
        }

        @Override
        public void setRefreshingLabel(CharSequence text) {
            setText(REFRESHING, text);
        }

        @Override
        public void setReleaseLabel(CharSequence text) {
            setText(RELEASE, text);
        }
    }
}
