/*
 * Routes clicks on the photo page: the auth photo button calls findContentView, the edit head
 * button opens UserBaseInfoActivity, and the left button finishes the activity; other ids are
 * ignored.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;

/**
 * 头像和编辑按钮点击监听
 */
class ShowYourPhotoClickListener implements View.OnClickListener {
    final ShowYourPhotoActivity activity;

    ShowYourPhotoClickListener(ShowYourPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Auth_photo:
                activity.findContentView();
                break;
            case R.id.btn_edit_head:
                Intent intent1 = new Intent(activity, UserBaseInfoActivity.class);
                activity.startActivity(intent1);
                break;
            case R.id.button_left:
                activity.finish();
                break;
        }
    }
}
