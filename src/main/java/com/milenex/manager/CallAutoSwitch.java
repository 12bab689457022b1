/*
 * Runs one outgoing call at a time in one of three modes, kept in m_callResponseModel: a direct
 * dial (1), a callback request (2) or a peer-to-peer call (3). When a call ends or fails, it
 * decides whether to redial another way or to finish. A singleton created on demand holds the
 * callee's number, contact and friend records, the call-log id, and the state of the server
 * matching request used by the P2P flow. userInfoAdapter derives m_serverCallPhoneStr and the
 * records from m_callPhoneStr, and switchCallStart then dispatches on the mode.
 * CheckAutoSwitchCall handles each hang-up. UI updates go through sendUiMessage, which posts to
 * m_myHandler when set and otherwise only broadcasts the finish message.
 */
package com.milenex.manager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.ContactInfoBase;
import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserContacts;
import com.cysabex.contacts.server.TruthServerHelper;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyOldCall;
import com.cysabex.dal.DB_MyOldCall.MyOldCallInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;
import com.cysabex.phone.Phone;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.NotificationHelper;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.CallAudioVolume;
import com.cysabex.util.Function;
import com.cysabex.util.MyRingAudio;
import com.cysabex.util.PhoneNumberUtil;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.R;
import com.jalreren.Receiver.AppReceiverType;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.ScreenManager;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.jalreren.views.call.Calling_Activity;
import com.milenex.manager.CallingTypeEnum.CallingHandlerType;

import java.util.List;
import java.util.Timer;

public class CallAutoSwitch {
    /**
     * Static, so it outlives the instance; switchCallStart sets it back to 0 before each dispatch.
     */
    public static long g_backPhoneResponseSuccessTimer = 0;// 回拨成功 等待对话 计时器	
	/**
	 * Static counters shared across instances; SendTruthRequestService zeroes both before each
	 * matching request.
	 */
	public static int m_srartVideo_feeTimes = 0;
	public static int m_usermoney_nums = 0;//用户余额  分

	public boolean m_callInfoSet = false; //联系人信息是否已经读取完成.	
	public boolean m_CallIsNewResponse = true;


	/**
	 * Boxed Boolean used as the re-entry flag of CheckAutoSwitchCall: true while a hang-up is
	 * being handled, false again on every exit path.
	 */
	private Object switchLock = false;
	/**
	 * Null until getInstance(true) creates it; resetCallAutoSwitch clears it so the next
	 * getInstance() starts from default field values.
	 */
	static CallAutoSwitch instance = null;

	//用户配置
	public int m_callFormType = 0;   //是否来自大咖
	public String m_sex = null;
	public String m_callFormData = null;
	/**
	 * 1 is set once the server accepts a matching request; ResetTruthRequest moves a waiting
	 * status of 1 or 3 to 3 or to 0. SendTruthRequest treats 0, 2 and 4 as not waiting.
	 */
	public int m_callFormStatus = 0; //大咖状态。
	/**
	 * 1 = direct dial, 2 = callback, 3 = P2P; 0 or any other value makes switchCallStart do
	 * nothing.
	 */
	public int m_callResponseModel = 0;
	public boolean m_EnforceCheckModel = false;
	/**
	 * When true, a failed direct dial shows the callback UI instead of finishing, and a hang-up in
	 * direct mode switches back to callback.
	 */
	public boolean m_autoOriginalModel =false;
	public long   m_ailiaoId=0;
	public long   m_contactId=0;
	public boolean m_callVideoShowUser = true;
	public boolean m_requestVideo = false;
	public boolean m_videoHistoryOpen =false;
	public CallingTypeEnum.CallVideoState m_videoState = CallingTypeEnum.CallVideoState.READ;
	public String m_callPhoneStr ="";
	/**
	 * Normalised form of m_callPhoneStr, set by userInfoAdapter; this is the number given to
	 * CallManager for direct dials and used for friend lookups.
	 */
	public String m_serverCallPhoneStr ="";
	public String m_callNameStr="";
	/**
	 * Only the main call sends P2P signals; it also decides callType in the call log (0 for main,
	 * otherwise 1 or 2).
	 */
	public boolean m_isMainCall = true;


	/**
	 * Starts the call in whatever mode resetCallDataInfo or a caller left in m_callResponseModel;
	 * mode 2 here is a user-chosen callback, so fromSwitch is false.
	 */
	public void switchCallStart() {
		g_backPhoneResponseSuccessTimer = 0;
		switch (m_callResponseModel) {
			case 1: //发起智拨电话
				makeDirectCall();
				break;
			case 2: //回拨电话
				updateSetToCallBackCall(false);
				break;
			case 3: //P2P电话
				makeP2PCall();
				//陌生人已有备注名时更新显示的昵称
				if (m_callAiliaoInfo == null && StringUtil.StringEmpty(m_callNameStr) && MemoryCache.getInstance().checkStranegUserName(m_serverCallPhoneStr)) {
					String remarkName = MemoryCache.getInstance().getStrangeUserName(m_serverCallPhoneStr);
					if (!StringUtil.StringEmpty(remarkName)) {
						m_callNameStr = remarkName;
						sendUiMessage(CallingHandlerType.UPDATE_USER_NICKNAME);
					}
				}
				break;
			default: break;
		}
	}

