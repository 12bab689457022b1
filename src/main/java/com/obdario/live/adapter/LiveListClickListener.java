package com.obdario.live.adapter;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.live.player.activity.PlaybackActivity;

import java.io.Serializable;

/**
 * Opens the tapped live room (picture or user row; both carry the row's LiveListEntity as tag),
 * passing the adapter's whole list along.
 */
class LiveListClickListener implements View.OnClickListener {
	final LiveListAdapter owner;

	LiveListClickListener(LiveListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_live_pic:
			case R.id.rel_user_info:
				LiveListEntity listEntity = (LiveListEntity) view.getTag();
				Intent playbackIntent = new Intent(owner.context, PlaybackActivity.class);
				playbackIntent.putExtra("videoPath", listEntity.getPlayurl());
				playbackIntent.putExtra("roomName", listEntity.getRoomname());
				playbackIntent.putExtra("liveRoomId", listEntity.getRoomid());
				playbackIntent.putExtra("liveAnchorId", listEntity.getUserid());
				playbackIntent.putExtra("liveBgPic", listEntity.getBgpic());
				playbackIntent.putExtra("extCapture", false);
				playbackIntent.putExtra("orientation", false);
				playbackIntent.putExtra("liveList", (Serializable) owner.entities);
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
