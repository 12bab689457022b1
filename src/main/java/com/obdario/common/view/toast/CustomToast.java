package com.obdario.common.view.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.obdario.common.util.DeviceUtils;

/**
 * The app's toast: white text on a rounded dark plate, near the bottom of the screen unless
 * centred. make/makeText give null when no toast can be made for the context.
 */
public class CustomToast {

    private final Toast toast;

    private CustomToast(Context context, CharSequence text, int duration) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int pad = DeviceUtils.dpToPx(context, 10);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable plate = new GradientDrawable();
        plate.setColor(0xCC000000);
        plate.setCornerRadius(DeviceUtils.dpToPx(context, 6));
        view.setBackground(plate);
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DeviceUtils.dpToPx(context, 70));
    }

    public static CustomToast make(Context context, CharSequence text, int duration) {
        if (context == null) {
            return null;
        }
        try {
            return new CustomToast(context, text, duration);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        return make(context, text, duration);
    }

    public void setGravityCenter() {
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void show() {
        toast.show();
    }
}
