/*
 * Spinner-style progress dialog: a text label and an icon that rotates while the dialog is shown.
 * The constructor inflates the layout, builds the rotation and sets the window's alpha and
 * gravity, and onCreate attaches the layout. show starts the rotation on the icon. cancel, dismiss
 * and hide each reset it before the platform call, so the next show starts again from 0 degrees.
 */
package com.obdario.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.control.util.ResourceUtil;
import com.obdario.view.ScreenUtil;

public class ProgressDialog2 extends Dialog {
    private Context context;
    private ImageView iconView = null;
    private TextView titleView = null;
    private LinearLayout rootView = null;
    private Animation spinAnimation;
    private Window window = null;

    public ProgressDialog2(Context context) {
        super(context, R.style.mydialog);
        this.context = context;
        this.window = getWindow();
        // With a null context nothing is inflated and every view field and spinAnimation stay
        // null, so setTitle does nothing and show starts no rotation.
        if (this.rootView == null && this.context != null) {
            this.rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.control_progress_dialog, (ViewGroup) null);
            this.titleView = (TextView) this.rootView.findViewById(R.id.control_progress_dialog_Text);
            // Rotates 0 to 350 degrees around the icon's own center (relative to self,
            // 0.5 is the midpoint), one turn per 1500 ms. An INFINITE count repeats forever at linear
            // speed.
            this.spinAnimation = new RotateAnimation(0.0f, 350.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            this.spinAnimation.setDuration(1500L);
            this.spinAnimation.setRepeatCount(Animation.INFINITE);
            this.spinAnimation.setInterpolator(new LinearInterpolator());
            this.iconView = (ImageView) this.rootView.findViewById(R.id.control_progress_dialog_icon);
        }
        // Window attributes are set once here, before any show, and hold for every later show.
        WindowManager.LayoutParams attributes = this.window.getAttributes();
        // Alpha 0.9 keeps the window slightly see-through. Gravity CENTER centers it.
        attributes.alpha = 0.9f;
        attributes.gravity = Gravity.CENTER;
        this.window.setAttributes(attributes);
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE removes the title bar. It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the platform setContentView, which this class does not override.
        setContentView(this.rootView, ScreenUtil.MatchParentParams);
    }

    @Override // android.app.Dialog
    public void setTitle(CharSequence charSequence) {
        if (this.rootView != null) {
            if (charSequence != null) {
                this.titleView.setText(charSequence.toString());
            } else {
                this.titleView.setText("");
            }
        }
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void cancel() {
        // Makes the dialog cancelable again before closing, for any later show of this instance.
        setCancelable(true);
        Animation animation = this.spinAnimation;
        // spinAnimation is null when the constructor had no context.
        if (animation != null) {
            animation.reset();
        }
        super.cancel();
    }

    @Override // android.app.Dialog
    public void setTitle(int i) {
        if (this.rootView != null) {
            // This sets the text of titleView, not the platform window title.
            setTitle((CharSequence) ResourceUtil.getString(i));
        }
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void dismiss() {
        Animation animation = this.spinAnimation;
        if (animation != null) {
            animation.reset();
        }
        super.dismiss();
    }

    @Override // android.app.Dialog
    public void hide() {
        Animation animation = this.spinAnimation;
        if (animation != null) {
            animation.reset();
        }
        super.hide();
    }

    @Override // android.app.Dialog
    public void show() {
        // Any exception while starting the animation is ignored, so the dialog still shows.
        try {
            if (this.iconView != null && this.spinAnimation != null) {
                this.iconView.startAnimation(this.spinAnimation);
            }
        } catch (Exception unused) {
        }
        super.show();
    }
}
