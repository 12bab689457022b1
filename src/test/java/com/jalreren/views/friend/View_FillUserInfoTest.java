package com.jalreren.views.friend;

import android.content.Intent;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.dal.DB_MyFriends;
import com.jalreren.Container_Activity;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.main.ActivitySetting;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class View_FillUserInfoTest {

    /**
     * Settings tab -> own card -> edit: the user picks a sex, types a nickname and saves both
     * pages; the server keeps the new name and sex.
     */
    @Test
    public void settingsOwnCardEditsProfileOnServer() throws Exception {
        Main main = UserLoginTest.logIn("kate", "pw6");
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, new Intent(main, ActivitySetting.class)).setup().get();
        setting.findViewById(R.id.headerImage).performClick();
        Container_Activity card = UserLoginTest.openNextScreen(); // the own card (View_LookFriend)
        UserLoginTest.waitFor(() -> card.findViewById(R.id.btn_send_message).hasOnClickListeners());
        card.findViewById(R.id.btn_send_message).performClick();

        View_FillUserInfo fill = (View_FillUserInfo) UserLoginTest.openNextScreen().GetMainView();
        fill.m_rl_userFeMaleLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(2131362059).performClick(); // "the sex cannot be changed later": OK
        UserLoginTest.waitFor(() -> "0".equals(fill.my_userSexStr));
        fill.m_tv_NameEdit.setText("Kate K");
        fill.m_bt_fillNextButton.performClick();
        fill.m_bt_fillNextButton.performClick();
        UserLoginTest.waitFor(() -> fill.getBaseActivity().isFinishing());
        DB_MyFriends.MyFriendInfo onServer = FriendServerHelper.getFriendInfo("kate");
        assertEquals("Kate K", onServer.m_userName);
        assertEquals("0", onServer.userSex);
    }

    /** The screen the app started last (past the first-start intro page). */}
