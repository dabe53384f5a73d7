// Replacement of the image-banner library (1.4 API) for this project: the click callback.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
