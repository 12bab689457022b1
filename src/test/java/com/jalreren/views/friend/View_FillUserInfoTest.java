package com.jalreren.views.friend;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.DatePicker;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.contacts.MemoryCache;
import com.cysabex.dal.DB_City;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_UserHeader;
import com.cysabex.tool.MediaManager;
import com.jalreren.Container_Activity;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.main.ActivityDialTest;
import com.jalreren.main.ActivitySetting;
import com.jalreren.views.user.UserLoginTest;
import com.jalreren.views.user.album.View_UserAlbumManagerTest;
import com.jalreren.views.util.CityPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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

    /**
     * Own card -> edit -> the avatar: the user picks a picture from the gallery and crops it; the
     * server keeps it under the address it answered, and the user's avatar is now the uploaded one.
     */
    @Test
    public void pickedAvatarIsUploaded() throws Exception {
        Main main = UserLoginTest.logIn("lena", "pw7");
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, new Intent(main, ActivitySetting.class)).setup().get();
        setting.findViewById(R.id.headerImage).performClick();
        Container_Activity card = UserLoginTest.openNextScreen(); // the own card (View_LookFriend)
        UserLoginTest.waitFor(() -> card.findViewById(R.id.btn_send_message).hasOnClickListeners());
        card.findViewById(R.id.btn_send_message).performClick();
        Container_Activity screen = UserLoginTest.openNextScreen();
        View_FillUserInfo fill = (View_FillUserInfo) screen.GetMainView();

        fill.m_iv_HeadDefaultImg.performClick();
        ActivityDialTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1); // gallery
        File png = View_UserAlbumManagerTest.pickAndCropPicture(screen, "avatar.png");
        UserLoginTest.waitFor(() -> fill.m_HeadIsUpdate);

        String url = FriendServerHelper.getFriendInfo("lena").m_HeadeInfo.m_smallHeaderUrl;
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new java.net.URL(url).openStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                served.write(b);
            }
        }
        assertArrayEquals(Files.readAllBytes(png.toPath()), served.toByteArray());
        assertEquals(MediaManager.getFileNameNotExt(url), DB_UserHeader.GetFriendHeaderFileName("lena"));
        assertEquals(url, DB_UserHeader.GetFriendHeaderUrl("lena"));
        assertNotNull(MemoryCache.getInstance().GetHeader("lena")); // what the own card and the settings tab show
    }

    /**
     * Own card -> edit -> birthday, with none set yet: the date picker opens on this month and day
     * (of 1985).
     */
    @Test
    public void birthdayPickerOpensOnThisMonth() throws Exception {
        Main main = UserLoginTest.logIn("bea", "pw40");
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, new Intent(main, ActivitySetting.class)).setup().get();
        setting.findViewById(R.id.headerImage).performClick();
        Container_Activity card = UserLoginTest.openNextScreen(); // the own card (View_LookFriend)
        UserLoginTest.waitFor(() -> card.findViewById(R.id.btn_send_message).hasOnClickListeners());
        card.findViewById(R.id.btn_send_message).performClick();
        View_FillUserInfo fill = (View_FillUserInfo) UserLoginTest.openNextScreen().GetMainView();

        fill.m_tr_BirthdayRow.performClick();
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        Calendar now = Calendar.getInstance();
        assertEquals(1985, picker.getYear());
        assertEquals(now.get(Calendar.MONTH), picker.getMonth());
    }

    /**
     * Own card -> edit -> city: the user opens one province, goes back to the province list and
     * opens another; its cities show.
     */
    @Test
    public void cityPickerOpensAnotherProvinceAfterBack() throws Exception {
        Main main = UserLoginTest.logIn("cora40", "pw40e");
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, new Intent(main, ActivitySetting.class)).setup().get();
        setting.findViewById(R.id.headerImage).performClick();
        Container_Activity card = UserLoginTest.openNextScreen(); // the own card (View_LookFriend)
        UserLoginTest.waitFor(() -> card.findViewById(R.id.btn_send_message).hasOnClickListeners());
        card.findViewById(R.id.btn_send_message).performClick();
        View_FillUserInfo fill = (View_FillUserInfo) UserLoginTest.openNextScreen().GetMainView();

        DB_City cities = new DB_City();
        java.util.List<DB_City.CityInfo> rows = new java.util.ArrayList<>();
        String[][] table = {{"9001", "-1", "Anhui"}, {"9011", "9001", "Hefei"}, {"9002", "-1", "Hubei"}, {"9021", "9002", "Wuhan"}};
        for (String[] r : table) {
            DB_City.CityInfo city = cities.new CityInfo();
            city._ID = Long.parseLong(r[0]);
            city.Pid = Long.parseLong(r[1]);
            city.City_Name = r[2];
            rows.add(city);
        }
        cities.CheckCityInsertCity(rows); // the app ships no city table
        fill.m_tr_CityRow.performClick();
        CityPosition picker = Robolectric.buildActivity(CityPosition.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView list = picker.findViewById(R.id.city_title_list_listView);
        clickCity(list, "Anhui");
        picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        clickCity(list, "Hubei");
        assertFalse(picker.isFinishing());
        assertEquals("Wuhan", ((DB_City.CityInfo) list.getItemAtPosition(0)).City_Name);
    }

    private static void clickCity(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((DB_City.CityInfo) list.getItemAtPosition(i)).City_Name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name);
    }

    /** The screen the app started last (past the first-start intro page). */}
