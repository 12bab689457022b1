/*
 * Looks up strings, colors, drawables and bitmaps by resource id through a static Application
 * reference. Instead of throwing, the getters return "", -1 or null when the id is -1, no
 * application is set, or the resource is missing. getString2 and getColor2 read AppHolder.app, and
 * the other getters read ApplicationBase.instance. The formatted variants pass the string they
 * look up to String.format.
 */
package com.obdario.common.util;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.obdario.control.init.AppHolder;
import com.obdario.control.init.ApplicationBase;

/**
 * 获取资源字符串，颜色，图片
 */
public class ResourceUtil extends TimeFormatter {
    /**
     * The pattern comes from getString2. If the resource is missing or AppHolder.app is unset, the
     * pattern is "" and String.format returns "" as well; for example, the pattern "%d items" with
     * 3 gives "3 items".
     */
    public static String getFormattedString(int resId,Object...formatArgs) {
        return String.format(getString2(resId), formatArgs);
    }
    public static String getFormattedStringFromApp(int resId,Object...formatArgs) {
        return String.format(getStringFromApp(resId), formatArgs);
    }
    public static String getString2(int resId) {
        // An id of -1 means no resource, so the method returns the empty fallback without touching
        // Resources.
        if (resId == -1) {
            return "";
        }
        Application app = AppHolder.app;
        if(app != null){
        	try {
				return app.getResources().getString(resId);
			} catch (Resources.NotFoundException e) {
				return "";
			}
        }
        return "";
    }

    public static int getColorFromApp(int resId) {
        if (resId == -1) {
            return -1;
        }
        Application app = ApplicationBase.instance;
        if (app != null) {
            try {
                // A missing id is caught and mapped to -1, the same value returned for a -1 id or
                // an unset ApplicationBase.instance.
                return app.getResources().getColor(resId);
            } catch (Resources.NotFoundException e) {
                return -1;
            }
        }
        return -1;
    }

    public static Drawable getDrawableFromApp(int resId) {
        if (resId == -1) {
            return null;
        }
        Application app = ApplicationBase.instance;
        if (app != null) {
            try {
                return app.getResources().getDrawable(resId);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return null;
    }

    public static String getStringFromApp(int resId) {
        if (resId == -1) {
            return "";
        }
        Application app = ApplicationBase.instance;
        if (app != null) {
            try {
                return app.getResources().getString(resId);
            } catch (Resources.NotFoundException e) {
                return "";
            }
        }
        return "";
    }

    public static int getColor2(int resId) {
        int Color = -1;
        if (resId == -1) {
            return Color;
        }
        Application app = AppHolder.app;
        if(app != null){
        	try {
        	Color = app.getResources().getColor(resId);
			} catch (Resources.NotFoundException e) {
				return Color;
			}
        }
        return Color;
    }

    public static Drawable getDrawable2(int resId) {
        Drawable drawable = null;
        if (resId != -1) {
            Application app = ApplicationBase.instance;
            // The unbraced if covers the whole try, so when there is no application the method
            // returns null.
            if (app != null)
                try {
                    drawable = app.getResources().getDrawable(
                            resId);
                } catch (OutOfMemoryError memoryError) {
                    try {
                        System.gc();
                        drawable = ApplicationBase.instance.getResources().getDrawable(
                                resId);
                    } catch (Resources.NotFoundException e) {
                    }
                } catch (Exception e) {
                }
        }
        return drawable;
    }

    // Short names the screens use.

    public static String getString(int resId, Object... formatArgs) {
        // With no arguments the raw string is returned unformatted, so text that contains a
        // literal % never reaches String.format, which would throw on it.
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
        // Reads ApplicationBase.instance directly and passes any id, -1 included, to
        // BitmapFactory, which returns null when the data cannot be decoded as an image.
        // decodeResource, getDrawableBitmap and loadBitmap just delegate here.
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
