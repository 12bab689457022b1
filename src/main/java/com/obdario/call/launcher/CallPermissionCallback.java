/*
 * Receives the camera and microphone result for an incoming video call and opens the next screen.
 * That is a preparation screen when the stored beauty model path is unusable and the streaming
 * screen otherwise. A refusal shows a toast instead.
 */
package com.obdario.call.launcher;

import android.content.Intent;

import com.obdario.beauty.SkinPrettifier;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.SingleToast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求拨打权限的回调。
 */
final class CallPermissionCallback implements Observer {
    final String calledUserId;

    CallPermissionCallback(String calledUserId) {
        this.calledUserId = calledUserId;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object aBoolean) {
        // The value must be a Boolean. RxPermissions emits one, and CallNavigator passes its own
        // check straight to onNext.
        if ((Boolean) aBoolean) {
            String beautyModelPath = AppUtils.getStringPreference(SkinPrettifier.modelPathKey, "");
            // Goes to UpLoadingActivity only when isBeautyModelReady is true and the saved path
            // either fails isNotNullOrLiteralNull or fails fileExists, e.g. a path whose file was
            // deleted.
            if (UpLoadingActivity.isBeautyModelReady() && (!TextParseUtil.isNotNullOrLiteralNull(beautyModelPath) || !StoragePaths.fileExists(beautyModelPath))) {
                Intent intent = new Intent(ApplicationBase.instance, UpLoadingActivity.class);
                intent.putExtra("index", 2);
                intent.putExtra("call_out", false);
                intent.putExtra("called_userid", calledUserId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationBase.instance.startActivity(intent);
            }
            else {
                ApplicationBase.instance.startActivity(new Intent(ApplicationBase.instance, RTCStreamingActivity.class)
                        .putExtra("called_userid", calledUserId)
                        .putExtra("call_out", false)
                        .putExtra("role", 1)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        else {
            SingleToast.showToast("获取权限失败");
        }
    }

    /**
     * Errors are ignored, so no toast appears if the request itself fails.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
