package com.jalreren.views.rank.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.dal.DB_MyUsers;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.main.ActivityDialTest;
import com.jalreren.views.call.Calling_Activity;
import com.jalreren.views.chat.View_ChatingTest.Peer;
import com.jalreren.views.rank.RankingActivity;
import com.jalreren.views.user.UserLoginTest;
import com.milenex.manager.CallAutoSwitch;
import com.milenex.manager.CallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.TreeSet;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineListFragmentTest {

    /** The ranking tab reads its list types from the server and its first page lists the other users. */
    @Test
    public void rankingTabListsOtherUsers() throws Exception {
        Main main = UserLoginTest.logIn("hank", "pw5");
        new Peer("ivy");
        new Peer("jack");
        RankingActivity rank = Robolectric.buildActivity(RankingActivity.class, new Intent(main, RankingActivity.class)).setup().get();
        UserLoginTest.waitFor(() -> firstPage(rank) != null && firstPage(rank).sceneAdapter.getCount() == 2); // the rows shown
        assertEquals("[ivy, jack]", new TreeSet<>(java.util.Arrays.asList(firstPage(rank).sceneAdapter.getItem(0).loginUsername,
                firstPage(rank).sceneAdapter.getItem(1).loginUsername)).toString());
    }

    /**
     * The list's options strip opens the scene menu; "switch to invisible" goes to the server, and
     * once the server has kept it the menu offers to switch back on line.
     */
    @Test
    public void sceneMenuSwitchesMeInvisible() throws Exception {
        Main main = UserLoginTest.logIn("olga", "pw8");
        RankingActivity rank = Robolectric.buildActivity(RankingActivity.class, new Intent(main, RankingActivity.class)).setup().get();
        UserLoginTest.waitFor(() -> firstPage(rank) != null && firstPage(rank).getView() != null);
        TextView strip = firstPage(rank).sceneTextView;
        assertTrue(strip.isShown() && strip.getHeight() > 0 && strip.getText().length() > 0);
        ListView menu = openSceneMenu(strip);
        int row = onlineStateRow(menu);
        assertEquals("切换为隐身", ((DialogsMenuItemInfo) menu.getItemAtPosition(row)).MenuOneText);
        assertTrue(menu.getChildAt(row).getHeight() > 0);
        menu.performItemClick(menu.getChildAt(row), row, row);
        UserLoginTest.waitFor(() -> DB_MyUsers.GetSceneUserOnline() == 1); // kept after the server's answer 0
        menu = openSceneMenu(strip);
        assertEquals("切换为在线", ((DialogsMenuItemInfo) menu.getItemAtPosition(onlineStateRow(menu))).MenuOneText);
    }

    /** Taps the strip as a finger does; returns the scene menu's list. */
    static ListView openSceneMenu(TextView strip) {
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // the menu laid out
        return ActivityDialTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The position of the menu's online/invisible row (id 3). */
    static int onlineStateRow(ListView menu) {
        int i = 0;
        while (((DialogsMenuItemInfo) menu.getItemAtPosition(i)).MenuId != 3) {
            i++;
        }
        return i;
    }

    /**
     * The first ranking tab heads its list with the random-chat entry the server describes (others
     * online, my coins, the price); tapping it and then start (on wifi) sets up a truth call on the
     * server with the other logged-in user, paid from my coins; the server names that user to the
     * waiting calling screen, which calls through the VoIP server and shows the call's running time.
     */
    @Test
    public void randomChatHeaderSetsUpPaidTruthCall() throws Exception {
        StubServer.setOldGold("kate", 25);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Calling_Activity calling = startTruthFromRanking("kate", "liam");
        UserLoginTest.waitFor(() -> truthCallOf("kate") != null && CallAutoSwitch.getInstance(false).m_usermoney == 15);
        org.json.JSONObject call = truthCallOf("kate");
        assertEquals("kate 10", call.getString("user") + " " + call.getInt("price"));
        assertNotEquals("kate", call.getString("peer")); // another user on line: liam, or one another test left on line
        assertEquals(15, StubServer.oldGold("kate"));
        assertEquals(30, CallAutoSwitch.getInstance(false).m_srartVideo_num); // the video price the call's dialog names
        UserLoginTest.waitFor(() -> CallManager.g_CallState == CallManager.CALLSTATE_TALKING);
        assertEquals(2, CallAutoSwitch.getInstance(false).m_callFormStatus); // matched with the peer the server named
        assertEquals(call.getString("peer"), CallManager.getInstance().CallPhoneNumber);
        assertTrue(truthCallOf("kate").has("connected")); // the VoIP server took the TrueHeartCall up
        TextView time = (TextView) calling.findViewById(R.id.calling_up_view).findViewById(R.id.call_state_text);
        UserLoginTest.waitFor(() -> time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(time.isShown());
    }

    /** With fewer coins than a truth call costs, the server refuses it and the calling screen says so. */
    @Test
    public void truthCallWithTooFewCoinsIsRefused() throws Exception {
        StubServer.setOldGold("mona", 5);
        Calling_Activity calling = startTruthFromRanking("mona", "nick");
        TextView state = (TextView) calling.findViewById(R.id.call_state_text); // the calling screen's state line
        UserLoginTest.waitFor(() -> state.getText().toString().contains("聊豆不足"));
        assertEquals("聊豆不足，需10聊豆，你有5聊豆", state.getText().toString());
        assertTrue(state.isShown());
        assertNull(truthCallOf("mona"));
        assertEquals(5, StubServer.oldGold("mona"));
    }

    /**
     * Logs user in with another user online, opens the ranking, checks its random-chat header
     * (visible, with the server's words), taps it and the truth screen's start; returns the calling screen.
     */
    static Calling_Activity startTruthFromRanking(String user, String other) throws Exception {
        CallAutoSwitch.resetCallAutoSwitch(); // as after a restart: no call left over from another test of this class
        Main main = UserLoginTest.logIn(user, "pw7");
        new Peer(other);
        RankingActivity rank = Robolectric.buildActivity(RankingActivity.class, new Intent(main, RankingActivity.class)).setup().get();
        UserLoginTest.waitFor(() -> firstPage(rank) != null && firstPage(rank).getView() != null
                && ((TextView) firstPage(rank).getView().findViewById(R.id.desc)).getText().length() > 0);
        View header = firstPage(rank).getView().findViewById(R.id.click_area);
        String desc = ((TextView) firstPage(rank).getView().findViewById(R.id.desc)).getText().toString();
        // the users online besides me (other tests of this class leave theirs on line): at least the other one
        assertTrue(desc, desc.matches("有[1-9]\\d*人在线，你有" + StubServer.oldGold(user) + "聊豆"));
        assertEquals("随机真心话（10聊豆/次）", ((TextView) firstPage(rank).getView().findViewById(R.id.title)).getText().toString());
        assertTrue(header.isShown() && header.getHeight() > 0);
        header.performClick();
        UserLoginTest.openNextScreen().findViewById(R.id.sns_truth_start_button).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!Calling_Activity.class.getName().equals(call.getComponent().getClassName())) {
            call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return Robolectric.buildActivity(Calling_Activity.class, call).setup().get();
    }

    /** The truth call the server set up for the user (null: none). */
    static org.json.JSONObject truthCallOf(String user) {
        for (org.json.JSONObject call : StubServer.records("truth")) {
            if (user.equals(call.optString("user"))) {
                return call;
            }
        }
        return null;
    }

    static OnlineListFragment firstPage(RankingActivity rank) {
        for (Fragment f : rank.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineListFragment && f.getTag().endsWith(":0")) {
                return (OnlineListFragment) f;
            }
        }
        return null;
    }
}
