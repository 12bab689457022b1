package com.jalreren.main;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.UserComparator;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityContactTest {

    /**
     * Another user adds us as a friend on the server; on the next start the background service
     * loads the friend list at login and the contacts tab lists that friend.
     */
    @Test
    public void contactsTabListsFriendsFromServer() throws Exception {
        Robolectric.buildService(IICallService.class).create(); // started by the application; Robolectric does not run it
        Main main = UserLoginTest.logIn("mia", "pw8");
        new Peer("nick");
        String port = PreferenceManager.getDefaultSharedPreferences(main).getString("setIpPort", "");
        new URL("http://127.0.0.1:" + port + "/ailiao/RequestAddFriend?username=nick&friendName=mia").openStream().close();

        LoginUserSession.ResetLoginInfo(false); // the process ends
        Main next = Robolectric.buildActivity(Main.class).setup().get();
        UserLoginTest.openLoginTab(next);
        UserLoginTest.waitFor(() -> next.getMainMainBar().getVisibility() == View.VISIBLE);
        ActivityContact contacts = Robolectric.buildActivity(ActivityContact.class, new Intent(next, ActivityContact.class)).setup().get();
        List<String> names = new ArrayList<>();
        UserLoginTest.waitFor(() -> {
            names.clear();
            for (int i = 0; i < contacts.friendAdapter.getCount(); i++) {
                ContactInfoAiliao friend = contacts.friendAdapter.getItem(i);
                names.add(friend == null ? null : friend.AiliaoName);
            }
            return names.contains("nick");
        });
        assertTrue(names.toString(), names.contains("nick"));
    }

    /** A new friend whose name sorts after every listed friend is placed last in the friend list. */
    @Test
    public void newFriendSortingAfterAllIsListedLast() {
        UserContacts.getInstance().FriendContactList.clear();
        String[] names = {"anna", "bob", "carl"};
        for (int i = 0; i < names.length; i++) {
            ContactInfoAiliao friend = new ContactInfoAiliao();
            friend.AiliaoName = names[i];
            friend.AiliaoId = i + 1;
            friend.SetPinying(names[i]);
            if (i < 2) {
                UserContacts.getInstance().FriendContactList.put(names[i], friend);
            } else {
                UserComparator.EditFriendFastSort(friend, true);
            }
        }
        assertEquals(Arrays.asList(names), UserContacts.getInstance().FriendContactList.Keys());
    }
}
