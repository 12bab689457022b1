package com.jalreren.views.contacts;

import android.app.Activity;
import android.content.Intent;

import com.jalreren.Container_Activity;
import com.jalreren.Main;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.jalreren.views.chat.View_ChatingTest.Peer;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class View_LookFriendTest {

    /** Another user's card shows the name the server keeps; "add friend" makes the two friends on the server. */
    @Test
    public void showsProfileAndAddsFriend() throws Exception {
        Main main = UserLoginTest.logIn("frank", "pw4");
        Peer gina = new Peer("gina");
        ViewInstance.StartActivity(ViewEventTag.View_LookFriend, main, ViewIntent.View_LookFriend("gina"));
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent().getClassName().contains("Introduce")); // the first-start intro page
        Activity card = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        View_LookFriend view = (View_LookFriend) ((Container_Activity) card).GetMainView();
        UserLoginTest.waitFor(() -> "gina".contentEquals(view.m_tv_friend_name.getText()));

        view.m_btn_add_friend.performClick();
        UserLoginTest.waitFor(() -> {
            try {
                gina.send("Type: Roster\r\nPageIndex: 0\r\n");
                return gina.next("Type: Roster").contains("Friends: frank");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The card of a user the server doesn't know shows the server's answer. */
    @Test
    public void unknownUserShowsTheServersAnswer() throws Exception {
        Main main = UserLoginTest.logIn("hank", "pw5");
        ViewInstance.StartActivity(ViewEventTag.View_LookFriend, main, ViewIntent.View_LookFriend("nobody77"));
        UserLoginTest.openNextScreen();
        UserLoginTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && UserLoginTest.dialogText(ShadowDialog.getLatestDialog()).contains("用户不存在"));
    }
}
