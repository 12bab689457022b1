/*
 * All members are static, and the only shared state is a Calendar and the last birthday string.
 * The largest path is dialing: the AlterDialToCall overloads lead into
 * AlterDialToCall_ByCheckNumber, which checks a number and may prefix it with a city code.
 * dialCall then picks a peer-to-peer, VOIP, callback or direct call screen, or a choice dialog,
 * from the friend lookup and Config.g_dialStyle. Other helpers build CustomizeDialogs and
 * DialSwitchDialogs prompts whose buttons go to small listener classes carrying the caller's
 * FastCallBack and id. The rest start activities, send invite SMS and WeChat shares, capture
 * screenshots from a view's drawing cache, parse strings and convert display units.
 */
package com.cysabex.tool;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.DialSwitchDialogs;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.ApnManager;
import com.cysabex.net.HttpDebugReport;
import com.cysabex.net.NetState;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.Function;
import com.cysabex.util.PhoneNumberUtil;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum.ActivityStatus;
import com.cysabex.util.SystemEnum.DialogType;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.ScreenManager;
import com.jalreren.main.ActivityDial;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.jalreren.wxapi.Constants;
import com.milenex.manager.CallManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppTool {
	/**
	 * Created once when the class loads, with Locale.CHINA, and shared by every caller of the
	 * class, so each use sees the same mutable instance.
	 */
	static Calendar calendar=Calendar.getInstance(Locale.CHINA);	
	public static void showTip(Context context, String inString) {
		try {
			// A null text is shown as a single dash, and any exception while building or showing
			// the toast is swallowed so a tip never breaks the caller.
			if (inString == null)
				inString = "-";
			MyToast toast = new MyToast(context, false);
			toast.SetShowText(inString);
			toast.Show(1);			
		} catch (Exception e) {

		}
	}
	
	public static String getVersionName(){
		return getVersionName(false);
	}
	
	public static String getVersionName(boolean isLabel){
		return getVersionName(isLabel,false);
	}
	
	/**
	 * Reads versionName of the running package; if the lookup throws, the name stays empty. With
	 * isLabel it is wrapped, e.g. "3.2" gives "android(3.2)", or "android(V3.2)" when isV is also
	 * set; isV alone has no effect.
	 */
	public static String getVersionName(boolean isLabel,boolean isV){
		String name="";
		try {
			PackageManager pm = AppSetting.ThisApplication.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(
					AppSetting.ThisApplication.getPackageName(), 0);
			name = pi.versionName;
		} catch (Exception e) {

		}
		if(isLabel){
			if(isV){
				name="android(V"+name+")";
			}else{
				name="android("+name+")";
			}
		}
		return name;
	}
	/**
	 * 获取版本号
	 * @return
	 */
	public static int getVersionCode(){
		// Stays 0 when the package lookup throws, so callers get 0 instead of an exception.
		int versionCode=0;
		try{
		PackageManager pm = AppSetting.ThisApplication.getPackageManager();
		PackageInfo pi = pm.getPackageInfo(AppSetting.ThisApplication.getPackageName(), 0);
		versionCode= pi.versionCode;
		}catch(Exception ex){
			
		}
		return  versionCode;
	}
	
	/**
	 * 切换到指定Activiy
	 * @param calledClass
	 */
	public static void forwardTarget(Context context,Class<?> calledClass) {
		forwardTarget(context,calledClass,-1);
	}
	
	/**
	 * A null from falls back to the application context. Android lets a non-Activity context start
	 * an activity only with Intent.FLAG_ACTIVITY_NEW_TASK, so callers passing null need that flag.
	 * Flags are set only when flag is positive; -1 leaves the intent's defaults.
	 */
	public static void forwardTarget(Context from,Class<?> calledClass,int flag) {
		Intent i = new Intent();
		i.setClass(from==null?AppSetting.ThisApplication:from, calledClass);
		if(flag>0){
			i.setFlags(flag);
		}
		(from==null?AppSetting.ThisApplication:from).startActivity(i);
	}
	
	/**
	 * Works like the Context overload, and can also finish the calling activity after the new one
	 * starts; finishing is skipped when from is null.
	 */
	public static void forwardTarget(Activity from,Class<?> calledClass,int flag,boolean isFinsh) {
		Intent i = new Intent();
		i.setClass(from==null?AppSetting.ThisApplication:from, calledClass);
		if(flag>0){
			i.setFlags(flag);
		}
		(from==null?AppSetting.ThisApplication:from).startActivity(i);
		if(isFinsh && from!=null)
			from.finish();
	}
	
	
	public static void forwardTarget(Context from,Class<?> calledClass,Intent i) {
		forwardTarget(from,calledClass,i,-1);
	}
	/**
	 * Reuses the caller's intent so its extras are kept; a positive flag replaces, through
	 * setFlags, any flags already on it.
	 */
	public static void forwardTarget(Context from,Class<?> calledClass,Intent i,int flag) {
		i.setClass(from==null?AppSetting.ThisApplication:from, calledClass);
		if(flag>0){
			i.setFlags(flag);
		}
		(from==null?AppSetting.ThisApplication:from).startActivity(i);
	}
	

	
	/**
	 * 网络错误，提示设置网络连接
	 * @param context
	 */
	public static CustomizeDialogs ShowNetMissToSetting(final Activity context){
		return ShowNetMissToSetting(context,null,0);
	}
	
	/**
	 * Both buttons go to NetMissDialogListener, which gets the activity, callback and id. A
	 * back-press cancel reaches the callback through CancelCallbackListener only when a callback
	 * is given. The OK button carries the common_dial_send text.
	 */
	public static CustomizeDialogs ShowNetMissToSetting(final Activity context,final FastCallBack fastCallBack,final int fastCallBackID){
		CustomizeDialogs dialog = new CustomizeDialogs(context);
		dialog.setDialogIco(DialogsIco.Logo);
		dialog.setTitle(R.string.common_title);
		dialog.setMessage(Function.GetResourcesString(R.string.common_netmiss));
		dialog.setButtonProperty(DialogType.ok_cancel, new NetMissDialogListener(context, fastCallBack, fastCallBackID));
		if(fastCallBack!=null){
			dialog.setOnCancelListener(new CancelCallbackListener(fastCallBack, fastCallBackID));
		}
		String cancelText=Function.GetResourcesString(R.string.common_cancel);
		String okText=Function.GetResourcesString(R.string.common_dial_send);
		dialog.setButtonText(okText, cancelText, null);
		dialog.show();
		return dialog;
	}
	
	
	/**
	 * Same layout as ShowNetMissToSetting but with the caller's text and button labels; the dialog
	 * is returned already shown so the caller can dismiss it later.
	 */
	public static CustomizeDialogs ShowPublicDialog(final Activity context,final String message,final FastCallBack fastCallBack,final int fastCallBackID,final String okText,final String cancelText){
		CustomizeDialogs dialog = new CustomizeDialogs(context);
		dialog.setDialogIco(DialogsIco.Logo);
		dialog.setTitle(R.string.common_title);
		dialog.setMessage(message);
		dialog.setButtonProperty(DialogType.ok_cancel, new PublicDialogListener(fastCallBack, fastCallBackID));
		if(fastCallBack!=null){
			dialog.setOnCancelListener(new PublicDialogCancelListener(fastCallBack, fastCallBackID));
		}
		dialog.setButtonText(okText, cancelText, null);
		dialog.show();
		return dialog;
	}
	
	/**
	 * 挂电话 扩展提示
	 * @param context
	 * @param Number
	 */
	public static boolean CheckMoneyGoExtMoney(final Activity context,final int type,final String Number,final FastCallBack fastCallBack){
		try{
			if(type==3 && (Number.indexOf("蓝钻")>-1 || Number.indexOf("红钻")>-1) ){
				CustomizeDialogs dialog = new CustomizeDialogs(context);
				dialog.setTitle(R.string.common_title);
				dialog.setMessage(Function.GetResourcesString(R.string.common_call_extmoney,Number));
				dialog.setCancelable(true);
				dialog.setButtonProperty(DialogType.ok_cancel,new MoneyExtListener(context));
				String cancelText=Function.GetResourcesString(R.string.common_cancel);
				String okText=Function.GetResourcesString(R.string.common_open_bound);
				dialog.setButtonText(okText, cancelText, null);
				dialog.show();
			}else{
				if( (type==1||type==2) && Number.indexOf("聊豆")<=-1 ){
					return false;
				}else if(type==3 && Number.indexOf("聊豆")<=-1){
					return false;
				}
				
				CustomizeDialogs dialog = new CustomizeDialogs(context);
				dialog.setDialogIco(DialogsIco.Logo);
				dialog.setTag(Number);
				// With a callback the dialog can be closed by back or by an outside touch, and
				// that cancel is handled like the cancel button; without one the user must pick a
				// button.
				if(fastCallBack!=null){ 
					dialog.setCancelable(true);
					dialog.setCancelListenerIsButtonCancelListener(true);
					dialog.setCanceledOnTouchOutside(true);
				}else{
					dialog.setCancelable(false);
				}
				dialog.setTitle(R.string.common_title);
				// Type 4 shows Number itself as the message. Type 5 shows Number, or a no-money
				// text when Number is empty. Type 1 uses the call-money text, type 3 the
				// low-balance text, and any other type the SMS-money text.
				if(type==4){
					dialog.setMessage(Number);
					String ok=Function.GetResourcesString(R.string.common_open_hybrid);
					String cancel=Function.GetResourcesString(R.string.common_cancel);
					dialog.setButtonText(ok, cancel,null);
				}else{
					String ok=Function.GetResourcesString(R.string.common_call_uncall);
					String cancel=Function.GetResourcesString(R.string.common_cancel);
					dialog.setButtonText(ok, cancel,null);
					if(type==5){
						dialog.setMessage(StringUtil.StringEmpty(Number)?Function.GetResourcesString(R.string.common_common_nomoney):Number);
					}else{
						dialog.setMessage(type==1?R.string.common_call_money:(type==3?R.string.message_balance_low_top_up:R.string.common_sms_money));
					}
				}
				// MoneyGoListener receives the type so it can handle each prompt kind in its own
				// way.
				dialog.setButtonProperty(DialogType.ok_cancel,new MoneyGoListener(type,context,fastCallBack));
				dialog.show();
			}
			return true;
		}catch(Exception ex){
			return false;
		}
		
	}
	
	public static boolean CheckMoneyGoExtMoney(final Activity context,final int type,final String Number){
		return CheckMoneyGoExtMoney(context, type, Number, null);
	}
	
	/**
	 * 更改拨号，自动纠错，自带前端更改拨号过程
	 * @param context
	 * @param Contact
	 */
	public static void AlterDialToCall(Object context,String Contact){
		AlterDialToCall(context, Contact,0);
	}
	/**
	 * 更改拨号，自动纠错 
	 * @param context
	 * @param Contact
	 * @param UserID
	 */
	public static void AlterDialToCall(Object context,String Contact,long UserID){
		AlterDialToCall(context, Contact,UserID,false);
	}
	
	/**
	 * 更改拨号，自动纠错 hideNumber 是否为隐藏拨号
	 * @param context
	 * @param Contact
	 * @param UserID
	 */
	public static void AlterDialToCall(Object context,String Contact,long UserID,boolean hideNumber){
		AlterDialToCall(context, Contact, UserID, null, hideNumber);
	}
	/**
	 * @param context
	 * @param Contact
	 * @param UserID
	 * @param photo
	 * @param moduleTip
	 */
	public static void AlterDialToCall_CallDaquan(Object context,String Contact,long UserID, String photo,String moduleTip){
		AlterDialToCall_ByCheckNumber(context,Contact, UserID,photo,false,1,moduleTip);
	}
	/**
	 * 更改拨号，自动纠错 hideNumber 是否为隐藏拨号
	 * @param context
	 * @param Contact
	 * @param UserID
	 */
	public static void AlterDialToCall(Object context,String Contact,long UserID,String photo,boolean hideNumber){
		AlterDialToCall_ByCheckNumber(context,Contact,UserID,photo,hideNumber,0,null);
	}
	
	/**
	 * 更改拨号，自动纠错
	 * @param context
	 * @param Contact
	 * @param UserID
	 * @param hideNumber 是否为隐藏拨号
	 */
	public static void AlterDialToCall(Object context,String Contact,long UserID,String photo,boolean hideNumber,String moduleTip){
		AlterDialToCall_ByCheckNumber(context,Contact,UserID,photo,hideNumber,0,moduleTip);
	}
	
	/**
	 * groupId defaults to 0 here, which keeps dialCall off its group peer-to-peer branch.
	 */
	public static void AlterDialToCall_ByCheckNumber(Object context,String number,long ContactID, String photo,boolean hideNumber,int isDaquanCallNumber,String moduleTip){
		AlterDialToCall_ByCheckNumber(context, number, ContactID, 0, photo, hideNumber,isDaquanCallNumber,moduleTip);
	}
	
	/**
	 * 
	 * @param context
	 * @param number
	 * @param ContactID
	 * @param groupId
	 * @param photo
	 * @param hideNumber
	 */
	public static void AlterDialToCall_ByCheckNumber(Object context,String number,long ContactID,long groupId, String photo,boolean hideNumber,int isDaquanCallNumber,String moduleTip){
		// context must be an Activity; anything else throws ClassCastException here.
		Activity activity=(Activity) context;
	    
		// Numbers the session treats as the assistant skip validation. Others that fail the basic
		// checks get an invalid-number alert, and the dial stops.
		if(!LoginUserSession.CheckNumberIsMishu(number) && alertInvalidNumber(activity,number))
			return;
		boolean checkCityCode=false;
		// Local numbers of 3, 5, 7 or 8 digits not starting with 0 get the stored city code
		// prepended, e.g. 5551234 with code 021 becomes 0215551234, with checkCityCode set. A
		// 3-digit number starting with 1, other than 100, never reaches here because
		// alertInvalidNumber has already rejected it.
		if(!LoginUserSession.CheckNumberIsMishu(number) && (number.length()==3||number.length()==5||number.length()==7 || number.length()==8) && !number.startsWith("0") ){
			checkCityCode=true;
			// With no city code stored the dial pauses on a prompt; CityCodeDialListener keeps the
			// number and call options so the call can go on from its button.
			if(Config.g_cityCode.equals("")){
				//未找到拨号地区代码，提示是否自动获取拨号地区代码
				CustomizeDialogs alert = new CustomizeDialogs(activity);
				alert.setMessage(R.string.common_unfindcity);
				alert.setButtonProperty(DialogType.ok_cancel,new CityCodeDialListener(activity,number,context,ContactID,photo,hideNumber,isDaquanCallNumber,moduleTip));
				alert.show();
				return;
			}else{
				number=Config.g_cityCode+number;
			}
		}else{
			// An 11-digit number starting with 0 that is not a mobile number is treated as a
			// landline with an area code and marked with checkCityCode.
			if(number.length()==11 && number.startsWith("0")){
				if(!PhoneNumberUtil.isMobilePhoneNumber(number)){
					checkCityCode=true;//0开头11位不是手机号码
				}
			}	
			// Accepted forms are numbers starting with +, 00, 0, 1, 400 or 800, plus assistant
			// numbers; the empty branch means accept and go on to dialCall. Anything else, such as
			// a 9-digit number starting with 2, gets the invalid-number alert with checkMore
			// forced on.
			if(checkCityCode || number.startsWith("+")||
				number.startsWith("00")||number.startsWith("0")||
				number.startsWith("1")||number.startsWith("400")||
				number.startsWith("800")||LoginUserSession.CheckNumberIsMishu(number)){
			}else{
				alertInvalidNumber(activity,number,true);
				return;
			}
		}
		dialCall(context, number, ContactID,groupId, photo, hideNumber, null, checkCityCode,isDaquanCallNumber,moduleTip);
	}
	
	/**
	 * @param activity
	 * @param number
	 * @param groupId
	 * @param ContactID
	 */
	public static void AlterDialToCall(Activity activity,String number,long groupId,long ContactID){
		AlterDialToCall(activity, number, groupId, ContactID, null);
	}
	
	/**
	 * @param activity
	 * @param number
	 * @param groupId
	 * @param ContactID
	 * @param photo
	 */
	public static void AlterDialToCall(Activity activity,String number,long groupId,long ContactID, String photo){
		AlterDialToCall_CheckAiliaoUser(activity, number, groupId, ContactID, photo, false);
	}
	
	/**
	 * 视频呼叫
	 * @param activity
	 * @param number
	 * @param groupId
	 * @param ContactID
	 * @param photo
	 */
	public static void AlterDialToCall_Video(Activity activity,String number,long groupId,long ContactID, String photo){
		AlterDialToCall_CheckAiliaoUser(activity, number, groupId, ContactID, photo, false,true);
	}
	
	/**
	 * 
	 * @param activity
	 * @param number
	 * @param groupId
	 * @param ContactID
	 * @param photo
	 * @param checkCityCode
	 */
	public static void AlterDialToCall_CheckAiliaoUser(Activity activity,String number,long groupId,long ContactID, String photo,boolean checkCityCode){
		AlterDialToCall_CheckAiliaoUser(activity, number, groupId, ContactID, photo, checkCityCode,false);
	}
	/**
	 * 
	 * @param activity
	 * @param number
	 * @param groupId
	 * @param ContactID
	 * @param photo
	 * @param checkCityCode
	 * @param v2 为true 的时候，用视频聊天
	 */
	public static void AlterDialToCall_CheckAiliaoUser(Activity activity,String number,long groupId,long ContactID, String photo,boolean checkCityCode,boolean v2){
		// Friendship is checked on the raw number. Video calls (v2) take the same peer-to-peer
		// route for friends and non-friends. Voice calls to non-friends open the call screen in
		// mode 3, while friends go through dialCall with group 0 and no callback.
		boolean isAiliaoUser= UserContacts.getInstance().checkIsFriend(number);
		if(!isAiliaoUser){
			if(v2){
				// CheckPhoneIsTalk gates each call start; when it returns false nothing is
				// launched.
				if(!CallManager.CheckPhoneIsTalk(activity, activity.getClass())){
					return;
				}
				Intent phone_intent=ViewIntent.Activity_CallOut_P2P(number, groupId, photo,true);
				ViewInstance.StartActivity(ViewEventTag.Activity_Calling, activity, phone_intent);
			}else{
				if(!CallManager.CheckPhoneIsTalk(activity, activity.getClass())){
					return;
				}
				Intent intent = ViewIntent.Activity_CallOut(number,ContactID,groupId,photo,3,0,null);
				ViewInstance.StartActivity(ViewEventTag.Activity_Calling, activity,intent);
			}
		}else{
			if(v2){
				if(!CallManager.CheckPhoneIsTalk(activity, activity.getClass())){
					return;
				}
				Intent phone_intent=ViewIntent.Activity_CallOut_P2P(number, groupId, photo,true);
				ViewInstance.StartActivity(ViewEventTag.Activity_Calling, activity, phone_intent);
			}else{
				dialCall(activity, number, ContactID,photo,false,null,checkCityCode,0,null);
			}
		}
	}
	
	
	/**
	 * 调用呼叫开关
	 * @param context
	 * @param number
	 * @param uid
	 */
	static void dialCall(Object context,String number,long uid,String photo,boolean hideNumber,FastCallBack fastCallBack ,boolean checkCityCode,int isDaquanCallNumber,String moduleTip){
		dialCall(context, number, uid,0,photo, hideNumber,fastCallBack,checkCityCode,isDaquanCallNumber,moduleTip);
	}
	
	/**
	 * 调用呼叫开关
	 * @param context
	 * @param number
	 * @param uid
	 * @param groupId
	 * @param photo
	 */
	static void dialCall(Object context,String number,long uid,long groupId,String photo,boolean hideNumber,FastCallBack fastCallBack ,boolean checkCityCode,int isDaquanCallNumber,String moduleTip){
		// context must be an Activity. Assistant numbers always dial the fixed service number, not
		// the number passed in.
		Activity activity=(Activity)context;
		if(LoginUserSession.CheckNumberIsMishu(number)){ 
			//判断是否是2.G网络，是否经过拨号歌选择
			Intent intent =null;
			// Only the first assistant dial while the network type is not 1 uses the callback
			// screen; the FirstDialMain flag is cleared right after, so every later assistant dial
			// uses VOIP.
			if(NetState.CurrentNetType(false)!=1 && AppData.getBooleanData("FirstDialMain", true)){
				intent =ViewIntent.Activity_CallOut_Back("80000", 0L, Function.GetResourcesString(R.string.userinfos_mishuname),0,null);
			}else{
				intent =ViewIntent.Activity_CallOut_VOIP("80000", false);
			}
			AppData.setBooleanData("FirstDialMain", false);
			ViewInstance.StartActivity(ViewEventTag.Activity_Calling, activity, intent);
		}else{
			ContactInfoAiliao contact=null; 
			// hideNumber skips the friend lookup, so contact stays null and the hidden-account
			// peer-to-peer branch cannot be taken.
			if(!hideNumber){
				contact=UserContacts.getInstance().getFriendContactInfo(PhoneNumberUtil.getAiliaoPhoneFormat(number));
			}
			// A friend with no local contact id whose account info is hidden is called
			// peer-to-peer by account name, unless the number has just been given a city code.
			if(contact !=null && contact.ContactId<=0 && contact.m_hideAccountInfo==1 && !checkCityCode){
				if(!CallManager.CheckPhoneIsTalk(activity, activity.getClass())){
					return;
				}
				Intent phone_intent=ViewIntent.Activity_CallOut_P2P(contact.AiliaoName,false);
				ViewInstance.StartActivity(ViewEventTag.Activity_Calling, activity, phone_intent);
			}else if(contact==null && !StringUtil.StringEmpty(number)&& groupId>0){
				if(!CallManager.CheckPhoneIsTalk(activity, activity.getClass())){
					return;
				}
				Intent phone_intent=ViewIntent.Activity_CallOut_P2P(number, groupId,null,false);
				ViewInstance.StartActivity(ViewEventTag.Activity_Calling, activity, phone_intent);
			}else{
				// The global dial style applies unless isDaquanCallNumber is 4, 6, 7, 8 or 9, in
				// which case that value picks the branch; e.g. isDaquanCallNumber 7 with
				// g_dialStyle 0 takes case 7.
				int dialStyle=Config.g_dialStyle;
				if(isDaquanCallNumber==4||isDaquanCallNumber==6||isDaquanCallNumber==7||isDaquanCallNumber==8||isDaquanCallNumber==9){
					dialStyle=isDaquanCallNumber;
				}
				if(checkCityCode&&dialStyle==0){
					dialStyle=0;
				}
				
				// Styles 8, 7 and 6 open the call screen in modes 3, 2 and 1 with group -1. Styles
				// 4, 9 and 3 keep groupId and use mode 4 for style 4, 0 otherwise. Any style not
				// listed starts nothing.
				switch(dialStyle){
				    case 0 :{
				    	//弹出选择拨号方式的对话框
				    	int switchType=1;
				    	if(contact==null){
				    		switchType=3;
				    		if(ActivityDial.m_inType!=1 && ActivityDial.m_inType!=3){
				    			switchType=3;
				    		}
				    	}
				    	if(ActivityDial.m_inType==2 && contact!=null && contact.ContactId<=0 && contact.m_hideAccountInfo==1){
				    	}
				    	DialSwitchDialogs switchDialogs=DialSwitchDialogs.createDialSwitchDialogs(activity, switchType,
				    			new DialSwitchSelectListener(activity,context,number,uid,photo,isDaquanCallNumber,moduleTip,fastCallBack),!hideNumber,false);
				    	// Cancelling the switch dialog reaches the callback only when one was
				    	// given.
				    	if(fastCallBack!=null){
				    		switchDialogs.setOnCancelListener(new DialSwitchCancelListener(fastCallBack));
				    	}
				    	switchDialogs.setTitle(R.string.common_selectcall_title);
				    	// The matched contact, possibly null, is set as the dialog tag for the
				    	// selection listener.
				    	switchDialogs.setTag(contact);
				    	switchDialogs.show();
				    	// The two-line hint appears on the first three switch dialogs; the shared
				    	// counter is stored through AppData under ShowTwoNum.
				    	if(DialogMenu.m_ShowTwoNum<3){
				    		switchDialogs.showTwoText(true);
				    		switchDialogs.m_isShowTwoText=true;
				    		DialogMenu.m_ShowTwoNum++;
				    		AppData.setIntegerData("ShowTwoNum", DialogMenu.m_ShowTwoNum);
				    	}
				    	break;
				    }
				    case 8 :
				    	// Styles 8, 7, 6, 1 and 2 need a certified user; otherwise the attestation
				    	// screen opens in place of the call.
				    	if(!LoginUserSession.checkUserCertification(true)){
				    		ViewInstance.StartActivity(ViewEventTag.View_Attestation, activity,null);
				    		break;
				    	}
				    	if(CallManager.CheckPhoneIsTalk(activity, context.getClass())){
				    		Intent intent = ViewIntent.Activity_CallOut(number,uid,-1L,photo,3,isDaquanCallNumber,moduleTip);
				    		ViewInstance.StartActivity(ViewEventTag.Activity_Calling, activity,intent);
				    	}
				    	// The callback fires with 0 whether or not CheckPhoneIsTalk let the call
				    	// screen open.
				    	if(fastCallBack!=null){
				    		fastCallBack.callback(0, null);
				    	}
				    	break; 
				    case 7 :
				    	if(!LoginUserSession.checkUserCertification(true)){
				    		ViewInstance.StartActivity(ViewEventTag.View_Attestation, activity,null);
				    		break;
				    	}
				    	{
				    		// Style 7 opens the call screen without the CheckPhoneIsTalk check
				    		// used by the other styles.
				    		Intent intent = ViewIntent.Activity_CallOut(number,uid,-1L,photo,2,isDaquanCallNumber,moduleTip);
				    		ViewInstance.StartActivity(ViewEventTag.Activity_Calling, activity,intent);	
				    	}
				    	if(fastCallBack!=null){
				    		fastCallBack.callback(0, null);
				    	}
				    	break;
				    case 6 :
				    	if(!LoginUserSession.checkUserCertification(true)){
				    		ViewInstance.StartActivity(ViewEventTag.View_Attestation, activity,null);
				    		break;
				    	}
				    	if(CallManager.CheckPhoneIsTalk(activity, context.getClass())){
				    		Intent intent = ViewIntent.Activity_CallOut(number,uid,-1L,photo,1,isDaquanCallNumber,moduleTip);
				    		ViewInstance.StartActivity(ViewEventTag.Activity_Calling, activity,intent);
				    	}
				    	if(fastCallBack!=null){
				    		fastCallBack.callback(0, null);
				    	}
				    	break;
				    case 4 :
				    case 9 :
				    case 3 :
				    	if(CallManager.CheckPhoneIsTalk(activity, activity.getClass())){
				    		Intent intent = ViewIntent.Activity_CallOut(number,uid,groupId,photo,dialStyle==4?4:0,isDaquanCallNumber,moduleTip);
				    		ViewInstance.StartActivity(ViewEventTag.Activity_Calling, activity,intent);
				    	}
				    	if(fastCallBack!=null){
				    		fastCallBack.callback(0, null);
				    	}
			    		break;
				    case 1 ://打开聊豆拔号 
				    case 2 ://打开背拨拔号
				    	if(!LoginUserSession.checkUserCertification(true)){
				    		ViewInstance.StartActivity(ViewEventTag.View_Attestation, activity,null);
				    	}else{
					    	// Style 1 opens the VOIP call screen and reports 0 to the callback;
					    	// style 2 opens the callback-call screen, and the callback is not
					    	// invoked.
					    	if(Config.g_dialStyle==1){ 
					    		if(CallManager.CheckPhoneIsTalk(activity, context.getClass())){
					    			Intent phonecall_intent =ViewIntent.Activity_CallOut_VOIP(number, uid,photo,false,isDaquanCallNumber,moduleTip);
					    			ViewInstance.StartActivity(ViewEventTag.Activity_Calling, activity, phonecall_intent);
					    		}
					    		if(fastCallBack!=null){
					    			fastCallBack.callback(0, null);
					    		}
					    	}else{
					    		Intent backCall=ViewIntent.Activity_CallOut_Back(number,uid,photo,isDaquanCallNumber,moduleTip);
					    		ViewInstance.StartActivity(ViewEventTag.Activity_Calling, activity, backCall);
					    	} 
				    	} 
				    	break;
				}
			}
		}
	}
	
	/**
	 * 是否是有效拨打电话码
	 * @param activity
	 * @param number
	 * @return
	 */
	private static boolean alertInvalidNumber(Context activity,String number){
		return alertInvalidNumber(activity,number,false);
	}
	
	/**
	 * 是否是有效拨打电话码
	 * @param activity
	 * @param number
	 * @return
	 */
	private static boolean alertInvalidNumber(Context activity,String number,boolean checkMore){
		// Alerts when checkMore is set, the number is empty, it starts with 1 but has under 11
		// digits and no 100 prefix, it has under 6 digits and starts with 0, or it starts with 400
		// or 800 and has under 9 digits. E.g. 40012 fails and 4001234567 passes. True means the
		// alert was shown and the caller should stop.
		boolean showDial=(checkMore||StringUtil.StringEmpty(number) ||
				(number.startsWith("1")&& number.length()<11 && !number.startsWith("100"))||
				(number.length()< 6&& number.startsWith("0") )|| 
				(number.startsWith("400") && number.length()<9)||
				(number.startsWith("800") && number.length()<9));
		if(showDial){
			CustomizeDialogs alert = new CustomizeDialogs(activity);
			alert.setMessage(R.string.common_invalid_number);
			alert.setButtonProperty(DialogType.ok,new InvalidNumberOkListener());
			alert.show();
		}	
		return showDial;
	}
	
	
	/**
	 * 弹出更换短信的开关
	 * @param activity
	 * @param number
	 */
	public static void AlertSendToSms(Context activity,String number,String name){
		AlertSendToSms(activity, number,name,0);
	}
	/**
	 * 弹出更换短信的开关
	 * @param activity
	 * @param number    格式好了的号码
	 * @param name
	 */
	public static void AlertSendToSms(Context activity,String number,String name,long ContactID){
		// The number is used as-is for the friend lookup. A friend opens chat by account id, a
		// positive ContactID opens chat by that id, and otherwise the SMS switch dialog appears
		// with contact id -1.
		ContactInfoAiliao contact  = UserContacts.getInstance().getFriendContactInfo(number);
		if(contact!=null){
			 Intent intent= ViewIntent.View_Chating(contact.AiliaoId, number, contact.ShowName,2);
			 ViewInstance.StartActivity(ViewEventTag.View_Chating, activity, intent);
		}else{
			if( ContactID >0){
				 Intent intent= ViewIntent.View_Chating(ContactID, number, name,2);
				 ViewInstance.StartActivity(ViewEventTag.View_Chating, activity, intent);
			}else{
				// The arguments go as name then number, the reverse of this method's own parameter
				// order.
				AlertSystemPhoneSms(activity,name,number,null);
			}
		}	
	}
	
	public static void AlertSystemPhoneSms(Context activity,String name,String number,FastCallBack fastCallBack){
		AlertSystemPhoneSms(activity,name,number,-1,fastCallBack);
	}
	
	public static void AlertSystemPhoneSms(Context activity,String name,String number,long contactId,FastCallBack fastCallBack){
		// The listener gets contact id, number, name, context and callback and handles whichever
		// send method the user picks.
		SmsSwitchListener sms=new SmsSwitchListener(contactId,number,name,activity,fastCallBack);
		DialSwitchDialogs switchDialogs = DialSwitchDialogs.CreateSendMessageSwitchDialogs(activity, sms);
		switchDialogs.setTitle(R.string.common_selectcall_title);
		switchDialogs.show();
	}
	
	/**
	 * 显示错误提示
	 * @param activity
	 * @param message
	 */
	public static void showErrorMsg(Activity activity,String message){
		showErrorMsg(activity, message, false);
	}
	
	public static void showErrorMsg(Activity activity,String message,boolean canceledOnTouchOutside){
		showErrorMsgOneButton(activity, message, canceledOnTouchOutside, null, 0);
	}
	
	/**
	 * The single OK button goes to ErrorMsgListener with the callback and id, which are null and 0
	 * when called from the shorter overloads; back always cancels.
	 */
	public static void showErrorMsgOneButton(Activity activity,String message,boolean canceledOnTouchOutside,FastCallBack fastCallBack,int fastCallBackId){
		CustomizeDialogs alert = new CustomizeDialogs(activity);
		alert.setTitle(R.string.common_title);
		alert.setMessage(message);
		alert.setCanceledOnTouchOutside(canceledOnTouchOutside);
		alert.setCancelable(true);
		alert.setButtonProperty(DialogType.ok,new ErrorMsgListener(fastCallBack,fastCallBackId));
		alert.show();
	}
	
	/**
	 * 显示错误提示
	 * @param activity
	 * @param message
	 */
	public static void showErrorMsgTwoButton(Activity activity,String message,boolean canceledOnTouchOutside,FastCallBack fastCallBack,int fastCallBackId){
		CustomizeDialogs alert = new CustomizeDialogs(activity);
		alert.setTitle(R.string.common_title);
		alert.setMessage(message);
		alert.setCanceledOnTouchOutside(canceledOnTouchOutside);
		alert.setCancelable(true);
		alert.setButtonProperty(DialogType.ok,null);
		alert.setButtonProperty(DialogType.ok_cancel,new ErrorMsgTwoButtonListener(fastCallBack,fastCallBackId));
		alert.show();
	}
	

	/**
	 * 取出标签之间的字符串
	 * @param inString
	 * @param tip
	 * @return
	 */
	public static String getStringByIndex(String inString, String tip) {
		// Takes the text between the first <tip> and the first </tip>, e.g. "<a>x</a>" with tip
		// "a" gives "x". Empty input, a missing tag or a closing tag before the opening one gives
		// an empty string.
		String result = "";
		if (!StringUtil.StringEmpty(inString)) {
			String in = "<" + tip + ">";
			int start = inString.indexOf(in);
			int end = inString.indexOf("</" + tip + ">");
			if (start > -1 && end > -1 && end > start) {
				result = inString.substring(start + in.length(), end);
			}
		}
		return result;
	}
	

	public static Animation AnimationSetting(Context context,View v, int res) {
		// On any failure, such as a bad resource id or a null view, the exception is logged and
		// null is returned; on success the view is made visible with the animation attached.
		Animation anim =null;
		try{
			anim= AnimationUtils.loadAnimation(context,res);
			v.setAnimation(anim);
			v.setVisibility(View.VISIBLE);
		}
		catch(Exception ex){
			AppLogs.PrintException(ex);
			anim=null;
		}
		return anim;
	}
	
	/**
	 * matches needs the whole text to fit the rule, e.g. \d+ accepts 123 but not 12a. The pattern
	 * is compiled on every call, and a null text throws.
	 */
	public static boolean matchingText(String strRule,String text){
		Pattern pattern = Pattern.compile(strRule);
		Matcher matcher = pattern.matcher(text);
		return matcher.matches();
	}
	
	public static void setViewBGImag(View view, int img, Context context) {
		// Both setters do nothing for a null view.
		if (view != null){
			view.setBackgroundResource(img);
		}
			
	}
	
	public static void setImageViewResource(ImageView view, int img, Context context) {
			if (view != null)
				view.setImageResource(img);
	}
	
	/**
	 * view must be a Button, and color is a color resource id resolved through the context, not a
	 * packed ARGB value.
	 */
	public static void changeBallColor(View view,int img, int color,Context context){
		Button  v = (Button)view;
		v.setBackgroundResource(img);
		v.setTextColor(context.getResources().getColor(color));
	}
	
	public static void changeButtonWordColor(View view,int color,Context context){//按钮字体颜色变化
		TextView v=(TextView) view;
		v.setTextColor(context.getResources().getColor(color));
	}
	
	public static void StartSmsToInvite(final Context context,String phone){
		StartSmsToInvite(context, phone,false);
	}
	/**
	 * 发送邀请好友注册的短信
	 * @param context
	 * @param phone 发送给好友的手机号码
	 * @param isShowPrompt
	 */
	public static void StartSmsToInvite(final Context context,String phone,final boolean isShowPrompt){
		// Wraps the one number in a list and asks for confirmation before sending.
		ArrayList<String> list=new ArrayList<String>(1);
		list.add(phone);
		StartSmsToInvite(true,context, list,isShowPrompt,null);
	}
	
	public static boolean IsCanSendSms(Context context){
		return true;
	}
	/**
	 * 发送邀请好友注册的短信
	 * @param message 是否显示出提示框
	 * @param context
	 * @param phone    //需要发送的号码列表
	 * @param isShowPrompt
	 */
	public static  void StartSmsToInvite(final boolean message,final Context context,final ArrayList<String> phone,final boolean isShowPrompt,FastCallBack smsSendCallback){
		try{
			// A null or empty list shows a toast and sends nothing.
			if(phone==null || phone.size()<=0){
				Toast.makeText(context, "你发送邀请短信的号码无效", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!IsCanSendSms(context)){
				return;
			}
			// Without confirmation the SMS is sent at once after a toast, and smsSendCallback is
			// not passed on in this path.
			if(!message){
				MyToast toast = new MyToast(context, false);
				toast.SetShowText(Function.GetResourcesString(R.string.common_send_sms));
				toast.Show(1);
				AppSetting.ThisApplication.smsHelper.SendInviteSms(phone, isShowPrompt,null);
				return;
			}
			CustomizeDialogs alertDialog= new CustomizeDialogs(context);
			alertDialog.setTitle(R.string.common_title);
			// The confirmation text is plural for more than one number; InviteSmsListener holds
			// the list, prompt flag and callback for when the user confirms.
			if(phone.size()>1){
				alertDialog.setMessage(R.string.common_sendinvitemore);
			}else{
				alertDialog.setMessage(R.string.common_sendinvite);
			}
			alertDialog.setCancelable(true);
			alertDialog.setButtonProperty(DialogType.ok_cancel,new InviteSmsListener(context, smsSendCallback,phone,isShowPrompt));
			alertDialog.show();	
		}catch(Exception ex){
		}
	}
	
	
	/**
	 * 点击运营商code
	 * @param context
	 */
	public static void UserClickServerLayout(Activity context){
		// Shows a custom layout with an open and a cancel button; ServerLayoutListener handles the
		// choice.
		CustomizeDialogs dialog = new CustomizeDialogs(context);
		dialog.setContentView(R.layout.activity_code_remind);
		dialog.setButtonProperty(DialogType.ok_cancel,new ServerLayoutListener(context));
		String cancelText=Function.GetResourcesString(R.string.common_cancel);
		String okText="开通";
		dialog.setButtonText(okText, cancelText, null);
		dialog.show();	
	}
	
	/**
	 * 添加手机通讯录联系人提示面板
	 * @param context
	 * @param phone
	 * @param nickName
	 * @param sex
	 */
	public static void selectAddContactDialog(final Context context,String phone,String nickName,String sex){
			// Offers two actions with ids 1 and 2, creating or updating a phone contact;
			// AddContactListener gets phone, nick name and sex.
			DialogMenu dialog = new DialogMenu(context);
			ArrayList<DialogsMenuItemInfo> itemList = new ArrayList<DialogsMenuItemInfo>();
			itemList.add(new DialogsMenuItemInfo(1, context.getString(R.string.common_create_phonecontactinfo)));
			itemList.add(new DialogsMenuItemInfo(2, context.getString(R.string.common_update_phonecontactinfo)));
			dialog.SetItems(itemList);
			AddContactListener listener=new AddContactListener(phone,nickName,sex);
			dialog.SetListener(listener); 
			dialog.show();
	}
	
	public static void SystemPhoneCall(Context context,String number){
		// ACTION_CALL places the call without showing the dialer first, and Android requires the
		// CALL_PHONE permission for it.
		Intent intent =new Intent(Intent.ACTION_CALL);
		Uri uri=Uri.parse("tel:"+number);
		intent.setData(uri);
		context.startActivity(intent);
	}
	/**
	 * 弹出系统拨号界面调用短信提示
	 * @param context
	 * @param number
	 */
	public static void SystemPhoneSms(Context context,String number){
		//短信多号码格式处理
		if(Config.g_version<=4){
			//前端多号码时逗号改为分号
			number=number.replace(",", ";");
		}
		
		// For g_version 4 or lower the commas between numbers have been turned into semicolons
		// above, e.g. "a,b" becomes "a;b", before the smsto URI is built.
		Uri smsToUri = Uri.parse("smsto:"+number);  
		//调用短信  
		Intent   intent   =   new   Intent(Intent.ACTION_VIEW,smsToUri);  
		context.startActivity(intent);                  
	}
	/**
	 * 把金额保留两位小数
	 * @param obj
	 * @return
	 */
	public static float getMoneyToTimer(String obj){
		// Rounds to two decimals, e.g. "12.345" gives 12.35, while unparsable or null input gives
		// 0. Math.round on a float returns an int that saturates, so inputs above about 21474836
		// come back capped near that value.
		float re=0;
		try {
			float flo=Float.valueOf(obj);
			flo=Math.round(flo * 100)/100f;
			re=(flo==0)?re:flo;
		} catch (Exception e) {
			re=0;
		}
		return re; 
	}
	
	
	public static void ShowContactNotSupper(Context context){
		// Plain notice with one OK button and no listener, cancelable by back; the next two
		// methods differ only in the message.
		CustomizeDialogs dialog = new CustomizeDialogs(context);
		dialog.setMessage(R.string.common_contact_notsupper);
		dialog.setCancelable(true);
		dialog.setButtonProperty(DialogType.ok,null);
		dialog.show();
	}
	
	public static void ShowSmsNotSupper(Context context){
		CustomizeDialogs dialog = new CustomizeDialogs(context);
		dialog.setMessage(R.string.common_sendsms_notsupper);
		dialog.setCancelable(true);
		dialog.setButtonProperty(DialogType.ok,null);
		dialog.show(); 
	}
	
	public static void ShowActivityNotSupper(Context context){
		CustomizeDialogs dialog = new CustomizeDialogs(context);
		dialog.setMessage(R.string.common_activity_notsupper);
		dialog.setCancelable(true);
		dialog.setButtonProperty(DialogType.ok,null);
		dialog.show();
	}
	
	/**
	 * 计算时间差
	 * @return   type为0时返回小时，否则返回分钟
	 */
	public static int compareTime(long time)
	{
		return compareTime(time, 0);
	}
	
	public static int compareTime(long time,int type)
	{
		// A time of 0 returns the count of hours, or minutes, since the epoch, not a difference.
		// Otherwise a time 90 minutes ago gives 1 for type 0 and 90 for any other type, and a
		// future time gives 0.
		int hour = 0;
		if( time == 0){ 
			hour = (int) (type==0?(System.currentTimeMillis()/(60*60*1000)):(System.currentTimeMillis()/(60*1000)));
			return hour;
		}
		try {
			Date homeDate= new Date(time);
			if(homeDate!=null)
			{
				Date nowDate = new Date(System.currentTimeMillis());
				long l=0;
				try{
					l = nowDate.getTime() - homeDate.getTime();
				}catch(Exception ex){
					
				}
				if(l>0)
					hour = (int)(type==0?l/(60*60*1000):l/(60*1000));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hour;
	}
	
	/**
	 * Holds the date string from the last SelectBirthday call, either the caller's value or one
	 * built from the fixed default year and today's month and day; it keeps its value between
	 * calls.
	 */
	static String birthday=null;
	public static void SelectBirthday(Context context,String selectBirthday,FastCallBack fastCallBack)
	{
		// The picker starts at the fixed default year with today's month and day unless a
		// year-month-day string is given.
		int preYearFlag=1985,preMonthFlag=0,preDayFlag=0;
		try { 
			Calendar curentDate = Calendar.getInstance();
			int month = curentDate.get(Calendar.MONTH);
			int day = curentDate.get(Calendar.DAY_OF_MONTH);
			preMonthFlag=month+1;
			preDayFlag=day;
			if (StringUtil.StringEmpty(selectBirthday)) {
				birthday = "1985"+"-"+(month+1)+"-"+day;
			}else{
				birthday=selectBirthday;
			}
			
			if(selectBirthday!=null && !"".equals(selectBirthday)){
				// Parts are parsed in order and the first failure stops parsing, e.g. "1990" alone
				// sets the year and keeps today's month and day.
				String[] today=selectBirthday.split("-");
				if(!StringUtil.StringEmpty(today[0])){
					preYearFlag=1985;
					try {
						preYearFlag=Integer.parseInt(today[0]);
						preMonthFlag=Integer.parseInt(today[1]);
						preDayFlag=Integer.parseInt(today[2]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			//出生年度范围
			int nowYear=curentDate.get(Calendar.YEAR)-10-1;
			int endYear=curentDate.get(Calendar.YEAR)-80-1;
			preYearFlag=preYearFlag>nowYear?nowYear:preYearFlag;
			preYearFlag=preYearFlag<endYear?1985:preYearFlag;
			// DatePickerDialog months are zero-based, so month m is passed as m-1, and a month of
			// 0 or less becomes January; the day is passed unchecked.
			DatePickerDialog temp = new DatePickerDialog(context, new BirthdayDateListener(context,fastCallBack),
					preYearFlag,preMonthFlag>0?(preMonthFlag-1):0, preDayFlag);
			temp.show();
		} catch (Exception e) {
			// Failures go to HttpDebugReport instead of being thrown.
			HttpDebugReport.ReportDebug(10,e);
		}
	}	
	
	
	static void showFormattedConfirmDialog(final Context context,int quantity,int minute,String formattedPrice,FastCallBack fastCallBack)
	{
		try{
			CustomizeDialogs alertDialog= new CustomizeDialogs(context);
			alertDialog.setTitle(R.string.common_title);
			// quantity and minute fill the confirm text; formattedPrice and the callback go to
			// ConfirmDialogListener for the OK action.
			String confimMessage=Function.GetResourcesString(R.string.common_invert_confirm, quantity, minute);
			alertDialog.setMessage(confimMessage);
			alertDialog.setCancelable(true);
			alertDialog.setButtonProperty(DialogType.ok_cancel,new ConfirmDialogListener(context,formattedPrice,fastCallBack));
			alertDialog.show();	
		}catch(Exception ex){
			
		}
	}
	
	public static StringBuilder GetSystemInfo(){ 
		// Builds comma-separated key=value pairs: manufacturer, product or board when empty, model
		// or board when empty, and lid joining the registration link id, version code and channel
		// name with underscores. The key m appears twice, first for manufacturer and then for
		// model.
		StringBuilder sb=new StringBuilder(); 
		sb.append("m="+Build.MANUFACTURER);
		String val=Build.PRODUCT;
		val=val==null || "".equals(val)?Build.BOARD:val;
		sb.append(",p="+val);
		val=Build.MODEL;
		val=val==null || "".equals(val)?Build.BOARD:val;
		sb.append(",m="+val);
		val=Build.DISPLAY;
		val=val==null || "".equals(val)?Build.ID:val;
		sb.append(",lid="+LoginUserSession.RegLinkId+"_"+getVersionCode()+"_"+Function.GetResourcesString(R.string.function_channelName));
		return sb;
	}
	
	public static String GetSystemNetString(){
		// Network type 1 is reported as wifi; otherwise the first entry from the selected APN net
		// types is lower-cased, with a fixed fallback text when there is none.
		long st=NetState.GetNetWorkType();
		String result="";
		if(st==1){
			result="wifi";
		}else{
			String[] netStr=ApnManager.GetApnSelectNetType();
			if(netStr!=null && netStr.length>0){
				result=netStr[0].toLowerCase();
			}else{
				result="未知";
			}
		}
		return result;
	}
	
	/**
	 * 剥离号码地区地名
	 * @param phone
	 * @return
	 */
	public static String GetPhoneNumberString(String phone){
		// Returns the first of seven place names found in the text, checked in the order below, or
		// an empty string.
		if(!StringUtil.StringEmpty(phone)){
			if(phone.indexOf("北京")>-1){
				return "北京";
			}else if(phone.indexOf("上海")>-1){
				return "上海";
			}else if(phone.indexOf("天津")>-1){
				return "天津";
			}else if(phone.indexOf("重庆")>-1){
				return "重庆";
			}else if(phone.indexOf("香港")>-1){
				return "香港";
			}else if(phone.indexOf("澳门")>-1){
				return "澳门";
			}else if(phone.indexOf("台湾")>-1){
				return "台湾";
			}
		}
		return "";
	}
	
	public static ArrayList<String> FormatStringArray(String[] insArray){
		// Returns null, not an empty list, for a null or empty array.
		ArrayList<String> outPhones=null;
		if(insArray!=null && insArray.length>0){
			outPhones=new ArrayList<String>(insArray.length);
			for (int i = 0; i < insArray.length; i++) {
				outPhones.add(insArray[i]);
			}
		}
		return outPhones;
	}
	
	/**
	 * 设置textview图文混排
	 * @param context
	 * @param inHtml
	 * @param tview
	 */
	public static void SetTextViewSpanned(Context context,String inHtml,TextView tview){
		if(!StringUtil.StringEmpty(inHtml) && tview!=null){
			// Html.fromHtml folds raw newlines into spaces, so each one is replaced with a br tag
			// first. The custom tag handler takes the app's extra tags, and LinkMovementMethod
			// makes links tappable.
			inHtml=inHtml.replace("\n","<br >");
			TextViewContextListener.MyAppTextTag tagCallBack=new TextViewContextListener.MyAppTextTag(context, inHtml);
			CharSequence charSpanned=Html.fromHtml(inHtml,null,tagCallBack);
			tview.setText(charSpanned);
			TextViewContextListener.ContextListener(context, tview);
			tview.setMovementMethod(LinkMovementMethod.getInstance());
		}	
	}
	

	public static Bitmap GetandSaveCurrentImage(Activity context){
		Bitmap bmp=null;
		try{
			View view=null;
			// Uses the main tab window while it is in the Create state, or else the top activity
			// tracked by ScreenManager; any exception gives null.
			if(AppSetting.ThisMainTab!=null && AppSetting.ThisMainTab.m_activityIsRuning==ActivityStatus.Create){
				view=AppSetting.ThisMainTab.getWindow().getDecorView(); 
			}else{
				Object obj=ScreenManager.getScreenManager().currentActivity();
				if(obj!=null){
					view=((Activity)obj).getWindow().getDecorView();		
				}
			}
			bmp=AppTool.GetandSaveCurrentImage(context, view);
		}catch(Exception ex){
			
		}
		return bmp;
	}
	
	public static Bitmap GetandSaveCurrentImage(Activity context,View view){
		Bitmap bmp=null;
		if(view!=null){
			try { 
				// The drawing cache is on only while it is read and is then disabled and
				// destroyed, which is why the result is copied first.
				view.setDrawingCacheEnabled(true);
				view.buildDrawingCache();
				bmp = view.getDrawingCache();
				Rect frame = new Rect();
				context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				int statusBarHeight = frame.top;
				int width = context.getWindowManager().getDefaultDisplay()
						.getWidth();
				int height = context.getWindowManager().getDefaultDisplay()
						.getHeight();
				int drawingHeight=height - statusBarHeight; 
				int drawingSricen=statusBarHeight;
				// Crops off the status bar: screen height 1920, status bar 60 and a 1920-high
				// cache crop from row 60 with height 1860. A cache shorter than 1860 is kept whole
				// from row 0.
				if((height - statusBarHeight) > bmp.getHeight()){
					drawingHeight=bmp.getHeight();
					drawingSricen=0;
				}
				// The width is the display width, so a cache narrower than the display throws here
				// and null is returned.
				bmp = Bitmap.createBitmap(bmp, 0, drawingSricen, width,drawingHeight);
				if(!BitmapOperate.checkBitmapIsNULL(bmp)){
					// The copy is an immutable ARGB_8888 bitmap, so it stays valid after the cache
					// is destroyed.
					bmp=bmp.copy(Bitmap.Config.ARGB_8888, false);
				}else{
					bmp=null;
				}
				view.setDrawingCacheEnabled(false);
				view.destroyDrawingCache(); 
			} catch (Exception e) { 
				bmp=null;
				try {
					e.printStackTrace();
				} catch (Exception e2) {}
			}
		}
		return bmp;
	}
	
	
	/**
	 * 当前view 截屏
	 * @param view
	 * @return
	 */
	public static Bitmap GetandSaveCurrentImage(View view){
		Bitmap bmp=null;
		if(view!=null){
			try { 
				// Copies the cache of the view as it is, with no cropping; the result is null if
				// the cache is empty or anything throws.
				view.setDrawingCacheEnabled(true);
				view.buildDrawingCache();
				Bitmap drawingCache = view.getDrawingCache();
				if(!BitmapOperate.checkBitmapIsNULL(drawingCache)){
					bmp=drawingCache.copy(Bitmap.Config.ARGB_8888, false);
				}
				view.setDrawingCacheEnabled(false);
			} catch (Exception e) {
			}
		}
		return bmp;
	}
	
	
	
	/**
	 * 弹出首次用户提示面板
	 * @param activity
	 * @param layoutId
	 * @param nextButtonResId
	 * @param viewId
	 */
	public static void setActivityFirstUpgradeYinDao(Activity activity,int layoutId,int nextButtonResId, String viewId){
		// The guide shows only while the flag stored under viewId is unset or true. The parent of
		// the view with layoutId must be a FrameLayout or nothing is added, and a missing view
		// throws.
		if(AppData.getBooleanData(viewId, true)){
			ViewParent v1= activity.getWindow().getDecorView().findViewById(layoutId).getParent();
			if(v1 instanceof FrameLayout){
				FrameLayout layout1 = (FrameLayout)v1;
				RelativeLayout infoyindao = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.view_activity_guide, null);
				Button leftDismiss = ((Button)infoyindao.findViewById(R.id.btn_skip));
				Button rightNext=((Button)infoyindao.findViewById(R.id.btn_next));
				// The overlay fills the frame; GuideDismissListener gets the viewId key and
				// GuideNextListener gets the activity.
				infoyindao.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				leftDismiss.setOnClickListener(new GuideDismissListener(layout1, infoyindao, viewId));
				rightNext.setOnClickListener(new GuideNextListener(layout1, infoyindao,activity));
				// Setting even a null click listener makes the overlay clickable, so taps on it do
				// not reach the views underneath.
				infoyindao.setOnClickListener(null);
				layout1.addView(infoyindao);
			}
		}
	}
	/**
	 * //分享微信网页
	 * @param api
	 * @param urlString
	 * @param message
	 */
	static void shareWebpageToWeixin(IWXAPI api,String urlString,String message,boolean isSupport11 )
	{
		try{
			 // isSupport11 picks the title and the scene, timeline when true and a chat session
			 // otherwise. The transaction string is made distinct by the current time, and any
			 // exception is swallowed.
			 WXWebpageObject webpage = new WXWebpageObject();
			 webpage.webpageUrl =urlString;
			 WXMediaMessage msg = new WXMediaMessage(webpage);
			 msg.title=AppData.getWeiXinTitleMessage(isSupport11);
	 		 msg.description =message;//内容摘要
	 		 msg.thumbData =BitmapOperate.ImageToByteArray(R.drawable.default_50x50);
	 		 Req req = new Req();
	 		 req.transaction = "webpage" + System.currentTimeMillis();
	 		 req.message = msg; 
	 		 if (!isSupport11) {//好友列表
	 			 req.scene = SendMessageToWX.Req.WXSceneSession;
			 }else{//朋友圈
				 req.scene = SendMessageToWX.Req.WXSceneTimeline;
			 }
	 		 api.sendReq(req);
		}catch(Exception e){}
	}
	/**
	 * 调用微信邀请
	 * @param context
	 */
	public static void weixinShareByInvert1(Context context){
		// The app id is registered with the WeChat client before any request is sent.
		IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.getAppId(), true);
		api.registerApp(Constants.getAppId());
		// When the installed app reports an API level at least this value, the user picks the
		// target. Otherwise the page goes straight to a chat.
		if(api.getWXAppSupportAPI()>=0x21020001){
	        DialSwitchDialogs dialSwitchDialogs = new DialSwitchDialogs(context);
	        // The api object is the dialog tag, so WeixinShareListener can send with it; item 0 is
	        // um_text and item 1 is btnlayout_text.
	        dialSwitchDialogs.setTag(api);
			ArrayList<DialogsMenuItemInfo> menuItems= new ArrayList<DialogsMenuItemInfo>(2);
			menuItems.add(new DialogsMenuItemInfo(0, Function.GetResourcesString(R.string.weixin_um_text)));
			menuItems.add(new DialogsMenuItemInfo(1, Function.GetResourcesString(R.string.weixin_btnlayout_text)));
			dialSwitchDialogs.SetItems(menuItems);
			dialSwitchDialogs.SetListener(new WeixinShareListener());
			dialSwitchDialogs.show();
		}else{
			// Shares the invite URL and message straight to a chat.
			shareWebpageToWeixin(api, AppData.getInvertUrl(false),AppData.getInvertMessage(false),false);
		}
	}

	public static void weixinShareByInvert(final Context context){
		weixinShareByInvert(context, R.drawable.default_50x50, null, null, null, null);
	}
	
	/**
	 *弹出选择对话框
	 * @param context
	 * @param ico   图标
	 * @param shareTitle  分享标题
	 * @param shareMessage  分享正文
	 * @param shareUrl  分享Url
	 * @param waitMessage
	 */
	public static void weixinShareByInvert(final Context context,final int ico,final String shareTitle,final String shareMessage,final String shareUrl,final String waitMessage){
		// The item ids are swapped compared with weixinShareByInvert1: 0 is btnlayout_text and 1
		// is um_text. WeixinInvertListener gets only the context.
		DialSwitchDialogs dialogs = new DialSwitchDialogs(context);
		ArrayList<DialogsMenuItemInfo> menuItems= new ArrayList<DialogsMenuItemInfo>(2);
		menuItems.add(new DialogsMenuItemInfo(0, Function.GetResourcesString(R.string.weixin_btnlayout_text)));
		menuItems.add(new DialogsMenuItemInfo(1, Function.GetResourcesString(R.string.weixin_um_text)));
		dialogs.SetItems(menuItems);
		dialogs.SetListener(new WeixinInvertListener(context));
		dialogs.show();
	}
	/**
	 * 跳转指定页面
	 * @param pages
	 */
	public static void GotoMainTabIndex(int pages){
		// With no main tab, Main starts from the application context, so FLAG_ACTIVITY_NEW_TASK is
		// needed, and the index extra names the page. Otherwise the existing bar moves focus and
		// its click listener runs as if the tab were tapped.
		if(AppSetting.ThisMainTab==null){
			Intent mainIntent = new Intent();
		    mainIntent.setClass(AppSetting.ThisApplication,Main.class);
		    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    mainIntent.putExtra("index",pages);
		    AppSetting.ThisApplication.startActivity(mainIntent);
		}else{
			if(AppSetting.ThisMainTab!=null && AppSetting.ThisMainTab.getMainMainBar()!=null){
				AppSetting.ThisMainTab.getMainMainBar().SetFocusToIndex(pages,true);
				if(AppSetting.ThisMainTab.getMainMainBar().BarOnClickListener!=null){
					AppSetting.ThisMainTab.getMainMainBar().BarOnClickListener.callback(pages, null);
				}
			}
		}
		// Runs on both paths, asking ScreenManager to clear its tracked activities.
		ScreenManager.getScreenManager().ClearActivity(false,false);
	}
	/**
	 * 从字符串中抽出数字
	 * @param str
	 * @return
	 */
	public static String GetNumberFromString(String str){
		if(!StringUtil.StringEmpty(str)){
			// Returns the first run of digits, e.g. "abc123de45" gives "123", or an empty string
			// when there is none.
			Pattern p = Pattern.compile("\\d+");
			Matcher m = p.matcher(str);
			if(m.find()){
				return m.group(0);
			}
		}
		return "";
	}
	
	public static int GetUserLev(int exp){
		int lev=1;
		// Any exp below 48 is level 1. Otherwise exp/4 is compared with lev squared plus 4 times
		// lev, and the first lev above it gives lev-1. E.g. exp 100 gives 25, and lev 4 gives 32 >
		// 25, so level 3. The level is capped at 216.
		if(exp<20 || exp<48){
			return lev;
		}
		exp=exp/4 ;
		for (; lev < 217; lev++) {
			if( ((lev*lev)+(lev*4) ) > exp ){
				return lev-1;
			}
		} 
		return 216;
	}
	
	public static void DebugExpertFile(){
		if(AppSetting.ThisAppRunOnDebug){
			// Only in debug runs is the database file named public moved to a temp media path.
			MediaManager.MoveFile("/data/data/com.jalreren/databases/"+"public", MediaManager.CreateTempMediaPath("public"));
		}
	}
 
	
    public static boolean isEmulator(){
    	boolean result=false;
    	try{
    		// Reports an emulator when the telephony device id equals a fixed placeholder string
    		// or the model matches one of three names; any exception, such as a missing
    		// permission, gives false.
    		TelephonyManager telephonyManager = (TelephonyManager) AppSetting.ThisApplication
					.getSystemService(Context.TELEPHONY_SERVICE);
			if(telephonyManager!=null){
				String id=telephonyManager.getDeviceId();
				if(id!=null && id.equals("000000000000000")){
					result=true;
				}
			}
			result=result || (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk") || Build.MODEL
					.equals("Droid4X-WIN"));
		}catch(Exception ex){
			result=false;
		}
    	return result;
    }
    
    public static Intent getRunIntent(String packageName){ 
    	PackageManager packageManager = AppSetting.ThisApplication.getPackageManager();
    	// getLaunchIntentForPackage returns null when the package is not installed or has no
    	// launch activity.
    	return packageManager.getLaunchIntentForPackage(packageName);
    }
    
    public static int px2sp(Context context, float pxVal) {  
        // Adding 0.5 before the cast rounds half up for positive values, e.g. 25 px at
        // scaledDensity 2.0 gives 13 sp.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;  
        return (int) (pxVal / fontScale + 0.5f);  
    } 
    
    public static int sp2px(Context context, float spVal) {
        // E.g. 10 sp at scaledDensity 2.0 gives 20 px.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;  
        return (int) (spVal * scale + 0.5f);  
    }  
	
	 public static int px2dip(Context context, float pxValue) {  
	        // E.g. 25 px at density 2.0 gives 13 dp.
	        final float scale = context.getResources().getDisplayMetrics().density;  
	        return (int) (pxValue / scale + 0.5f);  
	    }
	 
	 public static int dip2px(Context context, float dpValue) {  
	        final float scale = context.getResources().getDisplayMetrics().density;  
	        return (int) (dpValue * scale + 0.5f);  
	    }
	 
	 public static int dip2px2(Context context, float dpValue) {    
	     // densityDpi/160 is the scale factor, e.g. 320 dpi gives 2, so 10 dp becomes 20 px.
	     return (int)((context.getResources().getDisplayMetrics().densityDpi/(float)160)*dpValue+0.5f);    
	 }  
		  
	 public static int px2dp2(Context context, float pxValue) {    
	     // Inverse of dip2px2, e.g. 40 px at 320 dpi gives 20 dp.
	     float density = context.getResources().getDisplayMetrics().densityDpi;    
	     float dpi = 160;    
	     return (int)(pxValue * dpi/density + 0.5f);    
	 } 
	
	    
	
}
