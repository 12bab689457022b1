/*
 * Static facade the app calls for calls and messaging; most methods forward to the SipManager
 * singleton and turn its int codes into booleans, where 0 means success. init must run first: it
 * stores the Application, sets up MyCrpty, saves a token derived from the credentials, creates the
 * shared Pjsua if absent, hands it to SipManager and starts CommonService. loginSip then stores
 * user info and, when the network is up, fetches the server list on a background thread before
 * logging in to SIP.
 */
package com.dorrerel.interfaces;

import android.app.Application;
import android.content.Intent;

import com.obdario.time.TimeCounter;
import com.dorrerel.contants.Constants;
import com.dorrerel.entity.SipServerInfo;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.http.NetState;
import com.dorrerel.service.CommonService;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.sip.GetVoipBiz;
import com.calmevik.sip.SipManager;
import com.calmevik.dorrerel.sua.Pjsua;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 通话接口类
 */
public class DorrerelInterface {
	public static void closeSoft() {
		SipManager.getInstance().backstageSystem();
	}

	public static boolean checkIsOnLine() {
		return SipManager.getInstance().checkIsOnLine();

	}

	public static boolean answerCall(int callType) {
		return 0 == SipManager.getInstance().answerCall(callType);
	}

	/***
	 * 挂断电话
	 */
	public static boolean endCall() {
		// Resets the shared call timer before hanging up, so the next call counts from zero.
		TimeCounter.totalSeconds = 0L;
		return 0 == SipManager.getInstance().endCall();
	}

	public static void getToken(SharePreferenceHelp helper, String username, String password) {
		StringBuilder sb = new StringBuilder();
		sb.append(username);
		sb.append(password);
		// Encodes with the platform default charset, while keyCode below decodes as ISO-8859-1,
		// which maps each byte to one char.
		byte[] a = sb.toString().getBytes();
		Constants.account = username;
		// If username plus password is empty, len is -1 and both loops are skipped.
		int len = a.length - 1;
		// 对字节做冒泡排序后取MD5作为token
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < len; j++) {
				if (a[j] > a[j + 1]) {
					byte temp = a[j + 1];
					a[j + 1] = a[j];
					a[j] = temp;
				}
			}
		}
		String keyCode = "";
		try {
			keyCode = new String(a, "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
		}
		username = MyCrpty.MD5(keyCode);
		// The username parameter is reused to hold the hash stored under "dorrerelPassApitoken".
		helper.setStringValue("dorrerelPassApitoken", username);
	}

	/**
	 * 获取vioplist
	 */
	public static void getVoipList() {
		// Runs on a new thread so the caller returns at once; the list fetch and SIP login happen
		// there, in that order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				GetVoipBiz voipBiz = new GetVoipBiz();
				List<SipServerInfo> serverLIst = voipBiz.getVoipList();
				// getServerIpList(1) is called only for a non-empty list; loginSip runs either
				// way.
				if (null != serverLIst && serverLIst.size() > 0) {
					SipManager.getInstance().getServerIpList(1);
				}

				SipManager.getInstance().loginSip();
			}
		}).start();
	}

	/***
	 * 初始化
	 */
	public static void init(Application application, String username, String password) {
		Constants.application = application;
		MyCrpty.init();
		SharePreferenceHelp help = SharePreferenceHelp.getInstance(application);
		getToken(help, username, password);
		// Reuses a Pjsua already held in Constants, so repeated init does not create a second one.
		if (null == Constants.m_pjSipHelper) {
			Constants.m_pjSipHelper = new Pjsua();
		}
		SipManager.getInstance().initSip(Constants.m_pjSipHelper);
		// The service is started last, after SipManager has been given its helper.
		application.startService(new Intent(application, CommonService.class));
	}

	/***
	 * 退出登录
	 */
	public static void loginOut() {
		SipManager.getInstance().logoutSip();
	}

	/***
	 * 登录
	 * 
	 * @param client
	 * @param nickName
	 * @param loginToken
	 */
	public static void loginSip(String client, String nickName, String loginToken) {
		SipManager.getInstance().setUserInfo(client, nickName, loginToken);
		// With no connection only the user info is stored, and no SIP login starts from this call.
		if (NetState.checkNetConnection())
			getVoipList();
	}

	/**
	 * 网络改变
	 */
	public static void netChange() {
		SipManager.getInstance().netChange(true);
	}

	public static void openSoft(int callType) {
		SipManager.getInstance().receptionSystem(callType);
	}

	/***
	 * 播放铃声
	 */
	public static void playVoice(int soundType) {
		SipManager.getInstance().playRingBackVoice(soundType);
	}

	/**
	 * 发送文字
	 */
	public static int sendMessage(String toClient, String msg, String messageId) {
		// Same call as sendMessageByType below; both return SipManager's int code unchanged.
		return SipManager.getInstance().sendMessageByType(toClient, msg, messageId);
	}

	/**
	 * 发送文字
	 */
	public static int sendMessageByType(String toClient, String msg, String messageId) {
		return SipManager.getInstance().sendMessageByType(toClient, msg, messageId);
	}

	public static void setMessageCallback(RecevierMessageInterface messageInterface) {

		SipManager.getInstance().setMessageCallBack(messageInterface);
	}

	/***
	 * 是否屏蔽话筒
	 * 
	 * @param mute true 屏蔽 false 关闭屏蔽
	 */
	public static void setMicMute(boolean mute) {
		SipManager.getInstance().setMicMute(mute);
	}

	/***
	 * 设置扬声器
	 * 
	 * @param on true 开启 false 关闭
	 */
	public static void setSpeakerOn(boolean on) {
		SipManager.getInstance().setSpeakerOn(on);
	}

	/**
	 * 重置声音适配器
	 */
	public static void setVoiceAdapter() {
		SipManager.getInstance().setNewVoiceAdaper();
	}

	/***
	 * 主动呼叫
	 * 
	 * @param serverToken
	 */
	public static boolean startCall(String serverToken) {
		// Any nonzero code from makeCall returns false.
		return 0 == SipManager.getInstance().makeCall(serverToken);
	}

	/***
	 * 匹配
	 * 
	 * @param isVoice
	 * @param token
	 */
	public static boolean startMatch(String isVoice, String token) {
		// isVoice is passed through as a string to makeCall2.
		return 0 == SipManager.getInstance().makeCall2(isVoice, token);
	}

	/**
	 * 停止声音
	 */
	public static void stopVoice() {
		SipManager.getInstance().stopRingVoice();

	}

	/***
	 * 视频通话 接听
	 * 
	 * @param callid
	 * @param isVoice
	 */
	public static boolean videoAnswerCall(int callid, int isVoice) {
		// Returns true only when videoAnswerCall returns 0.
		return 0 == SipManager.getInstance().videoAnswerCall(callid, isVoice);
	}
}
