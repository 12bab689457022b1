package com.jalreren.views.user.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.cysabex.control.info.DragUserAlbumInfo;
import com.jalreren.Container_Activity;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.main.ActivityDialTest;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class View_UserAlbumManagerTest {

    /** Own album: "add" -> pick from the gallery -> crop -> the picture is uploaded and shown with its server address. */
    @Test
    public void addedPhotoIsUploaded() throws Exception {
        Main main = UserLoginTest.logIn("olga", "pw9");
        ViewInstance.StartActivity(ViewEventTag.View_UserPhoto, main, new Intent());
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent().getClassName().contains("Introduce")); // the first-start intro page
        Container_Activity album = (Container_Activity) Robolectric.buildActivity(Class.forName(next.getComponent()
                .getClassName()).asSubclass(Activity.class), next).setup().get();
        View_UserAlbumManager view = (View_UserAlbumManager) album.GetMainView();

        album.findViewById(R.id.albumManagerAdd).performClick();
        ActivityDialTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1); // gallery
        pickAndCropPicture(album, "photo.png");

        UserLoginTest.waitFor(() -> view.albumList.size() == 2);
        DragUserAlbumInfo uploaded = view.albumList.get(1);
        assertTrue(uploaded.m_imageNetWorkUrl, uploaded.m_imageNetWorkUrl.contains("/ailiao/file?id="));
    }

    /**
     * Answers the gallery pick that the screen started with a small picture (written to the cache
     * under fileName), then its crop: the crop screen (CropPhoto) writes the cut picture to
     * EXTRA_OUTPUT and answers OK. Its file write needs --add-opens java.base/java.io on Java 17,
     * so the picture is written here instead. Returns the picture.
     */
    public static File pickAndCropPicture(Activity screen, String fileName) throws IOException {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(png.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
        return png;
    }
}
