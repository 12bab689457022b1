/*
 * Adapts a TextView so an image loader can show its loaded bitmap or drawable as the TextView's
 * right compound drawable. The loader's target size comes from the superclass, and when that is
 * zero or negative it falls back to the TextView's private mMaxWidth or mMaxHeight field, read by
 * reflection. The bounds actually drawn come from setSize, not from the reported size, so setSize
 * has to be called before the image is delivered. The scale type is always fit-inside.
 */
package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;

public class RightDrawableTextViewAware extends ViewAware {
    private int mHeight;
    private int mWidth;

    public RightDrawableTextViewAware(TextView textView) {
        super(textView, true);
    }

    public RightDrawableTextViewAware(TextView textView, boolean checkActualViewSize) {
        super(textView, checkActualViewSize);
    }

    /**
     * Reads an int field declared on TextView by name, reporting any reflection or cast failure
     * through L.e and returning 0; values outside the open range 0 to Integer.MAX_VALUE also
     * become 0, so a field holding Integer.MAX_VALUE gives 0.
     */
    private static int getTextViewFieldValue(Object obj, String str) {
        int result = 0;
        try {
            Field declaredField = TextView.class.getDeclaredField(str);
            declaredField.setAccessible(true);
            int intValue = (Integer) declaredField.get(obj);
            if (intValue > 0 && intValue < Integer.MAX_VALUE) {
                result = intValue;
            }
        } catch (Exception e) {
            L.e(e);
        }
        return result;
    }//End method: private int getTextViewFieldValue(object, fieldName)

    @Override
    public int getHeight() {
        int height = super.getHeight();
        // The superclass gives no usable size, so the TextView's own maximum is used instead; if
        // that is also unset, the result stays 0.
        if (height <= 0) {
            // The view is held weakly and may already have been collected, hence the null check.
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                height = getTextViewFieldValue(textView, "mMaxHeight");
            }
        }
        return height;
    }//End method: public int getHeight()

    @Override
    public ViewScaleType getScaleType() {
        return ViewScaleType.FIT_INSIDE;
    }

    @Override
    public TextView getWrappedView() {
        return (TextView) super.getWrappedView();
    }

    @Override
    public int getWidth() {
        int width = super.getWidth();
        // Same fallback as getHeight, using the maximum width field.
        if (width <= 0) {
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                width = getTextViewFieldValue(textView, "mMaxWidth");
            }
        }
        return width;
    }//End method: public int getWidth()

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        Drawable drawable = new BitmapDrawable(view.getContext().getResources(), bitmap);
        // setCompoundDrawables draws with the bounds given here, so a drawable is 0 by 0 unless
        // setSize ran earlier.
        drawable.setBounds(0, 0, this.mWidth, this.mHeight);
        ((TextView) view).setCompoundDrawables(null, null, drawable, null);
    }//End method: protected void setImageBitmapInto(bitmap, view)

    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
        drawable.setBounds(0, 0, this.mWidth, this.mHeight);
        ((TextView) view).setCompoundDrawables(null, null, drawable, null);
        // Animations are started only after the drawable is attached to the view.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }//End method: protected void setImageDrawableInto(drawable, view)

    /**
     * Stores the bounds used by both setImage methods; it does not change what getWidth or
     * getHeight report.
     */
    public void setSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }//End method: public void setSize(int, int)
}