	/**
	 * Re-syncs this instance with CallManager: handler, friend id, contact records and call-log
	 * id. It then derives the mode from CallManager.g_callType (0 gives 1; 1 or 2 give 3; other
	 * values keep the current mode) and replays the UI messages for that mode so a reopened screen
	 * shows the current state. Exceptions are logged and swallowed.
	 */
	public void resetCallDataInfo() {
		try {
			// Registered first so the sendUiMessage calls below reach this handler instead of the
			// broadcast fallback.
			CallManager.getInstance().SetCallBackHandler(this.m_myHandler);
			//=================更新最新的号码和联系人信息

			if (CallManager.getInstance().CaLLAiliaoId > 0 && m_ailiaoId != CallManager.getInstance().CaLLAiliaoId) {
				m_ailiaoId = CallManager.getInstance().CaLLAiliaoId;
			}
			ContactInfoBase CallPhoneContactInfo = CallManager.getInstance().GetContactInfo();
			if (CallPhoneContactInfo != null) {
				//更新最新名称变化
				if (m_callNameStr != CallPhoneContactInfo.ShowName) {
					m_callNameStr = CallPhoneContactInfo.ShowName;
				}
				if (!StringUtil.StringEmpty(CallPhoneContactInfo.AiliaoName)) {
					if (m_callAiliaoInfo == null || !m_callAiliaoInfo.AiliaoName.equals(CallPhoneContactInfo.AiliaoName)) //爱聊名变化
					{
						m_callAiliaoInfo = UserContacts.getInstance().getFriendContactInfo(CallPhoneContactInfo.AiliaoName);
					}
				}
				//更新本地通讯录联系人信息,有可能这时通讯录还没读取到联系人
				if (CallPhoneContactInfo.ContactId > 0 && (m_callContactPhoneInfo == null || m_callContactPhoneInfo.ContactId != CallPhoneContactInfo.ContactId)) {
					m_callContactPhoneInfo =UserContacts.getInstance().getPhoneContactInfo(CallPhoneContactInfo.ContactId);
				}
				// A found friend or phone-contact record overrides the ids copied earlier.
				if (m_callAiliaoInfo != null) {
					m_ailiaoId = m_callAiliaoInfo.AiliaoId;
				}
				if (m_callContactPhoneInfo != null) {
					m_contactId = this.m_callContactPhoneInfo.ContactId;
				}
			} else {
				// Without contact info, P2P call types (1 or 2) fall back to the numeric friend
				// id, e.g. id 12345 gives the name "12345"; other types show the dialed number.
				if (StringUtil.StringEmpty(m_callNameStr)) {
					if (CallManager.g_callType == 1 || CallManager.g_callType == 2) {
						m_callNameStr = String.valueOf(m_ailiaoId);
					} else {
						m_callNameStr = this.m_callPhoneStr;
					}

				}
			}
			//=================

			//=================================================
			//更新通话记录ID
			if (m_thisCallDialDataId <= 0 || m_thisCallDialDataId != CallManager.getInstance().m_dialCallId) {
				m_thisCallDialDataId = CallManager.getInstance().m_dialCallId;
			}
			m_isMishuPhoneCall = LoginUserSession.CheckNumberIsMishu(m_callPhoneStr);
			
			switch (CallManager.g_callType) {
				case 0:
					m_callResponseModel = 1;
					break;
				case 1:
				case 2:
					m_callResponseModel = 3;
					break;
				default: break;
			}
			
			//=================================================			
			switch (m_callResponseModel) {
				case 1: //发起智拨电话
					sendUiMessage(CallingHandlerType.UPDATE_UI_MODEL_ZHIBA_PHONE);
					break;
				case 2: //更新为回拨电话
					//更新回拨界面	
					sendUiMessage(CallingHandlerType.UPDATE_UI_MODEL_BACK_PHONE);
					
					// callBackResult 0 shows only the waiting tip; 1 and 2 replay the stored
					// success or failure text, and only when callBackMessage is non-null.
					if (callBackResult == 0) {
						sendUiMessage(CallingHandlerType.UPDATE_UI_MODEL_BACK_PHONE_TIP);
					}
					if (callBackMessage != null) {
						if (callBackResult == 1) {
							sendUiMessage(CallingHandlerType.UPDATE_UI_MODEL_BACK_PHONE_SUCCESS,callBackMessage);
						}
						else if (callBackResult == 2) {
							sendUiMessage(CallingHandlerType.UPDATE_UI_MODEL_BACK_PHONE_FAIL,callBackMessage);
						}
					}
					break;
				case 3: //更新为P2P电话
					sendUiMessage(CallingHandlerType.UPDATE_UI_MODEL_P2P_PHONE_RELOAD);
					break;
				default: break;
			}

			//=================

			
			if (m_isMishuPhoneCall) {
				m_callNameStr = Function.GetResourcesString(R.string.assistant_name);
			}
			
			sendUiMessage(CallingHandlerType.RELOAD_ACIVITY_UPDATE_UI);
		} catch (Exception e) {
			AppLogs.PrintException(e);
		}
	}


	/**
	 * 释放拨打电话状态信息,用于下次拨打电话;
	 */
	public static void resetCallStateInfo() {
		//结束电话管理类
		CallManager.ResetCallManager();
		CallManager.ResetP2PNatManager();
		System.gc();
	}
	/**
	 * Same teardown as resetCallStateInfo but through ResetCallManager2 and without requesting
	 * garbage collection; used when the call is redialled in another mode.
	 */
	void resetCallManagers() {
		CallManager.ResetCallManager2();
		CallManager.ResetP2PNatManager();
	}
	public static void resetCallAutoSwitch() {
		instance = null;
	}

	/**
	 * Creates the singleton on first use; use getInstance(false) to read it without creating one.
	 */
	public static CallAutoSwitch getInstance() {
		return CallAutoSwitch.getInstance(true);
	}

	/**
	 * Set by setCallCancelState and cleared in SendTruthRequestService; the matching flow checks
	 * it before changing status or starting the countdown.
	 */
	boolean callCancelled = false;
	/**
	 * Cancels notification 1 even when no instance exists.
	 */
	public static void setCallCancelState() {
        if (instance != null) {
            instance.callCancelled = true;
        }
		NotificationHelper.cancel(1);
	}
	/**
	 * With no instance it reports true, so callers treat a missing switcher as a cancelled call.
	 */
	public static boolean getCallCancelState() {
        if (instance != null) {
            return instance.callCancelled;
        }
        return true;
	}
	/**
	 * With creatNew false it returns the current instance or null; the local variable only shadows
	 * the static field.
	 */
	public static CallAutoSwitch getInstance(boolean creatNew) {
		CallAutoSwitch instance = null;
		if (creatNew && CallAutoSwitch.instance == null) {
			CallAutoSwitch.instance = new CallAutoSwitch();
		}
		instance = CallAutoSwitch.instance;
		return instance;
	}



	/**
	 * Package-private, so code outside this package must go through getInstance.
	 */
	CallAutoSwitch() {
		this.switchLock = false;
	}


	/**
	 * 是否是爱聊好友和是否是联系人的判断。
	 * @return
	 */
	public boolean checkIsAiliaoState() {
		// P2P mode counts as a friend call even when no friend record was found.
		return m_callAiliaoInfo != null || m_callResponseModel == 3 || m_isMishuPhoneCall;
	}


	/**
	 * 检查是否是小秘书号码或没有SIM卡
	 * @return 如果没有SIM卡或呼叫小秘书返回true,如果不满足条件返回false.
	 */
	public static boolean CheckCallIsMiSuOrNotSimCard() {
		// True in three cases: the session does not allow callback, a direct call targets the
		// assistant number, or no SIM is present. CheckAutoSwitchCall uses it to block the switch
		// back to callback.
		return !LoginUserSession.g_loginUserCanCallBackPhone || 
				(instance != null && (CallManager.g_callType == 0 || instance.m_callResponseModel == 1) && (instance.m_isMishuPhoneCall || LoginUserSession.CheckNumberIsMishu(instance.m_serverCallPhoneStr)))
				|| !Phone.isSimExist();
	}


	/**
	 * 如果智拨电话已经接通的情况,检查是否需要切换线路和更新的线路信息的检查;
	 * @return 2: 拨打结束时间更新结果大于0, 否则返回0
	 */
	public static int CheckTakeEndCanSwitchCall() {
		//停止拨打铃声.因为在 智拨接电话之后,如果在收取不到听到声音或状态不对.电话并没有挂断.
		MyRingAudio.getCallMusicPlayer().stop();
		// Returns 2 for any positive result from UpdateDialEndTimer and 0 otherwise.
		long UpdateDialEndTimerResult = CallManager.UpdateDialEndTimer(CallManager.getInstance().getNetworkDelayHistory());
		if (UpdateDialEndTimerResult > 0) {
			return 2; //暂不接切换线路,直接挂断
		}
		return 0;
	}
	public void CheckAutoSwitchCall(int callResult) {
		// Runs cleanup on the calling thread and applies the mode-switch checks.
		CheckAutoSwitchCall(callResult, false,true);
	}


