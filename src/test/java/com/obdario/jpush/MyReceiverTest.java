package com.obdario.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.MessageDao;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.nearby.view.SocialTests;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /** A pushed chat message from Lily raises a notification that opens the chat with her. */
    @Test
    public void chatPushOpensTheChat() throws Exception {
        String lily = SocialTests.logInWithLily();
        String tom = ApplicationBase.getUserInfo().getUserid();
        JSONObject message = new JSONObject().put("cmd", "ClientMsg").put("MsgType", "text").put("MsgID", "m-1")
                .put("Message", "Hello Tom").put("CommType", 0).put("nickname", "Lily");
        JSONObject extra = new JSONObject().put("from", lily).put("to", tom).put("content", message.toString()).put("isNative", "1");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra.toString()));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        SocialTests.until(() -> shadowOf(manager).getAllNotifications().size() > 0);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertNotNull(shown.contentIntent);
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NewChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(lily, open.getStringExtra("userid"));
    }

    /** A "trueheart" push (a random voice match was found) opens the matching screen on the matched user. */
    @Test
    public void matchPushOpensTheMatch() throws Exception {
        String lily = SocialTests.logInWithLily();
        JSONObject data = new JSONObject().put("userid", lily).put("nickname", "Lily").put("age", "20").put("assess", "")
                .put("avatar", "").put("calltype", "voice").put("distance", "").put("vip_level", "0").put("flower", "0")
                .put("gender", "2").put("goldcoin", "0").put("iscalled", "0").put("isfollowed", "0").put("matchid", "m1")
                .put("star_level", "0").put("avatar_verify", "0");
        JSONObject message = new JSONObject().put("cmd", "trueheart").put("errno", 0).put("data", data);
        JSONObject extra = new JSONObject().put("from", lily).put("content", message.toString()).put("isNative", "1");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra.toString()));

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BoySearchingActivity.class.getName(), open.getComponent().getClassName());
        BoySearchingActivity match = Robolectric.buildActivity(BoySearchingActivity.class, open).setup().get();
        assertEquals("Lily", ((TextView) match.findViewById(R.id.matchedgirl_name)).getText().toString());
    }

    /** A "live" push (a followed anchor went live) raises a notification that opens her live room. */
    @Test
    public void livePushOpensTheRoom() throws Exception {
        String lily = SocialTests.logInWithLily();
        JSONObject message = new JSONObject().put("cmd", "live").put("errno", 0).put("content", "Lily is live")
                .put("data", new JSONObject().put("userid", lily).put("roomid", "r-7"));
        JSONObject extra = new JSONObject().put("from", lily).put("content", message.toString()).put("isNative", "1");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra.toString()));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        SocialTests.until(() -> shadowOf(manager).getAllNotifications().size() > 0);
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(PlaybackActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("r-7", open.getStringExtra("liveRoomId"));
    }

    /** A "follower" push (Lily followed Tom) marks the new fan on the message tab and leaves the chat notification showing. */
    @Test
    public void followerPushMarksNewFan() throws Exception {
        String lily = SocialTests.logInWithLily();
        receive(lily, new JSONObject().put("cmd", "ClientMsg").put("MsgType", "text").put("MsgID", "m-2")
                .put("Message", "Hi").put("CommType", 0).put("nickname", "Lily"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        SocialTests.until(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Robolectric.buildActivity(com.obdario.chat.activity.RecentChatActivityNew.class).setup();

        receive(lily, new JSONObject().put("cmd", "follower").put("errno", 0).put("MsgID", "f-1")
                .put("data", new JSONObject().put("userid", lily).put("nickname", "Lily")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(true, com.obdario.common.util.AppUtils.getBooleanPreference("msg.new.friend", false));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    /** A pushed chat message is stored with a real creation time, not 0, so the chat orders and dates it. */
    @Test
    public void chatPushIsStoredWithItsTime() throws Exception {
        String lily = SocialTests.logInWithLily();
        receive(lily, new JSONObject().put("cmd", "ClientMsg").put("MsgType", "text").put("MsgID", "m-3")
                .put("Message", "Hello").put("CommType", 0).put("nickname", "Lily"));
        MessageDao messages = MessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
        SocialTests.until(() -> messages.getMessageByMsgId("m-3") != null);
        assertTrue(messages.getMessageByMsgId("m-3").getCreateTime() > 0);
    }

    private static void receive(String from, JSONObject message) throws Exception {
        JSONObject extra = new JSONObject().put("from", from).put("to", ApplicationBase.getUserInfo().getUserid())
                .put("content", message.toString()).put("isNative", "1");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra.toString()));
    }
}
