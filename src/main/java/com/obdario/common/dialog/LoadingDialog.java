/*
 * Shows a small spinner with optional text while work runs. The constructor inflates the view,
 * binds the spin animation to the image and sizes the window to 131×97 dp. Each show method
 * restarts the animation before calling show, so the spinner always turns from its first frame.
 * setCompactLayout and showLoading() only change text visibility, gravity and window size; one of
 * the show methods must follow for the dialog to appear.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.control.init.ApplicationBase;

public class LoadingDialog extends Dialog {

    private ImageView   waitImage;
    private TextView    waitText;
    private Animation   spinAnimation;

    Window              window;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.wait_dialog, null);
        waitImage = (ImageView) v.findViewById(R.id.wait_img);
        waitText = (TextView) v.findViewById(R.id.wait_text);
        spinAnimation = AnimationUtils.loadAnimation(context, R.anim.wait_animation);
        waitImage.setAnimation(spinAnimation);

        setCancelable(true);
        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        window = this.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(DeviceUtils.dpToPx(context, 131.0F), DeviceUtils.dpToPx(context, 97.0F));
    }

    public void showMessage(String msg) {
        waitText.setText(msg);
        // Does not make the text visible, so after setCompactLayout the message stays hidden;
        // showMessageCancelable does bring it back.
        resetAnimation();
        show();
    }

    public void setCompactLayout() {
        waitText.setVisibility(View.GONE);
        window.setGravity(Gravity.CENTER);
        // Shrinks the window to an 80 dp square now that the text is gone; the dp conversion uses
        // the application instance rather than the dialog's context.
        window.setLayout(DeviceUtils.dpToPx(ApplicationBase.instance, 80.0F), DeviceUtils.dpToPx(ApplicationBase.instance, 80.0F));
    }

    public void showWithAnimation() {
        resetAnimation();
        show();
    }

    private void resetAnimation() {
        // Reset followed by start replays the animation from the beginning each time the dialog is
        // shown.
        if (spinAnimation != null) {
            spinAnimation.reset();
            spinAnimation.start();
        }
    }

    public void showMessageCancelable(String msg,boolean cancelable){
        // The cancelable setting stays in effect for later shows made through the other methods.
        setCancelable(cancelable);
        waitText.setText(msg);
        waitText.setVisibility(View.VISIBLE);
        resetAnimation();
        show();
    }

    public void showLoading(){
        waitText.setVisibility(View.VISIBLE);
        waitText.setText(ResourceUtil.getString2(R.string.loading));
        window.setGravity(Gravity.CENTER);
        // The height here is 99 dp against 97 in the constructor; this call does not show the
        // dialog.
        window.setLayout(DeviceUtils.dpToPx(ApplicationBase.instance, 131.0F), DeviceUtils.dpToPx(ApplicationBase.instance, 99.0F));
    }


    /** The compact spinner without text (the name other screens call it by). */
    public void initView() {
        setCompactLayout();
    }

    /** Shows the message at once (the loading forms the screens call). */
    public void showLoading(String msg) {
        showMessageCancelable(msg, true);
    }

    public void showLoading(String msg, boolean cancelable) {
        showMessageCancelable(msg, cancelable);
    }
}
