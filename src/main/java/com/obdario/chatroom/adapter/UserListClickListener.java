/*
 * Handles the two controls on a member group header in ChatRoomMembersAdapter. The expand toggle
 * flips the group's entry in expandedStates, and the check icon selects or clears the whole group.
 * Both read the group index from the view's tag and end by redrawing the owner.
 */
package com.obdario.chatroom.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jalreren.R;

class UserListClickListener implements View.OnClickListener {
    final ChatRoomMembersAdapter owner;

    UserListClickListener(ChatRoomMembersAdapter chatRoomMembersAdapter) {
        this.owner = chatRoomMembersAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int intValue = ((Integer) view.getTag()).intValue();
        int id = view.getId();
        if (id != R.id.iv_chatroom_user_list_check) {
            // A stored 1 means expanded, so a tap collapses the group; any other value expands it.
            if (id == R.id.iv_chatroom_user_list_down_up) {
                if (1 == this.owner.expandedStates.get(Integer.valueOf(intValue)).intValue()) {
                    this.owner.expandedStates.put(intValue, 0);
                } else {
                    this.owner.expandedStates.put(intValue, 1);
                }
                this.owner.notifyDataSetChanged();
                return;
            }
            return;
        }
        ImageView imageView2 = (ImageView) view;
        // the check view carries its group's user adapter as a keyed tag
        ChatRoomUserAdapter userAdapter = (ChatRoomUserAdapter) imageView2.getTag(R.id.iv_chatroom_user_list_check);
        ChatRoomMembersAdapter.GroupInfo groupInfo = this.owner.groupInfos.get(intValue);
        // Unchecking sets the group's selected count to 0, clears every row through checkAll and
        // sends 2000. Checking sets the count to the group's total and calls onGroupChecked.
        // Either way, the token select state message follows.
        if (1 == this.owner.checkedStates.get(Integer.valueOf(intValue)).intValue()) {
            this.owner.checkedStates.put(intValue, 0);
            groupInfo.selectedCount = 0;
            userAdapter.checkAll(false);
            imageView2.setImageResource(R.drawable.ms_round_wx);
            this.owner.sendStateChangeMessage(2000);
            this.owner.changeTokenSelectStateMessage();
        } else {
            this.owner.checkedStates.put(intValue, 1);
            groupInfo.selectedCount = groupInfo.totalCount;
            userAdapter.checkAll(true);
            imageView2.setImageResource(R.drawable.ms_round_xz);
            this.owner.onGroupChecked();
            this.owner.changeTokenSelectStateMessage();
        }
        this.owner.notifyDataSetChanged();
    }
}
