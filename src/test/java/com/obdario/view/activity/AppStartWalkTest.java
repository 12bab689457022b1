package com.obdario.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.jalreren.Touch;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.dynamic.view.DynamicActivityNew;
import com.obdario.dynamic.view.Dynamic_Multipic_Activity;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.nearby.view.NearByActivityNew;
import com.obdario.nearby.view.SocialTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class AppStartWalkTest {

    /**
     * From the launcher by touch: the log-in landing, the phone log-in form, then each main tab and one control
     * in it. The tab host can't embed its screens under Robolectric, so each tab's screen opens as the tab
     * host would start it, after its tab control was touched.
     */
    @Test
    public void launcherSignInAndEveryTab() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        StubServer.addUser("13800000002", "Lily", "2");
        StubServer.addUser("13800000006", "Finn", "1");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), AppStartPager.class);
        Robolectric.buildActivity(AppStartPager.class, launcher).setup();

        LoginNewActivity landing = open(LoginNewActivity.class);
        Touch.tap(landing.findViewById(R.id.tv_login));
        LoginActivity login = open(LoginActivity.class);
        EditText phone = login.findViewById(R.id.login_phone);
        Touch.tap(phone);
        assertTrue(phone.hasFocus());
        phone.setText("13800000006");
        EditText password = login.findViewById(R.id.login_password);
        Touch.tap(password);
        assertTrue(password.hasFocus());
        password.setText("secret1");
        Touch.tap(login.findViewById(R.id.login_user_btn));
        MainTabActivity main = open(MainTabActivity.class);

        Activity tab = tab(main, R.id.radio_button0, "A_TAB", NearByActivityNew.class);
        ListView users = SocialTests.shownList(tab.getWindow().getDecorView());
        assertNotNull("no nearby user row shown", users);
        Touch.tap(users.getChildAt(users.getHeaderViewsCount() - users.getFirstVisiblePosition()));
        open(com.obdario.nearby.view.UserInfoDetailActivity.class);

        tab = tab(main, R.id.radio_button1, "B_TAB", DynamicActivityNew.class);
        Touch.tap(tab.findViewById(R.id.rightButton));
        open(Dynamic_Multipic_Activity.class);

        tab = tab(main, R.id.radio_button5, "F_TAB", ChatRoomListActivity.class);
        ListView rooms = SocialTests.shownList(tab.getWindow().getDecorView());
        assertNotNull("no chat room row shown", rooms);
        Touch.tap(rooms.getChildAt(rooms.getHeaderViewsCount() - rooms.getFirstVisiblePosition()));
        open(ChatRoomChatActivity.class);

        tab = tab(main, R.id.radio_button3, "C_TAB", RecentChatActivityNew.class);
        assertTrue(tab.findViewById(R.id.pager_recent_chat).isShown());

        tab = tab(main, R.id.radio_button4, "D_TAB", MoreSetActivity.class);
        Touch.tap(tab.findViewById(R.id.iv_edit));
        open(UserBaseInfoActivity.class);

        tab = tab(main, R.id.radio_button2, "E_TAB", FindActivityNew.class);
        Touch.tap(tab.findViewById(R.id.leftButton));
        open(RankingActivity.class);
    }

    /** Touches a tab control, checks that its tab shows, and opens that tab's screen as the tab host starts it. */
    private static Activity tab(MainTabActivity main, int control, String tag, Class<? extends Activity> screen) throws Exception {
        Touch.tap(main.findViewById(control));
        assertEquals(tag, main.getTabHost().getCurrentTabTag());
        Intent content = new Intent(main, screen);
        if (screen == ChatRoomListActivity.class) {
            content.putExtra("fromMainTab", true);
        }
        Activity tab = Robolectric.buildActivity(screen, content).setup().get();
        SocialTests.until(() -> SocialTests.shownList(tab.getWindow().getDecorView()) != null || screen != NearByActivityNew.class && screen != ChatRoomListActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return tab;
    }

    /** Opens the next screen of that class the app starts within 15 s (the clock runs on, as a list row takes its click after its pressed time), passing over others (permission requests come between). */
    private static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    T a = Robolectric.buildActivity(screen, next).setup().get();
                    shadowOf(Looper.getMainLooper()).idle();
                    return a;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(screen.getName() + " not started");
    }
}
