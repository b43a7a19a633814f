// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), written from the app's calls.
package com.handmark.pulltorefresh.library;

/** The texts of a pull header or footer. */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
