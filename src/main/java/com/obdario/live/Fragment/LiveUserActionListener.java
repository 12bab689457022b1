/*
 * Handles actions raised from the live user list. Type 4 opens the car store screen, type 100
 * broadcasts the user's id and nickname so the user's info can be shown, and type 101 records the
 * chosen user on the fragment and asks it to delete that user. Other types are ignored.
 */
package com.obdario.live.Fragment;

import android.content.Intent;

import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;

class LiveUserActionListener implements ActionCallback {
	final LiveUserListFragment fragment;

	LiveUserActionListener(LiveUserListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEvent(int type, Object data) {
		if (type == 4) {
			LiveUsersEntity user = (LiveUsersEntity)data;
			// The activity check skips the launch while the fragment is detached; the user entry
			// is only checked, not passed along.
			if (user != null && this.fragment.getActivity() != null) {
				Intent intent = new Intent(this.fragment.getActivity(), CarStoreActivity.class);
				this.fragment.getActivity().startActivity(intent);
			}
		}

	}

	@Override
	public void onEventWithArgs(int type, Object data, Object extra1, Object extra2) {
		if (type == 100) {
			LiveUsersEntity user = (LiveUsersEntity)data;
			if (user != null) {
				Intent intent = new Intent("Show_live_userinfo");
				intent.putExtra("liveLookUserid", user.getUserid());
				intent.putExtra("liveNickname", user.getNickname());
				ApplicationBase.appContext.sendBroadcast(intent);
			}
		} else if (type == 101) {
			LiveUsersEntity user = (LiveUsersEntity)data;
			if (user != null) {
				this.fragment.selectedUserId = user.getUserid();
				// extra1 must be an Integer: unboxing throws for null, and the cast throws for any
				// other type.
				this.fragment.selectedPosition = (Integer)extra1;
				// The position is stored even when the id is empty or literal "null", but
				// deleteUser is not called in that case.
				if (TextParseUtil.isNotNullOrLiteralNull(this.fragment.selectedUserId)) {
					this.fragment.deleteUser(this.fragment.selectedUserId);
				}
			}
		}

	}
}
