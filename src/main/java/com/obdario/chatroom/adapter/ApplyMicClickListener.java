/*
 * Click handler for a mic-application confirm button in the live user list: the tapped user comes
 * from the view's tag, and the result goes to the adapter's live session as an event code.
 */
package com.obdario.chatroom.adapter;

import android.view.View;

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.live.entity.LiveUsersEntity;

class ApplyMicClickListener implements View.OnClickListener
{
	final LiveUserListAdapter owner;

	ApplyMicClickListener(LiveUserListAdapter adapter)
	{
		this.owner = adapter;
	}

	@Override
	public void onClick(View v)
    {
		switch (v.getId())
        {
			case R.id.tv_applymic_ok:
                LiveUsersEntity user = (LiveUsersEntity) v.getTag();
                // A room-id match is checked before an applicant match and sends event 1 instead
                // of 2; a non-zero status sends neither event.
                if(AppHelper.isCurrentUserOfGlobal(owner.roomId) && user.getStatus() == 0) {
                    if(owner.liveSession != null)
					{
                        owner.liveSession.onEvent(1, user);
                    }
                }else if(AppHelper.isCurrentUserOfGlobal(user.getUserid()) && user.getStatus() == 0) {
                    if(owner.liveSession != null)
					{
						owner.liveSession.onEvent(2, user);
					}
                }
				break;
			default:
				break;
		}
	}
}
