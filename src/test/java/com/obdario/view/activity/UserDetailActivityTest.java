package com.obdario.view.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.html.ServerApi;
import com.obdario.user.session.UserLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** After registering, the user fills in nickname, gender, birthday and avatar; the server keeps them and the app moves on. */
    @Test
    public void completeProfileAfterRegistering() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ServerApi.requestVerifyCode("86", "13800000004", "1", "1");
        ServerApi.register("86", "13800000004", StubServer.smsCode("86", "13800000004"));
        String userid = new UserLoginHelper().loginWithStoredCredentials("86", "13800000004", "secret1", false).getUserid();

        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        ((EditText) detail.findViewById(R.id.et_nickname)).setText("Carla");
        detail.findViewById(R.id.ll_women).performClick();
        detail.findViewById(R.id.layout_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1996, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the crop screen writes the picked picture to the avatar file
        detail.findViewById(R.id.imIcon).performClick();
        File picture = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        detail.avatarPath = picture.getPath();
        detail.startCrop(Uri.fromFile(picture));
        ShadowActivity.IntentForResult crop = shadowOf(detail).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(detail).receiveResult(crop.intent, -1, new android.content.Intent());
        await(() -> detail.avatarPath.startsWith("http://"));

        detail.findViewById(R.id.next_button).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Carla", StubServer.userField(userid, "nickname"));
        assertEquals("2", StubServer.userField(userid, "gender"));
        assertEquals("1996-5-20", StubServer.userField(userid, "birthday"));
        assertEquals("0", StubServer.userField(userid, "isblank"));
    }
}
