// Stand-in for the AdView (kyview) ad SDK (not available from a registry).
// Global ad settings; with no ad server they have no effect.
package com.kyview;

public class AdViewTargeting {
    public static void setInstlControlMode(AdViewTargeting$InstlControlMode mode) {
    }

    public static void setBannerSwitcherMode(AdViewTargeting$BannerSwitcher mode) {
    }

    public static void setSecConfirm(boolean confirm) {
    }
}
