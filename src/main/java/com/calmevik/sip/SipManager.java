/*
 * Drives a single SIP account through the native Pjsua helper: it initialises the helper, picks a
 * server from a fetched list, registers with stored credentials, places and answers calls, and
 * sends messages. Shared state lives mostly in static fields: the server list with
 * SERVER_SelectIndex pointing at the current serverInfo, the isLogin flag, and a call countdown
 * timer. The pjsuaCallBack handed to Init feeds registration, call and message events back in. A
 * timed-out registration moves to the next server through selectServerIp, which refetches the list
 * once every server has been tried, with sendHandler delaying each retry by ten seconds. Most
 * events leave the class as Android broadcasts sent through ApplicationBase.instance.
 */
package com.calmevik.sip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.action.ActionConstants;
import com.obdario.html.HttpClient;
import com.dorrerel.contants.Constants;
import com.dorrerel.entity.AudioConfigInfo;
import com.dorrerel.entity.SipServerInfo;
import com.dorrerel.http.NetState;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.AppTool;
import com.dorrerel.tools.Base64;
import com.dorrerel.tools.SharePreferenceHelp;
import com.dorrerel.tools.StringUtil;
import com.calmevik.dorrerel.sua.MyAudioMng;
import com.calmevik.dorrerel.sua.Pjsua;
import com.calmevik.dorrerel.sua.pjsuaCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SipManager {

    public int[] waitNum = { 10, 20 };
    /**
     * Servers to try in order; replaced wholesale by each fetch and emptied by clearServerList.
     */
    public static List<SipServerInfo> sipServerInfos = new ArrayList<>();
    /**
     * Server used by loginSip; it stays null until a list is loaded, and loginSip does nothing
     * while it is null.
     */
    public static SipServerInfo serverInfo;
    private static SipManager INSTANCE = null;
    /**
     * Index of serverInfo within sipServerInfos, or -1 when none has been picked since the last
     * clear; selectServerIp compares it with the last index to tell that every server has been
     * tried.
     */
    public static int SERVER_SelectIndex = -1;
    /**
     * 1 after a 200 registration callback, -1 otherwise; read through isLogin().
     */
    public static int isLogin = -1;
    /**
     * Set on every loginSip call and cleared by the next registration callback.
     */
    public static boolean isLoginSipNow = false;
    /**
     * True from an accepted incoming call until a call state other than 9 arrives.
     */
    public static boolean isCalling = false;

    /**
     * Preference store holding the userid, token and PhoneNum written by setUserInfo; loginSip
     * fetches it again if it is null.
     */
    SharePreferenceHelp help = SharePreferenceHelp
            .getInstance(ApplicationBase.instance);

    private SipManager()
    {
    }

    /**
     * Lazily creates the one instance; most state is static, so it is shared with any code that
     * reads the static fields directly.
     */
    public static SipManager getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new SipManager();
        }
        return INSTANCE;
    }

    /**
     * 获得底层操作类
     */
    public Pjsua getPjSipHelper()
    {
        return Constants.getM_pjSipHelper();
    }

    /**初始化手柄
     * @param pjKc
     */
    public void initSip(Pjsua pjKc) {
        com.obdario.control.tools.AppLogs.printLog(5, "pjsua", "初始化Sip：");
        // The user-agent text is account, "-Android/", version name, "/" and device model; for
        // example, account 1001, version 2.3 and model X1 give "1001-Android/2.3/X1".
        boolean rtn = pjKc.Init(ApplicationBase.instance, back, Constants.account + "-Android/" + AppTool.getVersionName() + "/"
                + Build.MODEL, AppTool.getDevice(),
                0, Constants.openPjFileDebug);
        // Audio settings are applied whether or not Init succeeded, while setNetWork runs only on
        // success.
        setNewVoiceAdaper();
        if(rtn){
            AppLogs.printLog(5, "pjsua", "Pjsua object init OK!");
            setNetWork();
        }
        // The list fetch and the first login run on a new thread, in that order, so loginSip finds
        // the serverInfo that the fetch just picked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getServerIpList(1);
                loginSip();
            }
        }).start();
    }

    /**反初始化
     *
     */
    public void unInit() {
        AppLogs.printLog(5, "pjsua", "PJ反初始化:");
        getPjSipHelper().Uninit();
    }

    /**获取服务器的ip
     *
     */
    public void getServerIpList(int serverType) {
        // Resets the index to -1 before loading, so the selection at the end starts from the first
        // entry.
        clearServerList();
        // In debug mode, a fixed address saved under setIp and setIpPort becomes the only server,
        // and the account logs out and back in at once; if either value is empty, the normal list
        // is loaded.
        if(com.obdario.control.init.AppHolder.debugMode){
            AppLogs.printLog("登录固定IP：");

            SharePreferenceHelp help=SharePreferenceHelp.getInstance(ApplicationBase.instance);

            String setIp=help.getStringValue("setIp");
            String setPort=help.getStringValue("setIpPort");
            if(!StringUtil.stringEmpty(setIp)&&!StringUtil.stringEmpty(setPort)){
                sipServerInfos
                        .add(new SipServerInfo(setIp,setPort,"tcp",false));
                serverInfo = sipServerInfos.get(0);
                logoutSip();
                loginSip();
                AppLogs.printLog("登录固定IP成功：");
            }else{
                sipServerInfos = new GetVoipBiz().parseVoipList(serverType);
                AppLogs.printLog("登录正式IP：");
            }
        }else{
            AppLogs.printLog("登录正式IP：");
            sipServerInfos = new GetVoipBiz().parseVoipList(serverType);
        }
        // Picks the entry after the current index; with the index reset to -1 this is element 0,
        // and the index becomes 0.
        if (sipServerInfos != null && sipServerInfos.size() > 0) {

            if (sipServerInfos.get(SERVER_SelectIndex + 1) != null) {
                serverInfo = sipServerInfos.get(SERVER_SelectIndex + 1);
                SERVER_SelectIndex++;
            }
        }
    }

    /**选择服务器ip
     *
     */
    public void selectServerIp() {
        // Advances to the next server, or refetches once all have been tried. With three servers,
        // index 0 moves to 1 and, if not registered, a login runs ten seconds later; index 2
        // equals size-1, so the list is cleared and a refetch is posted after ten seconds.
        if (sipServerInfos != null && sipServerInfos.size() > 0) {
            if (SERVER_SelectIndex == sipServerInfos.size() - 1) {// 服务器全部遍历过
                AppLogs.printLog(5, "pjsua", "selectServerIp()重新获取服务器列表:\r\n");
                clearServerList();
                sendHandler.sendEmptyMessageDelayed(2, 10 * 1000);
            } else {// 尝试下一个服务器
                if (sipServerInfos.get(SERVER_SelectIndex + 1) != null) {
                    serverInfo = sipServerInfos.get(SERVER_SelectIndex + 1);
                    SERVER_SelectIndex++;
                    if (!isLogin()) {
                        AppLogs.printLog(5, "pjsua", "selectServerIp()选择下一个服务器重新登录:\r\n");
                        sendHandler.sendEmptyMessageDelayed(1, 10 * 1000);
                    }
                }
            }

        }
    }

    /**
     * Also resets the index, keeping it in step with the empty list.
     */
    public void clearServerList() {
        sipServerInfos.clear();
        SERVER_SelectIndex = -1;
    }


    private final int CHATCODE = 8001;

    @SuppressLint("HandlerLeak")
    private Handler sendHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loginSip();
                    break;
                case 2:
                    getServerIp(1);
                    break;
            }
        }
    };

    /**重新获取ip
     *
     */
    public void getServerIp(int serverType) {
        // Loads through getVoipList rather than the parseVoipList used at start-up. When reached
        // from selectServerIp's refetch, the index was already reset to -1, so selectServerIp
        // picks element 0 and schedules a login if not registered.
        new Thread(new Runnable() {

            @Override
            public void run() {
                sipServerInfos = new GetVoipBiz().getVoipList();
                AppLogs.printLog(5, "pjsua", "getServerIp()重新请求服务器:\r\n");
                if (sipServerInfos != null && sipServerInfos.size() > 0) {
                    selectServerIp();
                }
            }
        }).start();
    }

    /**
     * 登录
     */
    public void loginSip() {
        // Set before any check, so it is true even when the method returns without attempting
        // registration.
        isLoginSipNow = true;
        if(serverInfo==null){
            return;
        }
        if(help==null){
            if(ApplicationBase.instance!=null){
                help=SharePreferenceHelp.getInstance(ApplicationBase.instance);
            }else{
                return;
            }
        }
        // Registration is attempted only when the userid, token, server IP and port are all
        // non-empty.
        if (!StringUtil.stringEmpty(help.getStringValue("userid")) &&
                !StringUtil.stringEmpty(help.getStringValue("token")) &&
                !StringUtil.stringEmpty(serverInfo.getSipIp())&&
                !StringUtil.stringEmpty(serverInfo.getSipPort())) {
            com.obdario.control.tools.AppLogs.printLog(5, "pjsua", "data==" + "userid::"
                    + help.getStringValue("userid") + "  token::***"
                    + "  SipIp::"
                    + serverInfo.getSipIp() + "  SipPort::"
                    + serverInfo.getSipPort()+ "  phoneNum::"+help.getStringValue("PhoneNum"));
            // Drops the current account in the helper before registering again.
            deleteUser();
            // The server is passed as "ip:port", so host h and port 5060 give "h:5060". isLogin is
            // not changed here; it is set by onRegisterStateNotify.
            int r = getPjSipHelper().userLogin(
                    help.getStringValue("userid"),
                    help.getStringValue("token"),
                    serverInfo.getSipIp()+":"+serverInfo.getSipPort(),
                    help.getStringValue("PhoneNum"));
            // Going by the log texts, 0 is success, -2 bad parameters, -3 the helper not yet
            // initialised, and -10 a repeated userLogin; other codes are not logged.
            if (r == 0) {
                com.obdario.control.tools.AppLogs.printLog(5, "pjsua", "登陆成功:\r\n");
            } else if (r == -2) {
                com.obdario.control.tools.AppLogs.printLog(5, "pjsua", "参数错误：\r\n");
            } else if (r == -3) {
                com.obdario.control.tools.AppLogs.printLog(5, "pjsua", "PJSUA对象尚未初始化:\r\n");
            } else if (r == -10) {
                com.obdario.control.tools.AppLogs.printLog(5, "pjsua", "重复调用userLogin：\r\n");
            }
        }
    }

    /**
     * 注销
     */
    public void logoutSip() {
        // Only a 0 result clears isLogin; -3 is logged like a success but leaves the flag as it
        // is, and -11, -13 and any other code are ignored.
        int r = getPjSipHelper().userLogout();
        if (r != -13 && r != -11) {
            if (r != -3) {
                if (r == 0) {
                    isLogin = -1;
                    AppLogs.printLog(5, "pjsua", "注销成功：\r\n");
                }
            } else {
                AppLogs.printLog(5, "pjsua", "注销成功：\r\n");
            }
        }
    }

    /**
     * 保存用户信息
     */
    public void setUserInfo(String phoneNum, String token, String id) {
        com.obdario.control.tools.AppLogs.printLog(5, "Leo", "---setUserInfo--" + id);
        // These keys are the ones loginSip reads, so a new login uses them on its next call.
        help.setStringValue("userid", id);
        help.setStringValue("PhoneNum", phoneNum);
        help.setStringValue("token", token);
        // The shared client's session is dropped, so HTTP calls made after this point go out with
        // the new login only.
        HttpClient.clearCookies();
    }



    /**
     * 获取登陆状态
     */
    public boolean isLogin() {
        // Reflects the last registration callback rather than a live query; checkIsOnLine asks the
        // helper directly.
        return isLogin == 1;
    }

    /**
     * 删除用户
     */
    public void deleteUser() {
        AppLogs.printLog(5, "pjsua", "deleteUser()删除用户信息:\r\n");
        if (getPjSipHelper() != null) {
            getPjSipHelper().userDelQuietly();
        }
        AppLogs.printLog(5, "pjsua", "deleteUser()删除用户信息:"
                + -13 + "\r\n");
    }

    /**
     * Countdown state for an outgoing call: timer ticks once a second and M_OUTTIME holds the
     * seconds left, both guarded by the SipManager class lock.
     */
    public static long m_call_startTime;
    public static Timer timer;
    public static int M_OUTTIME;
    /**
     * Does nothing when no timer is running, so both the call callback and the timer task may call
     * it.
     */
    public static synchronized void CancelTimer() {
        try {
            if (null != timer) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
        }
    }
    /**
     * Starts a fresh 30-second countdown and cancels any earlier one. Ticks begin one second after
     * scheduling; after n ticks M_OUTTIME is 30-n, so it drops below 0 on tick 31, about 31
     * seconds in, and CALL_TIMEOUT_ACTION is broadcast once before the timer is cancelled.
     */
    public void setImTimeOut() {
        synchronized (SipManager.class) {
        M_OUTTIME = 30;
        m_call_startTime = System.currentTimeMillis();
        if (null != timer) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                synchronized (SipManager.class) {
                    M_OUTTIME--;
                }
                if (M_OUTTIME < 0) {
                    Intent intent = new Intent(ActionConstants.CALL_TIMEOUT_ACTION);
                    ApplicationBase.instance.sendBroadcast(intent);
                    CancelTimer();
                }
            }
        };
        timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * 挂断电话
     */
    public int endCall() {
        int calls = getPjSipHelper().endCall();
        AppLogs.printLog(5, "pjsua", "endCall()结束通话:" + calls + "\r\n");
        return calls;
    }

    /**
     * 拨打电话
     *
     * @param callerId
     */
    public int makeCall(String callerId) {
        AppLogs.printLog(5, "pjsua", "makeCall " + callerId);
        int calls = getPjSipHelper().makeCall(callerId, 0);
        AppLogs.printLog(5, "pjsua", "makeCall()拨打电话:" + calls + "\r\n");
        // A non-zero result means the call was not placed, so the no_connect notice plays. Zero
        // broadcasts call state 1 and starts the countdown that onCallStateNotify stops or
        // extends.
        if(calls != 0) {
            getPjSipHelper().playCallNoticeSound("no_connect", false);
        } else {
			AppUtils.sendCallStateBroadcast(1);
            setImTimeOut();
        }
        return calls;
    }

	public int makeCall2(String to, String prefix) {
		AppLogs.printLog(5, "pjsua", "makeCall " + to);
		// An empty prefix defaults to "R", which is sent as the Call-Type header value.
		if(StringUtil.stringEmpty(prefix))
			prefix = "R";
		String hdrJsonData = get_js_msg_data1(prefix);
		int calls = getPjSipHelper().makeCall2(to, hdrJsonData);
		AppLogs.printLog(5, "pjsua", "makeCall()拨打电话:" + calls + "\r\n");
		if (calls != 0) {
			getPjSipHelper().playCallNoticeSound("no_connect", false);
		} else {
			AppUtils.sendCallStateBroadcast(1);
			setImTimeOut();
		}
		return calls;
	}

    /**
     * Same flow as makeCall2, with an extra index handed to the helper's three-argument makeCall2.
     */
    public int makeCallVideo(String to, String prefix, int index) {
        AppLogs.printLog(5, "pjsua", "makeCall " + to);
        if(StringUtil.stringEmpty(prefix))
            prefix = "R";
        String hdrJsonData = get_js_msg_data1(prefix);
        int calls = getPjSipHelper().makeCall2(to, hdrJsonData, index);
        AppLogs.printLog(5, "pjsua", "makeCall()拨打视频电话:" + calls + "\r\n");
        if (calls != 0) {
            getPjSipHelper().playCallNoticeSound("no_connect", false);
        } else {
            AppUtils.sendCallStateBroadcast(1);
            setImTimeOut();
        }
        return calls;
    }

    /**
     * Builds the header list for messages: type "chat" gives
     * {"hdr_list":[{"Key":"Message-Type","Value":"chat"}]}. It returns null only if building the
     * JSON throws.
     */
    private String get_js_msg_text_data(String type){
        JSONObject json = new JSONObject();
        try {

            JSONArray array = new JSONArray();
            JSONObject o = new JSONObject();
            o.put("Key", "Message-Type");
            o.put("Value", type);
            array.put(o);

            json.put("hdr_list", array);

        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }

        String desc = null;
        if(json != null)
            desc = json.toString();
        return desc;
    }

    /**
     * Same shape as the message header but keyed Call-Type: prefix "R" gives
     * {"hdr_list":[{"Key":"Call-Type","Value":"R"}]}.
     */
    private String get_js_msg_data1(String type){
        JSONObject json = new JSONObject();
        try {

            JSONArray array = new JSONArray();
            JSONObject o = new JSONObject();
            o.put("Key", "Call-Type");
            o.put("Value", type);
            array.put(o);

            json.put("hdr_list", array);

        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }

        String desc = null;
        if(json != null)
            desc = json.toString();
        return desc;
    }

    /**
     * Wraps the given value as scode: "42" gives {"scode":"42"}, and an empty value gives "{}".
     */
    private String get_js_msg_data(String scode) {
        JSONObject json = new JSONObject();
        try {
			if(!StringUtil.stringEmpty(scode))
				json.put("scode", scode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String desc = null;
        if (json != null)
            desc = json.toString();
        return desc;
    }

    /**
     * 播放铃声
     *
     * @param soundId
     */
    public void playRingBackVoice(int soundId) {
        getPjSipHelper().playCallNoticeSound(soundId, true);
    }

    /**
     * 播放挂机提示音
     */
    public void playCallSound() {
        AppLogs.printLog(5, "pjsua", "playCallSound()30秒超时的时候调用:\r\n");
        getPjSipHelper().playCallNoticeSound("no_connect", false);
    }

    /**
     *  停止响铃
     */
    public void stopRingVoice() {
        getPjSipHelper().stopAllCallNoticeSound();
    }

    /**
     * Holds the delayed login-failure thread while it runs; a non-null value stops a second one
     * from starting.
     */
    Thread mThread;

    /**
     * 全局sip回调
     */
    pjsuaCallBack back = new pjsuaCallBack() {
        @Override
        public boolean onLog(int arg0, String arg1) {
            return false;
        }

        @Override
        public boolean onRegisterStateNotify(int statusCode) {
            // Any registration result ends the attempt that loginSip started.
            isLoginSipNow = false;
            AppLogs.printLog(5, "pjsua", "回调onRegisterStateNotify():"
                    + statusCode);
            switch (statusCode) {
                // 401 marks the account logged out and, after 5 seconds on a separate thread,
                // broadcasts LOGIN_SIP_FAILED_ACTION; further 401s while that thread is alive send
                // no extra broadcast.
                case 401:
                    isLogin = -1;
                    if (mThread == null) {
                        mThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(5000L);
                                } catch (InterruptedException e) {
                                }
                                Intent intent = new Intent(ActionConstants.LOGIN_SIP_FAILED_ACTION);
                                ApplicationBase.instance.sendBroadcast(intent);
                                mThread = null;
                            }
                        });
                        mThread.start();
                    }
                    break;
                case 200:
                    isLogin = 1;
                    break;
                // 408 and 503 switch to the next server only while NetState reports a connection;
                // offline, the flag and server are left as they were.
                case 408:
                case 503:
                    if (NetState.checkNetConnection()) {
                        isLogin = -1;
                        selectServerIp();// 连接超时 重新获取服务器
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public boolean onMessageRecieved(String remoteID, String remoteIDExt,
                                         String msg, String callID) {
            // Note the extra keys: remoteIDExt goes under "to" and callID under "time", so
            // receivers must read these names.
            Intent intent = new Intent(ActionConstants.SIP_MESSAGE_ACTION);
            intent.putExtra("sipMessage", msg);
            intent.putExtra("from", remoteID);
            intent.putExtra("to", remoteIDExt);
            intent.putExtra("time", callID);
            ApplicationBase.instance.sendBroadcast(intent);
            return false;
        }

        @Override
        public boolean onCallStateNotify(int statusCode, String callID) {
            AppLogs.printLog(5, "pjsua", "PJ回调onCallStateNotify():" + statusCode);
			// Status 9 keeps isCalling; any other status clears it.
			if (statusCode != 9) {
				isCalling = false;
			}
            // Status 61 extends the running countdown by 15 seconds, so 10 seconds left become 25.
            // Any other status stops the countdown, so CALL_TIMEOUT_ACTION is sent only if no
            // other status arrives in time.
            if(statusCode == 61) {
                synchronized (SipManager.class) {
                    M_OUTTIME += 15;
                }
            } else {
                CancelTimer();
            }
			AppUtils.sendCallStateBroadcast(statusCode);
            return false;
        }

        @Override
        public boolean onNetStateReportDuringCall(int netState) {
            AppLogs.printLog(5, "pjsua", "PJ回调onNetStateReportDuringCall():" + netState);
            Intent intent = new Intent(ActionConstants.CALL_NET_STATE_ACTION);
            intent.putExtra("netState", netState);
            ApplicationBase.instance.sendBroadcast(intent);
            return false;
        }

        @Override
        public boolean onCallBpsNotify(float bps) {
            return false;
        }

        @Override
        public boolean onIncomingCallNotify(String callID, String from, String to, String msg, String time) {
            AppLogs.printLog(5, "pjsua", "PJ回调onIncomingCallNotify()");

            // The call is rejected at once with answerCall(486), without setting isCalling or
            // broadcasting, when any of netReady, sipReady or RTCStreamingActivity.isActive is
            // set.
            if(ApplicationBase.netReady || ApplicationBase.sipReady || RTCStreamingActivity.isActive){
                DorrerelInterface.answerCall(486);
                return false;
            }
            AppLogs.printLog(5, "pjsua", "PJ回调onIncomingCallNotify():" + callID+"==="+from);
            isCalling = true;
            AppLogs.printLog(5, "pjsua", "PJ回调inComingCall()");
            Intent intent = new Intent(ActionConstants.CALL_COMING_ACTION);
            // Extras are remapped: callID goes under callerID, from under userNumber, to under
            // incomingCallId, and time under callType.
            intent.putExtra("callerID", callID);
            intent.putExtra("userNumber", from);
            intent.putExtra("incomingCallId", to);
            intent.putExtra("callType", time);
            ApplicationBase.instance.sendBroadcast(intent);
            return false;
        }

        @Override
        public boolean onMakecallReturn(int callingNum) {
            return false;
        }

        @Override
        public boolean onCallNetworkDataSendAndReceive(int callId, int size) {
            // Reports only the size of each data event; the call id is not forwarded.
            Intent intent = new Intent(ActionConstants.RECEIVE_BYTES_VIA_WWAN_ACTION);
            intent.putExtra("bytes", size);
            ApplicationBase.instance.sendBroadcast(intent);
            return false;
        }

        @Override
        public boolean onTalkingID(String callId) {
            return false;
        }

        @Override
        public boolean onMessageStatus(String callId, String to, String text,
                                       int status, int scode, String reason) {
            AppLogs.printLog(5, "pjsua", "PJonMessageStatus:call_id=="
                    + callId + "----to=" + to + "---body"
                    + text + "---status" + status + "---scode"
                    + scode + "--resbody--" + reason);
            // The reason text is decoded with the same Base64 helper and flag that sendMessage
            // uses to encode content, and the decoded text goes to both the listener and the
            // broadcast.
            if (!StringUtil.stringEmpty(reason))
                reason = Base64.decodeStr(reason, 2);

            // The listener set by setMessageCallBack is called first, on the callback's thread,
            // before the broadcast.
            if (messageInterface != null) {
                messageInterface.getMessgeContact(
                        callId, to,
                        text, status,
                        scode, reason);
            }

            Intent intent = new Intent(ActionConstants.SEND_SIP_MESSAGE_STATE_ACTION);
            intent.putExtra("call_id", callId);
            intent.putExtra("to", to);
            intent.putExtra("body", text);
            intent.putExtra("status", status);
            intent.putExtra("scode", scode);
            intent.putExtra("resbody", reason);
            ApplicationBase.instance.sendBroadcast(intent);
            return false;
        }
    };

    /**
     * 发送sip消息
     * @param content
     */
    public int sendMessage(String content,String to) {
        // Content bytes use the platform default charset, which on Android is UTF-8, and are
        // Base64-encoded before sending. The userid goes in the JSON data as scode, so userid 42
        // gives {"scode":"42"}.
        String msg = Base64.encodeToString(content.getBytes(), 2);
        return getPjSipHelper().sendMessageEx(msg,to, get_js_msg_data(help.getStringValue("userid")));
    }
    public int sendMessageByType(String type,String content,String to) {
        // Same encoding, but the JSON data carries a Message-Type header with the given type
        // instead of the userid.
        String msg = Base64.encodeToString(content.getBytes(), 2);
        return getPjSipHelper().sendMessageEx(msg,to, get_js_msg_text_data(type));
    }

    /**
     * 加入家族聊天室
     */
    private void sendJoinFamilyRoom() {
        // Sent only when the user, the family and a non-empty message room id are all present. The
        // target is roomchat_<roomid>_<userid>, so room 7 and user 42 give roomchat_7_42.
        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getFamily() != null
                && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getFamily().getMessageroomid())) {
            DorrerelInterface.sendMessageByType("join_room",
                    ChatMessageManager.buildJoinRoomMsg(ChatMessageManager.createChatMessage(ApplicationBase.getUserInfo().getUserid(),
                            ApplicationBase.getUserInfo().getFamily().getMessageroomid(),
                            ApplicationBase.getUserInfo().getNickname(), "", "", 13, "", 0L, 0, "send"),
                            "", "", "", "", ""),
                    "roomchat_" + ApplicationBase.getUserInfo().getFamily().getMessageroomid() + "_"
                            + ApplicationBase.getUserInfo().getUserid());
        }
    }

    /**
     * Text built by addLog; every access locks on the buffer itself, so appends, clears and reads
     * from different threads do not interleave.
     */
    public StringBuffer sb = new StringBuffer();
    /**
     * Each entry becomes "send->", the message and CRLF.
     */
    public void addLog(String msg) {
        synchronized (sb) {
            sb.append("send->").append(msg).append("\r\n");
        }
    }

    public void clearLog() {
        synchronized (sb) {
            sb.delete(0, sb.length());
        }
    }

    public String getLog() {
        synchronized (sb) {
            return sb.toString();
        }
    }

    public int answerCall(int id) {
        AppLogs.printLog(5, "pjsua", "answerCall()结束通话:" + id + "\r\n");
        return getPjSipHelper().answerCall(id);
    }

    public int videoAnswerCall(int id, int arg) {
        AppLogs.printLog(5, "pjsua", "answerCall()结束通话:" + id + "\r\n");
        return getPjSipHelper().answerCall(id, arg);
    }

    public void receptionSystem(int i) {
        AppLogs.printLog(5, "pjsua", "进入前台调用receptionSystem()：\r\n");
        getPjSipHelper().appDidEnterForegroudNotify(i);
    }

    public void backstageSystem() {
        AppLogs.printLog(5, "pjsua", "进入后台调用的backstageSystem()：\r\n");
        getPjSipHelper().appDidEnterBackgroudNotify();
    }

    /**
     * 系统来电
     */
	public void systemCall() {
        getPjSipHelper().pauseCall();
	}

    /**
     * 系统电话挂断
     */
	public void systemEndCall() {
		getPjSipHelper().resumeCall();
	}

	/**
	 * 检测在线状态
	 */
	public boolean checkIsOnLine() {
		// Asks the helper directly, so the result can differ from the isLogin flag, which changes
		// only on registration callbacks.
		return getPjSipHelper().isUserRegistered();
	}

	/**
	 * 进前台后 发心跳
	 */
	public void checkNetworkConnections(int localtype) {
        AppLogs.printLog(5, "pjsua", "进入前台后 发心跳:" + "\r\n");
		getPjSipHelper().checkNetworkConnections(localtype);
	}

    public void setMessageCallBack(RecevierMessageInterface messageInterface) {
        this.messageInterface = messageInterface;
    }

    /**
     * Listener for message status results; while it is null, onMessageStatus only broadcasts.
     */
    RecevierMessageInterface messageInterface;

    /**pjSip语音输入
     * @param flg 是否静音
     */
    public void setMicMute(boolean flg) {
        AppLogs.printLog(5, "pjsua", "setMicMute()是否打开静音:" + "\r\n");
        getPjSipHelper();
        Pjsua.setMicMute(flg);
    }
    /**pjSip设置声音输出
     * @param flg 免提
     */
    public void setSpeakerOn(boolean flg) {
        AppLogs.printLog(5, "pjsua", "setSpeakerOn()是否打开免提:" + "\r\n");
        getPjSipHelper();
        Pjsua.setSpeakerOn(flg);
    }

    /**pjSip设置网络
     *
     */
    public void setNetWork() {
        AppLogs.printLog(5, "pjsua", "setNetWork()设置网络:" + "\r\n");
        getPjSipHelper();
        // The network type comes from NetState.netWorkChange() at the time of the call; initSip
        // calls this only after a successful Init.
        Pjsua.setNetworkType(NetState.netWorkChange());
    }

    /**
     * 获取通话网络状态
     */
    public void netChange(boolean isConnected) {
        AppLogs.printLog(5, "pjsua", "netChange()是否网络改变:" + isConnected + "\r\n");
        // On connect, the helper is told the IP changed and given the current call network type;
        // on disconnect, it is asked to check its connections with that type instead.
        if (isConnected) {
            int type = NetState.checkPhoneCallNetType();
            if (getPjSipHelper() != null) {
                getPjSipHelper().onIPChanged(type);
            }
        } else {
            if (getPjSipHelper() != null) {
                int type = NetState.checkPhoneCallNetType();
                getPjSipHelper().checkNetworkConnections(type);
            }
        }
    }

    /**
     * 发送通话声音广播
     */
	public void pjSendBoardcast(boolean type) {
		Intent intent = new Intent(ActionConstants.CALLING_VOICE_ACTION);
		intent.putExtra("enabled", type);
		ApplicationBase.instance.sendBroadcast(intent);
	}

    /**
     * 配置语音适配
     * @param json
     */
    void SetAudioConfigByJsonObject(JSONObject json){
        // Eighteen settings are read in one try block. A missing or non-numeric key stops the rest
        // of that block, but setters already called keep their values.
        try {
            MyAudioMng.audioConfig.setAudioRecordSampleRate(json.getInt("audioRecordSampleRate"));
            MyAudioMng.audioConfig.setAudioPlaySampleRate(json.getInt("audioPlaySampleRate"));

            MyAudioMng.audioConfig.setSpeakAudioModeConfType(json.getInt("speakAudioModeConfType"));
            MyAudioMng.audioConfig.setSpeakAudioRoute(json.getInt("speakAudioRoute"));
            MyAudioMng.audioConfig.setSpeakEnabledAEC(json.getInt("speakEnabledAEC"));
            MyAudioMng.audioConfig.setSpeakAECTailLen(json.getInt("speakAECTailLen"));
            MyAudioMng.audioConfig.setSpeakEnablePlayAgc(json.getInt("speakEnablePlayAgc"));
            MyAudioMng.audioConfig.setSpeakEnableRecordAgc(json.getInt("speakEnableRecordAgc"));

            MyAudioMng.audioConfig.setSpeakPlayExtraAmp((float) json.getDouble("speakPlayExtraAmp"));
            MyAudioMng.audioConfig.setSpeakRecordExtraAmp((float) json.getDouble("speakRecordExtraAmp"));

            MyAudioMng.audioConfig.setInsideAudioModeConfType(json.getInt("insideAudioModeConfType"));
            MyAudioMng.audioConfig.setInsideAudioRoute(json.getInt("insideAudioRoute"));
            MyAudioMng.audioConfig.setInsideEnabledAEC(json.getInt("insideEnabledAEC"));
            MyAudioMng.audioConfig.setInsideAECTailLen(json.getInt("insideAECTailLen"));
            MyAudioMng.audioConfig.setInsideEnablePlayAgc(json.getInt("insideEnablePlayAgc"));
            MyAudioMng.audioConfig.setInsideEnableRecordAgc(json.getInt("insideEnableRecordAgc"));

            MyAudioMng.audioConfig.setInsidePlayExtraAmp((float) json.getDouble("insidePlayExtraAmp"));
            MyAudioMng.audioConfig.setInsideRecordExtraAmp((float) json.getDouble("insideRecordExtraAmp"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stream types are read separately, so a config without them still applies the settings
        // above, and a failure above does not skip these two.
        try {
            MyAudioMng.audioConfig.setSpeakAudioPlayStreamType(json.getInt("speakAudioPlayStreamType"));
            MyAudioMng.audioConfig.setInsideAudioPlayStreamType(json.getInt("insideAudioPlayStreamType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**设置新的语音适配方式
     *
     */
    public void setNewVoiceAdaper() {
        // A stored config that is neither empty nor "{}" takes priority; otherwise the per-model
        // table in the voiceadaper asset is used.
        String dataStr = help.getStringValue("voice_adapter_new");
        if (StringUtil.stringEmpty((dataStr)) || dataStr.equals("{}")) {
            InputStream in = null;
            try {
                String model = AppTool.GetSystemInfo();

                in = ApplicationBase.instance.getAssets().open("voiceadaper", 2);
                if (in != null) {
                    String jsonString = AppTool.getFileDataString(in);
                    JSONObject json = new JSONObject(jsonString);
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Each key is used as a case-insensitive regex fragment matched anywhere
                        // in the system info; for example, key "ab-12" matches "xy AB-12c". Every
                        // matching key is applied in iteration order, so a later match overwrites
                        // fields set by an earlier one.
                        if (model.matches("(?i).*" + key + ".*")) {
                            SetAudioConfigByJsonObject(json.getJSONObject(key));
                        }
                    }
                    in.close();
                }
            } catch (Exception e) {
                if(in != null){
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }else{
            AppLogs.printLog(5, "pjsua", "PJ获取适配方法:"+dataStr);
            Gson gson=new Gson();
            try {
                // Fields P1 to P20 map, in order, to the same settings that
                // SetAudioConfigByJsonObject reads by name, with P19 and P20 as the two stream
                // types.
                AudioConfigInfo audioConfigInfo = gson.fromJson(dataStr, AudioConfigInfo.class);
                MyAudioMng.audioConfig.setAudioRecordSampleRate(audioConfigInfo.getP1());
                MyAudioMng.audioConfig.setAudioPlaySampleRate(audioConfigInfo.getP2());

                MyAudioMng.audioConfig.setSpeakAudioModeConfType(audioConfigInfo.getP3());
                MyAudioMng.audioConfig.setSpeakAudioRoute(audioConfigInfo.getP4());
                MyAudioMng.audioConfig.setSpeakEnabledAEC(audioConfigInfo.getP5());
                MyAudioMng.audioConfig.setSpeakAECTailLen(audioConfigInfo.getP6());
                MyAudioMng.audioConfig.setSpeakEnablePlayAgc(audioConfigInfo.getP7());
                MyAudioMng.audioConfig.setSpeakEnableRecordAgc(audioConfigInfo.getP8());

                MyAudioMng.audioConfig.setSpeakPlayExtraAmp(audioConfigInfo.getP9());
                MyAudioMng.audioConfig.setSpeakRecordExtraAmp(audioConfigInfo.getP10());

                MyAudioMng.audioConfig.setInsideAudioModeConfType(audioConfigInfo.getP11());
                MyAudioMng.audioConfig.setInsideAudioRoute(audioConfigInfo.getP12());
                MyAudioMng.audioConfig.setInsideEnabledAEC(audioConfigInfo.getP13());
                MyAudioMng.audioConfig.setInsideAECTailLen(audioConfigInfo.getP14());
                MyAudioMng.audioConfig.setInsideEnablePlayAgc(audioConfigInfo.getP15());
                MyAudioMng.audioConfig.setInsideEnableRecordAgc(audioConfigInfo.getP16());

                MyAudioMng.audioConfig.setInsidePlayExtraAmp(audioConfigInfo.getP17());
                MyAudioMng.audioConfig.setInsideRecordExtraAmp(audioConfigInfo.getP18());

                MyAudioMng.audioConfig.setSpeakAudioPlayStreamType(audioConfigInfo.getP19());
                MyAudioMng.audioConfig.setInsideAudioPlayStreamType(audioConfigInfo.getP20());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Runs after either source so the helper reloads whatever settings are now in place,
        // including when nothing changed.
        Constants.m_pjSipHelper.ReSetSoundParam();
    }

}
