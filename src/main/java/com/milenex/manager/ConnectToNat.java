/*
 * Sets up the UDP path for a peer-to-peer call, trying a direct route to the peer's public
 * endpoint first and falling back to the dest endpoint given in SetPeerInfo. One shared instance
 * holds the socket, both endpoints, the packet key and the handshake flags, while the static
 * P2PConnectionModel and masterSide hold the outcome and this side's role. SetPeerInfo must run
 * before SendReport, because it creates the socket, resolves the dest address and resets the
 * flags. SendReport then blocks while it trades small NatPacket messages, records the chosen
 * model, and either starts keep-alive and the call UI or ends the call. CloseNatConnect tears all
 * of this down so the next getInstance builds a fresh object.
 */
package com.milenex.manager;

import android.content.Context;
import android.content.Intent;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.FriendOnLine;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.call.VideoPreviewSurfaceView;
import com.cysabex.init.AppSetting;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppLogs.LogsType;
import com.cysabex.util.MyRingAudio;
import com.cysabex.util.StringUtil;
import com.jalreren.ScreenManager;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.jalreren.views.call.Calling_Activity;
import com.milenex.tcp.RtpCallApi;
import com.milenex.util.NatPacket;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

/**
 * Singleton whose fields are reset on each call setup; the capability setters just record the
 * peer's options for other call code to read.
 */
public class ConnectToNat {

    /**
     * Created lazily by getInstance and set back to null by CloseNatConnect.
     */
    static ConnectToNat instance = null;
    /**
     * 0 means no path was found, 1 means a direct path to peerAddress:peerPort, and 2 means the
     * path goes through destAddress:destPort. It is static, so it outlives instance replacement;
     * SetPeerInfo and CloseNatConnect clear it.
     */
    public static int P2PConnectionModel = 0;

    /**
     * 1 makes this side run the test and decide the model in SendReport; 2 makes it wait for the
     * other side's decision. SetPeerInfo copies 1 or 2 into CallManager.g_callType.
     */
    public static int masterSide;

    /**
     * Guards startCalledWait against starting a second CalledWaitThread; CloseNatConnect clears
     * it.
     */
    public Boolean CalledWait = false;

    public static ConnectToNat getInstance() {
        return getInstance(false);
    }

    /**
     * With isNew on an existing instance, only keep-alive and the socket are reset; the same
     * object and all its other fields are kept. Without isNew this is a plain lazy getter.
     */
    public static ConnectToNat getInstance(boolean isNew) {

        if (instance == null) {
            instance = new ConnectToNat();
        } else if (isNew) {
            try {
                instance.StopKeepAlive();
                if (instance.sendSocket != null) {
                    instance.sendSocket.close();
                    AppLogs.WriteLog(LogsType.Socket_comm, "p2p close by getInstance, socket hashcode:" + instance.sendSocket.hashCode());
                    // A null socket makes SendReady, KeepAlive and SendNotify skip sending until
                    // SetPeerInfo makes a new one.
                    instance.sendSocket = null;
                }
            } catch (Exception ex) {
                AppLogs.PrintException(ex);
            }
        }
        return instance;
    }

    /**
     * Clears the wait flags, stops keep-alive, closes the socket and drops the singleton.
     */
    public static void CloseNatConnect() {
        if (instance != null) {
            try {
                instance.CalledWait = false;
                instance.IsSendEnforcement = false;
                instance.P2PCallReceverWaitModel = 0;
                instance.StopKeepAlive();
                if (instance.sendSocket != null) {
                    instance.sendSocket.close();
                    AppLogs.WriteLog(LogsType.Socket_comm, "p2p close by CloseNatConnect, socket hashcode:" + instance.sendSocket.hashCode());
                } else {
                    AppLogs.WriteLog(LogsType.Socket_comm, "p2p close by CloseNatConnect, nat socket createed! socket is null");
                }
                instance = null;
            } catch (Exception ex) {
                AppLogs.PrintException(ex);
            }
        }
        // Outside the null check, so the static role and model are cleared even when no instance
        // exists.
        P2PConnectionModel = 0;
        masterSide = 0;
    }

