/*
 * Handles the two buttons of the new-login screen. One opens LoginActivity and the other opens
 * RegisterActivity, and both finish this screen so it is left out of the back stack.
 */
package com.obdario.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.helper.AppHelper;
import com.jalreren.R;

class LoginNewClickListener implements View.OnClickListener {
    final LoginNewActivity activity;

    LoginNewClickListener(LoginNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.tv_login:
                // The cast to Activity suits AppHelper's signature, since LoginNewActivity is
                // passed as an Activity.
                AppHelper.startActivityFromActivity((Activity) this.activity, LoginActivity.class);
                this.activity.finish();
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this.activity, RegisterActivity.class);
                // isFrom 0 tells RegisterActivity which entry point started it.
                intent.putExtra("isFrom", 0);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
            default:
        }

    }
}
