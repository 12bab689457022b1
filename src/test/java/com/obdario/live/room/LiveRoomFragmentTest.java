package com.obdario.live.room;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dorrerel.tools.Base64;
import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.action.ActionConstants;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.ServerApi;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.player.activity.PlaybackActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static com.obdario.live.LiveStandIn.actAs;
import static com.obdario.live.LiveStandIn.idleUntil;
import static com.obdario.live.LiveStandIn.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomFragmentTest {

    private static int users = 0;

    private List<LiveListEntity> rooms;
    private org.robolectric.android.controller.ActivityController<PlaybackActivity> controller;
    private PlaybackActivity room;
    private LiveRoomFragment overlay;

    /** Two anchors are live; a viewer opens the first room of the hot list as the list does. */
    @Before
    public void setUp() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 0; i < 2; i++) {
            String anchor = logIn("1390000" + String.format("%04d", ++users));
            ServerApi.createRoom(anchor, "room" + i, "", "");
        }
        logIn("1390000" + String.format("%04d", ++users));
        rooms = new ServerResponseParser().parseLiveList(ServerApi.getStreamList("hot", 0, 20).body);
        openRoom();
    }

    private void openRoom() throws Exception {
        LiveListEntity first = rooms.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class)
                .putExtra("videoPath", first.getPlayurl()).putExtra("liveRoomId", first.getRoomid())
                .putExtra("liveAnchorId", first.getUserid()).putExtra("liveList", (Serializable) rooms);
        controller = Robolectric.buildActivity(PlaybackActivity.class, intent).setup();
        room = controller.get();
        for (Object f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveRoomFragment) {
                overlay = (LiveRoomFragment) f;
            }
        }
        assertTrue(idleUntil(() -> overlay.roomInfo != null));
    }

    /** A typed message goes out and shows in the room's chat list; the input is cleared. */
    @Test
    public void chatMessageShows() {
        overlay.getView().findViewById(R.id.tv_input_message).performClick();
        EditText input = (EditText) overlay.getView().findViewById(R.id.et_input);
        input.setText("hello room");
        overlay.getView().findViewById(R.id.btn_send).performClick();

        assertEquals(1, overlay.chatMessages.size());
        assertEquals("hello room", overlay.chatMessages.get(0).getBody());
        assertEquals("", input.getText().toString());
    }

    /**
     * A barrage costs the room's price (live settings): without coins the send asks to recharge and
     * nothing goes out; after a recharge the barrage goes out and the price is taken from the balance.
     */
    @Test
    public void viewerSendsPaidBarrage() throws Exception {
        assertTrue(idleUntil(() -> "10".equals(overlay.msgPrice)));
        sendBarrage("fly");
        assertTrue(idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("LiveTipsFragmentDialog") != null));
        assertEquals(0, overlay.chatMessages.size());

        assertTrue(stub.server.StubServer.payOrder(new JSONObject(ServerApi.commitOrder("2", "alipay", "", "").body).getString("orderid")));
        // the recharge screen reloads the profile with the new balance
        new com.obdario.common.asynctask.LoadUserInfoTask().execute(new String[]{com.obdario.control.init.ApplicationBase.getUserLoginInfo().getUserid()});
        assertTrue(idleUntil(() -> "300".equals(com.obdario.control.init.ApplicationBase.getUserInfo().getGold())));
        controller.pause().stop().destroy();
        openRoom();
        assertTrue(idleUntil(() -> "10".equals(overlay.msgPrice)));
        sendBarrage("fly");
        assertEquals(1, overlay.chatMessages.size());
        assertEquals("290", com.obdario.common.util.AppUtils.getStringPreference("goldcoin", ""));
    }

    /** Opens the input, ticks the barrage box, types the text and sends. */
    private void sendBarrage(String text) {
        overlay.getView().findViewById(R.id.tv_input_message).performClick();
        android.widget.CheckBox barrage = (android.widget.CheckBox) overlay.getView().findViewById(R.id.cb_danmaku);
        if (!barrage.isChecked()) {
            barrage.performClick();
        }
        ((EditText) overlay.getView().findViewById(R.id.et_input)).setText(text);
        overlay.getView().findViewById(R.id.btn_send).performClick();
    }

    /**
     * The room's anchor is in a PK with the other anchor: the room shows the PK bar with both
     * anchors, the theme and the time left; a room without a PK shows none.
     */
    @Test
    public void pkShowsInRoom() throws Exception {
        android.view.View pk = overlay.getView().findViewById(R.id.pkView);
        assertTrue(idleUntil(() -> overlay.chatAdapter2.getCount() > 0));
        assertEquals(android.view.View.GONE, pk.getVisibility());
        String me = com.obdario.control.init.ApplicationBase.getUserLoginInfo().getUserid();
        stub.server.StubServer.setUserField(rooms.get(1).getUserid(), "nickname", "Ann");
        actAs(rooms.get(0).getUserid());
        ServerApi.createPk(rooms.get(0).getRoomid(), rooms.get(1).getUserid(), "5", "sing", "dance", "1");
        actAs(me);
        controller.pause().stop().destroy();
        openRoom();

        android.view.View shown = overlay.getView().findViewById(R.id.pkView);
        assertTrue(idleUntil(() -> shown.getVisibility() == android.view.View.VISIBLE));
        assertEquals("Ann", ((android.widget.TextView) shown.findViewById(R.id.tv_vice_anchor_nickname)).getText().toString());
        assertEquals("主题：sing", ((android.widget.TextView) shown.findViewById(R.id.tv_pk_theme)).getText().toString());
        assertTrue(((android.widget.TextView) shown.findViewById(R.id.tv_pk_time)).getText().toString().matches("0[45]:\\d\\d"));
    }

    /** During a PK a viewer's gift message gives the anchor three gifts of price 10 at once: the anchor's PK score shows 30. */
    @Test
    public void pkCountsEveryGiftOfASend() throws Exception {
        String me = com.obdario.control.init.ApplicationBase.getUserLoginInfo().getUserid();
        String anchor = rooms.get(0).getUserid();
        actAs(anchor);
        ServerApi.createPk(rooms.get(0).getRoomid(), rooms.get(1).getUserid(), "5", "sing", "dance", "1");
        actAs(me);
        controller.pause().stop().destroy();
        openRoom();
        android.view.View pk = overlay.getView().findViewById(R.id.pkView);
        assertTrue(idleUntil(() -> pk.getVisibility() == android.view.View.VISIBLE));

        com.obdario.chat.entity.ChatMessage gift = new com.obdario.chat.entity.ChatMessage();
        gift.setFromUserid("roomchat_" + rooms.get(0).getRoomid() + "_" + me);
        gift.setCommType(6);
        gift.setBody("{\"gift\":{\"id\":\"2\",\"name\":\"棒棒糖\",\"price\":\"10\",\"image\":\"\"},\"Forward\":[\"" + anchor + "\"],\"giftNum\":\"3\"}");
        overlay.onNewMessage(gift);

        assertEquals("30", ((android.widget.TextView) pk.findViewById(R.id.tv_anchro_gift_num)).getText().toString());
    }

    /** Following the anchor from the top bar's follow is stored by the server and hides the follow state. */
    @Test
    public void followAnchor() throws Exception {
        android.view.View follow = overlay.getView().findViewById(R.id.tv_live_focus);
        assertTrue(follow.isShown() && follow.getWidth() > 0 && follow.getHeight() > 0);
        follow.performClick();
        assertTrue(idleUntil(() -> overlay.followState == 1));
        JSONObject info = new JSONObject(ServerApi.joinLiveRoom(rooms.get(0).getRoomid(), rooms.get(0).getUserid(), "").body);
        assertEquals("1", info.getJSONObject("data").getString("isfollow"));
    }

    /** Asking for the mic link reaches the server, whose answer the room shows. */
    @Test
    public void applyForMic() throws Exception {
        overlay.getView().findViewById(R.id.iv_connect).performClick();
        assertTrue(idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("LiveTipsFragmentDialog") != null));
        android.view.View tips = room.getSupportFragmentManager().findFragmentByTag("LiveTipsFragmentDialog").getView();
        assertEquals("已申请连麦", ((android.widget.TextView) tips.findViewById(R.id.control_customize_dialog_view_switch)).getText().toString());
    }

    /** The close button leaves the room; the room screen then closes down cleanly. */
    @Test
    public void closeLeavesRoom() {
        overlay.getView().findViewById(R.id.iv_live_close).performClick();
        assertTrue(room.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(room.isDestroyed());
    }

    /** A quick upward swipe leaves this room and opens the next one of the list. */
    @Test
    public void swipeUpOpensNextRoom() {
        long t = SystemClock.uptimeMillis();
        room.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        room.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));

        assertTrue(room.isFinishing());
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(rooms.get(1).getRoomid(), next.getStringExtra("liveRoomId"));
    }

    /** The anchor's quit on the room channel closes the room and opens the room-ended screen, whose exit button closes it. */
    @Test
    public void anchorQuitShowsRoomEnded() throws Exception {
        String roomId = rooms.get(0).getRoomid();
        String anchor = rooms.get(0).getUserid();
        String push = "{\"cmd\":\"user_status\",\"Message\":{\"From\":\"" + anchor + "\",\"Member\":[{\"UserID\":\""
                + anchor + "\",\"action\":\"quit\",\"Status\":\"1\"}]}}";
        ChatPushReceiver.getInstance().onReceive(RuntimeEnvironment.getApplication(), new Intent(ActionConstants.SIP_MESSAGE_ACTION)
                .putExtra("sipMessage", Base64.encodeToString(push.getBytes(StandardCharsets.UTF_8), 2))
                .putExtra("from", "roomchat_" + roomId + "_" + anchor).putExtra("to", "me"));
        assertTrue(idleUntil(() -> room.isFinishing()));

        Intent ended = shadowOf(room).getNextStartedActivity();
        assertEquals(LiveEndedActivity.class.getName(), ended.getComponent().getClassName());
        assertEquals(roomId, ended.getStringExtra("roomid"));
        LiveEndedActivity screen = Robolectric.buildActivity(LiveEndedActivity.class, ended).setup().get();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.btn_exit).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A viewer gave the anchor a 10-coin gift: the room's ranking (星光 bar) shows the viewer on top with 10. */
    @Test
    public void rankingShowsTopGiver() throws Exception {
        assertTrue(stub.server.StubServer.payOrder(new JSONObject(ServerApi.commitOrder("2", "alipay", "", "").body).getString("orderid")));
        ServerApi.sendGift(rooms.get(0).getUserid(), "2", "1", "", rooms.get(0).getRoomid());

        overlay.getView().findViewById(R.id.ll_live_xingguang).performClick();
        assertTrue(idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("LiveOrderListFragment") != null
                && "10".equals(((android.widget.TextView) room.getSupportFragmentManager().findFragmentByTag("LiveOrderListFragment")
                .getView().findViewById(R.id.tv_offer_value)).getText().toString())));
    }

    /** The viewer's client logs in to the IM server and reopens the room, so it is a member of the room channel. */
    private void joinRoomChannel() throws Exception {
        String me = com.obdario.control.init.ApplicationBase.getUserLoginInfo().getUserid();
        com.obdario.control.init.ApplicationBase.initDorrerel();
        assertTrue(idleUntil(() -> stub.server.SipServer.online(me)));
        openRoom();
        assertTrue(idleUntil(() -> stub.server.SipServer.members(rooms.get(0).getRoomid()).contains(me)));
    }

    /** Another viewer's message as the room channel carries it (the app's own LongText client message). */
    private void messageFrom(String userid, String json) {
        String roomId = rooms.get(0).getRoomid();
        stub.server.SipServer.send(userid, "roomchat_" + roomId + "_" + userid, "LongText", json);
    }

    /** Tapping another viewer's chat message opens that viewer's card with the nickname from the server. */
    @Test
    public void chatMessageOpensSendersCard() throws Exception {
        joinRoomChannel();
        String bob = stub.server.StubServer.addUser("13800009001", "Bob", "1");
        messageFrom(bob, "{\"cmd\":\"ClientMsg\",\"MsgType\":\"LongText\",\"MsgID\":\"" + bob + "1\",\"Message\":\"hi all\"}");
        assertTrue(idleUntil(() -> overlay.chatMessages.size() == 1));

        android.view.View row = overlay.chatAdapter.getView(0, null, overlay.messageList);
        row.findViewById(R.id.tv_message).performClick();
        assertTrue(idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("LiveUserInfoFragment") != null
                && "Bob".equals(((android.widget.TextView) room.getSupportFragmentManager().findFragmentByTag("LiveUserInfoFragment")
                .getView().findViewById(R.id.tv_name)).getText().toString())));
    }

    /** Another viewer is in the room: tapping that viewer in the audience strip opens the viewer's card with the name. */
    @Test
    public void audienceStripOpensViewersCard() throws Exception {
        String me = com.obdario.control.init.ApplicationBase.getUserLoginInfo().getUserid();
        String bob = logIn("1390000" + String.format("%04d", ++users));
        ServerApi.joinLiveRoom(rooms.get(0).getRoomid(), rooms.get(0).getUserid(), "");
        String bobName = new JSONObject(ServerApi.getUserInfo(bob).body).getJSONObject("data").getString("nickname");
        actAs(me);
        android.widget.Adapter strip = ((android.widget.AdapterView<?>) overlay.getView().findViewById(R.id.hlv_live)).getAdapter();
        final int[] seat = {-1};
        assertTrue(idleUntil(() -> {
            for (int i = 0; i < strip.getCount(); i++) {
                if (bob.equals(((com.obdario.live.entity.LiveUsersEntity) strip.getItem(i)).getUserid())) {
                    seat[0] = i;
                }
            }
            return seat[0] >= 0;
        }));

        // the viewer's picture as the strip shows it on screen, tapped as a user does
        android.view.ViewGroup onScreen = (android.view.ViewGroup) overlay.getView().findViewById(R.id.hlv_live);
        assertTrue(idleUntil(() -> onScreen.getChildCount() > seat[0]));
        android.view.View picture = onScreen.getChildAt(seat[0]).findViewById(R.id.live_user_header);
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);
        picture.performClick();
        assertTrue(idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("LiveUserInfoFragment") != null
                && bobName.equals(((android.widget.TextView) room.getSupportFragmentManager().findFragmentByTag("LiveUserInfoFragment")
                .getView().findViewById(R.id.tv_name)).getText().toString())));
    }

    /** A barrage message of another viewer runs across the room as a danmaku, besides the chat list. */
    @Test
    public void barrageMessageShowsAsDanmaku() throws Exception {
        joinRoomChannel();
        String bob = stub.server.StubServer.addUser("13800009002", "Bob", "1");
        // the danmaku runs and leaves again within the looper's idling: note what the track is given
        final java.util.List<android.view.View> shown = new java.util.ArrayList<>();
        ((android.view.ViewGroup) overlay.getView().findViewById(R.id.live_danmaku_layout1)).setOnHierarchyChangeListener(
                new android.view.ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(android.view.View parent, android.view.View child) {
                        shown.add(child);
                    }

                    @Override
                    public void onChildViewRemoved(android.view.View parent, android.view.View child) {
                    }
                });
        // the user extension rides under the app's own (blank) key, as ChatMessageManager builds and reads it
        messageFrom(bob, "{\"cmd\":\"ClientMsg\",\"MsgType\":\"LongText\",\"MsgID\":\"" + bob + "2\",\"Message\":\"fly\","
                + "\"nickname\":\"Bob\",\"\":{\"barrage\":\"1\",\"propertys\":[]}}");
        assertTrue(idleUntil(() -> overlay.chatMessages.size() == 1));

        assertEquals(1, shown.size());
        assertTrue(((android.widget.TextView) shown.get(0).findViewById(R.id.tv_message)).getText().toString().contains("fly"));
    }

    /** A viewer driving a shown car joins: the room's chat tells of the car and the entrance effect plays. */
    @Test
    public void carEntranceShows() throws Exception {
        String roomId = rooms.get(0).getRoomid();
        String bob = stub.server.StubServer.addUser("13800009003", "Bob", "1");
        String push = "{\"cmd\":\"join_notice\",\"Message\":{\"key\":\"1\",\"data\":{\"userid\":\"" + bob + "\",\"nickname\":\"Bob\","
                + "\"userExt\":{\"propertys\":[\"nobleLevel_0\",\"liveInvisible_0\"],\"anim\":\"1\","
                + "\"vehicle\":{\"carname\":\"跑车\",\"gifttype\":\"car\"}}}}}";
        ChatPushReceiver.getInstance().onReceive(RuntimeEnvironment.getApplication(), new Intent(ActionConstants.SIP_MESSAGE_ACTION)
                .putExtra("sipMessage", Base64.encodeToString(push.getBytes(StandardCharsets.UTF_8), 2))
                .putExtra("from", "roomchat_" + roomId + "_" + bob).putExtra("to", "me"));
        assertTrue(idleUntil(() -> overlay.chatMessages.size() == 1));

        assertEquals("开着跑车进入直播间", new JSONObject(overlay.chatMessages.get(0).getBody()).getString("content"));
        android.view.View enter = overlay.getView().findViewById(R.id.live_enter_layout);
        assertTrue(((android.widget.TextView) enter.findViewById(R.id.tv_live_enter_nickaname)).getText().toString().contains("Bob"));
    }

    /**
     * A patrol manager in a room opens the anchor's card from the avatar and bans the stream with
     * the first reason: the server disables the room.
     */
    @Test
    public void patrolBansStreamFromAnchorCard() throws Exception {
        stub.server.StubServer.setUserField(com.obdario.control.init.ApplicationBase.getUserLoginInfo().getUserid(), "live_patrol", "1");
        openRoom();

        overlay.getView().findViewById(R.id.iv_live_avatar).performClick();
        final android.view.View[] ban = new android.view.View[1];
        assertTrue(idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("LiveUserInfoFragment") != null
                && (ban[0] = room.getSupportFragmentManager().findFragmentByTag("LiveUserInfoFragment").getView()
                .findViewById(R.id.tv_info_forbidden)).getVisibility() == android.view.View.VISIBLE));
        ban[0].performClick();
        assertTrue(idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("fl_live_manager_choose") != null));
        room.getSupportFragmentManager().findFragmentByTag("fl_live_manager_choose").getView().findViewById(R.id.tv_choose1).performClick();

        String roomId = rooms.get(0).getRoomid();
        assertTrue(idleUntil(() -> {
            for (JSONObject r : stub.server.StubServer.records("room")) {
                if (roomId.equals(r.optString("roomid"))) {
                    return "1".equals(r.optString("disabled"));
                }
            }
            return false;
        }));
    }

    /**
     * The anchor has put a medal up in the room; the viewer taps it: the one-key dialog lists the
     * gifts that light it, and sending them lights the anchor's medal on the server.
     */
    @Test
    public void viewerLightsRoomMedal() throws Exception {
        String viewer = com.obdario.control.init.ApplicationBase.getUserLoginInfo().getUserid();
        LiveListEntity first = rooms.get(0);
        actAs(first.getUserid());
        ServerApi.setMedal("1", "2", first.getUserid(), first.getRoomid());
        actAs(viewer);
        controller.pause().stop().destroy();
        openRoom();

        overlay.getView().findViewById(R.id.ll_live_ad_right5).findViewById(R.id.fl_ad).performClick();
        assertTrue(idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("OneKeyLightMedalDialog") != null));
        android.view.View dialog = room.getSupportFragmentManager().findFragmentByTag("OneKeyLightMedalDialog").getView();
        assertEquals(2, ((android.widget.GridView) dialog.findViewById(R.id.gift_grid_list)).getAdapter().getCount());
        dialog.findViewById(R.id.sendout_button).performClick();

        assertTrue(idleUntil(() -> {
            for (JSONObject m : stub.server.StubServer.records("medal")) {
                if (first.getUserid().equals(m.optString("userid")) && "2".equals(m.optString("medalid"))) {
                    return first.getRoomid().equals(m.optString("roomid"));
                }
            }
            return false;
        }));
    }

    /** A strip row reused for a viewer who has no picture stops showing the previous viewer's picture. */
    @Test
    public void reusedAudienceRowDropsPreviousPicture() {
        java.util.List<com.obdario.live.entity.LiveUsersEntity> viewers = new java.util.ArrayList<>();
        for (String id : new String[]{"1", "2"}) {
            com.obdario.live.entity.LiveUsersEntity viewer = new com.obdario.live.entity.LiveUsersEntity();
            viewer.setUserid(id);
            viewer.setAvatar("");
            viewers.add(viewer);
        }
        android.widget.BaseAdapter strip = new com.obdario.live.adapter2.LiveUserAdapter(room, viewers, null);
        android.view.ViewGroup list = overlay.getView().findViewById(R.id.hlv_live);
        android.view.View row = strip.getView(0, null, list);
        android.widget.ImageView picture = row.findViewById(R.id.live_user_header);
        android.graphics.Bitmap first = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        picture.setImageBitmap(first); // the first viewer's picture as loaded
        strip.getView(1, row, list);
        assertFalse(picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap() == first);
    }
}
