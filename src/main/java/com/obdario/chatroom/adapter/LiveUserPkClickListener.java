/*
 * Handles a click on a live user row's PK action. Users whose can_pk is not 1 are ignored.
 * Otherwise event 100 is sent to the live session with the user and position, subject to list-type
 * rules.
 */
package com.obdario.chatroom.adapter;

import android.view.View;

import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveUsersEntity;
import com.dorrerel.tools.SharePreferenceHelp;

class LiveUserPkClickListener implements View.OnClickListener
{

    final LiveUserListAdapter owner;
    final LiveUsersEntity user;
    final int position;

    LiveUserPkClickListener(LiveUserListAdapter adapter, LiveUsersEntity user, int position)
    {
        this.owner = adapter;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
		if (1 != user.getCan_pk()) {
			//不可以pk
			return;
		}
		// List type 2 never sends event 100; in type 1, a user with ranking_invisible set to 1
		// sends it only when the stored user id matches that user's id.
		if(owner.liveSession != null && owner.listType != 2)
		{
			if(owner.listType == 1) {
				//隐身的情况，仅本人可点击
				if(user.getRanking_invisible().equals("1")) {
					if(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(user.getUserid())) {
						owner.liveSession.onEventWithArgs(100, user, position, 0);
					}
				}else{
					owner.liveSession.onEventWithArgs(100, user, position, 0);
				}
			}else{
				owner.liveSession.onEventWithArgs(100, user, position, 0);
			}

		}

		// Type 5 also stores the user in the static selectedUserId shared by all adapters, redraws
		// the list and sends event 3.
		if (owner.listType == 5) {
			LiveUserListAdapter.selectedUserId = user.getUserid();
			owner.notifyDataSetInvalidated();
			if(owner.liveSession != null)
			{
				owner.liveSession.onEvent(3, user);
			}
		}
	}

}
