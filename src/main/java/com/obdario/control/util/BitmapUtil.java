package com.obdario.control.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

/**
 * Loading, checking, shaping and composing bitmaps.
 */
public class BitmapUtil {

    // ---- checks ----

    /** True for null and recycled bitmaps. */
    public static boolean isInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    public static boolean isEmpty(Bitmap bitmap) {
        return isInvalid(bitmap);
    }

    public static boolean isBitmapNull(Bitmap bitmap) {
        return isInvalid(bitmap);
    }

    public static boolean isBitmapInvalid(Bitmap bitmap) {
        return isInvalid(bitmap);
    }

    public static boolean isInvalidBitmap(Bitmap bitmap) {
        return isInvalid(bitmap);
    }

    public static boolean isNullOrRecycled(Bitmap bitmap) {
        return isInvalid(bitmap);
    }

    public static boolean isBitmapValid(Bitmap bitmap) {
        return !isInvalid(bitmap);
    }

    public static void recycle(Bitmap bitmap) {
        if (!isInvalid(bitmap)) {
            bitmap.recycle();
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        recycle(bitmap);
    }

    // ---- loading ----

    /** Null when the file is missing or cannot be decoded. */
    public static Bitmap loadBitmap(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            AppLogs.logException(e);
            return null;
        }
    }

    public static Bitmap decodeFile(String path) {
        return loadBitmap(path);
    }

    public static Bitmap getBitmap(String path) {
        return loadBitmap(path);
    }

    public static Bitmap fromPath(String path) {
        return loadBitmap(path);
    }

    /** Decodes the file sampled down so it is not much larger than the size. */
    public static Bitmap loadBitmap(ImageSize2 size, String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= size.width && options.outHeight / (sample * 2) >= size.height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            AppLogs.logException(e);
            return null;
        }
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        return new BitmapDrawable(ApplicationBase.instance.getResources(), bitmap);
    }

    // ---- shaping ----

    /** Rounds the corners; the source is recycled when recycleSource is true. */
    public static Bitmap roundCorner(Bitmap source, float radius, boolean recycleSource) {
        Bitmap output = AppUtils.roundCorners(source, radius);
        if (recycleSource && output != source) {
            recycle(source);
        }
        return output;
    }

    public static Bitmap roundCorners(Bitmap source, float radius, boolean recycleSource) {
        return roundCorner(source, radius, recycleSource);
    }

    public static Bitmap resize(Bitmap source, float radius, boolean recycleSource) {
        return roundCorner(source, radius, recycleSource);
    }

    public static Bitmap blurBitmap(Bitmap source, int radius) {
        return AppUtils.blurBitmap(source, radius);
    }

    public static Bitmap zoomBitmap(int width, int height, Bitmap source) {
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    public static Bitmap resizeBitmap(int width, int height, Bitmap source) {
        return zoomBitmap(width, height, source);
    }

    public static Bitmap scaleBitmapToHeight(Bitmap source, int height) {
        return AppUtils.scaleBitmapToHeight(source, height);
    }

    public static Bitmap scaleToSize(ImageSize2 size, Bitmap source) {
        return zoomBitmap(size.width, size.height, source);
    }

    /** Scales to cover the size and crops the middle. */
    public static Bitmap fitToSize(ImageSize2 size, Bitmap source) {
        float scale = Math.max((float) size.width / source.getWidth(), (float) size.height / source.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(size.width, Math.round(source.getWidth() * scale)),
                Math.max(size.height, Math.round(source.getHeight() * scale)), true);
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - size.width) / 2, (scaled.getHeight() - size.height) / 2, size.width, size.height);
    }

    // ---- composing ----

    /**
     * Draws the avatar, the QR code and two texts onto a copy of the background at the given
     * positions (pixels of the background).
     */
    public static Bitmap composePoster(Context context, Bitmap background, Bitmap head, int headX, int headY,
                                       Bitmap qrCode, int qrX, int qrY, String text1, int text1X, int text1Y,
                                       String text2, int text2X, int text2Y) {
        Bitmap output = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(output);
        if (!isInvalid(head)) {
            canvas.drawBitmap(head, headX, headY, null);
        }
        if (!isInvalid(qrCode)) {
            canvas.drawBitmap(qrCode, qrX, qrY, null);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(36);
        if (text1 != null) {
            canvas.drawText(text1, text1X, text1Y, paint);
        }
        if (text2 != null) {
            canvas.drawText(text2, text2X, text2Y, paint);
        }
        return output;
    }

    public static Bitmap composeShareImage(Context context, Bitmap background, Bitmap head, int headX, int headY,
                                           Bitmap qrCode, int qrX, int qrY, String text1, int text1X, int text1Y,
                                           String text2, int text2X, int text2Y) {
        return composePoster(context, background, head, headX, headY, qrCode, qrX, qrY, text1, text1X, text1Y, text2, text2X, text2Y);
    }
}
