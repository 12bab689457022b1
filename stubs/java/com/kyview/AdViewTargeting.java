// Stand-in for the AdView (kyview) ad SDK (not available from a registry).
// Global ad settings, kept as given.
package com.kyview;

public class AdViewTargeting {
    private static AdViewTargeting$InstlControlMode instlControlMode = AdViewTargeting$InstlControlMode.DEFAULT;
    private static AdViewTargeting$BannerSwitcher bannerSwitcher = AdViewTargeting$BannerSwitcher.DEFAULT;
    private static boolean secConfirm;

    public static void setInstlControlMode(AdViewTargeting$InstlControlMode mode) {
        instlControlMode = mode;
    }

    public static void setBannerSwitcherMode(AdViewTargeting$BannerSwitcher mode) {
        bannerSwitcher = mode;
    }

    public static void setSecConfirm(boolean confirm) {
        secConfirm = confirm;
    }
}
