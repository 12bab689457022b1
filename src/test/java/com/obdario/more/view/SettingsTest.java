package com.obdario.more.view;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.ServerApi;
import com.obdario.nearby.view.SocialTests;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.session.UserInfoService;
import com.obdario.view.activity.MoreSetActivity;
import com.obdario.view.activity.SetYourPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Lily blocked from her profile shows in the settings' black list. */
    @Test
    public void blockedUserShowsInBlackList() throws Exception {
        String lily = SocialTests.logInWithLily();
        UserInfoDetailActivity profile = Robolectric.buildActivity(UserInfoDetailActivity.class,
                new Intent().putExtra("userid", lily)).setup().get();
        TextView title = profile.findViewById(R.id.titleTextView);
        SocialTests.until(() -> title.getText().length() > 0);
        profile.findViewById(R.id.rightButton).performClick();
        SocialTests.pickMenuRow("拉黑");
        ShadowDialog.getLatestDialog().findViewById(R.id.control_customize_dialog_button_ok).performClick();
        SocialTests.until(() -> new UserInfoService().getBlacklist().size() == 1);

        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_block_layout).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        BlackListActivity blacks = Robolectric.buildActivity(BlackListActivity.class, next).setup().get();
        ListView list = blacks.findViewById(R.id.block_persons);
        assertEquals(View.VISIBLE, list.getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lily", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
    }

    /** Lily blocked on another phone shows in the black list once the server's list arrives. */
    @Test
    public void serverBlackListIsShown() throws Exception {
        String lily = SocialTests.logInWithLily();
        ServerApi.addBlack(Long.parseLong(lily), "");
        BlackListActivity blacks = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ListView list = blacks.findViewById(R.id.block_persons);
        SocialTests.until(() -> list.getCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, blacks.findViewById(R.id.block_not_person).getVisibility());
    }

    /** Privacy: the settings' privacy row lists the server's switches; one turned on is saved to the server on leaving. */
    @Test
    public void privacySwitchIsSaved() throws Exception {
        SocialTests.logInWithLily();
        String tom = ApplicationBase.getUserInfo().getUserid();
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        View privacy = settings.findViewById(R.id.privacy_layout);
        assertTrue(privacy.isShown());
        privacy.performClick();
        ActivityController<SetPrivacyActivity> screen = Robolectric.buildActivity(SetPrivacyActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        ListView list = screen.get().findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("隐藏距离", ((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
        ((CheckBox) row.findViewById(R.id.checkBox)).performClick();
        screen.pause().stop().destroy();
        SocialTests.until(() -> "1".equals(StubServer.configField(tom, "hide_distance")));
    }

    /** VIP rights: the VIP page's settings button opens the privilege switches from the server; one turned on is saved. */
    @Test
    public void vipRightsSwitchIsSaved() throws Exception {
        SocialTests.logInWithLily();
        String tom = ApplicationBase.getUserInfo().getUserid();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        vip.findViewById(R.id.rightButton).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VipRightsSettingsActivity rights = Robolectric.buildActivity(VipRightsSettingsActivity.class, next).setup().get();
        ListView list = rights.findViewById(R.id.listView);
        SocialTests.until(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("隐身访问", ((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
        ((CheckBox) row.findViewById(R.id.checkBox)).performClick();
        SocialTests.until(() -> "1".equals(StubServer.configField(tom, "hide_visit")));
    }

    /** My verifications: the "My" tab's verification row opens the page, whose photo row opens the avatar verification. */
    @Test
    public void verificationPageOpensAvatarVerification() throws Exception {
        SocialTests.logInWithLily();
        MoreSetActivity my = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
        SocialTests.until(() -> "Tom".contentEquals(((TextView) my.findViewById(R.id.more_set_name)).getText()));
        my.findViewById(R.id.rl_yourself_photo).performClick();
        MoreVerifyActivity verify = Robolectric.buildActivity(MoreVerifyActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        verify.findViewById(R.id.layout_your_photo).performClick();
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(SetYourPhotoActivity.class.getName(), next.getComponent().getClassName());
    }
}
