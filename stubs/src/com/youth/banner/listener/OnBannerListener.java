// Stand-in for Banner's OnBannerListener (com.youth.banner:banner), written from the project's calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: index of the clicked image in the list given to setImages. */
    void OnBannerClick(int position);
}
