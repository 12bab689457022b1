package com.jalreren.main;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.cysabex.contacts.UserContacts;
import com.cysabex.init.LoginUserSession;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.Server.IICallService;
import com.jalreren.views.call.Calling_Activity;
import com.jalreren.views.chat.View_ChatingTest.Peer;
import com.jalreren.views.user.UserLoginTest;
import com.milenex.manager.CallManager;
import com.milenex.manager.ConnectToNat;
import com.milenex.manager.IMClientManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.ByteBuffer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityDialP2PTest {

    /**
     * A friend's number typed on the dial pad is called the P2P way: the IM stand-in hands both
     * sides the NAT stand-in in the Request, the friend (played here) answers and punches through,
     * and the caller settles on the direct path (mode 1) and rings.
     */
    @Test
    public void friendsNumberIsCalledPeerToPeer() throws Exception {
        callFriend("13800000031", "13800000032", "");
        UserLoginTest.waitFor(() -> CallManager.g_CallState == CallManager.CALLSTATE_RINGING);
        assertEquals(1, ConnectToNat.P2PConnectionModel);
    }

    /** The friend that callFriend called (played by the test on the IM stand-in). */
    public static Peer friend;
    /** The Channel of that call. */
    public static String channel;

    /**
     * Logs in with a friend, types the friend's id on the dial pad and calls; the friend answers
     * (with the extra Answer lines given) and punches through the NAT stand-in. Returns the
     * calling screen.
     */
    public static Calling_Activity callFriend(String me, String other, String answerLines) throws Exception {
        Robolectric.buildService(IICallService.class).create(); // started by the application; Robolectric does not run it
        Main first = UserLoginTest.logIn(me, "pw31");
        friend = new Peer(other);
        String port = PreferenceManager.getDefaultSharedPreferences(first).getString("setIpPort", "");
        new URL("http://127.0.0.1:" + port + "/ailiao/RequestAddFriend?username=" + other + "&friendName=" + me).openStream().close();
        LoginUserSession.ResetLoginInfo(false); // logs in again so the friend list loads
        IMClientManager.LoginSuccess = false;
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        UserLoginTest.openLoginTab(main);
        UserLoginTest.waitFor(() -> UserContacts.getInstance().getFriendContactInfo(other) != null);

        ActivityDial dial = Robolectric.buildActivity(ActivityDial.class, new Intent(main, ActivityDial.class)).setup().get();
        for (char c : String.valueOf(UserContacts.getInstance().getFriendContactInfo(other).AiliaoId).toCharArray()) {
            dial.dialPanelInput.findViewById(ActivityDialTest.KEYS[c - '0']).performClick();
        }
        dial.dialPanelTip.findViewById(R.id.tipAction).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!Calling_Activity.class.getName().equals(call.getComponent().getClassName())) {
            call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // past the intro page
        }
        Calling_Activity calling = Robolectric.buildActivity(Calling_Activity.class, call).setup().get();

        String request = friend.next("Command: Request");
        channel = value(request, "Channel");
        friend.send("Type: NAT\r\nChannel: " + channel + "\r\nFrom: " + other + "\r\nTo: " + me + "\r\nNatIP: "
                + value(request, "NatIP") + "\r\nNatPort: " + value(request, "NatPort") + "\r\nKeyValue: "
                + value(request, "KeyValue") + "\r\n" + answerLines + "Command: Answer\r\n");
        punchThrough(new InetSocketAddress(value(request, "NatIP"), Integer.parseInt(value(request, "NatPort"))),
                Integer.parseInt(value(request, "KeyValue")));
        return calling;
    }

    /**
     * The callee's side of ConnectToNat.SendReport: report to the NAT server until it sends the
     * caller's address (18), answer ready (19), then echo the caller's test (32) and its choice of
     * the direct path (33).
     */
    static void punchThrough(InetSocketAddress nat, int key) throws Exception {
        DatagramSocket udp = new DatagramSocket();
        udp.setSoTimeout(300);
        boolean reported = false;
        for (int i = 0; i < 100; i++) {
            if (!reported) {
                udp.send(new DatagramPacket(ByteBuffer.allocate(11).putInt(key).put((byte) 16).array(), 11, nat));
            }
            DatagramPacket p = new DatagramPacket(new byte[11], 11);
            try {
                udp.receive(p);
            } catch (SocketTimeoutException e) {
                continue;
            }
            if (p.getData()[4] == 18) {
                reported = true;
                udp.send(new DatagramPacket(ByteBuffer.allocate(5).putInt(key).put((byte) 19).array(), 5, nat));
            } else if (p.getData()[4] == 32 || p.getData()[4] == 33) {
                udp.send(new DatagramPacket(p.getData(), 5, p.getSocketAddress()));
                if (p.getData()[4] == 33) {
                    break;
                }
            }
        }
        udp.close();
    }

    static String value(String packet, String key) {
        return packet.replaceAll("(?s).*\r\n" + key + ": ([^\r]*)\r\n.*", "$1");
    }
}
