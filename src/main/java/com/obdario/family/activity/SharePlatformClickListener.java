/*
 * Routes taps on FamilyShareActivity's share buttons by view id to activity methods. It passes
 * weixinShareEntity for the outside platforms, publicShareEntity for the chat room and
 * friendShareEntity for recent friends. Unknown ids do nothing.
 */
package com.obdario.family.activity;

import android.view.View;

import com.jalreren.R;

class SharePlatformClickListener implements View.OnClickListener {
    final FamilyShareActivity activity;

    SharePlatformClickListener(FamilyShareActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_sina:
                // The sina button only calls removeGiftView and passes no entity.
                activity.removeGiftView();
                break;
            case R.id.layout_weixin_friend:
                activity.shareToWeixinFriend(activity.weixinShareEntity);
                break;
            case R.id.layout_weixin_pyq:
                activity.shareToQzone(activity.weixinShareEntity);
                break;
            case R.id.layout_obdario:
                activity.shareToChatRoom(activity.publicShareEntity);
                break;
            case R.id.layout_qqzone:
                activity.shareToThirdParty(activity.weixinShareEntity);
                break;
            case R.id.layout_qq:
                activity.shareToWeixinTimeline(activity.weixinShareEntity);
                break;
            case R.id.layout_obdario_friend:
                activity.shareToRecentFriend(activity.friendShareEntity);
                break;
        }
    }
}
