/*
 * Builds and posts status-bar notifications for incoming chat messages and for call progress,
 * using the NotificationManager obtained from the application context. Chat alerts are always
 * posted under g_nofinceMessagePublic and call alerts under g_nofinceCallIng, so each new post
 * replaces the previous one of its kind. Each posting method cancels its id, builds a target
 * Intent, wraps it in a PendingIntent, picks flags by device model and then posts. The static
 * lastNotifyTime is shared state that limits how often a chat ticker text is refreshed.
 */
package com.cysabex.tool;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import com.cysabex.contacts.UserChatingHelper;
import com.cysabex.dal.DB_Messages;
import com.cysabex.init.AppSetting;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.milenex.manager.CallAutoSwitch;

/**
 * 状态栏通知辅助类
 */
@SuppressLint("DefaultLocale")
public class NotificationHelper
{
    /**
     * Notification id shared by Notify_Adventure and CallStateNotify, so a call-progress notice
     * and a call-state notice replace each other instead of stacking.
     */
    public static final int g_nofinceCallIng = 1;       //通话状态提示
/*---------------------------------------- 自定义-------------------------------------------------------------*/
	public static final int g_nofinceMessagePublic = 5;       //默认自定义状态栏目
	/**
	 * Wall-clock time in milliseconds of the last ticker refresh. It starts at 0, so the first
	 * check after start passes. Only ChatStartNotify updates it.
	 */
	static long lastNotifyTime=0;

	/**
	 * Looks the service up on every call from the application-wide context, so it works without an
	 * Activity; nothing is cached.
	 */
	public static NotificationManager getInstance(){
		return  (NotificationManager) AppSetting.ThisApplication.getSystemService(Context.NOTIFICATION_SERVICE);
	}


	/**
	 * Removes every notification this app has posted, chat and call alike.
	 */
	public static void cancelAll(){
		getInstance().cancelAll();
	}

	/**
	 * id is expected to be one of the two constants above; cancelling an id with nothing posted
	 * under it does nothing.
	 */
	public static void cancel(int id){
		getInstance().cancel(id);
	}

	//距上次通知超过3秒（群消息为6秒）时才刷新 ticker 显示文本
	static boolean isNotifyIntervalElapsed(boolean isGroupMsg){
		// Worked example: with lastNotifyTime 10000 and now 12500, a private message gives 12500 -
		// 13000 = -500, so false. A group message at now 16001 gives 16001 - 16000 = 1, so true.
		// Exact equality counts as not elapsed.
		return System.currentTimeMillis()-((isGroupMsg?6000:3000)+lastNotifyTime)>0;
	}

