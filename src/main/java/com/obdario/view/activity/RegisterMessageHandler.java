/*
 * Turns the result codes posted by RegisterActivity into UI actions on the given Looper. Code 3
 * closes the progress dialog and shows the message text as a toast. Code 1 closes the dialog and
 * leaves the register screen. Any other code does nothing.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;

class RegisterMessageHandler extends Handler {
    final RegisterActivity registerActivity;

    RegisterMessageHandler(RegisterActivity registeractivity, Looper looper) {
        super(looper);
        registerActivity = registeractivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 3: {
                if (registerActivity.progressDialog != null) {
                    registerActivity.progressDialog.dismiss();
                }
                String msg = (String) message.obj;
                ToastUtil.getInstance().showBottomToast(registerActivity, msg);
                break;
            }

            case 1: {
                if (registerActivity.progressDialog != null) {
                    registerActivity.progressDialog.dismiss();
                }

                // An isblank value of 0 goes to MainTabActivity, and any other value goes to
                // UserDetailActivity with a toast asking the user to complete the profile. In both
                // cases the register activity finishes afterwards.
                if (ApplicationBase.preferences.getInt("isblank", 0) == 0) {
                    Intent mainTab = new Intent(registerActivity, MainTabActivity.class);
                    registerActivity.startActivitySlide(mainTab);
                } else {
                    Intent detail = new Intent(registerActivity, UserDetailActivity.class);
                    registerActivity.startActivitySlide(detail);
                    ToastUtil.getInstance().showBottomToast(registerActivity, "需要完善资料");
                }
                registerActivity.finish();
                break;
            }
        }
    }
}