    int localPort;
    String localIp;
    InetAddress destAddress;
    public int destPort;
    public String destIP;
    InetAddress peerAddress;
    public int peerPort;
    public String peerIP;
    /**
     * Written into every packet this class sends; any received packet that carries another key is
     * dropped. SetPeerInfo replaces the -2 default.
     */
    public int peerKeyValue = -2;
    public DatagramSocket sendSocket;
    /**
     * Set when a flag-18 reply supplies the peer's public IP and port.
     */
    boolean peerWanInfoReceived;
    /**
     * Set on a flag-19 reply; phase one of SendReport ends only when this and peerWanInfoReceived
     * are both true.
     */
    boolean peerReadyReceived;
    /**
     * Set on the master side when a flag-32 answer comes back from the peer's public endpoint; it
     * chooses SendNotify(1) over SendNotify(2).
     */
    boolean peerTestAckReceived;
    /**
     * True means startKeepAliveThread may start a thread; it clears this when it does, and
     * StopKeepAlive sets it back.
     */
    boolean keepAliveStopped;
    /**
     * Kept as the decimal text of a long, so openListenActivity can use Long.parseLong on it.
     */
    public String P2PToUserAiliaoId = "0";
    public String P2PToUserName = null;

    public short P2PPeerRtpVer = 135;
    public boolean P2PClientIsCanKeepAlive = false;
    public boolean P2PClientIsCanNotNatTest = false;
    /**
     * SetCapbilities keeps this in the range 1 to 3.
     */
    public int m_P2PClientCapbilities_VideoQuality = 3;
    public int m_P2PClientCapbilities_VideoEncrypt = 0;
    public boolean m_P2PClientCapbilities_Video = false;
    public boolean m_P2PClientHaveAutoAccpet = false;
    public String m_P2PClientCapbilities_VideoCodec = "";
    public int m_P2PClientRequestModel = 0;

    /**
     * Resets the same handshake state as SetPeerInfo and takes the calling role (1). It creates no
     * socket and resolves no address.
     */
    public void SetPeerInfo_ResponseTry(String remoteUserName) {
        P2PCallReceverWaitModel = 0;
        IsSendEnforcement = false;
        peerWanInfoReceived = false;
        peerReadyReceived = false;
        peerTestAckReceived = false;
        P2PConnectionModel = 0;
        keepAliveStopped = true;

        masterSide = 1;
        CallManager.g_callType = 1;
        P2PToUserName = remoteUserName;
    }

