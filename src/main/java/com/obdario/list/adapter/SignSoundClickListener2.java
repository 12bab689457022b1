/*
 * Routes taps on the sign-sound area of a UserInfoAdapter row to that adapter's callback, together
 * with the user and position captured when the listener was built.
 */
package com.obdario.list.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.nearby.entity.UserBaseInfo;

class SignSoundClickListener2 implements View.OnClickListener {
	final UserInfoAdapter adapter;
	final UserInfoAdapter.UserViewHolder holder;
	final UserBaseInfo userInfo;
	final int position;

	SignSoundClickListener2(UserInfoAdapter userinfoadapter,
			UserInfoAdapter.UserViewHolder userviewholder,UserBaseInfo userinfo ,int position) {
		this.adapter = userinfoadapter;
		this.holder = userviewholder;
		this.userInfo = userinfo;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Only the sign-sound layout id is handled, and taps on any other view do nothing.
		switch (view.getId()) {
		case R.id.rl_user_signsound:
			// the animation being visible means the sign sound is playing
			if(holder.signsoundAnim.getVisibility()==View.VISIBLE){
				// Sends event 101 while playing and 100 otherwise, with 0 as the last argument.
				adapter.listener.onEventWithArgs(101,
						userInfo,position,0);
			}else {
				adapter.listener.onEventWithArgs(100,
						userInfo,position,0);
			}
			break;

		default:
			break;
		}
	}
}
