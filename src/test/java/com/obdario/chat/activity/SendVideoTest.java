package com.obdario.chat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.jalreren.StubServers;
import com.obdario.chat.services.MessageFileUploadService;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.SipServer;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.openChat;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendVideoTest {

    /** A finished short video, as the recorder hands it over, is uploaded and goes to the peer as a Video message. */
    @Test
    public void recordedVideoIsUploadedAndSent() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000072")[0];
        logIn("13800000071");
        NewChatActivity chat = openChat(peer);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // what the device's decoder would read from the take: 8x6, 2 s, a frame in the middle
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "6");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000000, Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));

        chat.onVideoPathReady(video.getPath());
        Intent upload;
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!MessageFileUploadService.class.getName().equals(upload.getComponent().getClassName()));
        Robolectric.buildService(MessageFileUploadService.class, upload).create().startCommand(0, 1);
        waitFor(() -> !SipServer.received().isEmpty());

        assertEquals("Video", SipServer.received().get(0).type);
        assertEquals(peer, SipServer.received().get(0).to);
        String mid = new JSONObject(SipServer.received().get(0).text()).getString("Message");
        assertEquals(200, new HttpHelper().get(ServerApi.getMessageUrl(mid)).code);
    }
}
