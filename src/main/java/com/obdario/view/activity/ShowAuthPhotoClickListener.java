/*
 * Handles the two title buttons of the auth photo page: the left one finishes the activity, the
 * right one starts SetYourPhotoActivity; clicks from any other view do nothing.
 */
package com.obdario.view.activity;

import android.view.View;

import com.jalreren.R;

import app.helper.AppHelper;

/**
 * 认证照片页面 - 点击事件
 */
class ShowAuthPhotoClickListener implements View.OnClickListener {
    final ShowAuthPhotoActivity activity;

    ShowAuthPhotoClickListener(ShowAuthPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                activity.finish();
                break;
            case R.id.button_right:
                AppHelper.startActivityFromActivity(activity, SetYourPhotoActivity.class);
                break;
        }
    }
}
