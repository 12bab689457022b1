package com.obdario.chat.activity;

import android.Manifest;

import com.jalreren.StubServers;
import com.obdario.chat.entity.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obdario.chat.activity.PrivateChatTest.callFromSheet;
import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.openChat;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {

    /** Calling (call button, voice in the call sheet) a peer who is not logged in to the IM server ends the call line as "offline" (19). */
    @Test
    public void callToAnOfflinePeer() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000062")[0];
        logIn("13800000061");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NewChatActivity chat = openChat(peer);

        callFromSheet(chat, 0); // voice
        waitFor(() -> callLine(chat) != null && callLine(chat).getState() == 19);
        assertEquals(19, callLine(chat).getState());
    }

    /** The call's line as stored in tab_message. */
    private static ChatMessage callLine(NewChatActivity chat) {
        for (ChatMessage m : chat.messageDao.getConversationMessages(chat.loginUserid, NewChatActivity.chatUserId2, 0, 20)) {
            if (m.getCommType() == 3) {
                return m;
            }
        }
        return null;
    }
}
