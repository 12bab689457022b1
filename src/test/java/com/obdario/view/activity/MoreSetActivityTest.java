package com.obdario.view.activity;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.user.session.UserLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreSetActivityTest {

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in a new user, stops the server and opens the My tab; returns it once its profile load has failed. */
    private static MoreSetActivity myTabWithServerDown(String mobile, String name) throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServer.addUser(mobile, name, "1");
        new UserLoginHelper().loginWithStoredCredentials("86", mobile, "secret1", false);
        StubServer.stop();

        MoreSetActivity my = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
        await(() -> my.userInfo == null);
        return my;
    }

    /** The "My" tab loads the logged-in user's profile from the server and shows nickname and account number. */
    @Test
    public void myTabShowsOwnProfile() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String userid = StubServer.addUser("13800000005", "Dora", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000005", "secret1", false);

        MoreSetActivity my = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
        TextView name = my.findViewById(R.id.more_set_name);
        await(() -> "Dora".contentEquals(name.getText()));
        assertEquals("Dora", name.getText().toString());
        assertEquals(true, ((TextView) my.findViewById(R.id.tv_obdario_num)).getText().toString().endsWith(":" + userid));
    }

    /** The server is down when the My tab loads the profile, so it has none; tapping the photo then opens nothing instead of crashing. */
    @Test
    public void avatarTapWithoutProfile() throws Exception {
        MoreSetActivity my = myTabWithServerDown("13800000931", "Gus");
        assertNull(my.userInfo);
        my.findViewById(R.id.more_set_icon_image).performClick();
        assertNull(shadowOf(my).getNextStartedActivity());
    }

    /** The server is down when the My tab loads the profile, so no nobility is known; "Open nobility" still opens the nobility page. */
    @Test
    public void openNobilityWithoutProfile() throws Exception {
        MoreSetActivity my = myTabWithServerDown("13800000932", "Hal");
        my.findViewById(R.id.layout_open_nobility).performClick();
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.obdario.more.view.PrivilegeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** "Open nobility" on the My tab opens the nobility page at the user's own level (none bought: 0). */
    @Test
    public void openNobility() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServer.addUser("13800000006", "Eve", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000006", "secret1", false);

        MoreSetActivity my = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
        TextView name = my.findViewById(R.id.more_set_name);
        await(() -> "Eve".contentEquals(name.getText()));
        my.findViewById(R.id.layout_open_nobility).performClick();
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.obdario.more.view.PrivilegeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("toLevel"));
    }

    /** The share-reward page names the share and invite rewards from the server's share config and each platform's reward; its last row copies the invite link. */
    @Test
    public void shareRewardPageShowsRewards() throws Exception {
        StubServers.pointAppAtStandIn();
        StubServer.addUser("13800000007", "Fay", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000007", "secret1", false);
        // what the app's start-up (AppConfigLoader) fetches
        com.obdario.share.ShareUtil.fetchShareConfig();

        com.obdario.more.view.ShareUsActivity page = Robolectric.buildActivity(com.obdario.more.view.ShareUsActivity.class).setup().get();
        assertEquals("分享奖励", ((TextView) page.findViewById(R.id.tv_share1_title)).getText().toString());
        assertEquals("邀请奖励", ((TextView) page.findViewById(R.id.tv_share2_title)).getText().toString());
        assertEquals("+5金币", ((TextView) page.findViewById(R.id.txt00)).getText().toString());
        page.findViewById(R.id.layout6).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(com.obdario.share.ShareUtil.getInviteUrl(), clip.getText().toString());
    }
}
