/*
 * Click handler for the photo screen. The auth-photo button takes a photo and the left button
 * closes the activity.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.jalreren.R;

class GuardCenterUpdateListener implements View.OnClickListener {
    final SetYourPhotoActivity activity;

    GuardCenterUpdateListener(SetYourPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Auth_photo:
                // From API 23 the camera is a runtime permission. Without it, the handler requests
                // the permission with request code 1 and returns without taking a photo, and the
                // answer arrives in the activity's permission callback. Older versions take the
                // photo at once.
                if (Build.VERSION.SDK_INT > 22) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
                        return;
                    }
                    activity.takePhoto();
                } else {
                    activity.takePhoto();
                }
                break;
            case R.id.button_left:
                this.activity.finish();
        }

    }
}
