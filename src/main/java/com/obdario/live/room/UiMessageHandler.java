/*
 * Applies UI updates from messages to the live room fragment, and drops every message while the
 * fragment has no activity. A what of 1 loads an icon URL into xingguangIcon and records whether
 * one is present. A what of 5 updates the price line or mic-apply hint, and a what of 6 sets the
 * time text. Other values are ignored.
 */
package com.obdario.live.room;

import android.os.Handler;
import android.os.Message;

import app.helper.AppHelper;
import com.obdario.common.util.TextParseUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

class UiMessageHandler extends Handler {
    
    final LiveRoomFragment fragment;
    
    
    UiMessageHandler(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (fragment.getActivity() == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                String icon = (String) msg.obj;
                if (fragment.xingguangIcon != null) {
                    // An empty or literal "null" URL keeps the old image but sets hasXingguangIcon
                    // to false. A null xingguangIcon leaves everything unchanged.
                    if (!TextParseUtil.isNullOrLiteralNull(icon) && fragment.xingguangIcon != null) {
                        fragment.hasXingguangIcon = true;
                        ImageLoader.getInstance().displayImage(icon, fragment.xingguangIcon, fragment.avatarOptions);
                    } else {
                        fragment.hasXingguangIcon = false;
                    }
                }
                break;
            case 5:

                // Only the anchor with pending mic applications gets the alternation below;
                // everyone else has cacheKey written to priceText.
                if (TextParseUtil.isNotNullOrLiteralNull(fragment.anchorUserId) && AppHelper.isCurrentUserOfGlobal(fragment.anchorUserId)) {
                    if (fragment.applyMicCount <= 0) {
                        fragment.priceText.setText(fragment.cacheKey);
                    } else {
                        // isActive flips on each message, so the messages alternate. When it is
                        // true, the hint goes to applimicUsersText; when it is false, cacheKey
                        // goes to priceText. Example: starting from true, two messages give the
                        // hint, then the price.
                        if (fragment.isActive) {
                            fragment.isActive = false;
                            fragment.applimicUsersText.setText(fragment.applyMicHint);
                        } else {
                            fragment.isActive = true;
                            fragment.priceText.setText(fragment.cacheKey);
                        }
                    }
                } else {
                    fragment.priceText.setText(fragment.cacheKey);
                }
                break;
            case 6:
                String timeStr = (String) msg.obj;
                fragment.timeText.setText(timeStr);
                break;
        }
    }
}
