/*
 * Static helpers for app identity, version text, view animation and double-back exit handling. The
 * package name comes from ApplicationBase.instance, while version lookups go through
 * AppHolder.app, so both must be set up before use.
 */
package com.obdario.control.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.AppHolder;
import com.obdario.control.util.ToastUtil;

public class AppUtils {

    private static long lastBackPressTime;

    /**
     * Returns an empty string rather than null while the application instance is unset.
     */
    public static String getAppPackageName() {
        Application app = ApplicationBase.instance;
        if (app != null) return app.getPackageName();
        return "";
    }

    public static String getVersionName() {
        return getVersionString(false, false);
    }

    /**
     * Any lookup failure is swallowed and leaves version empty. With versionName 2.1, (true, true)
     * gives android(V2.1), (true, false) gives android(2.1), and andriodstr false returns 2.1 as
     * is.
     */
    public static String getVersionString(boolean andriodstr, boolean VupperCase) {
        String version = "";
        try {
            PackageInfo info = AppHolder.app.getPackageManager().
                    getPackageInfo(AppHolder.app.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
        }

        if (andriodstr) {
            version = VupperCase ? "android(V" + version + ")" : "android(" + version + ")";
        }
        return version;
    }

    /**
     * Attaches the animation and makes the view visible. When loading fails, e.g. for a bad
     * resource id, it logs and returns null.
     */
    public static Animation loadAndPlayAnimation(Context context, final View view, int animationId) {
        Animation animation = null;
        try {
            animation = AnimationUtils.loadAnimation(context, animationId);
            view.setAnimation(animation);
            view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppLogs.logException(e);
            return null;
        }
        return animation;
    }

    /**
     * lastBackPressTime is static, so the two-second window spans activities. A first press, or
     * one more than 2000 ms after the last hint, shows the toast and restarts the window. A press
     * within the window sends the user to the home screen without finishing the activity.
     */
    public static void exitOnDoubleBack(Activity activity) {
        if (activity == null) return;
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.getInstance().showBottomToast(activity, "再按一次退出");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(intent);
        }
    }

}
