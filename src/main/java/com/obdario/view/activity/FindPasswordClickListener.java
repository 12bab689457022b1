package com.obdario.view.activity;

import android.view.View;

/**
 * 找回密码 - 按钮点击
 */
class FindPasswordClickListener implements View.OnClickListener {
    final FindPasswodActivity activity;

    FindPasswordClickListener(FindPasswodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Requests a verify code with argument "2", then shows the verify dialog.
        FindPasswodActivity.sendVerifyCode(activity, "2");
        activity.showVerifyDialog();
    }
}
