/*
 * A ViewFlipper whose constructor reads the flip interval, animation duration, text size and text
 * color from the MarqueeViewStyle attributes, falling back to the field defaults. It starts with
 * an empty notice list. The list and the display options are only stored here. getPosition expects
 * each child view to carry an Integer tag.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppHelper;

public class MarqueeView extends ViewFlipper {
    private int interval = 2000;
    private int animDuration = 500;
    private int textSize = 14;
    private int textColor = -1;
    private Context context;
    private DisplayImageOptions options = null;
    private List<? extends CharSequence> notices;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Always true at this point, so getNotices returns an empty list rather than null until
        // setNotices is called.
        if (this.notices == null) {
            this.notices = new ArrayList();
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, 0, 0);
        this.interval = a.getInteger(2, this.interval);
        a.hasValue(0);
        a.getBoolean(3, false);
        this.animDuration = a.getInteger(0, this.animDuration);
        if (a.hasValue(5)) {
            // The size changes only when the attribute is set: the dimension in pixels is
            // converted to sp. Otherwise, 14 stays.
            this.textSize = (int) a.getDimension(5, (float) this.textSize);
            this.textSize = DeviceUtils.pxToSp(this.context, this.textSize);
        }
        // The default -1 is the color int 0xFFFFFFFF, opaque white.
        this.textColor = a.getColor(4, this.textColor);
        a.getInt(1, 0);
        a.recycle();
        if (this.options == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            this.options = AppHelper.withDefaultDisplayer(AppHelper.applyBitmapConfig(builder, Bitmap.Config.RGB_565, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
        }
        setFlipInterval(this.interval);
    }

    public interface OnItemClickListener {
        void onItemClick(int i, TextView textView);
    }

    public int getPosition() {
        // Throws if the current child has no tag or a tag that is not an Integer.
        return ((Integer) getCurrentView().getTag()).intValue();
    }

    public List<? extends CharSequence> getNotices() {
        return this.notices;
    }

    public void setNotices(List<? extends CharSequence> notices) {
        this.notices = notices;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    }
}
