package com.obdario.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.user.session.UserLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetYourPhotoActivityTest {

    private static void writePicture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The user takes a verification photo of the own face, crops it and submits it; the server marks the avatar as under review. */
    @Test
    public void submitAvatarVerificationPhoto() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        String userid = StubServer.addUser("13800000022", "Vera", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000022", "secret1", false);

        SetYourPhotoActivity take = Robolectric.buildActivity(SetYourPhotoActivity.class).setup().get();
        take.findViewById(R.id.btn_Auth_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(take).getNextStartedActivityForResult();
        Uri shot = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // the file-provider path "files" is the app's files directory (res/xml/file_paths.xml)
        writePicture(new File(RuntimeEnvironment.getApplication().getFilesDir(), shot.getPath().substring("/files/".length())));
        shadowOf(take).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(take).getNextStartedActivityForResult();
        writePicture(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()));
        shadowOf(take).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        Intent show = shadowOf(take).getNextStartedActivity();
        ShowYourPhotoActivity submit = Robolectric.buildActivity(ShowYourPhotoActivity.class, show).setup().get();
        submit.findViewById(R.id.btn_Auth_photo).performClick();
        for (int i = 0; i < 300 && !submit.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, submit.isFinishing());
        assertEquals("1", StubServer.userField(userid, "avatar_verify"));
        assertEquals(true, StubServer.userField(userid, "verify_avatar").startsWith("http://"));
    }
}
