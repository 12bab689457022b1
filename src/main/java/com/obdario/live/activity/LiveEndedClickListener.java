/*
 * Handles clicks on the ended-live screen. The avatar opens the user detail page for the
 * activity's userId. Three recommendation slots open playback of the room stored in the clicked
 * view's tag and then close this screen. Any other view id is ignored.
 */
package com.obdario.live.activity;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.live.entity.LiveRecommend;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;

import app.helper.AppHelper;

class LiveEndedClickListener implements View.OnClickListener {

    final LiveEndedActivity activity;

    LiveEndedClickListener(LiveEndedActivity liveEndedActivity) {
        this.activity = liveEndedActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_head:
                Intent intent = new Intent(this.activity, UserInfoDetailActivity.class);
                intent.putExtra("userid", this.activity.userId);
                this.activity.startActivity(intent);
                return;
            case R.id.layout_1:
            case R.id.layout_2:
            case R.id.layout_3:
                // Each slot's tag must hold a LiveRecommend. If the tag is missing, or its room id
                // fails TextParseUtil.isNotNullOrLiteralNull, the click does nothing.
                LiveRecommend liveRecommend = (LiveRecommend) view.getTag();
                if (liveRecommend != null && TextParseUtil.isNotNullOrLiteralNull(liveRecommend.getRoomid())) {
                    try {
                        Intent intent2 = new Intent(this.activity, PlaybackActivity.class);
                        intent2.putExtra("videoPath", DeviceUtils.formatValue(liveRecommend.getPlayaddr()));
                        intent2.putExtra("liveRoomId", DeviceUtils.formatValue(liveRecommend.getRoomid()));
                        intent2.putExtra("userid", liveRecommend.getUserid());
                        this.activity.startActivity(intent2);
                    } catch (Exception e) {
                        AppHelper.logException(e, AppHelper.newBuilderFrom("====LiveRecommend====e===="));
                    }
                    // The activity finishes even when starting playback threw, because that
                    // exception is only logged. A rejected slot returns earlier and keeps the
                    // activity open.
                    this.activity.finish();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
