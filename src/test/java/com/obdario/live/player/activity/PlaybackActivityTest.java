package com.obdario.live.player.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.html.ServerApi;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.share.ShareUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import stub.server.SipServer;
import stub.server.StubServer;

import static com.obdario.live.LiveStandIn.actAs;
import static com.obdario.live.LiveStandIn.idleUntil;
import static com.obdario.live.LiveStandIn.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaybackActivityTest {

    /** Watching a room opens the player with the room overlay and its gift layer. */
    @Test
    public void roomOpensWithOverlay() {
        PlaybackActivity room = Robolectric.buildActivity(PlaybackActivity.class,
                new Intent().putExtra("userid", "8000").putExtra("roomid", "1")).setup().get();
        assertFalse(room.isFinishing());
        assertNotNull(room.getSupportFragmentManager().findFragmentById(R.id.live_libgdx_gift));
    }

    /** A live link that names the room before the anchor opens the player on that room and anchor. */
    @Test
    public void liveLinkWithRoomFirstOpensThatRoom() {
        android.app.Activity page = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        UrlSchemeHandler.handleUrl("obdario://live?roomid=12&userid=8000", page);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("12", opened.getStringExtra("liveRoomId"));
        assertEquals("8000", opened.getStringExtra("liveAnchorId"));
    }

    /** A link that shares to WeChat Moments loads its picture and hands the share on, also when memory is collected meanwhile. */
    @Test
    public void shareLinkSendsWhenCollectedWhileLoading() throws Exception {
        StubServers.pointAppAtStandIn();
        String picture = StubServer.userField(StubServer.addUser("13800000021", "Ann", "2"), "avatar");
        ShareUtil.shareScene = 0;
        android.app.Activity page = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        UrlSchemeHandler.handleUrl("obdario://share?method=weixin_timeline&img=" + URLEncoder.encode(picture, "UTF-8")
                + "&url=http%3A%2F%2Fapp.stub%2Fpage", page);
        assertTrue(idleUntil(() -> {
            System.gc();
            return ShareUtil.shareScene == 1;
        }));
    }

    /** A pushed tips batch that starts with a reward reminder still hands on the items after it. */
    @Test
    public void tipsAfterARewardReminderArrive() throws Exception {
        JSONObject tips = new JSONObject().put("errno", 0).put("data", new JSONArray()
                .put(new JSONObject().put("type", "reward_reminders").put("desc", "Thanks"))
                .put(new JSONObject().put("type", "set_role").put("role", "2")));
        new UrlSchemeHandler().handleNewTips(tips.toString());
        boolean roleSet = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            roleSet |= ActionConstants.ACTION_SET_ROLE.equals(sent.getAction()) && "2".equals(sent.getStringExtra("role"));
        }
        assertTrue(roleSet);
    }

    /** The viewer asks for the mic link; when the anchor accepts, the push moves the viewer to the link screen (role 2) with the token. */
    @Test
    public void acceptedMicLinkJoinsConference() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String anchor = logIn("13500000001");
        String roomId = new JSONObject(ServerApi.createRoom(anchor, "mic", "", "").body).getJSONObject("data").getString("roomid");
        ApplicationBase.initDorrerel();
        String me = logIn("13500000002");
        assertTrue(idleUntil(() -> SipServer.online(me)));
        PlaybackActivity room = Robolectric.buildActivity(PlaybackActivity.class,
                new Intent().putExtra("liveRoomId", roomId).putExtra("liveAnchorId", anchor)).setup().get();
        LiveRoomFragment overlay = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveRoomFragment) {
                overlay = (LiveRoomFragment) f;
            }
        }
        final LiveRoomFragment shown = overlay;
        assertTrue(idleUntil(() -> shown.roomInfo != null));
        overlay.getView().findViewById(R.id.iv_connect).performClick();
        assertTrue(idleUntil(() -> room.getSupportFragmentManager().findFragmentByTag("LiveTipsFragmentDialog") != null));

        actAs(anchor);
        String token = new JSONObject(ServerApi.agreeMic(roomId, me).body).getString("roomtoken");
        actAs(me);
        assertTrue(idleUntil(() -> room.isFinishing()));
        Intent link = shadowOf(room).getNextStartedActivity();
        assertEquals(CapStreamingActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(2, link.getIntExtra("role", 0));
        assertEquals(token, link.getStringExtra("roomtoken"));
    }
}
