/*
 * Main-thread handler for ShowAuthPhotoActivity. A message with what 0 carries a photo URL string
 * in obj, loaded into the activity's photoView with its displayOptions unless blank or null; other
 * codes are ignored.
 */
package com.obdario.view.activity;

import android.os.Handler;
import android.os.Message;

import com.obdario.control.util.StrUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

class AuthPhotoHandler extends Handler {
    final ShowAuthPhotoActivity activity;
    
    AuthPhotoHandler(ShowAuthPhotoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 0: {
                String photo = (String) msg.obj;
                if (!StrUtil.isBlankOrNull(photo)){
                    ImageLoader.getInstance().displayImage(photo, activity.photoView, activity.displayOptions);
                }
                break;
            }
        }
    }
}
