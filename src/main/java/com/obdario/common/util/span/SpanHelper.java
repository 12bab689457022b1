package com.obdario.common.util.span;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.obdario.common.util.DeviceUtils;

/**
 * Image spans for faces in text input.
 */
public class SpanHelper {
    /** Face images in the input are drawn this many dp square. */
    private static final float FACE_SIZE_DP = 20f;

    /**
     * The text (a wrapped face code such as "[/smile]") shown as the image resId. The text stays
     * the span's content, so toString() still gives the face code. A missing image leaves plain text.
     */
    public static SpannableString createSpan(Context context, int resId, String text) {
        SpannableString span = new SpannableString(text);
        if (resId <= 0 || text == null || text.length() == 0) {
            return span;
        }
        Drawable drawable = context.getResources().getDrawable(resId);
        if (drawable == null) {
            return span;
        }
        int size = DeviceUtils.dpToPx(context, FACE_SIZE_DP);
        drawable.setBounds(0, 0, size, size);
        span.setSpan(new ImageSpan(drawable), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
