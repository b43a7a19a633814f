// Stand-in for the youth5201314 banner 1.4.x (com.youth.banner), written from the app's calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the index in the list given to setImages. */
    void OnBannerClick(int position);
}
