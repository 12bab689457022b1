/*
 * RxJava observer for a permission request result. A grant starts screen capture through
 * ScreenCaptureStarter, and a denial shows the microphone permission tips. Inside PlaybackActivity
 * the grant alone is not enough, because MicrophoneChecker.canRecord must also pass. Subscribe,
 * error and complete events are ignored.
 */
package com.obdario.live.room;

import com.obdario.common.util.MicrophoneChecker;
import com.obdario.common.util.PermissionUtil;
import com.obdario.live.player.activity.PlaybackActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer {
    
    final LiveRoomFragment fragment;
    
    PermissionObserver(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // no-op
    }

    @Override
    public void onNext(Object granted) {
        // The emitted item is unboxed as the grant flag.
        if ((Boolean) granted) {
            if (fragment.getActivity() instanceof PlaybackActivity) {
                fragment.getActivity();
                if (MicrophoneChecker.canRecord()) {
                    // run is called directly on the current thread, not posted.
                    new ScreenCaptureStarter(fragment).run();
                } else {
                    // Both refusal paths pass request code 1 and the RECORD_AUDIO permission name
                    // to the tips dialog.
                    PermissionUtil.showPermissionTips(fragment.getActivity(), 1, "示例应用需要获取麦克风权限，才能录音。\n\n请在设置-应用-示例应用-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
                }
            } else {
                // Outside PlaybackActivity, capture starts without any recording check.
                new ScreenCaptureStarter(fragment).run();
            }
        } else {
            PermissionUtil.showPermissionTips(fragment.getActivity(), 1, "示例应用需要获取麦克风权限，才能录音。\n\n请在设置-应用-示例应用-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // no-op
    }

    @Override
    public void onComplete() {
        // no-op
    }
}
