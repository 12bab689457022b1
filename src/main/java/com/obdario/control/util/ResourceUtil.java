package com.obdario.control.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.obdario.control.init.ApplicationBase;

/**
 * The resource helpers of com.obdario.common.util.ResourceUtil under the control package, with the
 * short names its callers use.
 */
public class ResourceUtil extends com.obdario.common.util.ResourceUtil {

    public static String getString(int resId, Object... formatArgs) {
        return formatArgs.length == 0 ? getStringFromApp(resId) : getFormattedStringFromApp(resId, formatArgs);
    }

    public static String getResourceString(int resId) {
        return getStringFromApp(resId);
    }

    public static int getColor(int resId) {
        return getColorFromApp(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getDrawableFromApp(resId);
    }

    public static Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), resId);
    }

    public static Bitmap decodeResource(int resId) {
        return getBitmap(resId);
    }

    public static Bitmap getDrawableBitmap(int resId) {
        return getBitmap(resId);
    }

    public static Bitmap loadBitmap(int resId) {
        return getBitmap(resId);
    }
}