	/**
	 * Handles a call end. With checkDialOutFail true it first tries to redial in another mode, and
	 * each such switch returns early. Otherwise, or when no switch applies, it cancels the call,
	 * shows the message for callResult, plays a ring for codes 9, 12 or 11, and tears down the
	 * managers. With checkDialOutFail false, as from a failed direct dial, it goes straight to the
	 * finish steps.
	 */
	public void CheckAutoSwitchCall(int callResult,boolean isNewThread,boolean checkDialOutFail) {
		//当主动挂断时,才检测自动切换
		if (checkDialOutFail) {
			// A second caller arriving while the flag is true returns at once, so only one hang-up
			// is handled at a time.
			synchronized (switchLock) {
				if ((boolean)switchLock) {
					return;
				}
				switchLock = true;
			}
			//更新为正在结束状态,防止回调函数调用函数时进入死循环
			CallManager.g_CallState = 0;
			//如果已经挂断电话重新拨打电话的情况
			int UpdateDialEndTimerResult = CheckTakeEndCanSwitchCall();
			// Result 1 turns the call into a callback, tears down the line and returns, skipping
			// the finish steps below.
			if (UpdateDialEndTimerResult == 1) {
				//==================切换到回拨电话===============================
				this.updateSetToCallBackCall(true);
				//清除上一个线路数据
				resetCallStateInfo();
				switchLock = false;
				return;
			} else if (UpdateDialEndTimerResult == 2) { //等待时间短,主动挂断
				//updateSetToCallBackCall(false) 不可调用.因为会直接切换到回拨电话
			}
			else {
				// P2P call of CallManager type 1. With dial style 3 or form type 9, a friend who
				// has a contact id, has hideAccountInfo 0, or for whom GetUserAccoutState is false
				// is redialled directly. Otherwise code 7 shows the offline message and returns
				// without cancelling or ringing.
				if (m_callResponseModel == 3 && CallManager.g_callType == 1) {
					if (Config.g_dialStyle == 3 || m_callFormType ==9) {
						if (m_callAiliaoInfo != null && (m_callAiliaoInfo.ContactId > 0 || m_callAiliaoInfo.m_hideAccountInfo == 0 || !DB_MyFriends.GetUserAccoutState(m_serverCallPhoneStr))) {
							resetCallManagers();
							makeDirectCall();
							switchLock = false;
							return;
						}
					}
					else if (callResult == 7) {
						//重置电话管理类，全新的切换电话.
						resetCallManagers();
						switchLock = false;
						sentUpdateUIMesage(callResult);
						return;
					}
				} else if (m_callResponseModel == 1 && m_autoOriginalModel && !CheckCallIsMiSuOrNotSimCard()) //切换到初始模式. 
				{ 
					//到其它方式切换线路后. 又切换到智拨回原始模式.
					updateSetToCallBackCall(false);
					resetCallManagers(); //重置电话管理类，全新的切换电话.
					switchLock = false;
					return;
				}
			}//没接通电话，直接挂断.
			//====================================================

		}
		// Finish path: mark cancelled, then show the result text; the codes map to rings 9→2,
		// 12→6, 11→7.
		setCallCancelState();
		sentUpdateUIMesage(callResult);
		switch (callResult) {
			case 9:		MyRingAudio.getCallMusicPlayer().playRing(2);break;
			case 12:	MyRingAudio.getCallMusicPlayer().playRing(6);      break;
			case 11:	MyRingAudio.getCallMusicPlayer().playRing(7);      break;
			default:	break;
		}
		// isNewThread starts a CallSwitchThread for this instance instead of resetting the
		// managers inline.
		if (isNewThread) {
			new CallSwitchThread(this).start();
		}
		else {
			resetCallStateInfo();
		}
		switchLock = false;
	}


	/**
	 * 获取呼叫方式
	 */
	int getCallOutType() {
		int callOutType = 0;
		switch (m_callResponseModel) {
			case 2:
				callOutType = 2;
				break;
			case 3:
				callOutType = 1;
				break;
			default: break;
		}
		return callOutType;
	}


	/**
	 * 设置视频显示已经切换成功
	 */
	public void setVideHistoryOpen() {
		if (!m_videoHistoryOpen && m_thisCallDialDataId > 0) {
			m_videoHistoryOpen = true;
			//更新视频状态	
			DB_MyOldCall.updateOldCallVideoState(m_thisCallDialDataId, true);
			//发送切换通话记录页面
			Intent refreshOldCallBroadCast = new Intent("com.jalreren.main.ActivityDial");
			refreshOldCallBroadCast.putExtra("event_tag", 8);
			refreshOldCallBroadCast.putExtra("cid",m_thisCallDialDataId);
			ReceiverBase.SendBroadcast(AppSetting.ThisApplication, refreshOldCallBroadCast);
		}
	}


