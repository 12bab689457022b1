/*
 * Records the last tapped Button as the activity's currentLoginButton; clicks on any other kind of
 * view leave the field unchanged.
 */
package com.obdario.view.activity;

import android.view.View;
import android.widget.Button;

// 注册监听
class RegisterButtonClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterButtonClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof Button) {
            this.activity.currentLoginButton = (Button) v;
        }
    }
}
