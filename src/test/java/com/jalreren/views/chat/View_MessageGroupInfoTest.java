package com.jalreren.views.chat;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.cysabex.control.adapter.MessageGroupUserAdapter;
import com.cysabex.dal.DB_MessagesGroup;
import com.cysabex.dal.DB_MyFriends.MyFriendInfo;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.List_HashMap;

import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewIntent;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static com.jalreren.views.chat.View_Chat_CreateTest.createGroup;
import static com.jalreren.views.chat.View_Chat_CreateTest.logInWithFriends;
import static com.jalreren.views.chat.View_Chat_CreateTest.open;
import static com.jalreren.views.chat.View_Chat_CreateTest.pick;
import static org.junit.Assert.assertEquals;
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

    /** Tapping the same member twice opens that member both times. */
    @Test
    public void memberTappedTwiceOpensItBothTimes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List_HashMap<String, MyFriendInfo> users = new List_HashMap<String, MyFriendInfo>();
        MyFriendInfo user = new MyFriendInfo();
        user.loginUsername = "13900000002";
        users.put(user.loginUsername, user);
        MessageGroupUserAdapter adapter = new MessageGroupUserAdapter(activity, users);
        List<Object> opened = new ArrayList<Object>();
        adapter.m_IviewCallBack = (id, agent) -> opened.add(((View) agent).getTag());
        View member = adapter.getView(0, null, new FrameLayout(activity))
                .findViewById(R.id.messagefacetoface_useravatar_root_layout);
        member.performClick();
        member.performClick();
        assertEquals(Arrays.asList("13900000002", "13900000002"), opened);
    }

    /** A group's level and its header's address are kept side by side. */
    @Test
    public void groupKeepsItsLevelAndHeaderUrl() {
        LoginUserSession.UserName = "grouplevel"; // the private database of this user
        DB_MessagesGroup.MessageGroupInfo group = new DB_MessagesGroup.MessageGroupInfo();
        group.m_goupId = 701;
        group.m_level = 2;
        DB_MessagesGroup.InsertMessageGroup(group);
        DB_MessagesGroup.EditGroupHeaderUrl(701L, "http://127.0.0.1/head701.jpg");
        assertEquals(2, DB_MessagesGroup.getGoupInfo(701L, false).m_level);
        assertEquals("http://127.0.0.1/head701.jpg", DB_MessagesGroup.GetGroupHeaderUrl(701L));
    }
}
