/*
 * List-based version of SharePlatformClickListener. The tapped row's ShareEntity type string picks
 * the FamilyShareActivity method. Each of the seven types calls the same method, with the same
 * entity, as one of the seven button ids there, so changes to one listener belong in both.
 */
package com.obdario.family.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.more.entity.ShareEntity;

class SharePlatformItemClickListener implements AdapterView.OnItemClickListener {
    final FamilyShareActivity activity;

    SharePlatformItemClickListener(FamilyShareActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        ShareEntity entity = (ShareEntity) adapter.getItemAtPosition(position);
        // A null row item is ignored, and so is any type string not listed below.
        if (entity == null) return;
        switch (entity.getType()) {
            case "sina_weibo":
                activity.removeGiftView();
                break;
            case "weixin":
                activity.shareToWeixinFriend(activity.weixinShareEntity);
                break;
            case "weixin_moments":
                activity.shareToQzone(activity.weixinShareEntity);
                break;
            case "qzone":
                activity.shareToThirdParty(activity.weixinShareEntity);
                break;
            case "qq":
                activity.shareToWeixinTimeline(activity.weixinShareEntity);
                break;
            case "obdario_square":
                activity.shareToChatRoom(activity.publicShareEntity);
                break;
            case "obdario_friend":
                activity.shareToRecentFriend(activity.friendShareEntity);
                break;
        }
    }
}
