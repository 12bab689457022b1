/*
 * Toast wrapper that shows text with an optional icon, either in the platform toast view or in an
 * inflated custom layout, and can keep it on screen past the platform lengths. showFor builds the
 * Toast, picks a platform duration and, for unlimited or long times, schedules ToastUpdater on the
 * main looper to show it again each second. setText2 and setSuccess only mark text or icon as
 * dirty; ToastUpdater applies them on its next tick. cancelToast stops the ticks and drops the
 * Toast, so the next showFor builds a new one. The static helpers show one-off toasts without
 * using this state.
 */
package com.obdario.control.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.common.view.toast.CustomToast;
import com.obdario.control.init.AppHolder;
import com.obdario.control.init.ApplicationBase;

public class MyToast {
    Animation animation;
    /**
     * Icon source handed to setImageContent: a resource id, Drawable, Bitmap or file path. Null
     * means no icon.
     */
    Object content = null;
    Context context;
    /**
     * Set by setText2 and cleared by showFor, or by ToastUpdater once it pushes the text.
     */
    boolean textDirty = false;
    Runnable updateTask = null;
    private boolean customGravity = false;
    private boolean transparentBackground = false;
    int layoutRes = 0;
    boolean showing = false;
    /**
     * Display time in ms once showFor has run; 0 means keep showing until cancelToast.
     */
    int durationMs = 2;
    /**
     * Counted up by ToastUpdater, 500 per tick; reset by showFor and cancelToast.
     */
    int elapsedMs = 0;
    /**
     * Fixed by the constructor: true uses the view from Toast.makeText, false inflates layoutRes.
     */
    boolean systemStyle = false;
    String text = null;
    boolean animated = false;
    boolean compact = false;
    Handler handler = null;
    Toast toast = null;
    ImageView iconView = null;
    boolean iconDirty = false;

    public MyToast(Context context, boolean z) {
        this.context = context;
        this.layoutRes = R.layout.control_mytoast_default;
        this.systemStyle = z;
    }

