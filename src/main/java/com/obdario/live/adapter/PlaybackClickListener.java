/*
 * Starts PlaybackActivity when a live cover image in a LiveFocusAdapter row is tapped, passing the
 * tapped entry's stream, room and anchor details plus the adapter's whole live list as extras.
 */
package com.obdario.live.adapter;

import android.content.Intent;
import android.view.View;

import app.dimen.DensityUtil;

import com.jalreren.R;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.live.player.activity.PlaybackActivity;

import java.io.Serializable;

class PlaybackClickListener implements View.OnClickListener {
	final LiveFocusAdapter owner;

	PlaybackClickListener(LiveFocusAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_live_pic:
				DensityUtil.trackEvent(79);

				// The view's tag must be the LiveListEntity bound to that row; other view ids do
				// nothing.
				LiveListEntity listEntity = (LiveListEntity) view.getTag();
				Intent playbackIntent = new Intent(owner.context, PlaybackActivity.class);
				playbackIntent.putExtra("videoPath", listEntity.getPlayurl());
				playbackIntent.putExtra("roomName", listEntity.getRoomname());
				playbackIntent.putExtra("liveRoomId", listEntity.getRoomid());
				playbackIntent.putExtra("liveAnchorId", listEntity.getUserid());
				playbackIntent.putExtra("liveBgPic", listEntity.getBgpic());
				playbackIntent.putExtra("extCapture", false);
				playbackIntent.putExtra("orientation", false);
				// The cast requires owner.liveList to implement Serializable.
				playbackIntent.putExtra("liveList", (Serializable) owner.liveList);
				playbackIntent.putExtra("avatar", listEntity.getAvatar());
				playbackIntent.putExtra("nickname", listEntity.getNickname());
				playbackIntent.putExtra("username", listEntity.getUsername());
				owner.context.startActivity(playbackIntent);
				break;

			default:
				break;
		}
	}
}
