package com.obdario.view.activity;

import android.view.View;

/**
 * Sets codeType to "2" before asking RegisterActivity to send the code; RegisterSmsHandler reads
 * this value once the send succeeds.
 */
class RegisterSendSmsClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSendSmsClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.codeType = "2";
        RegisterActivity.sendVerifyCode(activity);
    }
}