    /**
     * Resets the handshake state, takes the role, opens a new socket on an ephemeral port and
     * records both the local and dest endpoints. SendReport depends on all of this.
     */
    public void SetPeerInfo(int side, String ip, int port, int keyValue) {

        P2PCallReceverWaitModel = 0;
        IsSendEnforcement = false;
        peerWanInfoReceived = false;
        peerReadyReceived = false;
        peerTestAckReceived = false;
        P2PConnectionModel = 0;
        keepAliveStopped = true;

        masterSide = side;
        if (masterSide == 1) {
            CallManager.g_callType = 1;
        } else if (masterSide == 2) {
            CallManager.g_callType = 2;
        }

        try {
            this.sendSocket = new DatagramSocket();
            AppLogs.WriteLog(LogsType.Socket_comm, "p2p nat socket createed! socket hashcode:" + this.sendSocket.hashCode() + " ip:" + ip + " port:" + port);
        } catch (SocketException e) {
            AppLogs.PrintException(e);
        }
        try {
            // With the 300 ms timeout, every receive in SendReport acts as a short poll instead of
            // blocking.
            sendSocket.setSoTimeout(300);
        } catch (SocketException e) {
            AppLogs.PrintException(e);
        }

        try {
            this.destIP = ip;
            this.destAddress = InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        this.destPort = port;
        // Only the LAN IP and the socket's local port go into the init report.
        this.localIp = getLocalIpAddress();
        this.localPort = sendSocket.getLocalPort();

        this.peerKeyValue = keyValue;
    }

    /**
     * The id is stored as the text of the value from StringUtil.StringToLong, which is given 0 as
     * its fallback argument.
     */
    public void SetPeerFriendInfo(String ailiaoIdString, String userName, int ownRtpVersion, boolean keepAlive) {
        //p2p keep alive
        P2PClientIsCanKeepAlive = keepAlive;
        P2PPeerRtpVer = (short) ownRtpVersion;

        P2PToUserName = userName;
        P2PToUserAiliaoId = String.valueOf(StringUtil.StringToLong(ailiaoIdString, 0L));
    }

    /**
     * Video is on only if capable contains "Video". A quality outside 1..3 becomes 3; a quality
     * inside that range is raised to the local supported quality when that is higher, so peer 1
     * with local 2 gives 2. Without "Video", the previous quality and encrypt values stay as they
     * were.
     */
    public void SetCapbilities(String capable, int capbilities_VideoQuality, int capbilities_VideoEncrypt) {

        if (capable != null && capable.indexOf("Video") > -1) {
            m_P2PClientCapbilities_Video = true;
            m_P2PClientCapbilities_VideoQuality = capbilities_VideoQuality;

            if (m_P2PClientCapbilities_VideoQuality <= 0 || m_P2PClientCapbilities_VideoQuality > 3)
                m_P2PClientCapbilities_VideoQuality = 3;
            else {

                int ownVideoProcess = VideoPreviewSurfaceView.getSupportedVideoQuality();
                if (ownVideoProcess > m_P2PClientCapbilities_VideoQuality) {
                    m_P2PClientCapbilities_VideoQuality = ownVideoProcess;
                }
            }

            // A negative encrypt value is stored as 0.
            if (capbilities_VideoEncrypt >= 0)
                m_P2PClientCapbilities_VideoEncrypt = capbilities_VideoEncrypt;
            else
                m_P2PClientCapbilities_VideoEncrypt = 0;
        } else {
            m_P2PClientCapbilities_Video = false;
        }
    }

    public void SetAudioCode(String capable) {
        // Codec 1 is used only if both the peer's string and the local supported list contain
        // "ACODEC1"; otherwise codec 0 is used.
        if (capable != null && capable.indexOf("ACODEC1") > -1 && RtpCallApi.GetSupportedAudioCodec().indexOf("ACODEC1") > -1) {
            RtpCallApi.SetAudioCodecId(1);
        } else {
            RtpCallApi.SetAudioCodecId(0);
        }

    }

    public void SetVideoCode(String videoCode) {
        // A null codec leaves the previous value in place.
        if (videoCode != null) {
            m_P2PClientCapbilities_VideoCodec = videoCode;
        }
    }

    public void SetAutoAccpetCall(String capable) {
        // A null argument leaves the flag unchanged; otherwise only an exact match to one of the
        // two names turns it on.
        if (capable != null) {
            if ("TrueHeart".equals(capable) || "Bigshow".equals(capable)) {
                m_P2PClientHaveAutoAccpet = true;
            } else {
                m_P2PClientHaveAutoAccpet = false;
            }
        }
    }

    public void SetClientRequestModel(String remoteCapbilities) {
        if (remoteCapbilities != null && remoteCapbilities.indexOf("Video") > -1) {
            m_P2PClientRequestModel = 1;
        } else {
            m_P2PClientRequestModel = 0;
        }
    }

    /**
     * Runs on the caller's thread and can block for many seconds. Phase one trades init reports
     * with the dest endpoint until the peer's public endpoint and ready signal arrive. Phase two
     * decides direct or relay: the master tests and notifies, and the other side follows. It ends
     * by starting keep-alive and the UI, or by ending the call.
     */
    public void SendReport() {

        if (P2PClientIsCanNotNatTest) {
            // Skips the whole handshake and goes straight to mode 2.
            startRelayConnect();
        } else {
            try {
                // Each round waits up to 300 ms, so the caller side (45 rounds) waits about 13.5 s
                // and the other side (20 rounds) about 6 s.
                int loopTimes = 20;
                if (masterSide == 1)
                    loopTimes = 15 * 3;

                while ((loopTimes--) > 0) {

                    // The init report is sent again every round, so a lost datagram is just
                    // retried.
                    SendInitReport();

                    byte[] retBuf = new byte[11];
                    NatPacket retPkt = new NatPacket(retBuf, 11);
                    DatagramPacket retDpkt = new DatagramPacket(retPkt.packet, 11);

                    try {
                        sendSocket.setSoTimeout(300);
                        // A timeout raises SocketTimeoutException, which is an
                        // InterruptedIOException, so the round is skipped.
                        sendSocket.receive(retDpkt);
                    } catch (java.io.InterruptedIOException e) {
                        continue;
                    }
                    // A packet with a foreign key still uses up a round.
                    if (retPkt.getKeyValue() != this.peerKeyValue) {
                        continue;
                    }
                    long flag = retPkt.getFlag();

                    // Flag 18 carries the peer's public IP and port. Each 18 or 19 is answered
                    // with a ready (19) to the dest endpoint so the other side can finish phase
                    // one too.
                    if (flag == 18) {
                        peerWanInfoReceived = true;
                        peerIP = longToIP(retPkt.getWanIP());
                        peerPort = retPkt.getWanPort();
                        SendReady();
                    }
                    if (flag == 19) {
                        peerReadyReceived = true;
                        SendReady();
                    }

                    if (peerWanInfoReceived && peerReadyReceived) {
                        break;
                    }
                }

                if (masterSide == 1) {
                    if (peerWanInfoReceived && peerReadyReceived) {
                        // Up to 8 rounds that send a test (32) to the peer's public endpoint and
                        // wait for a 32 back.
                        for (int i = 8; (i--) > 0; ) {
                            SendTestPacket();

                            byte[] retBuf = new byte[5];
                            NatPacket retPkt = new NatPacket(retBuf, 5);
                            DatagramPacket retDpkt = new DatagramPacket(retPkt.packet, 5);
                            try {
                                sendSocket.setSoTimeout(300);
                                sendSocket.receive(retDpkt);
                            } catch (java.io.InterruptedIOException e) {
                                continue;
                            }
                            if (retPkt.getKeyValue() != this.peerKeyValue) {
                                continue;
                            }
                            long flag = retPkt.getFlag();
                            // Reads further packets until a 32 arrives; a timeout leaves the inner
                            // loop, and the outer round ends without success.
                            while (flag != 32) {
                                try {
                                    sendSocket.setSoTimeout(300);
                                    sendSocket.receive(retDpkt);
                                    flag = retPkt.getFlag();
                                } catch (java.io.InterruptedIOException e) {
                                    break;
                                }
                            }
                            if (flag == 32) {
                                peerTestAckReceived = true;
                                break;
                            }
                        }
                    }

                    // Runs even if phase one failed. Up to 10 rounds send 33 to the peer when the
                    // test succeeded, or 34 to the dest endpoint otherwise, and then wait for 33
                    // or 34 back. With no answer, the model stays 0 and the call ends below.
                    for (int i = 10; i-- > 0; ) {

                        if (peerTestAckReceived) {
                            SendNotify(1);
                        } else {
                            SendNotify(2);
                        }

                        byte[] retBuf = new byte[5];
                        NatPacket retPkt = new NatPacket(retBuf, 5);
                        DatagramPacket retDpkt = new DatagramPacket(retPkt.packet, 5);
                        try {
                            sendSocket.setSoTimeout(300);
                            sendSocket.receive(retDpkt);
                        } catch (java.io.InterruptedIOException | SocketException e) {
                            continue;
                        }

                        if (retPkt.getKeyValue() != this.peerKeyValue) {
                            continue;
                        }

                        long flag = retPkt.getFlag();
                        while (flag != 33 && flag != 34) {
                            try {
                                sendSocket.setSoTimeout(300);
                                sendSocket.receive(retDpkt);
                                flag = retPkt.getFlag();
                            } catch (java.io.InterruptedIOException e) {
                                break;
                            }
                        }
                        // The model follows the flag that comes back, so 33 (0x21) gives direct
                        // and 34 (0x22) gives relay, whatever this side sent.
                        if (flag == 33) {
                            P2PConnectionModel = 1;
                            break;
                        } else if (flag == 34) {
                            P2PConnectionModel = 2;
                            break;
                        }

                    }
                } else {
                    // The non-master side answers each test packet and adopts the master's 33 or
                    // 34 decision, over up to 20 reads of 300 ms.
                    if (peerWanInfoReceived && peerReadyReceived) { // wait for master test packet
                        for (int i = 20; i-- > 0; ) {

                            byte[] retBuf1 = new byte[5];
                            NatPacket retPkt1 = new NatPacket(retBuf1, 5);
                            DatagramPacket retDpkt1 = new DatagramPacket(retPkt1.packet, 5);
                            try {
                                sendSocket.setSoTimeout(300);
                                sendSocket.receive(retDpkt1);
                            } catch (java.io.InterruptedIOException | SocketException e) {
                                continue;
                            }
                            if (retPkt1.getKeyValue() != this.peerKeyValue) {
                                continue;
                            }

                            long flag = retPkt1.getFlag();
                            if (flag == 32) { // test packet
                                SendTestPacket();
                            }
                            if (flag == 33) {
                                // The confirmation is sent three times, 150 ms apart, so that one
                                // lost datagram does not leave the master without an answer.
                                SendNotify(1); // confirm packet
                                Thread.sleep(150);
                                SendNotify(1);
                                Thread.sleep(150);
                                SendNotify(1);
                                P2PConnectionModel = 1;
                                break;
                            } else if (flag == 34) {
                                SendNotify(2);
                                Thread.sleep(150);
                                SendNotify(2);
                                Thread.sleep(150);
                                SendNotify(2);
                                P2PConnectionModel = 2;
                                break;
                            }
                        }
                    }

                }
            } catch (Exception ex) {
                AppLogs.PrintException(ex);
            }

            // On success the call state is set to 3 and keep-alive starts before any UI.
            if (P2PConnectionModel > 0) {
                CallManager.g_CallState = 3;
                startKeepAliveThread();
            }

            // The callee (2) opens the incoming-call screen and the caller (1) plays the ringback.
            // A failed model, or masterSide 0, ends the call, and only a non-callee passes
            // Calling=true so its ring is stopped.
            if (P2PConnectionModel > 0
                    && masterSide > 0) {
                if (masterSide == 2) {
                    openListenActivity();
                } else if (masterSide == 1) {
                    MyRingAudio.getCallMusicPlayer().playCallBackRing();
                }
            } else {
                endCall(masterSide != 2, true);
            }
        }
    }

    /**
     * Does nothing when there is no peer user name. The display name is the contact's ShowName, or
     * the id text if there is none. The context is the current activity, then the main tab, then
     * the application.
     */
    public void openListenActivity() {
        if (!StringUtil.StringEmpty(P2PToUserName)) {
            String ToShowName = null;
            ContactInfoAiliao friendInfo = UserContacts.getInstance().getFriendContactInfo(P2PToUserName);
            if (friendInfo != null && !StringUtil.StringEmpty(friendInfo.ShowName)) {
                ToShowName = friendInfo.ShowName;
            }
            if (ToShowName == null) {
                ToShowName = P2PToUserAiliaoId;
            }
            Intent intent = ViewIntent.Activity_CallIn(P2PToUserName, Long.parseLong(P2PToUserAiliaoId), ToShowName, true);
            Context mActivity = (Context) ScreenManager.getScreenManager().currentActivity();
            if (mActivity == null)
                mActivity = AppSetting.ThisMainTab;
            if (mActivity == null)
                mActivity = AppSetting.ThisApplication;
            intent.setClass(mActivity, Calling_Activity.class);
            // NEW_TASK is needed because the context may be the application rather than an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ViewInstance.StartActivity(ViewEventTag.Activity_Calling, AppSetting.ThisApplication, intent);

            if (!FriendOnLine.CheckUserOnLine(P2PToUserName)) {// 用户不在线就添加
                FriendOnLine.UpdateUserOnlineTimer(P2PToUserName);
                FriendOnLine.SendBroadcastOnLineStatus(P2PToUserName, true);
            }
        }
    }

    /**
     * Sets relay mode (2) without testing. The caller starts a RelayCallThread and the callee
     * starts the single called-wait thread.
     */
    private void startRelayConnect() {
        P2PConnectionModel = 2;
        if (masterSide == 1) {
            new RelayCallThread(this).start();
        } else {
            startCalledWait();
        }
    }

    private void startCalledWait() {
        if (!CalledWait) {
            CalledWait = true;
            new CalledWaitThread(this).start();
        }
    }

    /**
     * Starts only one thread between StopKeepAlive calls, since clearing the flag makes any later
     * call a no-op.
     */
    final void startKeepAliveThread() {
        if (keepAliveStopped) {
            keepAliveStopped = false;
            new KeepAliveThread(this, "call_keep").start();
        }
    }

    /**
     * Reports the stop to IMClientManager only when a call state is active, and swallows errors so
     * the teardown still runs. NeedResetState=true resets the call state, audio and RTP, and stops
     * the P2P ring only when Calling is true. False leaves the state alone and hands off to
     * CallAutoSwitch with code 12.
     */
    final void endCall(boolean Calling, boolean NeedResetState) {

        try {
            if (CallManager.g_CallState != 0) {
                IMClientManager.getInstance().NATResulStop(getInstance().P2PToUserName);
            }
        } catch (Exception ex) {
        }

        P2PCallReceverWaitModel = 0;
        if (NeedResetState) {
            CallManager.g_CallState = 0;
            CallManager.ResetP2PInfo();

            if (Calling) {
                MyRingAudio.instance().p2PStopRing(false);
            }
            MyRingAudio.instance().imMessagePlayStop();
            RtpCallApi.StopCall();
        } else {
            CallAutoSwitch.getInstance().CheckAutoSwitchCall(12);
        }
    }

    /**
     * Sends a 5-byte ready (flag 19) to the dest endpoint; SendReport answers both flag 18 and
     * flag 19 with it.
     */
    public void SendReady() {

        try {
            if (this.sendSocket != null) {
                byte[] buf = new byte[5];
                NatPacket sendPkt = new NatPacket(buf,
                        5);
                sendPkt.setKeyValue(this.peerKeyValue);
                sendPkt.setFlag(19);
                DatagramPacket sendDPkt = new DatagramPacket(sendPkt.packet, 5,
                        destAddress, destPort);
                sendSocket.send(sendDPkt);
            }
        } catch (Exception e) {
            AppLogs.PrintException(e);
        }
    }

    /**
     * Only sets the flag; startKeepAliveThread reads it to decide whether a new thread may start.
     */
    public void StopKeepAlive() {
        keepAliveStopped = true;
    }

    /**
     * Sends flag 0x30 (48) to whichever endpoint P2PConnectionModel chose: the peer's for 1, the
     * dest's for 2.
     */
    public void KeepAlive() {

        try {
            if (this.sendSocket != null) {

                byte[] buf = new byte[5];
                NatPacket sendPkt = new NatPacket(buf, 5);
                sendPkt.setKeyValue(this.peerKeyValue);
                sendPkt.setFlag(0x30);
                DatagramPacket sendDPkt = null;

                if (P2PConnectionModel == 1) {
                    sendDPkt = new DatagramPacket(sendPkt.packet, 5, this.peerAddress, peerPort);
                } else if (P2PConnectionModel == 2) {
                    sendDPkt = new DatagramPacket(sendPkt.packet, 5, this.destAddress, destPort);
                }
                sendSocket.send(sendDPkt);
            }
        } catch (Exception e) {
            AppLogs.PrintException(e);
        }

    }

    /**
     * Model 1 sends 0x21 (33) to the peer's public endpoint, and any other value sends 0x22 (34)
     * to the dest endpoint. These are the flags SendReport waits for.
     */
    public void SendNotify(int connectionModel) {
        try {
            if (sendSocket != null) {
                byte[] buf = new byte[5];
                NatPacket sendPkt = new NatPacket(buf,
                        5);
                sendPkt.setKeyValue(this.peerKeyValue);
                DatagramPacket sendDPkt = null;
                if (connectionModel == 1) {
                    sendPkt.setFlag(0x21);
                    sendDPkt = new DatagramPacket(sendPkt.packet, 5,
                            this.peerAddress, peerPort);
                } else {
                    sendPkt.setFlag(0x22);
                    sendDPkt = new DatagramPacket(sendPkt.packet, 5,
                            this.destAddress, destPort);
                }
                sendSocket.send(sendDPkt);
            }
        } catch (Exception e) {
            AppLogs.PrintException(e);
        }
    }

    /**
     * Sends an 11-byte report with key, flag 16, LAN IP and LAN port to the dest endpoint; the
     * reply (18 or 19) arrives on the same socket.
     */
    public void SendInitReport() {

        try {

            byte[] buf = new byte[11];

            NatPacket sendPkt = new NatPacket(buf,
                    11);
            sendPkt.setKeyValue(this.peerKeyValue);
            sendPkt.setFlag(16);

            sendPkt.setLanIP(ipToLong(localIp));
            sendPkt.setLanPort(localPort);

            DatagramPacket sendDPkt = new DatagramPacket(
                    sendPkt.packet, 11, destAddress,
                    destPort);
            sendSocket.send(sendDPkt);

        } catch (Exception e) {
            AppLogs.PrintException(e);
        }

    }

    /**
     * Resolves peerIP again on each call and sends flag 32 to the peer's public endpoint. Only
     * this method sets peerAddress, which SendNotify(1) and mode-1 KeepAlive need.
     */
    public void SendTestPacket() {
        try {

            peerAddress = InetAddress.getByName(peerIP);

            byte[] buf = new byte[5];

            NatPacket sendPkt = new NatPacket(buf,
                    5);
            sendPkt.setKeyValue(this.peerKeyValue);
            sendPkt.setFlag(32);

            DatagramPacket sendDPkt = new DatagramPacket(
                    sendPkt.packet, 5, peerAddress, peerPort);
            sendSocket.send(sendDPkt);

        } catch (Exception e) {
            AppLogs.PrintException(e);
        }

    }


    /**
     * Cleared by SetPeerInfo, SetPeerInfo_ResponseTry, endCall and CloseNatConnect.
     */
    public int P2PCallReceverWaitModel = 0;
    public boolean IsSendEnforcement = false;

    /**
     * Set here when an offline-wait thread starts, so further P2PUserOffineWait calls do nothing.
     */
    public boolean P2PCallIsWait = false;
    public boolean P2PCanStopWait = false;

    /**
     * A non-positive exp skips waiting and, for call type 1 or 2, hands off to CallAutoSwitch with
     * code 7. A positive exp starts one P2PUserOfflineWaitThread with that value.
     */
    public void P2PUserOffineWait(int exp) {
        if (!P2PCallIsWait) {
            if (exp <= 0) {
                if (CallManager.g_callType == 1
                        || CallManager.g_callType == 2) {
                    CallAutoSwitch.getInstance().CheckAutoSwitchCall(7);
                }
            } else {
                P2PCanStopWait = false;
                P2PCallIsWait = true;
                new P2PUserOfflineWaitThread(this, exp).start();
            }
        }
    }

    public String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order (the init
            // report's LAN field holds four bytes). Returns null when there is none or the lookup
            // fails.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    /**
     * Expects a dotted quad with three dots and decimal octets; fewer dots make substring throw.
     * Octet values are not range-checked, and the first octet lands in the lowest byte.
     */
    public long ipToLong(String ip) {
        String[] octs = new String[4];
        long[] octets = new long[4];
        int i = ip.indexOf(".");
        int j = ip.indexOf(".", i + 1);
        int k = ip.indexOf(".", j + 1);
        octs[0] = ip.substring(0, i);
        octs[1] = ip.substring(i + 1, j);
        octs[2] = ip.substring(j + 1, k);
        octs[3] = ip.substring(k + 1);
        for (int p = 0; p < 4; p++) {
            octets[p] = Long.parseLong(octs[p]);
        }
        return (octets[3] << 24) + (octets[2] << 16) + (octets[1] << 8)
                + octets[0];
    }

    public String longToIP(long ip) {
        StringBuffer sb = new StringBuffer("");
        sb.append(String.valueOf((ip & 0x000000FF)));
        sb.append(".");
        sb.append(String.valueOf((ip & 0x0000FFFF) >>> 8));
        sb.append(".");
        sb.append(String.valueOf((ip & 0x00FFFFFF) >>> 16));
        sb.append(".");
        sb.append(String.valueOf(ip >>> 24));
        return sb.toString();
    }
}
