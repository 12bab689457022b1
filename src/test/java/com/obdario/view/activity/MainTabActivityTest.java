package com.obdario.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalreren.R;

import com.jalreren.StubServers;
import com.obdario.action.ActionConstants;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.common.util.AppUtils;
import com.obdario.html.ServerApi;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.dynamic.view.DynamicActivityNew;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.nearby.view.NearByActivityNew;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    /** With no tab config the live tab (E) is current, and the screen of every tab opens. */
    @Test
    public void mainTabsOpen() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertEquals("E_TAB", main.getTabHost().getCurrentTabTag());

        Class<?>[] tabs = {FindActivityNew.class, NearByActivityNew.class, DynamicActivityNew.class,
                ChatRoomListActivity.class, RecentChatActivityNew.class, MoreSetActivity.class};
        for (Class<?> tab : tabs) {
            Activity screen = Robolectric.buildActivity(tab.asSubclass(Activity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(tab.getName(), screen.getWindow().getDecorView().findViewById(android.R.id.content));
        }
    }

    /** Opened from a chat notification the message tab is current; a tab the user picks after it stays current when the app returns. */
    @Test
    public void notificationTabOnlyOnce() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("newMessage", true)).setup();
        RadioButton messageTab = (RadioButton) main.get().findViewById(R.id.radio_button3);
        RadioButton otherTab = (RadioButton) main.get().findViewById(R.id.radio_button0);
        assertEquals(true, messageTab.isChecked());

        otherTab.setChecked(true);
        main.pause().stop().restart().start().resume();
        assertEquals(true, otherTab.isChecked());
        assertEquals(false, messageTab.isChecked());
    }

    /** A chat message the SIP layer hands to the app's receiver shows its count on the message tab's badge. */
    @Test
    public void receivedMessageShowsOnMessageBadge() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // with the permissions granted, the permission screen starts the SIP layer and its message receiver
        Robolectric.buildActivity(PermissionsActivity.class).setup();
        String me = logIn("13800000004");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();

        String msg = "{\"cmd\":\"ClientMsg\",\"MsgType\":\"Text\",\"MsgID\":\"m1\",\"Message\":\"hi\",\"nickname\":\"Dan\"}";
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ActionConstants.SIP_MESSAGE_ACTION)
                .putExtra("sipMessage", Base64.encodeToString(msg.getBytes("UTF-8"), Base64.NO_WRAP))
                .putExtra("from", "10001").putExtra("to", me).putExtra("time", "1700000000"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView badge = (TextView) main.findViewById(R.id.main_friend_new);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    /** A link with a live room and its anchor reaches the running main screen and opens that room's playback. */
    @Test
    public void roomLinkOpensPlayback() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://share.app.stub/live?rid=300&userid=400"));
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class, link).setup();
        Intent relaunch = nextStarted(MainTabActivity.class);
        assertEquals(link.getData(), relaunch.getData());

        main.newIntent(relaunch);
        Intent next = nextStarted(PlaybackActivity.class);
        assertEquals("300", next.getStringExtra("liveRoomId"));
        assertEquals("400", next.getStringExtra("liveAnchorId"));
    }

    /** Back from the real-name page, the verify link asks the server for the result and, once passed, starts the own live stream. */
    @Test
    public void verifyLinkStartsLiveOncePassed() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String me = logIn("13800000005");
        // what the real-name screen requests and keeps, and the page the user completes it on
        JSONObject data = new JSONObject(ServerApi.verifyRealName("init", "Eva", "11010119900101123X", "13800000005", "").body)
                .getJSONObject("data");
        AppUtils.saveStringPreference("Identfication_biz_no", data.getString("biz_no"));
        new URL(data.getString("verify_url")).openStream().close();

        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://share.app.stub/back?verify=1")));
        assertEquals(1, nextStarted(CapStreamingActivity.class).getIntExtra("role", 0));
        assertEquals("1", StubServer.userField(me, "truenameverify"));
    }

    /** Logs a registered user in on the log-in screen, as the app stores a log-in; returns the userid. */
    private static String logIn(String mobile) throws Exception {
        String userid = StubServer.addUser(mobile, "Cora", "2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.login_user_btn).performClick();
        for (int i = 0; i < 300 && !login.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return userid;
    }

    /** The next screen of that class the app starts within 15 s, passing over others (permission requests come between). */
    private static Intent nextStarted(Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(screen.getName() + " not started");
    }
}
