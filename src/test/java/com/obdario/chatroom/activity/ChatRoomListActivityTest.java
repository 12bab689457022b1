package com.obdario.chatroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.chatroom.adapter.ChatRoomAdapter;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.util.AppUtils;
import com.obdario.html.ServerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomListActivityTest {

    /**
     * The chat-room tab loads the rooms from the server and a tap on the hall opens it; a room made
     * meanwhile (a new family's) shows at the top once the list is pulled down. The rows are checked
     * in the adapter, not drawn.
     */
    @Test
    public void tabListsRoomsAndOpensOne() throws Exception {
        StubServers.pointAppAtStandIn();
        logIn("13800000051");
        ChatRoomListActivity list = Robolectric.buildActivity(ChatRoomListActivity.class,
                new Intent().putExtra("fromMainTab", true)).setup().get();
        waitFor(() -> list.roomAdapter.getCount() > 0);
        assertEquals("大厅", ((ChatRoomEntity) list.roomAdapter.getItem(0)).getName());

        int first = list.listView.getHeaderViewsCount();
        list.listView.performItemClick(null, first, first);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatRoomChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("room_id"));
        assertEquals(1, opened.getIntExtra("type", 0));

        ServerApi.createFamily("Club51", "");
        waitFor(() -> !list.refreshListView.isRefreshing());
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            list.refreshListView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50,
                    i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, 10 + i * 80, 0));
        }
        waitFor(() -> list.roomAdapter.getCount() > 1);
        assertEquals("Club51", ((ChatRoomEntity) list.roomAdapter.getItem(0)).getName());
    }

    /** In mode 1 the current room's row shows the notice cached for it, though the room came from the server without one. */
    @Test
    public void currentRoomShowsItsCachedNotice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatRoomEntity hall = new ChatRoomEntity();
        hall.setRoom_id("7");
        hall.setName("Hall");
        ArrayList<ChatRoomEntity> rooms = new ArrayList<>();
        rooms.add(hall);
        ChatRoomAdapter adapter = new ChatRoomAdapter(activity, rooms, null);
        adapter.setCurrentRoomId("7");
        adapter.setMode(1);
        AppUtils.saveStringPreference("roomlist_notice_roomid_7", "{\"id\":\"3\",\"text\":\"welcome\",\"color\":\"#ff0000\"}");

        View row = adapter.getView(0, null, new FrameLayout(activity));
        TextSwitcher notice = row.findViewById(R.id.ts_room_gift);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("welcome", ((TextView) notice.getCurrentView()).getText().toString());
    }
}
