package com.obdario.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.jalreren.StubServers;
import com.obdario.action.ActionConstants;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stub.server.SipServer;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.openChat;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendPictureTest {

    static void jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A picture picked from the album and cropped is uploaded to message./upload.php and its id goes to the peer as an Image message. */
    @Test
    public void pictureIsUploadedAndSent() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000032")[0];
        logIn("13800000031");
        NewChatActivity chat = openChat(peer);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ActionConstants.OPEN_ALBUM_ON_NEWCHAT_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        jpeg(picked);
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(com.cysabex.control.crop.CropPhoto.class.getName(), crop.getComponent().getClassName());
        jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> !SipServer.received().isEmpty());

        List<SipServer.Msg> sent = SipServer.received();
        assertEquals(1, sent.size());
        assertEquals("Image", sent.get(0).type);
        String mid = new JSONObject(sent.get(0).text()).getString("Message");
        assertFalse(mid.isEmpty());
        assertEquals(200, new HttpHelper().get(ServerApi.getMessageUrl(mid)).code);
    }
}
