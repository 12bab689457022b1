package com.obdario.common.activity;

import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;

class PhotoSaveRunnable implements Runnable {
    final MyCameraQiniuActivity owner;

    PhotoSaveRunnable(MyCameraQiniuActivity activity) {
        this.owner = activity;
    }

    public void run() {
        // The path is broadcast and the screen closed only when savedPicturePath is usable; otherwise
        // the screen stays open and shows a toast.
        if (TextParseUtil.isNotNullOrLiteralNull(this.owner.savedPicturePath)) {
            Intent intent = new Intent(ActionConstants.OPEN_CAMERA_RESULT_ACTION);
            intent.putExtra("path", this.owner.savedPicturePath);
            ApplicationBase.instance.sendBroadcast(intent);
            this.owner.finish();
        } else {
            ToastUtil.getInstance().showBottomToast(this.owner, "拍照保存失败");
        }
    }
}
