/*
 * Repeating tick for MyToast. While the toast is showing, it applies pending text and icon
 * changes, shows the toast again and counts elapsed time until the duration runs out.
 */
package com.obdario.control.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;

class ToastUpdater implements Runnable {
    final MyToast owner;

    ToastUpdater(MyToast myToast) {
        this.owner = myToast;
    }

    @Override // java.lang.Runnable
    public void run() {
        boolean z;
        // A tick that runs after cancelToast finds showing false and stops without reposting.
        if (this.owner.showing) {
            if (this.owner.textDirty) {
                this.owner.textDirty = false;
                if (this.owner.systemStyle) {
                    // System style uses Toast.setText; custom layouts write into the inflated text
                    // view.
                    this.owner.toast.setText(this.owner.text);
                } else {
                    ((TextView) this.owner.toast.getView().findViewById(R.id.Control_MyTotali_Text)).setText(this.owner.text);
                }
            }
            if (this.owner.iconDirty) {
                this.owner.iconDirty = false;
                if (this.owner.content != null) {
                    // The icon view is looked up only when none exists yet; an existing one has
                    // its old animation cleared first.
                    if (this.owner.iconView == null) {
                        this.owner.iconView = (ImageView) this.owner.toast.getView().findViewById(R.id.Control_MyTotali_Image);
                    } else {
                        this.owner.iconView.setAnimation(null);
                    }
                    if (!MyToast.setImageContent(this.owner.iconView, this.owner.content)) {
                        this.owner.iconView = null;
                    } else if (this.owner.animated) {
                        if (this.owner.animation != null) {
                            this.owner.iconView.setAnimation(this.owner.animation);
                            this.owner.animation.start();
                        }
                    } else {
                        this.owner.iconView.setAnimation(null);
                    }
                } else if (this.owner.iconView != null) {
                    this.owner.iconView.setAnimation(null);
                    // Resource 0 clears the image after the icon was removed with
                    // setSuccess(false).
                    this.owner.iconView.setImageResource(0);
                }
            }
            this.owner.toast.show();
            if (this.owner.durationMs == 0) {
                z = true;
            } else {
                z = false;
                // Example with durationMs 4000: ticks 1 to 8 raise elapsedMs to 4000, and tick 9
                // would reach 4500, so that tick cancels the toast.
                int i = this.owner.elapsedMs + 500;
                if (i > this.owner.durationMs) {
                    this.owner.cancelToast();
                } else {
                    this.owner.elapsedMs = i;
                    z = true;
                }
            }
            if (z) {
                // Reposts the shared updateTask, the one MyToast created, one second later.
                this.owner.handler.postDelayed(this.owner.updateTask, 1000L);
            }
        }
    }
}
