package com.jalreren.views.chat;

import android.app.Activity;

import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewIntent;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

import static com.jalreren.views.chat.View_Chat_CreateTest.createGroup;
import static com.jalreren.views.chat.View_Chat_CreateTest.logInWithFriends;
import static com.jalreren.views.chat.View_Chat_CreateTest.open;
import static com.jalreren.views.chat.View_Chat_CreateTest.pick;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class View_MessageGroupInfoTest {

    /**
     * The group's member row opens the invite screen, which lists only friends outside the group;
     * the one picked joins the group on the server.
     */
    @Test
    public void memberRowInvitesFriendIntoGroup() throws Exception {
        logInWithFriends("13900000001", "13900000002", "13900000003", "13900000004");
        long gid = createGroup("13900000002", "13900000003");
        Activity info = open(ViewIntent.View_MessageGroupInfo(gid), ViewEventTag.View_MessageGroupInfo);
        info.findViewById(R.id.group_members).performClick();
        Activity invite = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View_Chat_Create screen = (View_Chat_Create) ((Container_Activity) invite).GetMainView();
        UserLoginTest.waitFor(() -> screen.contactAdapter.getCount() == 1);
        pick(screen, "13900000004");
        invite.findViewById(R.id.confirm).performClick();
        UserLoginTest.waitFor(() -> members("13900000002", gid).contains("username=\"13900000004\""));
    }

    /** The group's member list as the stand-in keeps it (asked as a member). */
    static String members(String member, long gid) {
        try (Scanner in = new Scanner(new URL("http://127.0.0.1:" + View_Chat_CreateTest.port + "/ailiao/GroupUserList?username=" + member
                + "&groupId=" + gid).openStream()).useDelimiter("\\A")) {
            return in.next();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
