package com.jalreren.views.call;

import android.view.SurfaceHolder;

import com.cysabex.control.call.VideoPreviewSurfaceView;
import com.jalreren.main.ActivityDialP2PTest;
import com.jalreren.views.user.UserLoginTest;
import com.milenex.manager.CallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Calling_ActivityTest {

    /**
     * In a P2P call with a friend who can take video, the friend accepts, the user taps the video
     * button: the friend gets the video request and the calling screen opens the camera preview.
     */
    @Test
    public void videoButtonAsksFriendForVideoAndShowsPreview() throws Exception {
        Calling_Activity calling = ActivityDialP2PTest.callFriend("13800000041", "13800000042",
                "Capbility: Audio,Video\r\nVideoQuality: 3\r\nVideoEncrypt: 1\r\n");
        UserLoginTest.waitFor(() -> CallManager.g_CallState == CallManager.CALLSTATE_RINGING);
        ActivityDialP2PTest.friend.send("Type: NAT\r\nChannel: " + ActivityDialP2PTest.channel
                + "\r\nCommand: Reply\r\nP2P: true\r\nResult: Accepted\r\nFrom: 13800000042\r\nTo: 13800000041\r\n");
        UserLoginTest.waitFor(() -> CallManager.g_CallState == CallManager.CALLSTATE_TALKING);

        calling.findViewById(2131361901).performClick(); // the video button
        ActivityDialP2PTest.friend.next("Command: VideoRequest");
        for (SurfaceHolder.Callback c : shadowOf(calling.videoPreview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(calling.videoPreview.getHolder()); // the system creates the preview's surface
        }
        assertSame(calling.videoPreview, VideoPreviewSurfaceView.GetInstance()); // camera open, VP8 stand-in handler made
    }
}
