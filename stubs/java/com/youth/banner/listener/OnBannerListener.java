// Stand-in for the youth5201314 banner library (com.youth.banner; the served versions lack this API).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
