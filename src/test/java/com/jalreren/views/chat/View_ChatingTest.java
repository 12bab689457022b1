package com.jalreren.views.chat;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.EditText;

import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.GetServerIp;
import com.cysabex.net.GetServerIp$IMServerInfo;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class View_ChatingTest {

    /**
     * In an IM chat the typed message is stored in msgs and goes through the IM stand-in to the
     * other user; the other user's answer arrives and is stored as received.
     */
    @Test
    public void sendsAndReceivesImMessages() throws Exception {
        Main main = UserLoginTest.logIn("erin", "pw3");
        Peer dave = new Peer("dave");
        Activity chat = openChat(main, ViewIntent.View_Chating("dave", 2));
        ((EditText) chat.findViewById(R.id.inputEditText)).setText("hello dave");
        chat.findViewById(R.id.sendMessageButton).performClick();
        assertTrue(dave.next("Type: ClientMsg").contains("Message: " + base64("hello dave")));

        dave.send("Type: ClientMsg\r\nMsgType: Talk\r\nFrom: dave\r\nTo: erin\r\nMsgID: 42\r\nMode: 0\r\nCMD: \r\nMessage: "
                + base64("hi erin") + "\r\n");
        List<String> received = new ArrayList<>();
        UserLoginTest.waitFor(() -> {
            received.clear();
            for (DB_Messages.MessageInfo m : new DB_Messages().QueryChatMessages(0, "dave", 0, 20)) {
                received.add(m.msgSendType + ":" + m.body);
            }
            return received.size() == 2;
        });
        assertEquals("[0:hello dave, 1:hi erin]", received.toString());
    }

    /** A friend's last input mode and network nickname are kept side by side. */
    @Test
    public void inputModeAndNetworkNicknameAreBothKept() {
        LoginUserSession.UserName = "chatmode"; // the private database of this user
        DB_MyFriends.SetFriendLastMsgType("13900000009", 2);
        DB_MyFriends.updateUserNetworkNickName("13900000009", "Nick");
        assertEquals(2, DB_MyFriends.GetFriendLastMsgType("13900000009"));
        assertEquals("Nick", DB_MyFriends.getFriendInfo("13900000009").m_userNetworkNickName);
    }

    public static Activity openChat(Main main, Intent intent) throws Exception {
        ViewInstance.StartActivity(ViewEventTag.View_Chating, main, intent);
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent().getClassName().contains("Introduce")); // the first-start intro page
        Activity chat = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        UserLoginTest.waitFor(() -> ((View_Chating) ((com.jalreren.Container_Activity) chat).GetMainView()).chatAdapter != null);
        return chat;
    }

    static byte[] fetchAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static String base64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** A second IM user on the stand-in's TCP port, speaking the app's packets (XOR 0x56). */
    public static class Peer {
        final Socket socket;
        final InputStream in;
        final String session;
        final String name;
        int sequence;

        public Peer(String name) throws Exception {
            this.name = name;
            int port = 0;
            for (GetServerIp$IMServerInfo s : GetServerIp.g_imServerList) {
                port = s.m_tcpServer ? s.serverPort : port;
            }
            socket = new Socket("127.0.0.1", port);
            socket.setSoTimeout(15000);
            in = socket.getInputStream();
            send("Type: Login\r\nUserName: " + name + "\r\nPassword: x\r\n");
            String reply = next("Type: Login");
            session = reply.replaceAll("(?s).*SessionKey: (\\w+).*", "$1");
        }

        public void send(String packet) throws Exception {
            byte[] b = ((session == null ? "" : "SessionKey: " + session + "\r\n") + "Sequence: " + (++sequence) + "\r\n"
                    + packet + "\r\n").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < b.length; i++) {
                b[i] ^= 0x56;
            }
            socket.getOutputStream().write(b);
        }

        /** Uploads a file as the app's IMFileTransManager does (IMUpload, "media" and "attachment"); returns its address. */
        public String upload(Main main, String media, byte[] file) throws Exception {
            String port = PreferenceManager.getDefaultSharedPreferences(main).getString("setIpPort", "");
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/ailiao/IMUpload?username=" + name)
                    .openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("--xx\r\nContent-Disposition: form-data; name=\"media\"\r\n\r\n" + media + "\r\n--xx\r\n"
                        + "Content-Disposition: form-data; name=\"attachment\"; filename=\"f\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(file);
                out.write("\r\n--xx--\r\n".getBytes(StandardCharsets.UTF_8));
            }
            String xml = new String(fetchAll(c.getInputStream()), StandardCharsets.UTF_8);
            return xml.replaceAll("(?s).*<url>(.*)</url>.*", "$1");
        }

        /** The address in the next media message whose CMD starts with the given prefix ("Media:0:" picture, "Media:1:" voice). */
        public String nextMedia(String prefix) throws Exception {
            while (true) {
                String packet = next("Type: ClientMsg");
                if (!packet.contains("\r\nCMD: ")) {
                    continue; // a server acknowledgement
                }
                String cmd = packet.replaceAll("(?s).*\r\nCMD: ([^\r]*)\r\n.*", "$1");
                String decoded = new String(Base64.decode(cmd, Base64.DEFAULT), StandardCharsets.UTF_8);
                if (decoded.startsWith(prefix)) {
                    return decoded.substring(prefix.length()).replaceFirst("^\\d+:", "");
                }
            }
        }

        /** The next packet holding the given line (others are skipped). */
        public String next(String line) throws Exception {
            while (true) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                while (!buf.toString("UTF-8").endsWith("\r\n\r\n")) {
                    buf.write(in.read() ^ 0x56);
                }
                if (buf.toString("UTF-8").contains(line + "\r\n")) {
                    return buf.toString("UTF-8");
                }
            }
        }
    }
}