    void updateToastShowState(View view) {
        // Compact mode hides the top section and removes the content background.
        if (this.compact) {
            view.findViewById(R.id.control_customize_mytoast_view_top).setVisibility(View.GONE);
            view.findViewById(R.id.control_customize_mytoast_view_down).setBackgroundResource(0);
            return;
        }
        view.findViewById(R.id.control_customize_mytoast_view_top).setVisibility(View.VISIBLE);
        view.findViewById(R.id.control_customize_mytoast_view_down).setBackgroundResource(R.drawable.control_customize_dialog_view_content_bg);
        // The non-compact style hides the image view, so an icon set on it does not show.
        view.findViewById(R.id.Control_MyTotali_Image).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.Control_MyTotali_Text)).setTextSize(18.0f);
    }

    public boolean isSystemStyle() {
        return this.systemStyle;
    }

    public MyToast setText2(String str) {
        // Only marks the text; it appears on the next showFor or the next ToastUpdater tick.
        this.text = str;
        this.textDirty = true;
        return this;
    }

    /** true puts the success icon before the text (content is what showFor draws as the icon); false drops it. */
    public MyToast setSuccess(boolean success) {
        this.content = success ? Integer.valueOf(R.drawable.ms_success_icon) : null;
        this.iconDirty = true;
        return this;
    }

    public View inflateView(int i) {
        // Inflates with no parent, so the root's layout_ attributes are ignored. Returns null when
        // the inflater service is unavailable.
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        if (layoutInflater == null) {
            return null;
        }
        return layoutInflater.inflate(i, (ViewGroup) null);
    }

    public void setCustomGravity(boolean z) {
        this.customGravity = z;
    }

    public void showFor(int i) {
        showFor((double) i);
    }

    /**
     * d is in seconds. 0 means until cancelToast, a negative value becomes 1 s, and any other
     * value is multiplied by 1000.
     */
    public void showFor(double d) {
        this.iconDirty = false;
        this.textDirty = false;
        // Ignores a repeated unlimited request while an unlimited toast is already showing.
        if (this.showing && d == 0.0d && this.durationMs == d) {
            return;
        }
        // Example: 2.5 gives 2500 ms, -3 gives 1000 ms, and 0 stays 0.
        this.durationMs = (int) (d == 0.0d ? 0.0d : d < 0.0d ? 1.0d * 1000.0d : d * 1000.0d);
        this.elapsedMs = 0;
        // A showing toast is cancelled and dropped, so the code below builds a fresh one from the
        // current text and icon.
        if (this.showing) {
            cancelToast();
        }
        this.showing = true;
        if (this.toast == null) {
            if (this.systemStyle) {
                this.toast = Toast.makeText(this.context, this.text, Toast.LENGTH_SHORT);
                // The system toast's default view is used as a LinearLayout. The icon goes in
                // front of the text in horizontal orientation.
                LinearLayout linearLayout = (LinearLayout) this.toast.getView();
                if (this.transparentBackground) {
                    linearLayout.setBackgroundDrawable(null);
                }
                if (this.content != null) {
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    this.iconView = new ImageView(this.context);
                    // If the content cannot be loaded, the icon view is neither added nor kept.
                    if (setImageContent(this.iconView, this.content)) {
                        linearLayout.addView(this.iconView, 0);
                    } else {
                        this.iconView = null;
                    }
                }
            } else {
                this.toast = new Toast(this.context);
                View inflateView = inflateView(this.layoutRes);
                if (this.content != null) {
                    this.iconView = (ImageView) inflateView.findViewById(R.id.Control_MyTotali_Image);
                    if (!setImageContent(this.iconView, this.content)) {
                        this.iconView = null;
                    }
                } else {
                    this.iconView = null;
                }
                ((TextView) inflateView.findViewById(R.id.Control_MyTotali_Text)).setText(this.text);
                if (this.transparentBackground) {
                    inflateView.setBackgroundDrawable(null);
                    // -1 is opaque white as an ARGB int. It stays as the fallback when
                    // AppHolder.app is null or the color resource is missing.
                    int i = -1;
                    TextView textView = (TextView) inflateView.findViewById(R.id.Control_MyTotali_Text);
                    if (AppHolder.app != null) {
                        try {
                            i = AppHolder.app.getResources().getColor(R.color.white);
                        } catch (Resources.NotFoundException unused) {
                        }
                    }
                    textView.setTextColor(i);
                }
                this.toast.setView(inflateView);
                // Runs after setView, so the compact or full styling overrides what was set above.
                updateToastShowState(inflateView);
            }
            if (!this.customGravity) {
                // Centred vertically, offset by 2 px on each axis.
                this.toast.setGravity(Gravity.CENTER_VERTICAL, 2, 2);
            }
        }
        // Example: 1500 ms uses LENGTH_SHORT once and 2500 ms uses LENGTH_LONG. 0 ms, or 3000 ms
        // and above, use LENGTH_SHORT kept alive by updateTask.
        if (this.durationMs != 0 && this.durationMs <= 2000) {
            this.toast.setDuration(Toast.LENGTH_SHORT);
        } else if (this.durationMs == 0 || this.durationMs <= 2000 || this.durationMs >= 3000) {
            // Unlimited or long durations keep the toast visible by re-showing it from updateTask
            this.toast.setDuration(Toast.LENGTH_SHORT);
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }
            if (this.updateTask == null) {
                this.updateTask = new ToastUpdater(this);
            }
            // The first tick comes after 1 s, and ToastUpdater reposts itself each second until
            // the time runs out.
            this.handler.postDelayed(this.updateTask, 1000L);
        } else {
            this.toast.setDuration(Toast.LENGTH_LONG);
        }
        if (this.iconView != null) {
            // The icon animates only when animated is set and an animation exists; otherwise any
            // earlier animation is cleared.
            if (this.animated) {
                if (this.animation != null) {
                    this.iconView.setAnimation(this.animation);
                    this.animation.start();
                }
            } else {
                this.iconView.setAnimation(null);
            }
        }
        this.toast.show();
    }

    /**
     * ToastUpdater also calls this when time runs out. Afterwards toast is null and showing is
     * false, so the next showFor builds a new toast.
     */
    public void cancelToast() {
        this.showing = false;
        this.elapsedMs = 0;
        if (this.handler != null && this.updateTask != null) {
            this.handler.removeCallbacks(this.updateTask);
        }
        if (this.toast != null) {
            this.toast.cancel();
            this.toast = null;
        }
        if (this.animation != null) {
            this.animation.reset();
        }
    }

    /**
     * obj must be non-null. Classes must match exactly, except that any Drawable subclass is
     * accepted; other subclasses return false. A String is a file path that must exist.
     */
    public static boolean setImageContent(ImageView imageView, Object obj) {
        if (obj.getClass() == Integer.class) {
            imageView.setImageResource(((Integer) obj).intValue());
        } else if (obj instanceof Drawable) {
            imageView.setImageDrawable((Drawable) obj);
        } else if (obj.getClass() == Bitmap.class) {
            imageView.setImageBitmap((Bitmap) obj);
        } else if (obj.getClass() == String.class) {
            String str = (String) obj;
            // A path with no existing file returns false without touching the ImageView.
            if (AppUtils.getExistingFile(str) != null) {
                imageView.setImageBitmap(BitmapFactory.decodeFile(str));
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public static void showToast(Context context, String str, int i) {
        // In the main process CustomToast shows the message, and nothing is shown if makeText
        // returns null. Other processes fall back to a platform toast with no icon.
        if (ApplicationBase.mainProcess) {
            CustomToast customToast = CustomToast.makeText(context, str, i);
            if (customToast != null) {
                customToast.show();
                return;
            }
            return;
        }
        showToastWithIcon(context, null, str, i);
    }

    public static void showToastWithIcon(Context context, Object obj, String str, int i) {
        // i is the platform duration, passed straight to Toast.makeText.
        Toast makeText = Toast.makeText(context, str, i);
        if (obj != null) {
            ImageView imageView = new ImageView(context);
            if (setImageContent(imageView, obj)) {
                LinearLayout linearLayout = (LinearLayout) makeText.getView();
                // Padding on the left, top and right only; index 0 puts the icon before the text
                // in the default toast view.
                imageView.setPadding(10, 10, 10, 0);
                linearLayout.addView(imageView, 0);
            }
        }
        // Centers the toast with no offset.
        makeText.setGravity(Gravity.CENTER, 0, 0);
        makeText.show();
    }
}
