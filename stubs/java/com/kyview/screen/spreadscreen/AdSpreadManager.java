// Stand-in for the AdView (kyview) ad SDK (not available from a registry).
// The splash ad: no ad server can be reached, so a request gets no ad and the container stays
// as it is.
package com.kyview.screen.spreadscreen;

import android.app.Activity;
import android.view.ViewGroup;

public class AdSpreadManager {
    public AdSpreadManager(Activity activity, String appKey, ViewGroup container) {
    }

    public void setLogo(int logoResId) {
    }

    public void setBackgroundColor(int color) {
    }

    public void setSpreadNotifyType(Activity activity, int type) {
    }

    public void requestAd() {
    }
}
