package com.obdario.chat.activity;

import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.chat.view.ChatingDownViewControl;
import com.obdario.chat.view.gif.FaceEntry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.SipServer;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.openChat;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendGifTest {

    /** A face from the big-face (GIF) popup is sent at once, as its own message. */
    @Test
    public void gifFromThePopupIsSent() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000052")[0];
        logIn("13800000051");
        NewChatActivity chat = openChat(peer);

        SendPrivateImageTest.function(chat, R.string.big_express);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ChatingDownViewControl control = popup.getContentView().findViewById(R.id.expressView);
        GridView faces = (GridView) control.getFaceListControl().viewFlows.get(0).getAdapter()
                .instantiateItem(new FrameLayout(chat), 0);
        faces.performItemClick(null, 0, 0);
        waitFor(() -> !SipServer.received().isEmpty());

        assertEquals(peer, SipServer.received().get(0).to);
        FaceEntry face = (FaceEntry) faces.getAdapter().getItem(0);
        assertEquals("[/" + face.code + "]", new JSONObject(SipServer.received().get(0).text()).getString("Message"));

        // a second face: its row reuses the first one's, whose frames are let go; each row shows the face's frame
        faces.performItemClick(null, 1, 1);
        waitFor(() -> SipServer.received().size() == 2 && chat.messageAdapter.getCount() == 2);
        android.widget.ListView list = chat.listView;
        android.view.View row = chat.messageAdapter.getView(0, null, list);
        row = chat.messageAdapter.getView(1, row, list);
        android.text.Spanned shown = (android.text.Spanned) ((android.widget.TextView) row.findViewById(R.id.image_gif)).getText();
        android.graphics.drawable.AnimationDrawable gif = (android.graphics.drawable.AnimationDrawable)
                shown.getSpans(0, shown.length(), android.text.style.ImageSpan.class)[0].getDrawable();
        assertNotNull(((android.graphics.drawable.BitmapDrawable) gif.getFrame(0)).getBitmap());
    }
}
