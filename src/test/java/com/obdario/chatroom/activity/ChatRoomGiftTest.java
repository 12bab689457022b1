package com.obdario.chatroom.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.chatroom.activity.functionpanel.FunctionPanelFragment;
import com.obdario.common.asynctask.LoadUserInfoTask;
import com.obdario.common.util.AppUtils;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshExpandableListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyMember;
import com.obdario.html.ServerApi;
import com.obdario.live.Fragment.GiftGridFragment;
import com.obdario.user.session.UserLoginHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import stub.server.SipServer;
import stub.server.StubServer;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomGiftTest {

    /**
     * In the hall: "更多" -> "礼物" opens the room's gift panel; pick a member there, a gift, send:
     * a gift message naming that member goes to the room.
     */
    @Test
    public void giftAMemberFromTheRoomsGiftPanel() throws Exception {
        String peer = inTheHall("13800000066");
        ChatRoomChatActivity room = giftPanelInTheHall("13800000065");
        JSONArray to = sendAGift(room, peer);
        assertEquals(1, to.length());
        assertEquals(peer, to.getString(0));
    }

    /** The first row of the panel's member list stands for the whole room: one gift goes to every member in it. */
    @Test
    public void giftEveryoneInTheRoom() throws Exception {
        String a = inTheHall("13800000068");
        String b = inTheHall("13800000069");
        ChatRoomChatActivity room = giftPanelInTheHall("13800000070");
        JSONArray to = sendAGift(room, "-1000");
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < to.length(); i++) {
            ids.add(to.getString(i));
        }
        assertTrue(ids.containsAll(Arrays.asList(a, b)));
    }

    /** A new user who has entered the hall (groupmessage init, as the room's loading view does); gives the id. */
    private static String inTheHall(String mobile) throws Exception {
        StubServers.pointAppAtStandIn();
        String[] user = signUp(mobile);
        assertEquals(0, new UserLoginHelper().loginWithStoredCredentials("86", mobile, user[1], false).errno);
        ServerApi.getGroupMessageInit("1");
        return user[0];
    }

    /** I log in with coins, open the hall and its gift panel ("更多" -> "礼物"), and open the panel's member list. */
    private static ChatRoomChatActivity giftPanelInTheHall(String mobile) throws Exception {
        StubServers.pointAppAtStandIn();
        String me = logIn(mobile);
        assertTrue(StubServer.payOrder(new JSONObject(ServerApi.commitOrder("2", "alipay", "", "").body).getString("orderid")));
        new LoadUserInfoTask().executeTask(me);
        waitFor(() -> ApplicationBase.getUserInfo() != null && me.equals(ApplicationBase.getUserInfo().getUserid()));
        AppUtils.saveStringPreference("gift_tag_img", "{}"); // as the start-up config (AppConfigLoader) leaves it
        ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class,
                new Intent().putExtra("room_id", "1").putExtra("chatroom_name", "Hall").putExtra("type", 1)).setup().get();
        waitFor(() -> SipServer.members("1").contains(me));

        ((CheckBox) room.findViewById(R.id.chatroom_plus)).setChecked(true);
        waitFor(() -> room.currentFragment instanceof FunctionPanelFragment && room.currentFragment.getView() != null);
        ((GridView) room.currentFragment.getView().findViewById(R.id.functionGridView)).performItemClick(null, 0, 0);
        waitFor(() -> room.giftFragment != null && room.giftFragment.getView() != null);
        room.giftFragment.getView().findViewById(R.id.ll_users).performClick();
        return room;
    }

    /**
     * Picks the member's row in the panel's member list ("-1000": the row for the whole room), the first gift,
     * and sends; gives the "Forward" ids of the gift message that went to the room.
     */
    private static JSONArray sendAGift(ChatRoomChatActivity room, String member) throws Exception {
        ExpandableListView members = ((PullToRefreshExpandableListView) room.giftFragment.getView()
                .findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitFor(() -> members.getExpandableListAdapter() != null && members.getExpandableListAdapter().getChildrenCount(0) > 1);
        int child = 0;
        while (!member.equals(((FamilyMember) members.getExpandableListAdapter().getChild(0, child)).getUserid())) {
            child++;
        }
        members.performItemClick(null, child + 1, child + 1); // flat position: the group's header is 0

        ViewPager pages = (ViewPager) room.giftFragment.getView().findViewById(R.id.vp_live_gift);
        waitFor(() -> pages.getAdapter().getCount() > 0);
        waitFor(() -> giftGrid(room) != null && giftGrid(room).getAdapter().getCount() > 1);
        giftGrid(room).performItemClick(null, 1, 1);
        room.giftFragment.getView().findViewById(R.id.btn_live_send_gift).performClick();

        // the gift's own line now in the room's list cannot be drawn (ChatRoomChatAdapter's rows take a colour
        // the code keeps hidden), so the main looper is left alone while the message travels
        String key = "roomchat_1_" + ApplicationBase.getUserInfo().getUserid();
        for (int i = 0; i < 100 && SipServer.received().stream().noneMatch(m -> "gift".equals(m.type) && key.equals(m.to)); i++) {
            Thread.sleep(100);
        }
        SipServer.Msg gift = SipServer.received().stream().filter(m -> "gift".equals(m.type) && key.equals(m.to)).findFirst().get();
        return new JSONObject(new JSONObject(gift.text()).getString("Message")).getJSONArray("Forward");
    }

    /** The grid of the gift panel's first page, once the pager has made it. */
    private static GridView giftGrid(ChatRoomChatActivity room) {
        for (Fragment f : room.giftFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof GiftGridFragment && f.getView() != null) {
                return (GridView) f.getView().findViewById(R.id.grid);
            }
        }
        return null;
    }
}
