package com.obdario.live.streaming.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.live.activity.LiveEndingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obdario.live.LiveStandIn.actAs;
import static com.obdario.live.LiveStandIn.idleUntil;
import static com.obdario.live.LiveStandIn.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CapStreamingActivityTest {

    private static int users = 0;

    @Before
    public void standIn() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** A new anchor passes the real-name check the way its verify page does. */
    private static void verifyRealName(String mobile) throws Exception {
        JSONObject data = new JSONObject(ServerApi.verifyRealName("submit", "Zhang San", "11010119900101123X", mobile, "").body)
                .getJSONObject("data");
        assertEquals(200, new HttpHelper().get(data.getString("verify_url")).code);
        assertEquals(0, new JSONObject(ServerApi.verifyRealName("select", "", "", "", data.getString("biz_no")).body).getInt("errno"));
    }

    private static JSONArray liveRooms() throws Exception {
        return new JSONObject(ServerApi.getStreamList("new", 0, 20).body).getJSONArray("data");
    }

    /** The go-live screen as the live button opens it, once the live settings have loaded; title typed, start pressed. */
    private static CapStreamingActivity startLive(String title) throws Exception {
        CapStreamingActivity cap = Robolectric.buildActivity(CapStreamingActivity.class, new Intent().putExtra("role", 1)).setup().get();
        assertTrue(idleUntil(() -> cap.findViewById(R.id.btn__live_start).isEnabled()));
        ((EditText) cap.findViewById(R.id.et_live_title)).setText(title);
        cap.findViewById(R.id.btn__live_start).performClick();
        return cap;
    }

    /** A new anchor, verified, goes live with the title and is streaming. */
    private static CapStreamingActivity goLive(String title) throws Exception {
        String mobile = "1360000" + String.format("%04d", ++users);
        logIn(mobile);
        verifyRealName(mobile);
        CapStreamingActivity cap = startLive(title);
        assertTrue(idleUntil(() -> cap.streaming));
        return cap;
    }

    /** An IM push from the system account, handed to the app's push receiver as the SIP engine hands it. */
    private static void receivePush(String push) throws Exception {
        com.obdario.common.notify.ChatPushReceiver.getInstance().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(com.obdario.action.ActionConstants.SIP_MESSAGE_ACTION).putExtra("to", "me").putExtra("from", "10000")
                        .putExtra("sipMessage", com.dorrerel.tools.Base64.encodeToString(push.getBytes("UTF-8"), 2)));
    }

    /** A verified anchor starts: the room is created with the title and the stream is published. */
    @Test
    public void goLive() throws Exception {
        String mobile = "1360000" + String.format("%04d", ++users);
        String me = logIn(mobile);
        verifyRealName(mobile);
        CapStreamingActivity cap = startLive("my show");

        assertTrue(idleUntil(() -> cap.streaming));
        JSONObject room = liveRooms().getJSONObject(0);
        assertEquals(me, room.getString("userid"));
        assertEquals("my show", room.getString("roomname"));
    }

    /**
     * The live screens' timers go on posting after a test ends; without their windows nothing they
     * change is laid out during the next test's set-up (a layout pass there finds no application).
     */
    @After
    public void closeWindows() {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }

    /** Without real-name verification start only offers the verification; no room is created. */
    @Test
    public void unverifiedAnchorIsAskedToVerify() throws Exception {
        logIn("1360000" + String.format("%04d", ++users));
        int before = liveRooms().length();
        CapStreamingActivity cap = startLive("no show");
        idleUntil(() -> false);

        assertNotNull(cap.getSupportFragmentManager().findFragmentByTag("LiveTipsFragmentDialog"));
        assertFalse(cap.streaming);
        assertEquals(before, liveRooms().length());
    }

    /** Ending the live after confirming closes the room on the server and shows the summary, whose exit button closes it. */
    @Test
    public void endOfLiveSummary() throws Exception {
        String mobile = "1360000" + String.format("%04d", ++users);
        String me = logIn(mobile);
        verifyRealName(mobile);
        CapStreamingActivity cap = startLive("short show");
        assertTrue(idleUntil(() -> cap.streaming));
        // the close button asks before ending only once the room info has named its anchor
        assertTrue(idleUntil(() -> me.equals(((com.obdario.live.room.LiveRoomFragment) cap.fragments[1]).getAnchorUserId())));

        cap.findViewById(R.id.iv_water_mark_close).performClick();
        assertTrue(idleUntil(() -> cap.getSupportFragmentManager().findFragmentByTag("LiveTipsFragmentDialog") != null));
        Fragment confirm = cap.getSupportFragmentManager().findFragmentByTag("LiveTipsFragmentDialog");
        confirm.getView().findViewById(R.id.control_customize_dialog_button_ok).performClick();
        assertTrue(cap.isFinishing());

        Intent summary = shadowOf(cap).getNextStartedActivity();
        assertEquals(LiveEndingActivity.class.getName(), summary.getComponent().getClassName());
        LiveEndingActivity end = Robolectric.buildActivity(LiveEndingActivity.class, summary).setup().get();
        assertTrue(idleUntil(() -> ((TextView) end.findViewById(R.id.tv_longtime)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d")));
        assertEquals("0", ((TextView) end.findViewById(R.id.tv_look_nums)).getText().toString());
        JSONArray rooms = liveRooms();
        for (int i = 0; i < rooms.length(); i++) {
            assertFalse(me.equals(rooms.getJSONObject(i).getString("userid")));
        }
        end.findViewById(R.id.btn_exit).performClick();
        assertTrue(end.isFinishing());
    }

    /** A viewer asked for the mic link; the anchor accepts in the apply list: the server links them and the conference starts. */
    @Test
    public void anchorAcceptsMicLink() throws Exception {
        String viewer = logIn("1360000" + String.format("%04d", ++users));
        String mobile = "1360000" + String.format("%04d", ++users);
        String me = logIn(mobile);
        verifyRealName(mobile);
        CapStreamingActivity cap = startLive("mic show");
        assertTrue(idleUntil(() -> cap.streaming));
        assertTrue(idleUntil(() -> me.equals(((com.obdario.live.room.LiveRoomFragment) cap.fragments[1]).getAnchorUserId())));
        String roomId = cap.roomEntity.roomid;
        actAs(viewer);
        ServerApi.joinLiveRoom(roomId, me, "");
        assertEquals(0, new JSONObject(ServerApi.applyMic(roomId, "").body).getInt("errno"));
        actAs(me);

        View applyCount = null;
        for (Fragment f : cap.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.obdario.live.room.LiveRoomFragment) {
                applyCount = f.getView().findViewById(R.id.ll_applymic_count_down);
            }
        }
        applyCount.performClick();
        final View[] ok = new View[1];
        assertTrue(idleUntil(() -> (ok[0] = cap.getWindow().getDecorView().findViewById(R.id.tv_applymic_ok)) != null));
        ok[0].performClick();

        assertTrue(idleUntil(() -> cap.inConference));
        assertEquals(viewer, new JSONObject(ServerApi.joinLiveRoom(roomId, me, "").body).getJSONObject("data").getString("micing"));
    }

    /** The anchor accepted a viewer's mic link: the viewer's link screen (role 2 with the push's token) joins the room's conference. */
    @Test
    public void linkedViewerJoinsConference() throws Exception {
        String viewer = logIn("1360000" + String.format("%04d", ++users));
        String anchor = logIn("1360000" + String.format("%04d", ++users));
        String roomId = new JSONObject(ServerApi.createRoom(anchor, "link show", "", "").body).getJSONObject("data").getString("roomid");
        actAs(viewer);
        ServerApi.joinLiveRoom(roomId, anchor, "");
        ServerApi.applyMic(roomId, "");
        actAs(anchor);
        String token = new JSONObject(ServerApi.agreeMic(roomId, viewer).body).getString("roomtoken");
        actAs(viewer);

        CapStreamingActivity link = Robolectric.buildActivity(CapStreamingActivity.class, new Intent().putExtra("role", 2)
                .putExtra("roomtoken", token).putExtra("liveRoomId", roomId).putExtra("liveAnchorId", anchor)).setup().get();
        // the link screen asks for the room's state 2 s after it opens
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(idleUntil(() -> link.inConference));
    }

    /**
     * From the side menu the anchor opens the PK panel, picks an anchor who asked to link from the
     * applicants and starts the PK: the server records it and the PK screen opens with its token.
     */
    @Test
    public void startPk() throws Exception {
        Intent pkScreen = startPkFromMenu();

        assertEquals(CapStreamingPKActivity.class.getName(), pkScreen.getComponent().getClassName());
        String roomId = pkScreen.getStringExtra("liveRoomId");
        assertEquals(pkOpponent, pkRoom(roomId).getJSONObject("pk").getString("userid"));
        assertEquals("pk" + roomId, pkScreen.getStringExtra("roomtoken"));
    }

    /**
     * In the PK screen the anchor picks "PK" in the side menu again to end it: the server drops the
     * PK of the room, which stays live, and the anchor goes back to the plain live screen.
     */
    @Test
    public void leavePk() throws Exception {
        Intent pkScreen = startPkFromMenu();
        org.robolectric.android.controller.ActivityController<CapStreamingPKActivity> controller =
                Robolectric.buildActivity(CapStreamingPKActivity.class, pkScreen).setup();
        CapStreamingPKActivity pk = controller.get();
        String roomId = pkScreen.getStringExtra("liveRoomId");
        assertTrue(idleUntil(() -> pk.streaming));

        pickPkInMenu(pk);
        assertTrue(pk.isFinishing());
        Intent back = shadowOf(pk).getNextStartedActivity();
        assertEquals(CapStreamingActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("isJumpToStreaming", false));
        controller.pause().stop().destroy();
        assertTrue(idleUntil(() -> !pkRoom(roomId).has("pk")));
        assertEquals("1", pkRoom(roomId).getString("status"));
    }

    /** The operators' "officialpk" push reaches a live anchor: the PK screen opens as a service PK with its token. */
    @Test
    public void officialPkOpensPkScreen() throws Exception {
        String mobile = "1360000" + String.format("%04d", ++users);
        String me = logIn(mobile);
        verifyRealName(mobile);
        com.obdario.control.init.ApplicationBase.initDorrerel();
        assertTrue(idleUntil(() -> stub.server.SipServer.online(me)));
        CapStreamingActivity cap = startLive("official show");
        assertTrue(idleUntil(() -> cap.streaming));
        String roomId = cap.roomEntity.roomid;
        stub.server.SipServer.send("8000", me, "Text", new JSONObject().put("cmd", "new_tips").put("errno", 0)
                .put("data", new JSONArray().put(new JSONObject().put("type", "officialpk").put("roomid", roomId)
                        .put("roomtoken", "official" + roomId))).toString());

        assertTrue(idleUntil(() -> shadowOf(cap).peekNextStartedActivity() != null));
        Intent pkScreen = shadowOf(cap).getNextStartedActivity();
        assertEquals(CapStreamingPKActivity.class.getName(), pkScreen.getComponent().getClassName());
        assertTrue(pkScreen.getBooleanExtra("servicePk", false));
        assertEquals("official" + roomId, pkScreen.getStringExtra("roomtoken"));
        assertTrue(cap.isFinishing());
    }

    private String pkOpponent;

    /**
     * The anchor taps a viewer in the audience strip: the viewer's card offers "管理", setting the
     * viewer as room manager there reaches the server, and the manager list then shows the viewer.
     */
    @Test
    public void anchorMakesViewerRoomManager() throws Exception {
        String viewer = logIn("1360000" + String.format("%04d", ++users));
        String mobile = "1360000" + String.format("%04d", ++users);
        String me = logIn(mobile);
        verifyRealName(mobile);
        CapStreamingActivity cap = startLive("managed show");
        assertTrue(idleUntil(() -> cap.streaming));
        String roomId = cap.roomEntity.roomid;
        actAs(viewer);
        ServerApi.joinLiveRoom(roomId, me, "");
        actAs(me);

        com.obdario.live.room.LiveRoomFragment overlay = (com.obdario.live.room.LiveRoomFragment) cap.fragments[1];
        android.widget.Adapter strip = ((android.widget.AdapterView<?>) overlay.getView().findViewById(R.id.hlv_live)).getAdapter();
        // the strip keeps three empty seats in front of the first viewer
        assertTrue(idleUntil(() -> strip.getCount() == 4));
        strip.getView(3, null, null).findViewById(R.id.live_user_header).performClick();
        final View[] manage = new View[1];
        assertTrue(idleUntil(() -> cap.getSupportFragmentManager().findFragmentByTag("LiveUserInfoFragment") != null
                && (manage[0] = cap.getSupportFragmentManager().findFragmentByTag("LiveUserInfoFragment").getView()
                .findViewById(R.id.tv_info_manager)).getVisibility() == View.VISIBLE));
        manage[0].performClick();
        assertTrue(idleUntil(() -> cap.getSupportFragmentManager().findFragmentByTag("usermanager_container") != null));
        cap.getSupportFragmentManager().findFragmentByTag("usermanager_container").getView().findViewById(R.id.tv_user_set).performClick();

        assertTrue(idleUntil(() -> "1".equals(pkRoom(roomId).optString("control_" + viewer))));

        // the same panel's manager list then lists the viewer
        cap.getSupportFragmentManager().findFragmentByTag("usermanager_container").getView().findViewById(R.id.tv_user_manager).performClick();
        assertTrue(idleUntil(() -> cap.getSupportFragmentManager().findFragmentByTag("managerlist_container") != null));
        android.widget.ListView managers = ((com.obdario.common.view.pulltorefresh.library.PullToRefreshListView) cap.getSupportFragmentManager()
                .findFragmentByTag("managerlist_container").getView().findViewById(R.id.pull_user_list)).getRefreshableView();
        assertTrue(idleUntil(() -> managers.getCount() - managers.getHeaderViewsCount() - managers.getFooterViewsCount() == 1));
    }

    /** The anchor picks "勋章" in the side menu and puts the first medal of the picker up in the room. */
    @Test
    public void anchorPutsMedalUpInRoom() throws Exception {
        CapStreamingActivity cap = goLive("medal show");
        String roomId = cap.roomEntity.roomid;

        cap.fragments[1].getView().findViewById(R.id.fl_live_more).performClick();
        assertTrue(idleUntil(() -> cap.getSupportFragmentManager().findFragmentByTag("LiveMenuFragment") != null));
        ((android.widget.AdapterView<?>) cap.getSupportFragmentManager().findFragmentByTag("LiveMenuFragment").getView()
                .findViewById(R.id.gv_live_menu)).performItemClick(null, 2, 2);
        final android.widget.GridView[] medals = new android.widget.GridView[1];
        assertTrue(idleUntil(() -> cap.getSupportFragmentManager().findFragmentByTag("MyMedalDialog") != null
                && (medals[0] = (android.widget.GridView) cap.getSupportFragmentManager().findFragmentByTag("MyMedalDialog")
                .getView().findViewById(R.id.medal_grid_list)).getAdapter().getCount() == 3));
        medals[0].performItemClick(null, 0, 0);

        assertTrue(idleUntil(() -> "1".equals(pkRoom(roomId).optString("medal"))));
    }

    /** A live anchor's charm level-up push (IM "charmlevel") plays the level-up dialog in the room with the new level. */
    @Test
    public void charmLevelUpShowsInRoom() throws Exception {
        CapStreamingActivity cap = goLive("level show");
        // the anchor's profile, with its honours, as the app loads it
        new com.obdario.common.asynctask.LoadUserInfoTask().execute(new String[]{com.obdario.control.init.ApplicationBase.getUserLoginInfo().getUserid()});
        assertTrue(idleUntil(() -> com.obdario.control.init.ApplicationBase.getUserInfo().getTuhao_honor() != null));

        String push = "{\"cmd\":\"charmlevel\",\"data\":{\"level\":\"3\",\"description\":\"魅力等级升到3级\"}}";
        receivePush(push);
        final Fragment[] dialog = new Fragment[1];
        assertTrue(idleUntil(() -> (dialog[0] = cap.getSupportFragmentManager().findFragmentByTag("MedalGiftFragmentDialog"))
                instanceof com.obdario.live.view.XgThMlDialogFragment && dialog[0].getView() != null));
        assertEquals("3级", ((TextView) dialog[0].getView().findViewById(R.id.tv_grade)).getText().toString());
    }

    /** A live anchor's medal-won push (IM "new_tips" of type "addmedal") plays the medal animation in the room. */
    @Test
    public void medalWonShowsInRoom() throws Exception {
        CapStreamingActivity cap = goLive("medal won show");

        final Fragment[] shown = new Fragment[1];
        cap.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new android.support.v4.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(android.support.v4.app.FragmentManager fm, Fragment f, View v, android.os.Bundle state) {
                shown[0] = f;
            }
        }, false);
        String push = "{\"cmd\":\"new_tips\",\"errno\":0,\"data\":[{\"type\":\"addmedal\",\"desc\":\"获得新勋章\",\"pic_gray\":\"\",\"pic_color\":\"\"}]}";
        receivePush(push);
        assertTrue(idleUntil(() -> shown[0] instanceof com.obdario.live.view.MedalGiftDialogFragment));
    }

    /** After the app start has loaded the share config, the live anchor's share button lists the installed platforms; Weibo gets the room's link. */
    @Test
    public void anchorSharesRoomToWeibo() throws Exception {
        String mobile = "1360000" + String.format("%04d", ++users);
        String me = logIn(mobile);
        verifyRealName(mobile);
        Robolectric.buildActivity(com.obdario.view.activity.AppStartPager.class).setup();
        assertTrue(idleUntil(() -> !com.obdario.common.util.AppUtils.getStringPreference("wx_share_key", "").isEmpty()));
        CapStreamingActivity cap = startLive("shared show");
        assertTrue(idleUntil(() -> me.equals(((com.obdario.live.room.LiveRoomFragment) cap.fragments[1]).getAnchorUserId())));
        final com.sina.weibo.sdk.api.WeiboMultiMessage[] sent = new com.sina.weibo.sdk.api.WeiboMultiMessage[1];
        cap.shareHandler = new com.sina.weibo.sdk.share.WbShareHandler(cap) {
            @Override
            public void shareMessage(com.sina.weibo.sdk.api.WeiboMultiMessage message, boolean clientOnly) {
                sent[0] = message;
            }
        };

        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq"; // the sheet lists only the platforms whose client is installed
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        cap.fragments[1].getView().findViewById(R.id.iv_share_box).performClick();
        assertTrue(idleUntil(() -> cap.getSupportFragmentManager().findFragmentByTag("LiveShareFragment") != null));
        View sheet = cap.getSupportFragmentManager().findFragmentByTag("LiveShareFragment").getView();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layout_qq).getVisibility());
        sheet.findViewById(R.id.layout_sina).performClick();

        assertTrue(sent[0].textObject.text.contains("uid=" + me + "&from=" + me + "&roomid=" + cap.roomEntity.roomid));
    }

    /**
     * LeakCanary, which the app installs, reports a leaked live screen: its report service (the one
     * install names) shows the notification that tells which screen leaked. (The heap dump and its
     * analysis before it need a device.)
     */
    @Test
    public void leakedLiveScreenIsReported() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Constructor<com.squareup.leakcanary.LeakTrace> trace =
                com.squareup.leakcanary.LeakTrace.class.getDeclaredConstructor(java.util.List.class);
        trace.setAccessible(true);
        com.squareup.leakcanary.HeapDump dump = new com.squareup.leakcanary.HeapDump(java.io.File.createTempFile("leak", ".hprof"),
                "1", "", com.squareup.leakcanary.ExcludedRefs.builder().build(), 0, 0, 0);
        com.squareup.leakcanary.AbstractAnalysisResultService.sendResultToListener(app, com.squareup.leakcanary.DisplayLeakService.class.getName(),
                dump, com.squareup.leakcanary.AnalysisResult.leakDetected(false, CapStreamingActivity.class.getName(),
                        trace.newInstance(new java.util.ArrayList<>()), 0, 0));

        Intent report;
        do {
            report = shadowOf(app).getNextStartedService();
        } while (!com.squareup.leakcanary.DisplayLeakService.class.getName().equals(report.getComponent().getClassName()));
        Robolectric.buildService(com.squareup.leakcanary.DisplayLeakService.class, report).create().startCommand(0, 1);
        android.app.NotificationManager notes = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertTrue(idleUntil(() -> shadowOf(notes).getAllNotifications().size() == 1));
        assertTrue(shadowOf(notes).getAllNotifications().get(0).extras.getString(android.app.Notification.EXTRA_TITLE)
                .startsWith("CapStreamingActivity leaked"));
    }

    /** A live anchor starts a PK with a user who asked to link (PK panel from the side menu); returns the PK screen's intent. */
    private Intent startPkFromMenu() throws Exception {
        pkOpponent = logIn("1360000" + String.format("%04d", ++users));
        stub.server.StubServer.setUserField(pkOpponent, "nickname", "Ann");
        String mobile = "1360000" + String.format("%04d", ++users);
        String me = logIn(mobile);
        verifyRealName(mobile);
        CapStreamingActivity cap = startLive("pk show");
        assertTrue(idleUntil(() -> cap.streaming));
        String roomId = cap.roomEntity.roomid;
        actAs(pkOpponent);
        ServerApi.joinLiveRoom(roomId, me, "");
        assertEquals(0, new JSONObject(ServerApi.applyMic(roomId, "").body).getInt("errno"));
        actAs(me);

        pickPkInMenu(cap);
        assertTrue(idleUntil(() -> cap.getSupportFragmentManager().findFragmentByTag("GiftPKFragment") != null));
        View pk = cap.getSupportFragmentManager().findFragmentByTag("GiftPKFragment").getView();
        pk.findViewById(R.id.iv_pk_vice_anchor).performClick();
        final View[] row = new View[1];
        assertTrue(idleUntil(() -> cap.getSupportFragmentManager().findFragmentByTag("ApplymicUserFragment") != null
                && (row[0] = cap.getSupportFragmentManager().findFragmentByTag("ApplymicUserFragment").getView()
                .findViewById(R.id.layout_root)) != null));
        row[0].performClick();
        // the panel shows the picked opponent instead of its "pick a viewer" prompt
        assertTrue(idleUntil(() -> "Ann".equals(((TextView) cap.getSupportFragmentManager().findFragmentByTag("GiftPKFragment").getView()
                .findViewById(R.id.tv_vice_anchor_nickname)).getText().toString())));
        cap.getSupportFragmentManager().findFragmentByTag("GiftPKFragment").getView().findViewById(R.id.btn_pk).performClick();
        assertTrue(idleUntil(() -> shadowOf(cap).peekNextStartedActivity() != null));
        return shadowOf(cap).getNextStartedActivity();
    }

    /** Opens the room overlay's side menu on the screen and picks its first entry, "PK". */
    private static void pickPkInMenu(android.support.v4.app.FragmentActivity screen) throws Exception {
        View overlay = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.obdario.live.room.LiveRoomFragment) {
                overlay = f.getView();
            }
        }
        overlay.findViewById(R.id.fl_live_more).performClick();
        assertTrue(idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("LiveMenuFragment") != null));
        android.widget.AdapterView<?> menu = (android.widget.AdapterView<?>) screen.getSupportFragmentManager()
                .findFragmentByTag("LiveMenuFragment").getView().findViewById(R.id.gv_live_menu);
        menu.performItemClick(null, 0, 0);
    }

    /** The room as the server stand-in keeps it. */
    private static JSONObject pkRoom(String roomId) {
        for (JSONObject room : stub.server.StubServer.records("room")) {
            if (roomId.equals(room.optString("roomid"))) {
                return room;
            }
        }
        return null;
    }
}