	/**
	 * 没拨打电话之前更新本地数据库策略
	 * @param phoneNumStr 最新号码
	 */
	MyOldCallInfo createOldCallInfo(String phoneNumStr) {
		MyOldCallInfo mLastData = null;
		if (!(m_callResponseModel == 3 && this.m_callFormType == 2)) //p2p 如果是代聊大咖，暂不做通话记录。
		{
			mLastData = new MyOldCallInfo();
			mLastData.m_callComFormType = m_callFormType;
			mLastData.m_callComFromData = m_callFormData;
			mLastData.phoneContactID = m_contactId;
			mLastData.phoneName = m_callNameStr;
			mLastData.callOutType = getCallOutType();
			mLastData.isAiliaoCall = true;
			mLastData.phoneNumber = phoneNumStr;

			// With a friend record the callee is not a stranger; the friend's account name is
			// stored only outside P2P mode.
			if (m_callAiliaoInfo != null) {

				mLastData.strangeruser = false;
				if (m_callResponseModel != 3) {
					mLastData.friendName = m_callAiliaoInfo.AiliaoName;
				}
				mLastData.friendID = this.m_ailiaoId;
			}
			else {
				// In P2P without a friend record the expression is always true; in other modes a
				// stranger is a callee with no phone contact.
				if (m_callResponseModel == 3) {
					mLastData.strangeruser = (m_callResponseModel == 3);
				} else {
					mLastData.strangeruser = (m_callContactPhoneInfo == null);
				}
				mLastData.friendID = m_ailiaoId;

				//检测陌生人是否已经有命名备注。
				if (StringUtil.StringEmpty(mLastData.phoneName) || mLastData.phoneName.equals(String.valueOf(mLastData.friendID))) {
					if (MemoryCache.getInstance().checkStranegUserName(m_serverCallPhoneStr)) {
						String remarkName = MemoryCache.getInstance().getStrangeUserName(m_serverCallPhoneStr);
						if (!StringUtil.StringEmpty(remarkName)) {
							this.m_callNameStr = remarkName;
							mLastData.phoneName = remarkName;
						}
					}
				}

			}
			// Callback records get zero start and stop times and do not register the friend id
			// with CallManager.
			if (m_callResponseModel != 2) {
				if (m_callResponseModel == 3) {
					mLastData.m_videoCall = this.m_requestVideo;
				}
				CallManager.getInstance().SetCallAiliaoId(mLastData.friendID);
				sendUiMessage(CallingHandlerType.UPDATE_CALL_STATE);

			} else {
				mLastData.startTime = 0;
				mLastData.stopTime = 0;
			}
			if (m_isMainCall) {
				mLastData.callType = 0;
			} else {
				// For a non-main call the type is 1 while CallManager.g_CallState is 4 and 2
				// otherwise.
				mLastData.callType = CallManager.g_CallState == 4 ? 1 : 2; //通话记录。
			}
			// call_id is read only after the insert; callback mode gives CallManager 0 instead of
			// the id.
			DB_MyOldCall.InsertOldCall(mLastData);
			if (m_callResponseModel != 2) //回拨不建立电话状态中记录
			{
				CallManager.getInstance().SetCallDataId(mLastData.call_id);//更新通话记录ID
			} else {
				//更新通话记录ID
				CallManager.getInstance().SetCallDataId(0);
			}
			m_thisCallDialDataId = mLastData.call_id;

			//显示呼出的最新通话记录
			Intent oldCallIntent = new Intent();
			oldCallIntent.setAction("com.jalreren.main.ActivityDial");
			oldCallIntent.putExtra("event_tag", 2);
			AppSetting.ThisApplication.sendBroadcast(oldCallIntent);

			Intent lookdialcallIntent = new Intent();
			lookdialcallIntent.setAction("com.ailiao.lookdialcall");
			lookdialcallIntent.putExtra("event_tag", 2);
			AppSetting.ThisApplication.sendBroadcast(lookdialcallIntent);
		}
		return mLastData;
	}


	/**
	 * Assistant calls skip the check. On failure it shows the certification message, ends the call
	 * state and resets the managers; the false result makes callers abort.
	 */
	boolean checkCallCertification() {
		if (!m_isMishuPhoneCall) {
			if (!LoginUserSession.checkUserCertification(true)) //没有实名认证
			{
				sendUiMessage(CallingHandlerType.USER_CERTIFICATION_FAIL);
				CallManager.g_CallState = 0;
				resetCallStateInfo();
				return false;
			}
		}
		return true;
	}
	/**
	 * Direct dial: sets mode 1, writes the call-log record, hands number, volume and contact to
	 * CallManager, then dials.
	 */
	void makeDirectCall() {
		if (checkCallCertification()) 
		{
			m_callResponseModel = 1;
			sendUiMessage(CallingHandlerType.UPDATE_UI_MODEL_ZHIBA_PHONE);

			//发起智拨电话	
			MyOldCallInfo obj = this.createOldCallInfo(this.m_callPhoneStr);

			//检测是否是陌生人,当前如果不是,而且不是特殊号码才提示.
			if (!m_isMishuPhoneCall && m_callAiliaoInfo == null) {
				// obj is non-null here because mode was just set to 1, and only P2P with form type
				// 2 skips the record.
				if (PhoneNumberUtil.CheckNumberIsPhoneNumber(obj.phoneNumber, true)) {
					sendUiMessage(CallingHandlerType.TIP_IVAL_FRIEND);
				}
			}
			CallManager.getInstance().SetCallPhoneNumber(m_serverCallPhoneStr);
			CallAudioVolume.Instance().VolumeInit(m_isMainCall);
			// The friend record takes precedence over the phone contact.
			CallManager.getInstance().SetContactInfo(m_callAiliaoInfo == null ? m_callContactPhoneInfo : m_callAiliaoInfo);

			// On dial failure, auto-original mode only switches the UI to callback and the mode
			// stays 1. Otherwise the call finishes with code 11, and checkDialOutFail false
			// prevents another switch.
			if (!CallManager.getInstance().Makecall(m_serverCallPhoneStr)) 
			{
				if (m_autoOriginalModel) {
					sendUiMessage(CallingHandlerType.UPDATE_UI_MODEL_BACK_PHONE);//切换到回拨电话
				}else {
					CheckAutoSwitchCall(11,false, false);
				}
			}
			StatisticsManager.operateOwn(AppSetting.ThisApplication, 6);
		}
	} 
	/**
	 * P2P dial. The main call either signals the peer now or, if a "Stop" packet for this number
	 * is still queued, waits for it to clear and then dials. Every call then records number,
	 * volume, contact and call log.
	 */
	void makeP2PCall() {
		m_p2p_isStopReadSendRequest = false;
		//切换到P2P电话
		sendUiMessage(CallingHandlerType.UPDATE_UI_MODEL_P2P_PHONE);
		boolean isMakeTrueHeartCall = false;
		if (m_isMainCall) {
			//p2p 点对点打电话
			if (IMClientManager.getInstance().CheckTaretPacketOnList("Stop", m_callPhoneStr))
			{
				isMakeTrueHeartCall = true;
			} else {
				// Form type 2 signals only on Wi-Fi (m_netType 1). friendType 1 sends the
				// true-heart call; otherwise P2PMakecall is used with last argument 1 for m_sp_id
				// 22 and 0 otherwise. Form type 3 passes true and 2.
				if (m_callFormType == 2) { //来电是大咖才会发出呼叫信号
					if (m_netType == 1) {                  //当前是wifi的话.
						if (m_friendType == 1) { //方案2代聊
							CallManager.getInstance().MakeTrueHeartCall(m_callPhoneStr);
						} else { //方案1直聊
							CallManager.getInstance().P2PMakecall(m_callPhoneStr, m_requestVideo, m_callFormType == 2, this.m_sp_id == 22 ? 1 : 0);
						}
					}
				} else if (m_callFormType == 3) {
					CallManager.getInstance().P2PMakecall(m_callPhoneStr, m_requestVideo, true, 2);
				} else {
					CallManager.getInstance().P2PMakecall(m_callPhoneStr, m_requestVideo, m_callFormType == 2);
				}
			}
		}

		//更新拨打电话号码
		CallManager.getInstance().SetCallPhoneNumber(m_callPhoneStr);
		CallAudioVolume.Instance().VolumeInit(m_isMainCall);
		CallManager.getInstance().SetContactInfo(m_callAiliaoInfo == null ? m_callContactPhoneInfo : m_callAiliaoInfo);
		//记录通话记录
		this.createOldCallInfo(this.m_callPhoneStr);
		if (m_isMainCall && isMakeTrueHeartCall) {
			// Up to three checks 900 ms apart, about 2.7 s, blocking the calling thread. The loop
			// ends early once the packet is gone or the stop flag is set.
			int failNum = 3;
			while (failNum-- > 0  &&  !m_p2p_isStopReadSendRequest) {
				if (IMClientManager.getInstance().CheckTaretPacketOnList("Stop", m_callPhoneStr)) {
					SystemClock.sleep(900);
				} else {
					break;
				}
			}
			//三秒等待时间是否检测到Stop信号
			if (!m_p2p_isStopReadSendRequest) {
				// Dials after the wait unless the stop flag was set, even if the packet is still
				// queued after three checks.
				CallManager.getInstance().P2PMakecall(m_callPhoneStr, this.m_requestVideo, m_callFormType == 2, this.m_sp_id == 22 ? 1 : 0);
			}
		}

		StatisticsManager.operateOwn(AppSetting.ThisApplication, 8);
	} 


