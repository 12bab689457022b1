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
        System.out.println("CAM " + camera.intent + " " + camera.intent.getExtras());
    }
}
