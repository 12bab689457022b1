package com.jalreren.Receiver;

import android.preference.PreferenceManager;
import android.view.View;

import com.cysabex.contacts.FriendOnLine;
import com.cysabex.contacts.UserContacts;
import com.cysabex.init.LoginUserSession;
import com.jalreren.Main;
import com.jalreren.Server.IICallService;
import com.jalreren.views.chat.View_ChatingTest.Peer;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ImReceiveExplanationTest {

    /** A friend's log-in reaches us over the IM connection (ServerMsg OnlineStatus) and marks the friend online. */
    @Test
    public void friendLoggingInIsShownOnline() throws Exception {
        Robolectric.buildService(IICallService.class).create(); // started by the application; Robolectric does not run it
        Main main = UserLoginTest.logIn("13900000001", "pw15");
        new Peer("13900000002");
        String port = PreferenceManager.getDefaultSharedPreferences(main).getString("setIpPort", "");
        new URL("http://127.0.0.1:" + port + "/ailiao/RequestAddFriend?username=13900000002&friendName=13900000001")
                .openStream().close();
        LoginUserSession.ResetLoginInfo(false); // next start: the friend list is loaded at login
        Main next = Robolectric.buildActivity(Main.class).setup().get();
        UserLoginTest.openLoginTab(next);
        UserLoginTest.waitFor(() -> next.getMainMainBar().getVisibility() == View.VISIBLE);
        UserLoginTest.waitFor(() -> UserContacts.getInstance().checkIsFriend("13900000002"));
        assertFalse(FriendOnLine.CheckUserOnLine("13900000002"));

        new Peer("13900000002");
        UserLoginTest.waitFor(() -> FriendOnLine.CheckUserOnLine("13900000002"));
    }
}
