package com.obdario.dynamic.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.live.player.activity.VideoPreviewActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obdario.live.LiveStandIn.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {

    /**
     * A video picked for a feed post opens the preview with its file; "下一步" there closes it and the
     * picker goes on to the post screen with the video.
     */
    @Test
    public void previewNextGoesOnToPost() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn("13100000001");
        Dynamic_Multipic_Activity picker = Robolectric.buildActivity(Dynamic_Multipic_Activity.class).setup().get();
        // the picker's grid hands a tapped video on as "thumb#duration#path"
        picker.itemListener.onEvent(5, "/sdcard/v.jpg#15000#/sdcard/v.mp4");

        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals("/sdcard/v.mp4", open.getStringExtra("videoPath"));
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, open).setup().get();
        preview.findViewById(R.id.button_right).performClick();
        assertTrue(preview.isFinishing());

        shadowOf(picker).receiveResult(open, Activity.RESULT_OK, null);
        Intent post = shadowOf(picker).getNextStartedActivity();
        assertEquals(Dynamic_PublicActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(picker.videoPath, post.getStringExtra("videPath"));
    }

    /** A video the picker can take no frame from gets no thumbnail, and no empty thumbnail file is left for later scans. */
    @Test
    public void videoWithoutFrameGetsNoThumbnail() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn("13100000001");
        Dynamic_Multipic_Activity picker = Robolectric.buildActivity(Dynamic_Multipic_Activity.class).setup().get();
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "still.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[2048]);
        }

        assertEquals("", picker.getVideoThumbnail(clip.getPath()));
        assertFalse(new File(clip.getPath() + ".jpg").exists());
    }
}
