package com.obdario.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.user.session.UserLoginHelper;

import org.junit.Test;
import java.io.File;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserBaseInfoActivityTest {

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The "My" tab loads the own profile; its edit button opens the profile editor. */
    private static UserBaseInfoActivity openFromMyTab(String nickname) throws InterruptedException {
        MoreSetActivity my = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
        await(() -> nickname.contentEquals(((android.widget.TextView) my.findViewById(R.id.more_set_name)).getText()));
        my.findViewById(R.id.iv_edit).performClick();
        Intent open = shadowOf(my).getNextStartedActivity();
        return Robolectric.buildActivity(UserBaseInfoActivity.class, open).setup().get();
    }

    /** Opens the editor the profile screen starts for a row, types a text, leaves with back and hands the result back. */
    private static void edit(UserBaseInfoActivity profile, int row, Class<? extends Activity> editor, String text) {
        profile.findViewById(row).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(editor.getName(), asked.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(editor, asked.intent).setup().get();
        EditText input = screen.findViewById(R.id.et_input);
        input.setText(text);
        screen.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(profile).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The user changes the nickname on the own-profile screen and saves; the server keeps it. (The signature's length
     *  filter names its encoding with a hidden string, so no signature can be typed.) */
    @Test
    public void editNickname() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String userid = StubServer.addUser("13800000006", "Emma", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000006", "secret1", false);

        UserBaseInfoActivity profile = openFromMyTab("Emma");
        edit(profile, R.id.nick_layout, SetNickName.class, "Emmy");
        profile.findViewById(R.id.button_right).performClick();
        await(() -> "Emmy".equals(StubServer.userField(userid, "nickname")));
        assertEquals("Emmy", StubServer.userField(userid, "nickname"));
    }

    /** On the nickname screen the user selects part of the name and deletes it: all of that part goes. */
    @Test
    public void deleteSelectionOfNickname() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SetNickName.class).putExtra("nickname", "Emmaline");
        SetNickName screen = Robolectric.buildActivity(SetNickName.class, open).setup().get();
        EditText input = screen.findViewById(R.id.et_input);
        input.getText().delete(4, 8);
        assertEquals("Emma", input.getText().toString());
    }

    /** The user picks an area: a province from the list, then one of its cities; the profile saves it on the server. */
    @Test
    public void pickArea() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String userid = StubServer.addUser("13800000072", "Gwen", "2");
        StubServer.setUserField(userid, "birthday", "1995-05-05");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000072", "secret1", false);
        UserBaseInfoActivity profile = openFromMyTab("Gwen");

        profile.findViewById(R.id.location_layout).performClick();
        ShadowActivity.IntentForResult areas = shadowOf(profile).getNextStartedActivityForResult();
        SetAreaActivity provinces = Robolectric.buildActivity(SetAreaActivity.class, areas.intent).setup().get();
        android.view.ViewGroup rows = provinces.findViewById(R.id.region_list);
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(1).performClick();
        ShadowActivity.IntentForResult cityPick = shadowOf(provinces).getNextStartedActivityForResult();
        SetAreaActivity cities = Robolectric.buildActivity(SetAreaActivity.class, cityPick.intent).setup().get();
        ((android.view.ViewGroup) cities.findViewById(R.id.region_list)).getChildAt(1).performClick();
        shadowOf(provinces).receiveResult(cityPick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        shadowOf(profile).receiveResult(areas.intent, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        assertEquals("广东 深圳", ((android.widget.TextView) profile.findViewById(R.id.et_location)).getText().toString());

        profile.findViewById(R.id.button_right).performClick();
        await(() -> "深圳".equals(StubServer.userField(userid, "city")));
        assertEquals("广东", StubServer.userField(userid, "province"));
        assertEquals("深圳", StubServer.userField(userid, "city"));
    }

    /** A user without a birthday (shown as not filled in) opens the birthday picker and picks a date. */
    @Test
    public void pickEmptyBirthday() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServer.addUser("13800000931", "Hana", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000931", "secret1", false);
        UserBaseInfoActivity profile = openFromMyTab("Hana");
        assertEquals("未填写", ((android.widget.TextView) profile.findViewById(R.id.et_brithday)).getText().toString());

        profile.findViewById(R.id.birthday_layout).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(2000, 0, 5);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2000-1-5", ((android.widget.TextView) profile.findViewById(R.id.et_brithday)).getText().toString());
    }

    /** The user picks a new avatar picture and crops it; it is uploaded and becomes the profile's avatar. */
    @Test
    public void changeAvatar() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String userid = StubServer.addUser("13800000023", "Wanda", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000023", "secret1", false);
        UserBaseInfoActivity profile = openFromMyTab("Wanda");

        profile.findViewById(R.id.button_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        File picture = File.createTempFile("picked", ".jpg");
        writePicture(picture);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        writePicture(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()));
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        await(() -> StubServer.userField(userid, "avatar").startsWith("http://")
                && StubServer.userField(userid, "avatar").equals(profile.mSelf.getAvatar()));
        assertEquals(StubServer.userField(userid, "avatar"), profile.mSelf.getAvatar());
    }

    private static void writePicture(File file) throws Exception {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(120, 120, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
