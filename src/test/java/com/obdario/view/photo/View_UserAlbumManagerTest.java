package com.obdario.view.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.dorrerel.tools.SharePreferenceHelp;
import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.common.dialog.MenuItem;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.user.session.UserLoginHelper;
import com.obdario.view.Container_Activity;
import com.obdario.view.ViewEventTag;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.dimen.DensityUtil;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class View_UserAlbumManagerTest {

    /** In the own album manager the user takes a photo with the camera; it is uploaded to the own album and shown first. */
    @Test
    public void addPhotoFromCamera() throws Exception {
        StubServers.pointAppAtStandIn();
        String userid = StubServer.addUser("13800000021", "Uma", "2");
        Container_Activity album = albumWithCameraPhoto(userid, "13800000021", "Uma");
        GridView grid = album.findViewById(R.id.user_photo_gridview);
        List<JSONObject> photos = StubServer.records("photo");
        assertEquals(1, photos.size());
        assertEquals(userid, photos.get(0).getString("userid"));
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(photos.get(0).getLong("id"), ((DragUserAlbumInfo) grid.getAdapter().getItem(0)).m_id);
    }

    /** In the own album the user long-presses the photo and deletes it: the grid's list changes only on the main thread, where the grid reads it. */
    @Test
    public void deletePhotoChangesListOnMainThread() throws Exception {
        StubServers.pointAppAtStandIn();
        Container_Activity album = albumWithCameraPhoto(StubServer.addUser("13800000022", "Vera", "2"), "13800000022", "Vera");
        GridView grid = album.findViewById(R.id.user_photo_gridview);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.control_dialogmenu_list);
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).itemId == 2) {
                menu.performItemClick(null, i, i);
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.control_customize_dialog_button_ok).performClick();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof DeleteAlbumPhotoThread) {
                thread.join(10000);
            }
        }
        assertEquals(0, StubServer.records("photo").size());
        // the worker is done; the grid, not yet told, still finds the photo in its list
        assertEquals(1, grid.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.getAdapter().getCount());
    }

    /** Logs in the user, opens the own album and adds a camera photo to it; returns the album once the photo shows. */
    private static Container_Activity albumWithCameraPhoto(String userid, String mobile, String name) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        new UserLoginHelper().loginWithStoredCredentials("86", mobile, "secret1", false);
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setBooleanValue("showeduploadCommonPicdialog", true);

        Intent open = DensityUtil.buildUserPhotoIntent(userid, true, name)
                .putExtra("EventChildTag", ViewEventTag.View_UserPhoto.toString());
        Container_Activity album = Robolectric.buildActivity(Container_Activity.class, open).setup().get();
        album.findViewById(R.id.btn_upload_picture).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.control_dialogmenu_list);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);

        ShadowActivity.IntentForResult camera = shadowOf(album).getNextStartedActivityForResult();
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(album).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(album).getNextStartedActivityForResult();
        shadowOf(album).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        GridView grid = album.findViewById(R.id.user_photo_gridview);
        for (int i = 0; i < 300 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return album;
    }
}
