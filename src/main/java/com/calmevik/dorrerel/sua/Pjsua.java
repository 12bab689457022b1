/*
 * Java front end for a native calling engine: most call, registration, messaging, DTMF and
 * notice-sound work is done by native methods, and the two native libraries are loaded when the
 * class is first initialized. Init must run first: it stores the callback, starts MyAudioMng,
 * makes a notice-sound directory under the app's files directory, then passes that directory to
 * the native InnerInit and fixes G.729 frames per packet at 2. The audio tuning methods choose the
 * speak or inside settings from MyAudioMng.audioConfig using the static speakerOnFlag, which every
 * instance shares. Integer constants define result codes, call states, network types and
 * voice-change types.
 */
package com.calmevik.dorrerel.sua;

import android.content.Context;
import android.media.AudioManager;

import com.dorrerel.contants.Constants;
import com.dorrerel.tools.AppLogs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Pjsua {

    /**
     * Per-account state. The constructor sets the strings to empty rather than null, so
     * ReportErrorInfo can concatenate userName before any login; the ids and flags start at 0.
     */
    public class AccountState {
        public int accId;
        public String userName;
        public String domainName;
        public int processingCallId = 0;
        public int busy;
        public int registered;

        public AccountState() {
            userName = "";
            domainName = "";
            busy = 0;
            registered = 0;
        }
    }

    /**
     * Passes straight to the native sendMessage and returns its int result unchanged;
     * SendMessageEx does the same and adds a MIME type.
     */
    public int SendMessage(String peerUri, String msgs) {
        return sendMessage(peerUri, msgs);
    }

    public int SendMessageEx(String peerUri, String msgs, String mime) {
        return sendMessageEx(peerUri, msgs, mime);
    }

    /**
     * Saves the wall-clock time in the static TIME_GAP, which all instances share; the foreground
     * handler subtracts it from the current time.
     */
    public void appDidEnterBackgroudNotify() {
        TIME_GAP = System.currentTimeMillis();
    }

    /**
     * Pushes the full audio setup to the native layer: the record source, record sample rate, play
     * stream type and play sample rate first, then the record and play parameters. The inside
     * stream type is used unless speakerOnFlag is set.
     */
    public void ReSetSoundParam() {
        int rcdSrc =  MyAudioMng.getRecordSource();
        int playStreamType = MyAudioMng.audioConfig.getInsideAudioPlayStreamType();
        if (Pjsua.speakerOnFlag) {
            playStreamType = MyAudioMng.audioConfig.getSpeakAudioPlayStreamType();
        }
        setSoundParam(rcdSrc, MyAudioMng.audioConfig.getAudioRecordSampleRate(), playStreamType, MyAudioMng.audioConfig.getAudioPlaySampleRate());
        setRecordParam();
        setPlayParam();
    }

    /**
     * The network is re-checked with the type the caller gives before anything else; during a call
     * the speaker state is then applied again so routing matches speakerOnFlag.
     */
    public void appDidEnterForegroudNotify(int nwTyp) {
        // network changed
        checkNetworkConnections(nwTyp);

        long now = System.currentTimeMillis();
        // Example: background at 10000 ms and foreground at 16500 ms gives diff 6500. If no
        // background time was ever recorded, TIME_GAP is 0 and diff is the whole current epoch
        // time.
        long diff = now - TIME_GAP;

        if(isInCall()) {
            AppLogs.printLog(5, "VHua", "appDidEnterForegroudNotify set speaker: " + (Pjsua.speakerOnFlag ? "ON" : "OFF"));
            MyAudioMng.setSpeakerOn(Pjsua.speakerOnFlag);
        }
    }

    /**
     * Only records the peer name; no call is started here.
     */
    public void onMakeCall(String peer) {
        peerUserName = peer;
    }

    /**
     * Plays a raw resource as a notice sound. On first use the resource is copied into
     * soundFilesDir as "<id>.wav" (id 42 gives ".../notice_snd/42.wav"), and later calls reuse
     * that file. baseCtx and soundFilesDir are set only by Init, so a call before Init finds no
     * cached file and fails on the null context.
     */
    public boolean playCallNoticeSound(int res_id, boolean loop) {
        boolean has_file = new File(soundFilesDir + String.valueOf(res_id)+".wav").exists();
        if (!has_file) {
            InputStream is;
            is = baseCtx.getResources().openRawResource(res_id);
            if (is != null) {
                String fname = soundFilesDir + String.valueOf(res_id)+".wav";
                BufferedOutputStream bfout = null;
                try {
                    bfout = new BufferedOutputStream(new FileOutputStream(fname));
                    // Copies in 1024-byte chunks and writes only the l bytes actually read,
                    // because the last read can be shorter.
                    byte b[] = new byte[1024];
                    int l;

                    while ((l = is.read(b)) != -1) {
                        bfout.write(b, 0, l);
                    }
                    bfout.close();
                    is.close();
                } catch (java.io.FileNotFoundException fe) {
                    try {
                        is.close();
                    } catch (IOException ie) {
                        ie.printStackTrace();
                    }
                } catch (java.io.IOException ie) {
                    try {
                        bfout.close();
                    } catch (IOException e) {

                    }
                    new File(fname).delete();

                    try {
                        is.close();
                    } catch (IOException e) {

                    }
                }
            }
        }

        // Runs whether or not the copy worked: the id goes to the native String overload as text,
        // and its boolean result is returned.
        return playCallNoticeSound(String.valueOf(res_id), loop);
    }

    /**
     * Chooses the play AGC flag, extra gain and stream type as one set, all from the speak
     * settings or all from the inside settings, depending on speakerOnFlag.
     */
    public void setPlayParam() {
        if (Pjsua.speakerOnFlag) {
            setPlayParam(MyAudioMng.audioConfig.getSpeakEnablePlayAgc(), MyAudioMng.audioConfig.getSpeakPlayExtraAmp(), MyAudioMng.audioConfig.getSpeakAudioPlayStreamType());
        } else {
            setPlayParam(MyAudioMng.audioConfig.getInsideEnablePlayAgc(), MyAudioMng.audioConfig.getInsidePlayExtraAmp(), MyAudioMng.audioConfig.getInsideAudioPlayStreamType());
        }
    }

    /**
     * The AEC tail length is passed only when that mode's AEC flag equals 1; any other value sends
     * a tail of 0. Example: speaker off with inside AEC 0 sends the inside AGC and gain with tail
     * 0.
     */
    public void setRecordParam() {
        if (Pjsua.speakerOnFlag) {
            if (MyAudioMng.audioConfig.getSpeakEnabledAEC() == 1) {
                setRecordParam(MyAudioMng.audioConfig.getSpeakEnableRecordAgc(), MyAudioMng.audioConfig.getSpeakRecordExtraAmp(), MyAudioMng.audioConfig.getSpeakAECTailLen());
            } else {
                setRecordParam(MyAudioMng.audioConfig.getSpeakEnableRecordAgc(), MyAudioMng.audioConfig.getSpeakRecordExtraAmp(), 0);
            }
        } else {
            if (MyAudioMng.audioConfig.getInsideEnabledAEC() == 1) {
                setRecordParam(MyAudioMng.audioConfig.getInsideEnableRecordAgc(), MyAudioMng.audioConfig.getInsideRecordExtraAmp(), MyAudioMng.audioConfig.getInsideAECTailLen());
            } else {
                setRecordParam(MyAudioMng.audioConfig.getInsideEnableRecordAgc(), MyAudioMng.audioConfig.getInsideRecordExtraAmp(), 0);
            }
        }
    }

    /**
     * Only logs the info, with the account user name in front, e.g. "<userid=u1>timeout"; nothing
     * is sent elsewhere here.
     */
    public void ReportErrorInfo(String info) {
        String errinfo = "<userid=" + accState.userName + ">" + info;
        AppLogs.printLog(5, "VHua", "ReportErrorInfo: " + errinfo);

    }

    public void ReportErrorResumedInfo(String info) {
        String errinfo = "<userid=" + accState.userName + ">" + info;
        AppLogs.printLog(5, "VHua", "ReportErrorResumedInfo: " + errinfo);
    }

    /**
     * Result codes: 0 means no error and failures are negative, grouped as general (-1 to -3),
     * user (-10 to -15), call (-30 to -36) and an audio-system failure when making a call (-3001).
     */
    public static final int PJSUA_E_NO_ERROR                 = 0;
    public static final int PJSUA_E_UNKNOW_ERROR             = -1;
    public static final int PJSUA_E_INVALID_PARAM            = -2;
    public static final int PJSUA_E_UNINITIALIZED            = -3;

    public static final int PJSUA_E_MAKE_CALL_FAILED_FOR_AUD_SYSERR = -3001;

    public static final int PJSUA_E_EXCESSIVE_USER_INFO      = -10;
    public static final int PJSUA_E_LACKOF_USER_INFO         = -11;
    public static final int PJSUA_E_ADD_USER_FAILED          = -12;
    public static final int PJSUA_E_DEL_USER_FAILED          = -13;
    public static final int PJSUA_E_USER_UNREGISTERED        = -14;
    public static final int PJSUA_E_USER_BUSY                = -15;

    public static final int PJSUA_E_MAKING_CALL              = -30;
    public static final int PJSUA_E_MAKE_CALL_FAILED         = -31;
    public static final int PJSUA_E_NO_PROCESSING_CALL       = -32;
    public static final int PJSUA_E_NO_PROPER_CALL_TO_ANSWER = -33;
    public static final int PJSUA_E_ANSWER_CALL_FAILED       = -34;
    public static final int PJSUA_E_END_CALL_TIME_OUT        = -35;
    public static final int PJSUA_E_END_CALL_FAILED          = -36;

    public static final String SOUND_CALL_STATE_CHANGE = "call_state_change";
    public static final String SOUND_RINGBACK = "ringback";
    public static final String SOUND_SERVER_BUSY = "server_busy";
    public static final String SOUND_CALL_BUSY = "call_busy";
    public static final String SOUND_NO_CONNECT = "no_connect";
    public static final String SOUND_NO_ANSWER = "no_answer";
    public static final String SOUND_CALL_END = "call_end";
    public static final String SOUND_WWAN_CHARGE = "wwan_charge";
    public static final String SOUND_WWAN_NETWORK = "wwan_network";
    public static final String SOUND_NO_ONLINE = "no_online";
    public static final String SOUND_AUTO_GO_SYSCALL = "auto_go_system_call";

    /**
     * Call-state codes. They are not contiguous: 0 to 14, then hold at 51/52, waiting at 61, 71 to
     * 75, and connecting at 101.
     */
    public static final int CALL_STATE_ALL_MEMBER_LOWER_VERSION = 13;
    public static final int CALL_STATE_REFUSED_BY_CLIENT_CONF  = 12;
    public static final int CALL_STATE_FAILED_WITH_OTHER_ERR   = 11;
    public static final int CALL_STATE_IDLE                    = 0;
    public static final int CALL_STATE_START                   = 1;
    public static final int CALL_STATE_SERVER_BUSY             = 2;
    public static final int CALL_STATE_CALLEE_OFF_LINE         = 3;
    public static final int CALL_STATE_CALLEE_CANNOT_CONNECT   = 4;
    public static final int CALL_STATE_CALLEE_BUSY             = 5;
    public static final int CALL_STATE_CALLEE_REFUSED          = 6;
    public static final int CALL_STATE_RINGING                 = 7;
    public static final int CALL_STATE_CALLEE_NO_RESPONSE      = 8;
    public static final int CALL_STATE_BUILT                   = 9;
    public static final int CALL_STATE_END                     = 10;
    public static final int CALL_STATE_CONTINUE_WAITING        = 61;
    public static final int CALL_STATE_CONVERT_TO_VOIP         = 71;
    public static final int CALL_STATE_CONNECTING              = 101;
    public static final int CALL_STATE_PEER_SET_HOLD              = 51;
    public static final int CALL_STATE_PEER_SET_UNHOLD              = 52;
    public static final int CALL_STATE_PEER_MIC_DISABLED = 74;
    public static final int CALL_STATE_PEER_MIC_ENABLED = 75;

    public static final int CALL_STATE_SUSPENDED_BY_PEER_SYSCALL = 72;
    public static final int CALL_STATE_SUSPENDED_BY_PEER_SYSCALL_RESUMED = 73;
    public static final int CALL_STATE_CONFERENCE_EXISTED = 14;

    public static final int NETWORK_TYPE_NONE = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_3G_ON = 2;
    public static final int NETWORK_TYPE_3G_OFF = 3;
    public static final int NETWORK_TYPE_2G = 4;

    /**
     * Filled in by Init from the application-wide context held in Constants.application, not from
     * the Context passed to Init.
     */
    AudioManager audioManagerInstance = null;
    public AccountState accState;

    /**
     * Stays null until Init stores the caller's callback.
     */
    public pjsuaCallBack cb;

    public String peerUserName;
    /**
     * Created once per instance in the constructor and public, so callers share the same lock
     * object.
     */
    public ReentrantLock locker;

    //变声参数
    public final static int kNone = 0;
    //转化为抬头声音(女声)
    public final static int kToWoman = 1;
    //转化为抬头声音(男声)
    public final static int kToMan = 2;
    //转化为抬头声音(小孩声)
    public final static int kToChild = 3;
    //转化为抬头声音(Tom猫)
    public final static int kToTomCat = 4;
    //转化为卡通声音
    public final static int kToKTV = 5;

    private int volumeValueLastEnterBackgroud = -1;

    public native int userLogin(String userName, String Pwd, String domainName, String proxyServer);

    public native int userLogout();

    public native void setFrmsPerPacket(int f);

    public native void setG729Fec(boolean bfec);

    public native void setG729FrmsPerPacket(int f);

    public native void setSoundParam(int rec_source, int wsclk, int playstrem, int rsclk);

    /**
     * Static natives, so they can be called without a Pjsua instance.
     */
    public native static void setMicMute(boolean mute);

    public native static void setNetworkType(int nwTyp);

    public native void setPlayParam(int agc, float gain, int playstream);

    public native void setRecordParam(int agc, float gain, int aectail);

    /**
     * The overload used by playCallNoticeSound(int), which passes the resource id as text.
     */
    public native boolean playCallNoticeSound(String nflie, boolean loop);

    public native void stopAllCallNoticeSound();

    public native void innerCheckNetworkConnections();

    public native void changeVoice(int vtype);

    public native int getCurrentVoiceChangeType();

    public native float getCurrentCallRecordVolume();

    public native int endCall();

    public native int makeCall(String numToCall);

    public native int makeCall2(String numToCall, String smode);

    public native int makeCall(String numToCall, int callType);

    public native int makeCall2(String numToCall, String smode, int callType);

    public native int answerCall(int callType);

    public native int answerCall(int option, int callType);

    public native int pauseCall();

    public native int sendMessage(String peerUri, String longMsg);

    public native int sendMessageEx(String peerUri, String longMsg, String mime);

    public native int notifyPeerMicDisabled();

    public native int notifyPeerMicEnabled();

    public native int notifyPeerCallSuspendedBySysCall();

    public native int notifyPeerCallSuspendedBySysCallResumed();

    public native int resumeCall();

    public native int userDelQuietly();

    public native boolean isMicEnabled();

    public native boolean isEngagedInCall();

    public native boolean isInCall();

    public native boolean isUserRegistered();

    public native int sendDTMF(String digits);

    public native void Uninit();

    // Response to incoming call.
    public native void onIncomingCall(int accountId, String accIdentity, String remoteUri,
                               String remoteContact);

    // Notification that call state has changed.
    public native void onCallState(int callId, int accountId, int errorCode, String errorInfo);

    public native void onRegState(int accountId, int expires, int regActive, int registered);

    public native int onIPChanged(int serverId);

    public native void onPager(String fromStr, String fromContact, String toStr, String longMsg);

    public native void checkNetworkConnections(int nw_type);

    public native void rtppUpdate(ArrayList<String> rtppServerList);

    /**
     * Static, so the daemon can be started or stopped apart from any instance.
     */
    native public static void daemonStart(String appPath, String featureCode);
    native public static void daemonStop();

    private static String logTag = "VHua";
    private String soundFilesDir = "";
    /**
     * Static, so every instance and every audio-parameter method reads the same flag. setSpeakerOn
     * below does not change it.
     */
    public static boolean speakerOnFlag = false;
    private Context baseCtx = null;

    static final long MINIUTE = 6000L;

    static long TIME_GAP = 0L;

    private MyAudioMng audioMng = new MyAudioMng();

    static {
        // Runs once when the class is first initialized, before any native method can be called.
        // If either library fails to load, class initialization fails with an
        // UnsatisfiedLinkError; "voicechange" is loaded before "sua".
        AppLogs.printLog(5, logTag, "Loading sua library...");
        System.loadLibrary("voicechange");
        System.loadLibrary("sua");
    }

    /**
     * Makes sure the app's files directory and its notice_snd subdirectory exist. Failures are
     * only logged and exceptions are swallowed, so Init always continues.
     */
    private void prepareSoundFiles(Context ctx) {
        String dir = ctx.getFilesDir().getPath();
        try {
            boolean res = false;
            File fl = new File(dir);
            // If the files directory is missing and cannot be created, no attempt is made to
            // create the subdirectory.
            if (!fl.exists()) {
                res = fl.mkdirs();
                if (res) {
                    String sndDir = dir + "/notice_snd";
                    File fl2 = new File(sndDir);
                    res = fl2.exists();
                    if (!res) {
                        res = fl2.mkdirs();
                        if (!res) {
                            AppLogs.printLog(5, logTag, "create directory: " + sndDir + " failed!");
                        }
                    }
                } else {
                    AppLogs.printLog(5, logTag, "create directory: " + dir + " failed!");
                }
            } else {
                String sndDir = dir + "/notice_snd";
                File fl2 = new File(sndDir);
                res = fl2.exists();
                if (!res) {
                    res = fl2.mkdirs();
                    if (!res) {
                        AppLogs.printLog(5, logTag, "create directory: " + sndDir + " failed!");
                    }
                }
            }
        } catch (Exception e) {
        }

        // Set whether or not the directories were created. The trailing slash is needed because
        // playCallNoticeSound adds the resource id straight onto this path.
        soundFilesDir = dir + "/notice_snd/";
    }

    /**
     * Only changes routing through MyAudioMng; speakerOnFlag keeps its value, so the later
     * parameter methods still follow the flag.
     */
    public static void setSpeakerOn(boolean on) {
        MyAudioMng.setSpeakerOn(on);
    }

    /**
     * Sets up Java-side state only; no native work happens until Init.
     */
    public Pjsua() {
        accState = new AccountState();
        locker = new ReentrantLock();
        peerUserName = null;
        cb = null;
    }

    /**
     * The order matters: prepareSoundFiles must run before InnerInit, because InnerInit receives
     * the soundFilesDir it sets. The cost of each step is logged in milliseconds; for example,
     * MyAudioMng.Init finishing 40 ms after the start logs "cost 40 ms". Returns InnerInit's
     * result.
     */
    public boolean Init(Context ctx, pjsuaCallBack cbParam, String mPlatformServer, String serverDomainName, int userId, boolean isTestVersion) {
        long tdbg = System.currentTimeMillis();
        long tstart = tdbg;
        //init audio manager
        cb = cbParam;
        MyAudioMng.Init(ctx);
        long tdbg2 = System.currentTimeMillis();
        AppLogs.printLog(5, logTag, "==<<TIME COST REPORT>>== MyAudioMng.Init cost " + (tdbg2 - tdbg) + " ms");
        baseCtx = ctx;
        prepareSoundFiles(ctx);
        audioManagerInstance = (AudioManager)Constants.application.getSystemService(Context.AUDIO_SERVICE);
        tdbg = System.currentTimeMillis();
        AppLogs.printLog(5, logTag, "==<<TIME COST REPORT>>== prepareSoundFiles cost " + (tdbg - tdbg2) + " ms");
        // tdbg and tdbg2 take turns as the start and end of each timed step, while tstart stays
        // fixed for the total.
        tdbg2 = tdbg;
        boolean success = InnerInit(ctx, mPlatformServer, serverDomainName, soundFilesDir, userId, isTestVersion);
        tdbg = System.currentTimeMillis();
        AppLogs.printLog(5, logTag, "==<<TIME COST REPORT>>== InnerInit cost " + (tdbg - tdbg2) + " ms");

        AppLogs.printLog(5, logTag, "==<<TIME COST REPORT>>== Pjsua init cost " + (tdbg - tstart) + " ms.");

        // Runs even when InnerInit returned false.
        setG729FrmsPerPacket(2);

        return success;
    }

    private native boolean InnerInit(Context ctx, String mPlatformServer, String serverDomainName, String soundFilesDir, int userId, boolean isTestVersion);
}
