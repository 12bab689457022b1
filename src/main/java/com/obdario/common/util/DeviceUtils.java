package com.obdario.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.dorrerel.http.MyCrpty;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen units and sizes, view measuring, device facts, system settings screens and the server's
 * parameter encryption.
 */
public class DeviceUtils {

    /** Xiaomi, whose permissions live in its security centre. */
    public static final int BRAND_XIAOMI = 5;

    private static final AtomicInteger sequence = new AtomicInteger(0x00FFFFFF);

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPixelSize(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int pxToSp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return ApplicationBase.instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return ApplicationBase.instance.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        int id = ApplicationBase.instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? ApplicationBase.instance.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        return ImageHelper.getNavigationBarHeight(context);
    }

    /** Measures a view that has not been laid out yet. */
    public static int getMeasuredViewWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    public static int getMeasuredViewHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static int getViewWidth(View view) {
        return view.getWidth() > 0 ? view.getWidth() : getMeasuredViewWidth(view);
    }

    public static int getViewHeight(View view) {
        return view.getHeight() > 0 ? view.getHeight() : getMeasuredViewHeight(view);
    }

    /** Shows or hides the soft keyboard for the view a moment later, once the view is in place. */
    public static void setViewVisibilityDelayed(final Context context, final View view, final boolean show) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (show) {
                    view.requestFocus();
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }, 200);
    }

    public static Animation startAnimation(Context context, View view, int animId) {
        try {
            Animation animation = AnimationUtils.loadAnimation(context, animId);
            view.setAnimation(animation);
            view.setVisibility(View.VISIBLE);
            return animation;
        } catch (Exception e) {
            AppLogs.logException(e);
            return null;
        }
    }

    /** The point at the given angle (degrees) on a circle around the centre, radius 1/3 of the screen width. */
    public static Float[] pointOnCircle(Float centerX, Float centerY, int angle) {
        float radius = getScreenWidth() / 3f;
        double rad = Math.toRadians(angle);
        return new Float[]{(float) (centerX + radius * Math.cos(rad)), (float) (centerY - radius * Math.sin(rad))};
    }

    /** A view id that does not collide with the generated ones. */
    public static int nextSequence() {
        return sequence.incrementAndGet();
    }

    /** Opens the camera and has it write the photo to path. */
    public static void captureImageTo(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openAppDetailSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openNotificationSetting(Context context) {
        openAppDetailSettings(context);
    }

    /** The vendor's permission screen where there is one, else the app's details. */
    public static void openOemPermissionSettings(Context context) {
        if (isBrandByCode(BRAND_XIAOMI)) {
            try {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.putExtra("extra_pkgname", context.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                AppLogs.logException(e);
            }
        }
        openAppDetailSettings(context);
    }

    public static boolean isBrandByCode(int code) {
        return code == BRAND_XIAOMI && ("Xiaomi".equalsIgnoreCase(Build.BRAND) || "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER));
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isNotificationDisabled(Context context) {
        return !isNotificationEnabled(context);
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            ApplicationBase.instance.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** "" when the phone state may not be read. */
    public static String getDeviceId() {
        try {
            TelephonyManager tm = (TelephonyManager) ApplicationBase.instance.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress() {
        try {
            WifiManager wm = (WifiManager) ApplicationBase.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /** Compares dotted versions part by part: negative, 0 or positive as v1 is lower, equal or higher. */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseIntOrZero(a[i]) : 0;
            int y = i < b.length ? parseIntOrZero(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The first decimal number in the text, or "" when there is none. */
    public static String extractDecimal(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
        return m.find() ? m.group() : "";
    }

    /** Splits "?a=1&b=2" (the leading "?" is optional) into its pairs. */
    public static Map<String, String> parseQueryParams(String query) {
        Map<String, String> map = new HashMap<>();
        String q = query.startsWith("?") ? query.substring(1) : query;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /** Values the server sends encrypted (room ids, stream addresses). */
    public static String decryptParam(String value) {
        return MyCrpty.serverCrptyDecryp(value);
    }

    public static String formatValue(String value) {
        return decryptParam(value);
    }

    public static String encryptParam(String value) {
        return MyCrpty.serverCrptyEncrypt(value);
    }
}