	//=========================================================================================================
	CallBackListener backPhoneListener = new BackPhoneListener(this);

	/**
	 * Switches to callback mode after the certification check. A user choice runs
	 * backPhoneListener and shows the callback UI. A switch from a failed call reuses a running
	 * calling screen if one exists. Otherwise it drops this singleton, resets CallManager and
	 * starts a fresh calling activity in mode 2 with the "callback" extra.
	 */
	public void updateSetToCallBackCall(boolean fromSwitch) {
		if (checkCallCertification())
		{
			m_callResponseModel = 2;
			if (!fromSwitch) //由用户直接点回拨电话引起的。
			{
				//更新界面
				DelegateAgent mDelegateAgent = new DelegateAgent();
				mDelegateAgent.SetListener_Logic_Thread(backPhoneListener);
				mDelegateAgent.executeEvent_Logic_Thread();
				//切换到回拨电话
				sendUiMessage(CallingHandlerType.UPDATE_UI_MODEL_BACK_PHONE);//切换到回拨电话
				sendUiMessage(CallingHandlerType.UPDATE_UI_MODEL_BACK_PHONE_TIP);
			}
			else {
				List<Calling_Activity> callingActivityList = ScreenManager.getScreenManager().GetSpecifyViewList(Calling_Activity.class);
				boolean isRuning = false;
				// Calling screens that are not running are cleared so only a live one gets the
				// switch.
				if (callingActivityList != null && callingActivityList.size() > 0) {
					for (Calling_Activity tem : callingActivityList) {
						if (tem.ActivityIsRuning == SystemEnum.ActivityStatus.Runing) {
							isRuning = true;
							break;
						}
					}
					if (!isRuning) {
						ScreenManager.getScreenManager().ClearActivity(callingActivityList);
					}
				}
				if (isRuning) {

					//如果不是回拨 提示进入自动切换界面
					if (m_myHandler == null) {
						Intent showBackPhoneUIView = new Intent("com.jalreren.p2pCallNofince");
						showBackPhoneUIView.putExtra("event_tag", 8);
						AppSetting.ThisApplication.sendBroadcast(showBackPhoneUIView);
					}
					else {
						//更新UI
						sendUiMessage(CallingHandlerType.UPDATE_UI_MODEL_BACK_PHONE_SWITCH);
					}
				}
				else {
					// The singleton is cleared first, but this instance still supplies the number,
					// ids and names for the new activity.
					resetCallAutoSwitch();
					CallManager.ResetCallManager2();		    //重置电话管理类，全新的切换电话.
					Intent activityService1 = ViewIntent.Activity_CallOut(m_serverCallPhoneStr, m_contactId, m_ailiaoId, m_callNameStr, 2, m_callFormType, m_callFormData);
					activityService1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activityService1.putExtra("callback", true);
					ViewInstance.StartActivity(ViewEventTag.Activity_Calling, AppSetting.ThisApplication, activityService1);
					CallManager.ResetP2PNatManager();
				}
			}
			StatisticsManager.operateOwn(AppSetting.ThisApplication, 7);
		}
	}
	//============================================回拨电话开始==========================================================
	
	int callBackResult = 0;
	String callBackMessage = null;
	String sessionKey = null;
	String sessionId = null;
	/**
	 * Always marks the user as having left the call. The cancel broadcast (ART212) is sent only
	 * when both session id and key are non-empty.
	 */
	public void cancelCallBackPhone() {
		this.callBackPhoneUserBack();
		if (!StringUtil.StringEmpty(sessionId) && !StringUtil.StringEmpty(sessionKey)) {
			Intent soundIntent = new Intent("com.jalreren.AppReceiver.nofince");
			soundIntent.putExtra("event_tag",AppReceiverType.ART212.getCode());
			soundIntent.putExtra("sessionid",sessionId);
			soundIntent.putExtra("sessionkey",sessionKey);
			ReceiverBase.SendBroadcast(AppSetting.ThisApplication, soundIntent);
		}
	}
	boolean callBackUserBack = false;
	public void callBackPhoneUserBack() {
		this.callBackUserBack = true;
	}
	


	//============================================回拨电话结束==========================================================

  
	//============================================真心大咖请求服务器开始==========================================================
	public int m_sp_id = 0;//用户来自真心大咖哪个活动
	public String m_str_role = null;//真心大咖哪个活动的角色
	public int m_addfriend_times = 0;//收费加好友
	public int m_addfriend_num = 0;//用户收费加好友 次数
    public int m_srartVideo_num = 0;//用户视频聊天 次数
	
	public int m_showtruth_type = 0;//真心大咖类型
	public int m_truth_chargeok_times = 0;//真心大咖充值成功后拨打不再提示.
	
	public String m_video_buddyname = null;
	public String m_userInputNum = "";
	
	public boolean m_isMishuPhoneCall = false;
	public ContactInfoPhone m_callContactPhoneInfo=null;//电话联系人信息
	public ContactInfoAiliao m_callAiliaoInfo=null;    //爱聊联系人信息信息
	public boolean m_ailiaoContact = true;
	
	/**
	 * Cleared at the start of makeP2PCall; when set it ends the Stop-packet wait and stops the
	 * deferred dial.
	 */
	public boolean m_p2p_isStopReadSendRequest = false;
	
	public boolean m_IsAdentured = false;
	/**
	 * While null, sendUiMessage drops every message except the finish message, which becomes a
	 * broadcast.
	 */
	public Handler m_myHandler = null;
	public long m_thisCallDialDataId = 0;
	/**
	 * 1 is Wi-Fi, 2 is 3G and any other value is reported as 2G to the matching server.
	 */
	public int m_netType=0;
	public int m_friendType=0;
	public int m_truth3g_call_state=0;
	CallBackListener switchListener = new SwitchListener(this);


