package com.jalreren.views.chat;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.UserContacts;
import com.cysabex.init.LoginUserSession;
import com.jalreren.Container_Activity;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.Server.IICallService;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.jalreren.views.chat.View_ChatingTest.Peer;
import com.jalreren.views.user.UserLoginTest;
import com.milenex.manager.IMClientManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class View_Chat_CreateTest {

    static String port;
    static Main main;

    /**
     * On the create screen the user picks two friends and confirms: the server creates the group
     * with them, the group chat opens, and a message typed there reaches both friends.
     */
    @Test
    public void createsGroupWithPickedFriendsAndChatsInIt() throws Exception {
        Peer[] friends = logInWithFriends("13800000001", "13800000002", "13800000003");
        long gid = createGroup("13800000002", "13800000003");
        Activity chat = open(ViewIntent.View_Chating(gid), ViewEventTag.View_Chating);
        UserLoginTest.waitFor(() -> ((View_Chating) ((Container_Activity) chat).GetMainView()).chatAdapter != null);
        ((EditText) chat.findViewById(R.id.inputEditText)).setText("hello group");
        chat.findViewById(R.id.sendMessageButton).performClick();
        String line = "Message: " + View_ChatingTest.base64("hello group");
        assertTrue(friends[0].next("MsgType: Cluster").contains(line));
        assertTrue(friends[1].next("MsgType: Cluster").contains(line));
    }

    /** Logs in, lets the others befriend us on the server, and logs in again so the friend list loads. */
    static Peer[] logInWithFriends(String me, String... others) throws Exception {
        Robolectric.buildService(IICallService.class).create(); // started by the application; Robolectric does not run it
        Main first = UserLoginTest.logIn(me, "pw15");
        port = PreferenceManager.getDefaultSharedPreferences(first).getString("setIpPort", "");
        Peer[] peers = new Peer[others.length];
        for (int i = 0; i < others.length; i++) {
            peers[i] = new Peer(others[i]);
            new URL("http://127.0.0.1:" + port + "/ailiao/RequestAddFriend?username=" + others[i] + "&friendName=" + me).openStream().close();
        }
        LoginUserSession.ResetLoginInfo(false); // the process ends
        IMClientManager.LoginSuccess = false;
        main = Robolectric.buildActivity(Main.class).setup().get();
        UserLoginTest.openLoginTab(main);
        UserLoginTest.waitFor(() -> main.getMainMainBar().getVisibility() == View.VISIBLE);
        UserLoginTest.waitFor(() -> Arrays.stream(others).allMatch(UserContacts.getInstance().FriendContactList::containsKey));
        return peers;
    }

    /** Picks the friends on the create screen (create_id 2) and confirms; returns the new group's id. */
    static long createGroup(String... names) throws Exception {
        Activity create = open(new Intent().putExtra("create_id", 2), ViewEventTag.View_CreateMSG);
        View_Chat_Create screen = (View_Chat_Create) ((Container_Activity) create).GetMainView();
        UserLoginTest.waitFor(() -> screen.contactAdapter.getCount() > 0);
        pick(screen, names);
        create.findViewById(R.id.confirm).performClick();
        long[] gid = new long[1];
        UserLoginTest.waitFor(() -> {
            for (Intent n; (n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                gid[0] = Math.max(gid[0], n.getLongExtra("gid", 0));
            }
            return gid[0] > 0;
        });
        return gid[0];
    }

    static void pick(View_Chat_Create screen, String... names) {
        for (int i = 0; i < screen.contactAdapter.getCount(); i++) {
            if (Arrays.asList(names).contains(((ContactInfoAiliao) screen.contactAdapter.getItem(i)).AiliaoName)) {
                screen.contactListView.performItemClick(screen.contactAdapter.getView(i, null, screen.contactListView), i, i);
            }
        }
    }

    static Activity open(Intent intent, ViewEventTag tag) throws Exception {
        ViewInstance.StartActivity(tag, main, intent);
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent().getClassName().contains("Introduce")); // the first-start intro page
        return open(next);
    }

    static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }
}
