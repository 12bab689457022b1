package com.cysabex.contacts.server;

import android.provider.ContactsContract;
import android.util.Base64;

import com.android.providers.contacts.ContactsProvider2;
import com.jalreren.views.chat.View_ChatingTest.Peer;
import com.jalreren.views.user.UserLoginTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stub.server.StubServer;

import static com.jalreren.main.ActivityContactPhoneTest.addToPhoneBook;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UploadContactToServerTest {

    /**
     * A stranger writes; the sender's number is in the phone book, so the app shows the contact's
     * name and uploads that contact to the server, which keeps it for the user.
     */
    @Test
    public void uploadsPhoneContactOfStrangerWhoWrites() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider2.class, ContactsContract.AUTHORITY);
        addToPhoneBook("Lena Berg", "13912345678");
        UserLoginTest.logIn("nora", "pw6");

        new Peer("13912345678").send("Type: ClientMsg\r\nMsgType: Talk\r\nFrom: 13912345678\r\nTo: nora\r\nMsgID: 9\r\nMode: 0\r\nCMD: \r\nMessage: "
                + Base64.encodeToString("hi".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\r\n");
        UserLoginTest.waitFor(() -> !StubServer.records("contacts").isEmpty());

        List<JSONObject> books = StubServer.records("contacts");
        assertEquals("nora", books.get(0).getString("user"));
        JSONObject book = books.get(0).getJSONObject("contacts");
        assertEquals("Lena Berg", book.getString(book.keys().next()));
    }
}
