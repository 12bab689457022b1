// Stand-in for the AdView (kyview) ad SDK (not available from a registry).
// The interstitial ad: no ad server can be reached, so a request gets no ad and nothing shows.
package com.kyview.screen.interstitial;

import android.app.Activity;

public class AdInstlManager {
    public AdInstlManager(Activity activity, String appKey) {
    }

    public void requestAd() {
    }
}
