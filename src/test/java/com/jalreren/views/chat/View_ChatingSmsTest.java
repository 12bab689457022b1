package com.jalreren.views.chat;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cysabex.dal.DB_Messages;
import com.cysabex.init.LoginUserSession;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class View_ChatingSmsTest {

    /**
     * An SMS chat needs a verified phone: unverified, "send" opens the attestation screen and
     * stores and sends nothing; after the phone verification (code from the server) the text is
     * stored and handed to the system SMS service, and the send result is stored.
     */
    @Test
    public void smsChatSendsTextOnceVerified() throws Exception {
        Main main = UserLoginTest.logIn("uma", "pw14");
        Activity chat = View_ChatingTest.openChat(main, ViewIntent.View_Chating("13800138000", 1));
        ((EditText) chat.findViewById(R.id.inputEditText)).setText("hello sms");
        chat.findViewById(R.id.sendMessageButton).performClick();
        assertEquals(ViewEventTag.View_Attestation.toString(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("EventChildTag"));
        assertEquals(0, new DB_Messages().QueryChatMessages(0, "13800138000", 0, 20).size());

        ViewInstance.StartActivity(ViewEventTag.Activity_UpdateChild, main, ViewIntent.PayForThat()); // phone verification
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity verify = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        verify.findViewById(R.id.register_verify_send).performClick();
        UserLoginTest.waitFor(() -> StubServer.smsCode("", "uma") != null);
        ((EditText) verify.findViewById(R.id.register_verify_input)).setText(StubServer.smsCode("", "uma"));
        verify.findViewById(R.id.register_verify_next).performClick();
        UserLoginTest.waitFor(() -> LoginUserSession.IsCertification == 1);

        ((EditText) chat.findViewById(R.id.inputEditText)).setText("hello sms");
        chat.findViewById(R.id.sendMessageButton).performClick();
        // The text goes to the system SMS service. Robolectric has none (SmsManager.divideMessage
        // throws "Sms is not supported"), so the send ends as failed; either way the result is stored.
        UserLoginTest.waitFor(() -> {
            List<DB_Messages.MessageInfo> sent = new DB_Messages().QueryChatMessages(0, "13800138000", 0, 20);
            return sent.size() == 1 && (sent.get(0).state == 1 || sent.get(0).state == 4);
        });
        assertEquals("hello sms", new DB_Messages().QueryChatMessages(0, "13800138000", 0, 20).get(0).body);
    }
}
