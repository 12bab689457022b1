/*
 * A loading dialog that shows a title and an icon spinning through a linear, endlessly repeating
 * rotation. The constructor inflates the layout, builds the animation and applies slightly
 * translucent, centred window attributes. show() starts the animation on the icon before showing
 * the dialog, and cancel, dismiss and hide each reset it before closing. The tag is kept in its
 * own field because this class extends Dialog directly rather than DialogBase.
 */
package com.cysabex.control.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.util.Function;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

/**
 * 加载窗口
 */
public class CustomizecProgress extends Dialog {
    private Window window = null;
    private Context context;
    private ImageView animatedIcon = null;
    private Animation rotateAnimation;
    private Object tag = null;
    private TextView titleView = null;
    private LinearLayout rootLayout = null;

    public CustomizecProgress(Context context) {
        super(context, R.style.custom_dialog_theme);
        this.context = context;
        window = this.getWindow();
        // With a null context nothing is inflated. setTitle then returns early through its
        // rootLayout check.
        if (null == rootLayout && null != this.context) {
            rootLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.customizec_progress, null);
            titleView = (TextView) rootLayout.findViewById(R.id.progress_title_text);
            /**
             * 初始动画
             */
            rotateAnimation = new RotateAnimation(0, 350,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            // Rotates 0 to 350 degrees about its centre over 1.5 s at constant speed. It
            // repeats until reset.
            rotateAnimation.setDuration(1500);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            this.animatedIcon = (ImageView) rootLayout.findViewById(R.id.animated_icon);
        }
        setProperty();
    }

    @Override
    public void cancel() {
        // Makes the dialog cancelable again before resetting the animation and cancelling.
        setCancelable(true);
        if (rotateAnimation != null) {
            rotateAnimation.reset();

        }
        super.cancel();
    }

    @Override
    public void dismiss() {
        if (rotateAnimation != null) {
            rotateAnimation.reset();
        }
        super.dismiss();

    }

    @Override
    public void hide() {
        if (rotateAnimation != null) {
            rotateAnimation.reset();
        }
        super.hide();

    }

    @Override
    public void show() {
        try {
            // Any failure to start the animation is ignored, so the dialog is still shown.
            if (animatedIcon != null) {
                if (rotateAnimation != null) {
                    animatedIcon.startAnimation(rotateAnimation);
                }
            }

        } catch (Exception err) {

        }
        super.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, since the window feature has to be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lays the root out with the shared fill params.
        setContentView(rootLayout, ViewConfig.g_publicFillLayoutParms);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return this.tag;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (rootLayout == null)
            return;
        if (title != null)
            titleView.setText(title.toString());
        else
            titleView.setText("");
    }

    @Override
    public void setTitle(int titleId) {
        if (rootLayout == null)
            return;
        // Resolves the string resource and routes it through setTitle(CharSequence), which handles
        // null.
        setTitle(Function.GetResourcesString(titleId));
    }

    public void setProperty() {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Alpha 0.9 leaves the window slightly translucent. No width is set, unlike
        // CustomizeDialogs.
        lp.alpha = 0.9f; // 透明度
        lp.gravity = Gravity.CENTER;
        setProperty(lp);
    }

    public void setProperty(WindowManager.LayoutParams lp) {
        window.setAttributes(lp);
    }
}