	/**
	 * msg chooses the chat screen to open and the ticker text. isPublic only changes the nof_id
	 * extra, and isBackground only adds a green LED blink. The expanded body always shows the app
	 * name and the count from UserChatingHelper.GetNewMessageCount().
	 */
	public static void ChatStartNotify(boolean isPublic,DB_Messages.MessageInfo msg, boolean isBackground ){
		NotificationManager manager = getInstance();
		// Removes the previous chat notification before a new one is posted under the same id.
		manager.cancel(g_nofinceMessagePublic);
		// friendID is parsed to a number with 0L passed as the fallback. The result feeds the
		// private-chat intent and serves as the display name when msgType is 2.
		Long ailiaoID= StringUtil.StringToLong(msg.friendID, 0L);
		Intent intent;
		// CommType 24 messages open View_ChatingCommFriend and carry no nof_id extra; every other
		// message opens View_Chating.
		if(msg.CommType==24)
		{
			intent = new Intent();
			intent.putExtra("EventChildTag", ViewEventTag.View_ChatingCommFriend.toString());
			intent.setClass(AppSetting.ThisApplication, ViewInstance.getViewInstanceClass(ViewEventTag.View_ChatingCommFriend));
		}else{
			// A positive m_Gid marks a group message, and the group chat is opened by group id
			// alone.
			if(msg.m_Gid > 0){
				intent = ViewIntent.View_Chating(msg.m_Gid);     //针对群
			}else{
				intent = ViewIntent.View_Chating(ailiaoID, msg.friendUsername,msg.ShowName,msg.msgType);
			}
			// The extra is 5 (g_nofinceMessagePublic) when isPublic is set, otherwise 6.
			intent.putExtra("nof_id", isPublic?g_nofinceMessagePublic:6 );
			intent.putExtra("EventChildTag", ViewEventTag.View_Chating.toString());						      //标识出此请求跳转的页面
			intent.setClass(AppSetting.ThisApplication, ViewInstance.getViewInstanceClass(ViewEventTag.View_Chating));
		}

    	// On the device models matched here, the intent gets the launcher category plus clear-top,
    	// no-history and new-task flags; other devices get the intent unchanged.
    	if((Build.MANUFACTURER.contains("smartisan")&&Build.MODEL.toUpperCase().contains("SM701" ))||Build.MODEL.toUpperCase().contains("N7105")||Build.MODEL.toUpperCase().contains("I9100"))   //锤子手机
    	{
    		intent.addCategory(Intent.CATEGORY_LAUNCHER);    //锤子手机
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    	}

		// Request code 0 with FLAG_UPDATE_CURRENT reuses an existing PendingIntent whose intent
		// matches and replaces its extras, so the latest message's target wins.
		PendingIntent contentIntent = PendingIntent.getActivity(AppSetting.ThisApplication, 0,intent,  PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification();
        // On this one model the notification clears on tap, uses all default alerts and is marked
        // high priority. On other models it is ongoing, cannot be cleared by the user, and only
        // uses the default lights.
        if(Build.MODEL.toUpperCase().contains("I9100"))
        {

            notification.icon = R.drawable.logo_notification;		 //设置通知图标
    		notification.flags |= Notification.FLAG_AUTO_CANCEL;     //点击后自动清除
            notification.flags |= Notification.FLAG_HIGH_PRIORITY;     //高优先级
    		notification.defaults =Notification.DEFAULT_ALL;          //使用默认方式来发出信息
        }
        else
        {
    		notification.flags |= Notification.FLAG_ONGOING_EVENT;
    		notification.flags |= Notification.FLAG_NO_CLEAR;
    		notification.icon=R.drawable.logo_notification;
    		notification.defaults=Notification.DEFAULT_LIGHTS;
        }
        // A custom LED is set only in background mode: green, 300 ms on and 1000 ms off.
        if(isBackground)
        {//设置LED灯是否闪烁
        	notification.flags |= Notification.FLAG_SHOW_LIGHTS;          //是否显示LED灯
        	notification.ledARGB = Color.GREEN;                           //LED灯颜色
        	notification.ledOnMS = 300;    //闪烁的时长
        	notification.ledOffMS = 1000;  //闪烁的间隔时间
    	}

		// If the interval has not passed, tickerText stays null, so the notification updates
		// without scrolling text and lastNotifyTime is left unchanged.
		if(isNotifyIntervalElapsed(msg.m_Gid > 0)){  //超过间隔时间才刷新 ticker 显示文本
			 lastNotifyTime = System.currentTimeMillis();
			 // Private messages (last branch) put a name and getMessageTypeDesc's phrase into the
			 // ticker. The name is ShowName if it is not empty, else the numeric id when msgType
			 // is 2, else friendUsername. For example, an empty ShowName with msgType 2 shows the
			 // text of ailiaoID.
			 if(msg.CommType==24)
			 {
				 // For CommType 24, the raw body is shown only when BodyCommModel is 1 or 2; any
				 // other value shows a fixed resource string.
				 if(msg.BodyCommModel==1 || msg.BodyCommModel==2)
 				    notification.tickerText =msg.body;
				 else
					notification.tickerText =Function.GetResourcesString(R.string.txt_notify_ticker_content1);
			 }

			 else if(msg.m_Gid > 0){
				// Group messages get one fixed text with neither sender nor message type.
				notification.tickerText =Function.GetResourcesString(R.string.txt_ticker_gruop);
			 }else
				notification.tickerText =Function.GetResourcesString(R.string.txt_notify_ticker_content,
					!StringUtil.StringEmpty(msg.ShowName)?msg.ShowName:(msg.msgType ==2? String.valueOf(ailiaoID):msg.friendUsername),
					getMessageTypeDesc(msg));
		}

   		// Fills the expanded view. The body is txt_notify_content formatted with the unread count,
   		// and tapping it fires contentIntent.
   		notification.setLatestEventInfo(AppSetting.ThisApplication, Function.GetResourcesString(R.string.app_name),	              //设置应用程序名词
					Function.GetResourcesString(R.string.txt_notify_content,UserChatingHelper.GetNewMessageCount()), contentIntent);
   		// Public and private messages share this id, so only one chat notification is visible at a
   		// time.
   		manager.notify(g_nofinceMessagePublic, notification);
	}



    /**
     * strResId picks the ticker text and sound: 1 has no sound, 2 and 3 each have their own, and 4
     * and 5 share one. Value 3 also adds show_adventue to the intent, and 5 changes the title. Any
     * other value leaves tickerText and sound unset. Nothing is posted when no CallAutoSwitch
     * instance exists or the call is flagged as cancelled.
     */
    public static void Notify_Adventure(int strResId)
    {
    	// When getInstance(false) returns null, the method returns before anything is cancelled,
    	// so an old call notification stays.
    	CallAutoSwitch callAutoSwitch=CallAutoSwitch.getInstance(false);  //获取信息
    	if(callAutoSwitch==null)
    		return;

    	NotificationManager manager = getInstance();
    	// The cancel comes before the cancel-state check, so a cancelled call still clears the old
    	// call notification but posts none.
    	manager.cancel(g_nofinceCallIng);
		if(CallAutoSwitch.getCallCancelState())
		     return;

    	// Reopens the outgoing-call screen with the number, contact id, account, name, response
    	// model and form data held by CallAutoSwitch.
    	Intent intent = ViewIntent.Activity_CallOut(callAutoSwitch.m_callPhoneStr,            //拨打的电话号码
      								callAutoSwitch.m_contactId,                           //拨打的电话recid
    								callAutoSwitch.m_ailiaoId,                            //拨打的电话号码所属爱聊账号
   	   			        			callAutoSwitch.m_callNameStr,                         //拨打的电话人姓名
    	   			        		callAutoSwitch.m_callResponseModel,
    	   			        		callAutoSwitch.m_callFormType,
    	   			        		callAutoSwitch.m_callFormData);
    	if(strResId==3)
    		intent.putExtra("show_adventue", true);

    	intent.setClass(AppSetting.ThisApplication, ViewInstance.getViewInstanceClass(ViewEventTag.Activity_Calling));
    	// This device list differs from ChatStartNotify's, and matching models get only the
    	// launcher category and clear-top.
    	if(Build.MANUFACTURER.contains("smartisan")&&Build.MODEL.toUpperCase().contains("SM701" )//锤子机型参数
    		||Build.MODEL.toUpperCase().contains("N9009")||Build.MODEL.toUpperCase().contains("I9100"))  //三星标准机型
    	{
    		intent.addCategory(Intent.CATEGORY_LAUNCHER);    //锤子手机
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	}

		PendingIntent contentIntent = PendingIntent.getActivity(AppSetting.ThisApplication, 0,intent,  PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification();
        if(strResId==1)
    	   notification.tickerText =Function.GetResourcesString(R.string.txt_adventure_nostart_call);
        else if(strResId==2)
        {
           notification.tickerText =Function.GetResourcesString(R.string.txt_adventure_ok_call);
           notification.sound = Uri.parse("android.resource://com.jalreren/2131034112");
        }
        else if(strResId==3)
        {
           notification.tickerText =Function.GetResourcesString(R.string.txt_adventure_ok_call_finish);
           notification.sound = Uri.parse("android.resource://com.jalreren/2131034113");
        }
        else if(strResId==4)
        {
           notification.tickerText =Function.GetResourcesString(R.string.txt_adventure_fail_call_ayifa);
           notification.sound = Uri.parse("android.resource://com.jalreren/2131034129");
        }
        else if(strResId==5)
        {
           notification.tickerText =Function.GetResourcesString(R.string.txt_adventure_fail_nonumber);
           notification.sound = Uri.parse("android.resource://com.jalreren/2131034129");
        }

        // Same model-based split as in ChatStartNotify, but without the high-priority flag.
        if(Build.MODEL.toUpperCase().contains("I9100"))
        {
            notification.icon = R.drawable.logo_notification;
    		notification.flags |= Notification.FLAG_AUTO_CANCEL;     //点击后自动清除
    		notification.defaults =Notification.DEFAULT_ALL;          //使用默认方式来发出信息
        }
        else
        {
    		notification.flags |= Notification.FLAG_ONGOING_EVENT;
    		notification.flags |= Notification.FLAG_NO_CLEAR;
    		notification.icon=R.drawable.logo_notification;
    		notification.defaults=Notification.DEFAULT_LIGHTS;
        }

        // The title comes from a resource only for strResId 5, and the ticker text doubles as the
        // body.
        notification.setLatestEventInfo(AppSetting.ThisApplication,
        		strResId==5 ? AppSetting.ThisApplication.getString(R.string.txt_mishu_phonebad_nofity_title) : "爱聊真心话",
        		notification.tickerText, contentIntent);
        // Replaces whatever CallStateNotify last showed under the same id.
        manager.notify(g_nofinceCallIng, notification);
    }


	/**
	 * Maps CommType to the phrase used in the private-message ticker: 25 is a picture, 26 a voice
	 * clip, 30 a gift, and any other value a plain message. It never returns null.
	 */
	static String getMessageTypeDesc(DB_Messages.MessageInfo messageInfo){
		String action="";
		switch(messageInfo.CommType)
		{
		case 25:
			action="一张图片";
			break;
		case 26:
			action="一段语音";
			break;
		case 30:
			action="一份礼物";
			break;
		default:
			action="一条消息";
			break;
		}
		return action;
	}
   //显示通话状态 Notify
	public static void CallStateNotify()
	{
    	// Without a CallAutoSwitch instance, the method returns before anything is cancelled.
    	CallAutoSwitch callAutoSwitch=CallAutoSwitch.getInstance(false);  //获取信息
    	if(callAutoSwitch==null)
    		return;

    	NotificationManager manager = getInstance();
    	// The cancel comes before the cancel-state check, so a cancelled call ends with no call
    	// notification at all.
    	manager.cancel(g_nofinceCallIng);
    	Intent intent;
		if(CallAutoSwitch.getCallCancelState())
		     return;
		// When m_isMainCall is true the intent comes from Activity_CallIn, otherwise from
		// Activity_CallOut. Both are then pointed at the Activity_Calling class below.
		if(callAutoSwitch.m_isMainCall)  //主 被叫判断
		{
	    	intent = ViewIntent.Activity_CallIn(callAutoSwitch.m_callPhoneStr,
												callAutoSwitch.m_ailiaoId,                            //拨打的电话号码所属爱聊账号
								callAutoSwitch.m_callNameStr,
								false);
		}
		else
		{
	    	intent = ViewIntent.Activity_CallOut(callAutoSwitch.m_callPhoneStr,            //拨打的电话号码
	      								callAutoSwitch.m_contactId,                           //拨打的电话recid
	    								callAutoSwitch.m_ailiaoId,                            //拨打的电话号码所属爱聊账号
	   	   			        			callAutoSwitch.m_callNameStr,                         //拨打的电话人姓名
	    	   			        		callAutoSwitch.m_callResponseModel,
	    	   			        		callAutoSwitch.m_callFormType,
	    	   			        		callAutoSwitch.m_callFormData);
		}

    	intent.setClass(AppSetting.ThisApplication, ViewInstance.getViewInstanceClass(ViewEventTag.Activity_Calling));

    	// Only this model gets the launcher category and clear-top here.
    	if(Build.MODEL.toUpperCase().contains("N9009"))  //三星标准机型Notification跳转类
    	{
    		intent.addCategory(Intent.CATEGORY_LAUNCHER);    //三星标准机型
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	}

		PendingIntent contentIntent = PendingIntent.getActivity(AppSetting.ThisApplication, 0,intent,  PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification();
        if(Build.MODEL.toUpperCase().contains("I9100"))
        {
            notification.icon = R.drawable.logo_notification;
    		notification.flags |= Notification.FLAG_AUTO_CANCEL;     //点击后自动清除
    		notification.defaults =Notification.DEFAULT_ALL;          //使用默认方式来发出信息
        }
        else
        {
    		notification.flags |= Notification.FLAG_ONGOING_EVENT;
    		notification.flags |= Notification.FLAG_NO_CLEAR;
    		notification.icon=R.drawable.logo_notification;
    		notification.defaults=Notification.DEFAULT_LIGHTS;
        }

        // The first format argument is empty when m_isMishuPhoneCall is set. Otherwise it is 好友
        // (friend) when m_callResponseModel is 3 and 联系人 (contact) for any other value. The second
        // argument is the caller name.
        notification.tickerText =Function.GetResourcesString(R.string.txt_status_title,
        		callAutoSwitch.m_isMishuPhoneCall ? "" :( callAutoSwitch.m_callResponseModel == 3?"好友":"联系人"),
                                    callAutoSwitch.m_callNameStr);

        // The ticker text doubles as the body, under a fixed literal title.
        notification.setLatestEventInfo(AppSetting.ThisApplication, "爱聊通话状态", notification.tickerText, contentIntent);
        manager.notify(g_nofinceCallIng, notification);
	}


}
