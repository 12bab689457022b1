/*
 * Click handler in RegisterActivity that sets codeType to "2" before calling
 * RegisterActivity.sendVerifyCode, so the request is made with that type.
 */
package com.obdario.view.activity;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;
    
    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.codeType = "2";
        RegisterActivity.sendVerifyCode(activity);
    }
}