	EventArges truthResult = null;
	/**
	 * Asks the server for a match and returns 4 when accepted and not cancelled, 3 when accepted
	 * after a cancel, and 5 on failure. On failure the request is reset, and the call is stopped
	 * too if it was cancelled or the singleton is gone. The server error code then picks the UI
	 * message, e.g. "203" shows FEE_NOT_ENOUGH with the server's text.
	 */
	int requestTruthStart() {
		//请求服务器
		String netType = this.m_netType == 1 ? "wifi" : (this.m_netType == 2 ? "3g" : "2g");
		truthResult = TruthServerHelper.RequestStartTruth(m_truthSex, m_truthCity, m_truthType, m_truthTimes, netType, m_sp_id, m_str_role);
		truthRequestState = 3;
		// The sender must be a Boolean that carries the success flag.
		if (truthResult != null && (boolean)truthResult.getSender() ) //已请求服务成功.
		{
			if (!this.callCancelled) {
				truthRequestState = 4;
				m_callFormStatus = 1;
				AppLogs.WriteLog(AppLogs.LogsType.Comm, "iicall_recever", "==大咖==m_callFormStatus = 1===");
			}
			//启动计时器
			sendUiMessage(CallingHandlerType.UPLOAD_UI_TRUTH_ADVENTURE_IMG_DOWN);
		}
		else
		{
			//失败后等待并且拨打电话时，取消ui提示，直接智拨
			truthRequestState = 5;
			this.ResetTruthRequest(instance ==null || instance.callCancelled, true,false);

			// A null result or null error code leads to the generic error message with a local
			// string: no_match_found for m_sp_id 22, otherwise network_error.
			String errorCode = truthResult == null || truthResult.getOtherEventAges() == null ? null : truthResult.getOtherEventAges().toString();
			
			if (!StringUtil.StringEmpty(errorCode)) {
				if ("206".equals(errorCode)) {
					sendUiMessage(CallingHandlerType.UPLOAD_UI_TRUTH_FEE_NOT_COIN, truthResult == null ? Function.GetResourcesString(m_sp_id == 22 ? R.string.no_match_found : R.string.network_error) : truthResult.getEventAges().toString());
				} else if ("203".equals(errorCode)) {
					sendUiMessage(CallingHandlerType.UPLOAD_UI_TRUTH_FEE_NOT_ENOUGH, truthResult == null ? Function.GetResourcesString(m_sp_id == 22 ? R.string.no_match_found : R.string.network_error) : truthResult.getEventAges().toString());
				} else if ("204".equals(errorCode)) {
					sendUiMessage(CallingHandlerType.UPLOAD_UI_TRUTH_FEE_NOT_YELLOW_DIAMOND, truthResult == null ? Function.GetResourcesString(m_sp_id == 22 ? R.string.no_match_found : R.string.network_error) : truthResult.getEventAges().toString());
				} else if ("202".equals(errorCode)) {
					// Codes 202 and 205 show the same message.
					sendUiMessage(CallingHandlerType.UPLOAD_UI_TRUTH_SHOW_NOT_WIFI_NOT_ENOUGH, truthResult == null ? Function.GetResourcesString(m_sp_id == 22 ? R.string.no_match_found : R.string.network_error) : truthResult.getEventAges().toString());
				} else if ("205".equals(errorCode)) {
					sendUiMessage(CallingHandlerType.UPLOAD_UI_TRUTH_SHOW_NOT_WIFI_NOT_ENOUGH, truthResult == null ? Function.GetResourcesString(m_sp_id == 22 ? R.string.no_match_found : R.string.network_error) : truthResult.getEventAges().toString());
				} else if ("208".equals(errorCode)) {
					sendUiMessage(CallingHandlerType.UPLOAD_UI_TRUTH_NO_COINRIGHT, truthResult == null ? Function.GetResourcesString(m_sp_id == 22 ? R.string.no_match_found : R.string.network_error) : truthResult.getEventAges().toString());
				} else {
					sendUiMessage(CallingHandlerType.UPLOAD_UI_TRUTH_SERVER_ERROR, errorCode == null || truthResult == null ? Function.GetResourcesString(m_sp_id == 22 ? R.string.no_match_found : R.string.network_error) : truthResult.getEventAges().toString());
				}
			} else {
				sendUiMessage(CallingHandlerType.UPLOAD_UI_TRUTH_SERVER_ERROR, errorCode == null || truthResult == null ? Function.GetResourcesString(m_sp_id == 22 ? R.string.no_match_found : R.string.network_error) : truthResult.getEventAges().toString());
			}
		}
		return truthRequestState;
	}


	/**
	 * Always cancels the countdown timer. Only for form type 2 does it stop the sounds, optionally
	 * broadcast ART213 while status is 1 or lower, and move a waiting status of 1 or 3 to 3
	 * (ismodifyState) or 0. It also stops the call when asked. Other form types return false.
	 */
	public boolean ResetTruthRequest(boolean isStopCall,boolean ismodifyState, boolean canPlaySound) {
		boolean result = true;
		if (truthTimer != null) {
			try { truthTimer.cancel(); }
			catch (Exception ee) {}
			truthTimer = null;
		}
		//当前是否是来自大咖
		if (m_callFormType == 2) {
			MyRingAudio.getCallMusicPlayer().stop(); //停止拨打电话声
			MyRingAudio.instance().imMessagePlayStop();
			//当等待时间提前结束的提示
			if (canPlaySound && m_callFormStatus <= 1) {
				Intent soundIntent = new Intent("com.jalreren.AppReceiver.nofince");
				soundIntent.putExtra("event_tag", AppReceiverType.ART213.getCode());
				soundIntent.putExtra("spid", m_sp_id);

				ReceiverBase.SendBroadcast(AppSetting.ThisApplication, soundIntent);
			}
			//如果是在等待状态种
			if (m_callFormStatus == 1 || m_callFormStatus == 3) {
				//如果是断网情况，是否修改状态。
				if (ismodifyState) {
					m_callFormStatus = 3;
				}
				else {
					m_callFormStatus = 0;
				}
                AppLogs.WriteLog(AppLogs.LogsType.Comm, "iicall_recever", "==大咖==m_callFormStatus ===" + m_callFormStatus);
			}
			//停止电话拨号线程
			if (isStopCall) {
				resetCallManagers();
				setCallCancelState();
			}
		}
		else {
			result = false;
		}
		return result;
	}
  
	/**
	 * Broadcasts event 18 with text chosen by network and friend type, sets call volume, blocks
	 * 800 ms, stops the waiting sounds and vibrates with pattern {0, 1000}.
	 */
	public void sentTruthSuccess() {
		Intent noficeSpeak = new Intent("com.jalreren.p2pCallNofince");
		if (m_netType != 1) {
			noficeSpeak.putExtra("msg", Function.GetResourcesString(R.string.match_found_video_needs_wifi));
		} else {
			if (m_friendType == 1) {
				noficeSpeak.putExtra("msg", Function.GetResourcesString(R.string.match_found_connecting_voice));
			} else {
				noficeSpeak.putExtra("msg", Function.GetResourcesString(R.string.match_found_connecting));
			}

		}
		noficeSpeak.putExtra("event_tag", 18);
		AppSetting.ThisApplication.sendBroadcast(noficeSpeak);
		CallAudioVolume.Instance().VolumeInit(true);
		SystemClock.sleep(800);
		MyRingAudio.getCallMusicPlayer().stop();
		MyRingAudio.instance().imMessagePlayStop();
		MyRingAudio.instance().vibration(new long[]{ 0, 1000 }, -1);
	}
	Timer truthTimer = null;
	public int m_truthSex = 0;
	public int m_truthMySex = 0;//选择自己的性别
	public boolean m_truthMyYellow = false;//选择自己黄钻
	public String m_truthCity = "";
	public int m_truthType = 0;
	public int m_truthTimes = 1;
	/**
	 * Countdown length in seconds shown in the timer tip: 120, or the stored "truth_wait_time" for
	 * m_sp_id 22.
	 */
	public int m_truthResponsTimer = 0;
	/**
	 * 3 after the request is sent, 4 when it is accepted, 5 on failure; SendTruthRequest starts
	 * the countdown only below 5.
	 */
	int truthRequestState = 0;
	
