/*
 * Reacts to taps on a row of a group's member list owned by ChatRoomMembersAdapter. In select mode
 * the tap toggles that row's checked state in the group's ChatRoomUserAdapter and redraws the
 * list; otherwise it opens UserInfoDetailActivity for the tapped member.
 */
package com.obdario.chatroom.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;

import java.util.Map;

class UserItemClickListener implements AdapterView.OnItemClickListener {
    final ChatRoomMembersAdapter owner;
    final ChatRoomMembersAdapter.ListItemHolder holder;

    UserItemClickListener(ChatRoomMembersAdapter chatRoomMembersAdapter, ChatRoomMembersAdapter.ListItemHolder listItemHolder) {
        this.owner = chatRoomMembersAdapter;
        this.holder = listItemHolder;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The adapter is fetched from the holder's list on every click, so it is whatever adapter
        // that list holds at the time.
        ChatRoomUserAdapter chatRoomUserAdapter = (ChatRoomUserAdapter) this.holder.memberList.getAdapter();
        if (this.owner.selectMode) {
            Map<Integer, Integer> checkedStates = chatRoomUserAdapter.getCheckedStates();
            checkedStates.get(Integer.valueOf(i));
            // Only checkedStates changes here; the redraw lets ChatRoomUserAdapter.getView rewrite
            // checkedIds from it. If a listener is set, it hears 1000 for an uncheck and 1001 for
            // a check.
            if (1 == checkedStates.get(Integer.valueOf(i)).intValue()) {
                if (chatRoomUserAdapter.getListener() != null) {
                    ((ChatRoomMembersAdapter.CheckChangeListener) chatRoomUserAdapter.getListener()).onCheckResult(1000);
                }
                checkedStates.put(Integer.valueOf(i), 0);
                chatRoomUserAdapter.notifyDataSetChanged();
                return;
            }
            if (chatRoomUserAdapter.getListener() != null) {
                ((ChatRoomMembersAdapter.CheckChangeListener) chatRoomUserAdapter.getListener()).onCheckResult(1001);
            }
            checkedStates.put(Integer.valueOf(i), 1);
            chatRoomUserAdapter.notifyDataSetChanged();
            return;
        }
        // Outside select mode, the tapped member's userid is passed as the "userid" extra to the
        // detail screen, for the signed-in user as for anyone else.
        ChatRoomMember item = chatRoomUserAdapter.getItem(i);
        if (ApplicationBase.getUserInfo().getUserid().equals(item.userid)) {
            Intent intent = new Intent(this.owner.context, UserInfoDetailActivity.class);
            intent.putExtra("userid", item.userid);
            this.owner.context.startActivity(intent);
            return;
        }
        Intent intent2 = new Intent(this.owner.context, UserInfoDetailActivity.class);
        intent2.putExtra("userid", item.userid);
        this.owner.context.startActivity(intent2);
    }
}
