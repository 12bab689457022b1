/*
 * Dispatches taps on the screen-recording share menu. A share target stores its code in the
 * fragment's shareStatus and passes it to performShareClick. The reset view and the outer
 * container instead close the screen by broadcasting a close notice, whose action and extras
 * depend on showIndex. Each branch does nothing while the static sharing flag is set, so taps made
 * during a running share are dropped.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;

/**
 * Each share target stores a shareStatus code and calls performShareClick. The codes are: dynamic 0, WeChat
 * moments 1, QQ zone 2, WeChat friend 3, QQ 4, Sina 5.
 */
class ShareMenuClickListener implements View.OnClickListener {
    /**
     * Fragment whose shareStatus and showIndex this listener reads and writes.
     */
    final LiveScreenShareFragment fragment;

    ShareMenuClickListener(LiveScreenShareFragment liveScreenShareFragment) {
        this.fragment = liveScreenShareFragment;
    }

    @Override
    public void onClick(View view) {
        // Ids not listed fall through to default and are ignored.
        switch (view.getId()) {
            case R.id.layout_dynamic:
                // shareStatus is stored before the call so the fragment holds the chosen target
                // afterwards. For example, a dynamic tap stores 0 and passes 0.
                if (!LiveScreenShareFragment.sharing) {
                    this.fragment.shareStatus = 0;
                    LiveScreenShareFragment.performShareClick(this.fragment, this.fragment.shareStatus);
                    return;
                }
                return;
            case R.id.layout_qq:
                if (!LiveScreenShareFragment.sharing) {
                    this.fragment.shareStatus = 4;
                    LiveScreenShareFragment.performShareClick(this.fragment, this.fragment.shareStatus);
                    return;
                }
                return;
            case R.id.layout_qqzone:
                if (!LiveScreenShareFragment.sharing) {
                    this.fragment.shareStatus = 2;
                    LiveScreenShareFragment.performShareClick(this.fragment, this.fragment.shareStatus);
                    return;
                }
                return;
            // Both the reset view and the outer container close the screen instead of sharing.
            case R.id.layout_reset:
            case R.id.layout_screen_video_total:
                if (!LiveScreenShareFragment.sharing) {
                    // showIndex 1 sends CURRENT_ACTIVITY_CLOSE_NOTICE_ACTION with index 9. Any
                    // other value sends CLOSE_NOTICE_ACTION with index 11 and from 1.
                    if (this.fragment.showIndex == 1) {
                        Intent intent = new Intent(ActionConstants.CURRENT_ACTIVITY_CLOSE_NOTICE_ACTION);
                        intent.putExtra("index", 9);
                        ApplicationBase.instance.sendBroadcast(intent);
                        return;
                    }
                    Intent intent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
                    intent.putExtra("index", 11);
                    intent.putExtra("from", 1);
                    ApplicationBase.instance.sendBroadcast(intent);
                    return;
                }
                return;
            case R.id.layout_sina:
                if (!LiveScreenShareFragment.sharing) {
                    this.fragment.shareStatus = 5;
                    LiveScreenShareFragment.performShareClick(this.fragment, this.fragment.shareStatus);
                    return;
                }
                return;
            case R.id.layout_weixin_friend:
                if (!LiveScreenShareFragment.sharing) {
                    this.fragment.shareStatus = 3;
                    LiveScreenShareFragment.performShareClick(this.fragment, this.fragment.shareStatus);
                    return;
                }
                return;
            case R.id.layout_weixin_pyq:
                if (!LiveScreenShareFragment.sharing) {
                    this.fragment.shareStatus = 1;
                    LiveScreenShareFragment.performShareClick(this.fragment, this.fragment.shareStatus);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
