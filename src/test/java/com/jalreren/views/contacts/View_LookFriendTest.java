package com.jalreren.views.contacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jalreren.Container_Activity;
import com.jalreren.Main;
import com.jalreren.R;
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

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class View_LookFriendTest {

    /** Another user's card shows the name the server keeps; "add friend" makes the two friends on the server. */
    @Test
    public void showsProfileAndAddsFriend() throws Exception {
        Main main = UserLoginTest.logIn("frank", "pw4");
        Peer gina = new Peer("gina");
        View_LookFriend view = openCard(main, "gina");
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

    /**
     * A gift picked in the card's gift panel and confirmed costs the sender its price in coins on the
     * server, and the friend's card then lists it among the gifts received.
     */
    @Test
    public void giftFromTheCardCostsItsPriceAndShowsOnTheCard() throws Exception {
        Main main = UserLoginTest.logIn("ivan", "pw6");
        new Peer("judy");
        StubServer.setOldGold("ivan", 100);
        sendGift(openCard(main, "judy"), "玫瑰");
        UserLoginTest.waitFor(() -> StubServer.oldGold("ivan") == 90);

        View_LookFriend again = openCard(main, "judy");
        UserLoginTest.waitFor(() -> again.m_gv_parentGridLayout.getVisibility() == View.VISIBLE
                && texts(again.m_gv_parentGridView).contains("玫瑰\nx 1"));
    }

    /** With fewer coins than the gift costs the server refuses it (208): the card shows its reason, the coins stay. */
    @Test
    public void giftWithTooFewCoinsIsRefused() throws Exception {
        Main main = UserLoginTest.logIn("kate", "pw7");
        new Peer("liam");
        StubServer.setOldGold("kate", 5);
        sendGift(openCard(main, "liam"), "玫瑰");
        UserLoginTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && UserLoginTest.dialogText(ShadowDialog.getLatestDialog()).contains("聊豆不足"));
        assertEquals(5, StubServer.oldGold("kate"));
    }

    /**
     * The header image of a user's card blocks him after a confirmation, and unblocks him; the card
     * shows the server's state when it is opened again.
     */
    @Test
    public void blocksAndUnblocksFromTheCard() throws Exception {
        Main main = UserLoginTest.logIn("mona", "pw8");
        new Peer("ned");
        View_LookFriend card = openCard(main, "ned");
        UserLoginTest.waitFor(() -> card.m_myFriendInfo != null); // the server's profile of ned
        card.m_iv_friend_header.performClick();
        ShadowDialog.getLatestDialog().findViewById(2131362059).performClick(); // "block this user?": OK
        UserLoginTest.waitFor(() -> card.m_iv_friend_shield.getVisibility() == View.VISIBLE);
        View_LookFriend blocked = openCard(main, "ned");
        UserLoginTest.waitFor(() -> blocked.isShield && blocked.m_iv_friend_shield.getVisibility() == View.VISIBLE);

        blocked.m_iv_friend_header.performClick();
        UserLoginTest.waitFor(() -> blocked.m_iv_friend_shield.getVisibility() == View.GONE);
        View_LookFriend unblocked = openCard(main, "ned");
        UserLoginTest.waitFor(() -> unblocked.m_myFriendInfo != null);
        assertTrue(!unblocked.isShield);
        assertEquals(View.GONE, unblocked.m_iv_friend_shield.getVisibility());
    }

    /** Opens a user's card from Main as the app does. */
    static View_LookFriend openCard(Main main, String user) throws Exception {
        ViewInstance.StartActivity(ViewEventTag.View_LookFriend, main, ViewIntent.View_LookFriend(user));
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent().getClassName().contains("Introduce")); // the first-start intro page
        Activity card = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().visible().get();
        return (View_LookFriend) ((Container_Activity) card).GetMainView();
    }

    /**
     * In the card's gift panel: taps the gift with this name (tapping "Refresh" while the panel is
     * still empty) and confirms it in the gift's dialog.
     */
    static void sendGift(View_LookFriend card, String gift) throws Exception {
        Activity activity = card.getBaseActivity();
        View[] item = new View[1];
        UserLoginTest.waitFor(() -> {
            GridView grid = activity.findViewById(R.id.gallery_gridView);
            for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                if (texts(grid.getChildAt(i)).contains(gift) && grid.getChildAt(i).getWidth() > 0) {
                    item[0] = grid.getChildAt(i);
                    return true;
                }
            }
            activity.findViewById(R.id.gift_text_refresh).performClick();
            return false;
        });
        GridView grid = (GridView) item[0].getParent();
        int position = grid.getPositionForView(item[0]);
        grid.performItemClick(item[0], position, grid.getItemIdAtPosition(position));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.dialogs_giftshow_giftbutton).performClick();
    }

    /** The words a view and its children show, one per line. */
    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
