/*
 * Finishes a photo upload on the handler's thread. Message 0 marks the avatar verify state as "3",
 * shows the message text, dismisses the progress dialog and closes the screen; any other code only
 * dismisses the dialog and shows the text.
 */
package com.obdario.view.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;

class ShowPhotoHandler extends Handler {
    final ShowYourPhotoActivity activity;
    ShowPhotoHandler(ShowYourPhotoActivity activity) {
         this.activity = activity;
    }
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            ApplicationBase.getUserInfo().setAvatar_verify("3");
            // obj must be a String, or the cast throws.
            ToastUtil.getInstance().showToast(activity, (String) message.obj, Toast.LENGTH_LONG);
            activity.progressDialog.dismiss();
            activity.finish();
        } else {
            activity.progressDialog.dismiss();
            ToastUtil.getInstance().showToast(activity, (String) message.obj, Toast.LENGTH_LONG);
        }
    }
}
