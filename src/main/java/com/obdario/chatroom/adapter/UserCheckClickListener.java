/*
 * Handles taps on a member row's check icon for ChatRoomUserAdapter. It flips that row's entries
 * in the adapter's checkedStates and checkedIds and swaps the icon directly, without redrawing the
 * list. The tag set in getView gives the row position. If a listener is set on the adapter, it is
 * told 1000 when a row is unchecked and 1001 when it is checked, before the maps change.
 */
package com.obdario.chatroom.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.chatroom.entity.ChatRoomMember;

class UserCheckClickListener implements View.OnClickListener {
    final ChatRoomUserAdapter adapter;

    UserCheckClickListener(ChatRoomUserAdapter chatRoomUserAdapter) {
        this.adapter = chatRoomUserAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view.getId() == R.id.iv_chatroom_user_check) {
            int intValue = ((Integer) view.getTag()).intValue();
            ImageView imageView = (ImageView) view;
            // A state of 1 means the row was checked, so this branch unchecks it and clears its
            // id.
            if (1 == this.adapter.checkedStates.get(Integer.valueOf(intValue)).intValue()) {
                if (this.adapter.listener != null) {
                    ((ChatRoomMembersAdapter.CheckChangeListener) this.adapter.listener).onCheckResult(1000);
                }
                this.adapter.checkedStates.put(intValue, 0);
                this.adapter.checkedIds.put(intValue, "");
                imageView.setImageResource(R.drawable.ms_round_wx);
                return;
            }
            if (this.adapter.listener != null) {
                ((ChatRoomMembersAdapter.CheckChangeListener) this.adapter.listener).onCheckResult(1001);
            }
            this.adapter.checkedStates.put(intValue, 1);
            this.adapter.checkedIds.put(intValue, this.adapter.members.get(intValue).userid);
            imageView.setImageResource(R.drawable.ms_round_xz);
        }
    }
}
