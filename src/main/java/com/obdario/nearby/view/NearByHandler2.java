/*
 * Drives sign-sound state for NearbyFragment. What 25 clears the adapter flag and releases the
 * voice, and what 26 sets the flag. What 2023 stores the downloaded path on selectedUser and, if
 * the path is usable, starts voice chat with it and sets the flag.
 */
package com.obdario.nearby.view;

import android.os.Handler;
import android.os.Message;

import com.obdario.common.util.TextParseUtil;

class NearByHandler2 extends Handler {
    final NearbyFragment fragment;

    NearByHandler2(NearbyFragment nearbyFragment) {
    	super();
        this.fragment = nearbyFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive after the fragment is detached are dropped, because getActivity is
        // then null.
        if (fragment.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 25:// 关闭单人语音签名的播放
                fragment.setAdapterFlag(false);
                fragment.releaseVoice();
                break;
            case 26:// 播放单人语音签名
                fragment.setAdapterFlag(true);
                break;
            case 2023:
                String path = (String) msg.obj;
                // selectedUser is set by NearByUserActionCallback's action 100 or 101 before this
                // message is expected.
                fragment.selectedUser.setSignsound(path);
                if (!TextParseUtil.isNullOrLiteralNull(path)) {
                    fragment.startVoiceChat(path);
                    fragment.setAdapterFlag(true);
                }
                break;
            default:
                break;
        }
    }
}
