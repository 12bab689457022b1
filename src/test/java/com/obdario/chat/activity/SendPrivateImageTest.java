package com.obdario.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.chat.entity.ChatMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import stub.server.SipServer;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.openChat;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendPrivateImageTest {

    /** Taps the function panel's cell whose title is the given string. */
    static void function(NewChatActivity chat, int title) {
        ((CheckBox) chat.findViewById(R.id.plusCheckBox)).setChecked(true);
        waitFor(() -> chat.findViewById(R.id.functionGridView) != null);
        GridView grid = chat.findViewById(R.id.functionGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((FunctionEntity) grid.getAdapter().getItem(i)).titleResId == title) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no such function");
    }

    /** A private image picked from the panel goes to the peer as PrivateImage; one received is shown while held. */
    @Test
    public void privateImageIsSentAndShown() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000042")[0];
        String me = logIn("13800000041");
        NewChatActivity chat = openChat(peer);

        function(chat, R.string.privateimage);
        Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        SendPictureTest.jpeg(picked);
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(chat).getNextStartedActivityForResult().intent;
        SendPictureTest.jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> !SipServer.received().isEmpty());
        assertEquals("PrivateImage", SipServer.received().get(0).type);
        String mid = new JSONObject(SipServer.received().get(0).text()).getString("Message");

        SipServer.send(peer, me, "PrivateImage", new JSONObject().put("cmd", "ClientMsg").put("MsgType", "PrivateImage")
                .put("MsgID", peer + "9").put("Message", mid).put("nickname", "Peer").toString());
        waitFor(() -> last(chat).getFromUserid().equals(peer));
        ChatMessage got = last(chat);
        assertEquals(9, got.getCommType());
        ListView list = chat.findViewById(R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        list.layout(0, 0, 480, 4000);
        TextView hold = list.getChildAt(list.getLastVisiblePosition() - list.getFirstVisiblePosition()
                - list.getFooterViewsCount()).findViewById(R.id.left_iv_private_image);
        assertTrue(hold.getText().toString().startsWith("按住查看"));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.private_image).getVisibility());
        assertEquals(1, got.getAck());
    }

    private static ChatMessage last(NewChatActivity chat) {
        List<ChatMessage> shown = chat.messageAdapter.getMessages();
        return shown.get(shown.size() - 1);
    }
}