	/**
	 * Clears the cancel flag and the per-request counters, sets CallManager state 8, and shows the
	 * searching text. It then runs TruthRequestListener on the logic thread with canPlayMusic as
	 * its argument.
	 */
	public void SendTruthRequestService(boolean canPlayMusic) {
		MyRingAudio.getCallMusicPlayer().stop();
		MyRingAudio.instance().imMessagePlayStop();
		m_callFormStatus = 0;
		AppLogs.WriteLog(AppLogs.LogsType.Comm, "iicall_recever","==大咖==m_callFormStatus =0===");
        if (instance != null) {
            instance.callCancelled = false;
        }
		m_truthResponsTimer = m_sp_id == 22 ? AppData.getIntegerData("truth_wait_time", 120) : 120;
		m_showtruth_type = 0;
		m_truth_chargeok_times = 0;
		m_usermoney = 0;
		m_addfriend_times = 0;
		m_addfriend_num = 0;
		m_srartVideo_num = 0;
		m_srartVideo_feeTimes = 0;
		m_usermoney_nums = 0;
		m_friendType = 0;
		m_truth3g_call_state = 0;
		CallManager.g_CallState = 8;
		sendUiMessageWithResource(CallingHandlerType.CALL_STATE_CONTENT, m_sp_id == 22 ? R.string.matching : R.string.searching);

		DelegateAgent mDelegateAgent = new DelegateAgent();
		mDelegateAgent.SetListener_Logic_Thread(new TruthRequestListener(this));
		mDelegateAgent.SetLogic_EventArges(new EventArges(canPlayMusic));
		mDelegateAgent.executeEvent_Logic_Thread();
	}


	/**
	 * Plays the waiting ring and starts the countdown, but only while the call is not cancelled,
	 * comes from form type 2 and is waiting (status 1 or 3). Every other case just stops the
	 * sounds, and a failed inner check also resets the request.
	 */
	public void SendTruthRequest(boolean sound) {
		//来自大咖，再次判断大咖状态，如果空闲就发音效提示
		if (!this.callCancelled && this.m_callFormType == 2 && (m_callFormStatus == 1 || m_callFormStatus == 3)) {

			if (!this.callCancelled && m_callFormStatus != 0 && m_callFormStatus != 2 && m_callFormStatus != 4) { //大咖空闲再次判断当前状态
				// Setting defaults to true, so the ring plays unless the user turned it off.
				if (AppData.getBooleanData("Truth_Open" + LoginUserSession.UserName,true)) {
					if (m_sp_id == 22) {
						MyRingAudio.getCallMusicPlayer().playRing(12);
					} else {
						MyRingAudio.getCallMusicPlayer().playRing(10);
						MyRingAudio.instance().imMessagePlay(7, 4);
					}
				}
				//发送等待提示
				if (sound)
				{
					// The sound-tip flag is cleared after its first use per user. If the call
					// state changed meanwhile, e.g. status went to 3, the method returns before
					// any timer starts.
					if (AppData.getBooleanData("truth_sound_tip"+LoginUserSession.UserName,true))
					{
						AppData.setBooleanData("truth_sound_tip" + LoginUserSession.UserName, false);
						if (instance == null || instance.callCancelled || m_callFormType != 2 || m_callFormStatus == 0 || m_callFormStatus == 3) {
							return;
						}
					}
				}
				if (!this.callCancelled && m_callFormStatus != 0 && m_callFormStatus != 2 && m_callFormStatus != 4) { //大咖空闲再次判断当前状态

					//启动定时器 有倒计时UI;
					if (truthRequestState < 5) {
						// The timer first fires after 1 s and then every second; e.g.
						// truthRequestState 4 with m_truthResponsTimer 120 shows a 120 s
						// countdown.
						sendUiMessage(CallingHandlerType.UPLOAD_UI_TRUTH_SERVER_TIMER_TIP, String.valueOf(m_truthResponsTimer));
						truthTimer = new Timer("truth");
						truthTimer.schedule(new TruthTimerTask(this), 1000, 1000);
					}
				} else {
					MyRingAudio.getCallMusicPlayer().stop();
					MyRingAudio.instance().imMessagePlayStop();
					ResetTruthRequest(false, false, false);
				}
			} else {
				MyRingAudio.getCallMusicPlayer().stop();
				MyRingAudio.instance().imMessagePlayStop();
				ResetTruthRequest(false, false, false);
			}
		} else {
			MyRingAudio.getCallMusicPlayer().stop();
			MyRingAudio.instance().imMessagePlayStop();
		}
	}
//============================================真心大咖请求服务器====结束======================================================

	public int m_usermoney = 0;

	
	/**
	 * 发出事件更新UI界面
	 */
	public void sentUpdateUIMesage(int errorCode)
	{
		switch(errorCode)
		{
			case 7: 
			case 6: 
			case 8:
			case 12:
			case 11:
			case 9:
			{
				
				switch(errorCode) {
					case 6: sendUiMessageWithResource(CallingHandlerType.CALL_STATE_CONTENT_FINISH, R.string.call_failed);         break;
					case 8: sendUiMessageWithResource(CallingHandlerType.CALL_STATE_CONTENT_FINISH, R.string.call_state_ended);            break;
					case 9: sendUiMessageWithResource(CallingHandlerType.CALL_STATE_CONTENT_FINISH, R.string.call_has_ended);           break;
					case 11: sendUiMessageWithResource(CallingHandlerType.CALL_STATE_CONTENT_FINISH, R.string.call_state_ended, 1);        break;
					case 12: sendUiMessageWithResource(CallingHandlerType.CALL_STATE_CONTENT_FINISH, R.string.call_timed_out); break;
					case 7:	 sendUiMessageWithResource(CallingHandlerType.USER_OFFLINE, m_callFormType == 2 ? R.string.call_state_peer_offline : R.string.user_offline);      break;
				}
			}
			break;
			default:break;
		}
	}



