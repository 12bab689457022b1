// Stand-in for the AdView (kyview) ad SDK (not available from a registry).
// The interstitial ad: no ad server can be reached, so a request gets no ad and nothing shows.
package com.kyview.screen.interstitial;

import android.app.Activity;
import android.view.View;

public class AdInstlManager {
    public AdInstlManager(Activity activity, String appKey) {
    }

    public void requestAd() {
    }

    /** The loaded ad's view; there is none. */
    public View getContentView() {
        return null;
    }
}
