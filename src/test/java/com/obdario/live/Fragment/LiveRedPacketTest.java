package com.obdario.live.Fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.ServerApi;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.room.LiveRoomFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.SipServer;
import stub.server.StubServer;

import static com.obdario.live.LiveStandIn.actAs;
import static com.obdario.live.LiveStandIn.idleUntil;
import static com.obdario.live.LiveStandIn.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveRedPacketTest {

    private static <T> T find(PlaybackActivity room, Class<T> type) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static int serverCoins() throws Exception {
        return new JSONObject(ServerApi.getMyInfoFields("goldcoin").body).getInt("goldcoin");
    }

    private static void buyCoins() throws Exception {
        assertTrue(StubServer.payOrder(new JSONObject(ServerApi.commitOrder("2", "alipay", "", "").body).getString("orderid")));
    }

    private static PlaybackActivity openRoom(String roomId, String anchor) throws Exception {
        PlaybackActivity room = Robolectric.buildActivity(PlaybackActivity.class,
                new Intent().putExtra("liveRoomId", roomId).putExtra("liveAnchorId", anchor)).setup().get();
        assertTrue(idleUntil(() -> find(room, LiveRoomFragment.class).roomInfo != null));
        return room;
    }

    /** A viewer with 300 coins sends a red packet of 100 coins in 5 parts: the server takes the coins and lists the packet. */
    @Test
    public void sendRedPacket() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String anchor = logIn("13300000001");
        String roomId = new JSONObject(ServerApi.createRoom(anchor, "red", "", "").body).getJSONObject("data").getString("roomid");
        logIn("13300000002");
        buyCoins();
        PlaybackActivity room = openRoom(roomId, anchor);

        find(room, LiveRoomFragment.class).getView().findViewById(R.id.iv_redpacket).performClick();
        assertTrue(idleUntil(() -> find(room, LiveRedSendFragment.class) != null));
        LiveRedSendFragment send = find(room, LiveRedSendFragment.class);
        ((EditText) send.getView().findViewById(R.id.live_red_coinnums)).setText("100");
        ((EditText) send.getView().findViewById(R.id.live_red_sendnums)).setText("5");
        ((EditText) send.getView().findViewById(R.id.live_red_intro)).setText("good luck");
        send.getView().findViewById(R.id.layout_live_red_sendbtn).performClick();

        assertTrue(idleUntil(() -> serverCoins() == 200));
        JSONArray packets = new JSONObject(ServerApi.getPacketsList(roomId).body).getJSONArray("data");
        assertEquals(1, packets.length());
        assertEquals("5", packets.getJSONObject(0).getString("num"));
    }

    /** A red packet sent in the room reaches the viewer on the room channel; opening it grabs coins the server credits. */
    @Test
    public void grabRedPacket() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String anchor = logIn("13300000011");
        String roomId = new JSONObject(ServerApi.createRoom(anchor, "red", "", "").body).getJSONObject("data").getString("roomid");
        String sender = logIn("13300000012");
        buyCoins();
        ApplicationBase.initDorrerel();
        String me = logIn("13300000013");
        assertTrue(idleUntil(() -> SipServer.online(me)));
        PlaybackActivity room = openRoom(roomId, anchor);
        assertTrue(idleUntil(() -> SipServer.members(roomId).contains(me)));

        actAs(sender);
        assertEquals(0, new JSONObject(ServerApi.putPackets(roomId, "10", "1", "for you").body).getInt("errno"));
        actAs(me);
        assertTrue(idleUntil(() -> find(room, LiveRedPacketFragment.class) != null));
        LiveRedPacketFragment packet = find(room, LiveRedPacketFragment.class);
        packet.getView().findViewById(R.id.img_red_open).performClick();

        assertTrue(idleUntil(() -> serverCoins() == 10));
        assertEquals("10", ((TextView) packet.getView().findViewById(R.id.tv_red_nums)).getText().toString());
    }

    /** A red packet shows for the viewer; a tap on the room's star-light bar closes it. */
    @Test
    public void tapClosesRedPacket() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String anchor = logIn("13300000031");
        String roomId = new JSONObject(ServerApi.createRoom(anchor, "red", "", "").body).getJSONObject("data").getString("roomid");
        String sender = logIn("13300000032");
        buyCoins();
        ApplicationBase.initDorrerel();
        String me = logIn("13300000033");
        assertTrue(idleUntil(() -> SipServer.online(me)));
        PlaybackActivity room = openRoom(roomId, anchor);
        assertTrue(idleUntil(() -> SipServer.members(roomId).contains(me)));

        actAs(sender);
        assertEquals(0, new JSONObject(ServerApi.putPackets(roomId, "10", "1", "for you").body).getInt("errno"));
        actAs(me);
        assertTrue(idleUntil(() -> find(room, LiveRedPacketFragment.class) != null));
        android.view.View overlay = find(room, LiveRoomFragment.class).getView();
        overlay.findViewById(R.id.ll_live_xingguang).performClick();

        assertTrue(idleUntil(() -> find(room, LiveRedPacketFragment.class) == null));
        assertEquals(android.view.View.GONE, overlay.findViewById(R.id.fl_live_redpacket_show).getVisibility());
    }

    /** A packet was put in the room; the viewer's record button on the send panel lists the room's packets from the server. */
    @Test
    public void roomRecordsListPackets() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String anchor = logIn("13300000021");
        String roomId = new JSONObject(ServerApi.createRoom(anchor, "red", "", "").body).getJSONObject("data").getString("roomid");
        logIn("13300000022");
        buyCoins();
        assertEquals(0, new JSONObject(ServerApi.putPackets(roomId, "10", "2", "for all").body).getInt("errno"));
        logIn("13300000023");
        PlaybackActivity room = openRoom(roomId, anchor);

        find(room, LiveRoomFragment.class).getView().findViewById(R.id.iv_redpacket).performClick();
        assertTrue(idleUntil(() -> find(room, LiveRedSendFragment.class) != null));
        find(room, LiveRedSendFragment.class).getView().findViewById(R.id.tv_live_red_history).performClick();
        assertTrue(idleUntil(() -> find(room, LiveRedRecordFragment.class) != null));
        android.widget.ListView list = ((com.obdario.common.view.pulltorefresh.library.PullToRefreshListView) find(room, LiveRedRecordFragment.class)
                .getView().findViewById(R.id.pull_live_red_record_list)).getRefreshableView();
        assertTrue(idleUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1));
    }
}