    /**设置用户信息*/
    public void userInfoAdapter() {
    	m_serverCallPhoneStr = PhoneNumberUtil.getDialCallPhoneNumber(m_callPhoneStr);
		this.m_isMishuPhoneCall = LoginUserSession.CheckNumberIsMishu(m_serverCallPhoneStr);
	
		//小秘书使用同一个号码进行切换。
		if (m_isMishuPhoneCall) {
			m_callPhoneStr =  "80000";
			m_serverCallPhoneStr =  m_callPhoneStr;
			m_callNameStr = "爱聊小秘书";
			m_callAiliaoInfo = UserContacts.getInstance().getFriendContactInfo("80000"); //查询数据库小秘书信息
			m_ailiaoId = Long.parseLong("80000");
			if (m_callAiliaoInfo!=null && m_callAiliaoInfo.ContactId>0 ) {
				m_callContactPhoneInfo=UserContacts.getInstance().getPhoneContactInfo(m_callAiliaoInfo.ContactId);
			}
			
		} else {
			if (m_contactId > 0) {
				m_callContactPhoneInfo=UserContacts.getInstance().getPhoneContactInfo(m_contactId);
			}
			if (m_callContactPhoneInfo == null) {
				m_callContactPhoneInfo = UserContacts.getInstance().getPhoneContactInfoFuzzymMatch(m_serverCallPhoneStr);
			}
			//查询对应的爱聊信息是否是当前联系人的好友。（如果有可能导致爱聊显示的是当前联系人名称）
			if (m_callContactPhoneInfo != null ) {
				m_callAiliaoInfo=UserContacts.getInstance().getFriendContactInfo(m_serverCallPhoneStr);
				
				if (m_callAiliaoInfo==null && !StringUtil.StringEmpty(m_callContactPhoneInfo.AiliaoName)) {
					m_callAiliaoInfo = UserContacts.getInstance().getFriendContactInfo(m_callContactPhoneInfo.AiliaoName);
				}
			}
			else if(m_callAiliaoInfo== null) {
				// 如果是电话按键呼叫那么号码肯定不是电话联系人，所以这里就需要获取爱聊好友信息
				m_callAiliaoInfo= UserContacts.getInstance().getFriendContactInfo(m_serverCallPhoneStr); // 获取爱聊好友信息
			}
			
			if (m_callAiliaoInfo!=null) {
				this.m_ailiaoId = m_callAiliaoInfo.AiliaoId;	
				this.m_callNameStr = m_callAiliaoInfo.ShowName;
				// Back-fills each record's link to the other when it is missing.
				if (m_callContactPhoneInfo != null && StringUtil.StringEmpty(m_callContactPhoneInfo.AiliaoName)) {
					m_callContactPhoneInfo.AiliaoName = m_callAiliaoInfo.AiliaoName; //更新当前联系人的爱聊账号
				}
				if (m_callAiliaoInfo.ContactId <= 0 && m_callContactPhoneInfo != null) {
					m_callAiliaoInfo.ContactId = m_callContactPhoneInfo.ContactId;
				}
			}
			
			if (m_callContactPhoneInfo!=null) {
				if (m_contactId<=0) {
					m_contactId =m_callContactPhoneInfo.ContactId;
				}
				m_callNameStr = m_callContactPhoneInfo.ShowName;
				//验证号码与爱聊账号是否匹配
				if (m_callAiliaoInfo!=null && m_serverCallPhoneStr.lastIndexOf(m_callAiliaoInfo.AiliaoName)==-1) {
					m_ailiaoContact = false;
				}
			}
		}
		//必须先获取爱聊信息,后显示用户昵称，因为不能确定当前电话联系人是否是你的爱聊好友。
		if (StringUtil.StringEmpty(m_callNameStr)) {
			if (m_ailiaoId > 0) {
				m_callNameStr =String.valueOf(m_ailiaoId);
			}
			else {
				m_callNameStr = m_callPhoneStr;
			}
		}
    }
    
    
	/**
	 * Acts only during CallManager state 4 and forwards positive delay values.
	 */
	public static void updateNetDelayStateToUi() {
		if (instance != null && CallManager.g_CallState == 4) {
			int netDelay = CallManager.getInstance().getTakeNetworkState();
			if (netDelay > 0 && instance != null) { //如果还在通话
				instance.sendUiMessage(CallingHandlerType.UPLOAD_CALL_NETWORD_DELAY_TIP, netDelay);
			}
		}
	}

	


	//=========================view of notice and message of dispositon=========================
	/**
	 * 发送ui的消息体
	 *
	 * @param type
	 */
	void sendUiMessage(CallingHandlerType type) {
		sendUiMessage(type, null);
	}
	/**
	 * The int is boxed, so it always takes the branch that carries an object.
	 */
	void sendUiMessage(CallingHandlerType type,int value) {
		sendUiMessage(type, (Object)value);
	}
	
	
	void sendUiMessageWithResource(CallingHandlerType type, int value) {
		sendUiMessageWithResource(type, value, 0);
	}
	/**
	 * Resolves the string resource before sending.
	 */
	void sendUiMessageWithResource(CallingHandlerType type, int value, int optionNum) {
		sendUiMessage(type, Function.GetResourcesString(value), optionNum);
	}

	void sendUiMessage(CallingHandlerType type, Object obj) {
		sendUiMessage(type, obj, 0);
	}
	
	/**
	 * With a handler, a null obj sends the type code with arg1 0; otherwise it sends arg1
	 * optionNum and obj. Without a handler only the finish message acts: it blocks 1.8 s, then
	 * broadcasts event 27 with the text, or call_has_ended when obj is null. Exceptions are
	 * logged.
	 */
	void sendUiMessage(CallingHandlerType type, Object obj, int optionNum) {
		try {
			Message msg = null;
			if (this.m_myHandler != null) {
				if (obj == null) {
					msg = m_myHandler.obtainMessage(type.getCode(), 0, 0);
					m_myHandler.sendMessage(msg);
				} else {
					msg = m_myHandler.obtainMessage(type.getCode(), optionNum, 0, obj);
					m_myHandler.sendMessage(msg);
				}
			} //没有界面时通过广播提示
			else {
				if (type.getCode() == CallingHandlerType.CALL_STATE_CONTENT_FINISH.getCode() ) {
					SystemClock.sleep(1800);
					Intent mIntent = new Intent("com.jalreren.p2pCallNofince");
					mIntent.putExtra("event_tag", 27);
					mIntent.putExtra("showState", obj == null ? Function.GetResourcesString(R.string.call_has_ended) : obj.toString());
					mIntent.putExtra("showUserTip", true);
					AppSetting.ThisApplication.sendBroadcast(mIntent);
				}
			}
		} catch (Exception ee) {
			AppLogs.PrintException(ee);
		}
	}
	//=========================view of end =========================

	
	/**
	 * 主动发起的直聊点对点电话
	 * @param videoState
	 */

	public void P2PClientRequestVideo(int videoState) {
		// 0 sends a request message with no object, 3 sends the Integer 3, and any other state
		// sends whether it equals 1, e.g. 2 sends false.
		switch (videoState) {
			case 0:
				//对方接受发起视频聊天请求	
				sendUiMessage(CallingHandlerType.UPDATE_UI_MODEL_P2P_VIDEO_REQUEST,null);
				break;
			case 3:
				sendUiMessage(CallingHandlerType.UPDATE_UI_MODEL_P2P_VIDEO_RESPONSE, videoState);
				break;
			default:
				sendUiMessage(CallingHandlerType.UPDATE_UI_MODEL_P2P_VIDEO_RESPONSE,videoState == 1);
			break;
		}
	}

}
