package com.obdario.chatroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chatroom.adapter.ChatRoomMembersAdapter;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.chatroom.member.ChatRoomMemberManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomChatActivityTest {

    /** Entering a room shows its name and its stored history (none yet) without paging past the first page. */
    @Test
    public void roomOpensWithItsHistory() {
        Intent intent = new Intent().putExtra("room_id", "1").putExtra("chatroom_name", "Hall");
        ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, intent).setup().get();
        assertEquals("Hall", ((TextView) room.findViewById(R.id.chatroom_title)).getText().toString());
        assertEquals(0, room.historyOffset);
        assertEquals(0, room.chatAdapter.getMessages().size());
    }

    /** A second join notice for someone already in the member list (as after a reconnect) leaves the member count as it is. */
    @Test
    public void repeatedJoinIsCountedOnce() {
        Intent intent = new Intent().putExtra("room_id", "1").putExtra("chatroom_name", "Hall");
        ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, intent).setup().get();
        ChatRoomMembers boys = new ChatRoomMembers();
        boys.type = boys.new Type();
        boys.type.key = "boy";
        room.roomMembers.groups.add(boys);
        ChatRoomMember member = new ChatRoomMember();
        member.userid = "2002";
        Intent join = new Intent(ActionConstants.JOIN_NOTICE_ACTION).putExtra("fromUserId", "roomchat_1")
                .putExtra("key", "boy").putExtra("chatRoomMember", member);
        int before = room.memberCount;
        room.sendBroadcast(join);
        room.sendBroadcast(join);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, room.memberCount);
    }

    /** A member who joined twice in a row and then leaves is gone from the room's member group. */
    @Test
    public void leavingMemberLeavesNoCopyInTheGroup() {
        ChatRoomMemberManager members = new ChatRoomMemberManager();
        ChatRoomMembers group = new ChatRoomMembers();
        group.type = group.new Type();
        group.type.key = "boy";
        members.groups.add(group);
        ChatRoomMember tom = new ChatRoomMember();
        tom.userid = "5";
        tom.key = "boy";
        members.addToGroup(tom);
        members.addToGroup(tom);

        members.removeMember(tom);
        assertEquals(0, group.boyGirl.size());
    }

    /**
     * In the member list's select mode, rows are recycled so that another row shows the boys for a
     * while and then the girls; ticking a boy in the row that shows the boys again counts him among
     * the boys.
     */
    @Test
    public void tickInARecycledRowCountsForItsOwnGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ChatRoomMembers> groups = new ArrayList<>();
        for (String key : new String[]{"boy", "girl"}) {
            ChatRoomMembers group = new ChatRoomMembers();
            group.type = group.new Type();
            group.type.key = key;
            ChatRoomMember member = new ChatRoomMember();
            member.userid = key;
            group.boyGirl.add(member);
            groups.add(group);
        }
        ChatRoomMembersAdapter adapter = new ChatRoomMembersAdapter(activity, groups, null);
        adapter.setSelectMode(true);
        FrameLayout parent = new FrameLayout(activity);
        View boysRow = adapter.getView(0, null, parent);
        View otherRow = adapter.getView(0, null, parent);
        adapter.getView(1, otherRow, parent);
        adapter.getView(0, boysRow, parent);

        ((ListView) boysRow.findViewById(R.id.lv_chatroom_user_list_list)).performItemClick(null, 0, 0);
        assertEquals(1, adapter.getGroupInfos().get(0).selectedCount);
        assertEquals(0, adapter.getGroupInfos().get(1).selectedCount);
    }
}
