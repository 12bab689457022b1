/*
 * Sends share requests from static helpers: WeChat webpage messages through the IWXAPI SDK, link
 * shares to QQ and QZone through the Tencent SDK, and text messages through SmsManager. The WeChat
 * entry points create and register an API object for the given app id. Some of them then pick the
 * timeline scene when the installed client reports a high enough API level. All of them hand off
 * to one of the two weixinShare overloads, which build the webpage message with a thumbnail and
 * send it. Exceptions in the WeChat and SMS paths are caught and logged rather than thrown.
 */
package com.cysabex.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;

import com.cysabex.init.AppSetting;
import com.cysabex.tool.AppLogs;
import com.jalreren.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class ShareUtils {
	/** 微信朋友圈 **/
	public static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	/**
	 * Takes an image resource id. At or above the threshold it shares the long title and
	 * description to the timeline; otherwise it sends the short pair to a chat session.
	 */
	public static void weixinShareByInvert4Item2(Context context,int resImage, String webPageurl, String shortTitle, String longTitle,
			String shortDesc, String longDesc, String appid) {
		// A fresh API object is created and registered with appid on every call, so nothing is
		// kept between shares.
		IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appid, true);
		wxApi.registerApp(appid);
		int wxSdkVersion = wxApi.getWXAppSupportAPI();
		if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
			weixinShare(wxApi, resImage, webPageurl, longTitle, longDesc, true);
		} else {
			weixinShare(wxApi, resImage, webPageurl, shortTitle, shortDesc, false);
		}
	}
	/**
	 * Always targets a chat session with the short title and description; no version check is
	 * made.
	 */
	public static void weixinShareByInvert4Item1(Context context,Bitmap bitmap, String webPageurl, String shortTitle, String shortDesc,
			String appid) {
		IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appid, true);
		wxApi.registerApp(appid);
		weixinShare(wxApi, bitmap, webPageurl, shortTitle, shortDesc, false);
	}

	/**
	 * In this bitmap variant both branches send the long title and description, so the installed
	 * version only decides timeline versus chat session.
	 */
	public static void weixinShareByInvert4Item2(Context context,Bitmap bitmap, String webPageurl, String longTitle, String longDesc, String appid) {
		IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appid, true);
		wxApi.registerApp(appid);
		int wxSdkVersion = wxApi.getWXAppSupportAPI();
		if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
			weixinShare(wxApi, bitmap, webPageurl, longTitle, longDesc, true);
		} else {
			weixinShare(wxApi, bitmap, webPageurl, longTitle, longDesc, false);
		}
	}

	/**微信分享*/
	public static void weixinShare(IWXAPI wxApi,int resImage, String webPageurl, String title, String description,
			boolean isTimelineCb) {
		 // Any exception while building or sending, including one from the thumbnail conversion,
		 // is logged and swallowed, so the caller never learns of a failure.
		 try{
		WXWebpageObject webpage = new WXWebpageObject();
		 webpage.webpageUrl = webPageurl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		
		byte[] bitmap =BitmapOperate.ImageToByteArray(resImage);
		msg.thumbData = bitmap;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The millisecond suffix gives each request its own transaction string, so two shares made
		// a millisecond apart get different strings.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		if (isTimelineCb) {
			// 分享到微信朋友圈的方法
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else {
			// 分享到微信好友的方法
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		wxApi.sendReq(req);
		 }catch(Exception ex){
			 AppLogs.PrintAiliaoLog (ex.toString());
		 }
	}
	
	/**微信分享*/
	public static void weixinShare(IWXAPI wxApi,Bitmap ResImageBitmap, String webPageurl, String title, String description,
			boolean isTimelineCb) {
		 try{
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webPageurl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;

		byte[] bitmap =BitmapOperate.ImageToByteArray(ResImageBitmap,true);
		msg.thumbData = bitmap;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		if (isTimelineCb) {
			// 分享到微信朋友圈的方法
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else {
			// 分享到微信好友的方法
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		// sendReq reports whether the request was handed over; a false result is only logged, not
		// passed back to the caller.
		boolean mResult=wxApi.sendReq(req);
		if(mResult==false){
			AppLogs.PrintAiliaoLog ("vvvvvvvvvvvvvvvvv");
		}
		 }catch(Exception ex){
			 AppLogs.PrintAiliaoLog (ex.toString());
		 }
	}
	
	
	
	
	public static void shareToQQ(Context context,String targetUrl, String imageUrl, String title,String mcontent) {
		Bundle params = new Bundle();
		params.putString("targetUrl", targetUrl);
		params.putString("title", title);
		params.putString("imageUrl", imageUrl);
		params.putString("summary", mcontent);
		params.putString("appName",context.getString(R.string.app_name));
		// A new Tencent instance is created per call; if createInstance returns null, the share is
		// silently skipped.
		Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		if (mTencent != null) {
			// context must be an Activity; the cast is outside any try, so a non-Activity context
			// throws ClassCastException to the caller.
			mTencent.shareToQQ((Activity) context, params, new QQShareListener());
		}
	}

	

	public static void shareToQZone(Context context,String targetUrl, String imageUrl, String title,String mcontent) {
		Bundle params = new Bundle();
		params.putInt("req_type",1);
		params.putString("title", title);
		params.putString("summary", mcontent);
		params.putString("targetUrl", targetUrl);
		// QZone takes imageUrl as a string list, so the single URL is wrapped in a one-element
		// list.
		ArrayList<String> imgUrlList = new ArrayList<String>();
		imgUrlList.add(imageUrl);
		params.putStringArrayList("imageUrl", imgUrlList);
	    params.putString("appName",context.getString(R.string.app_name));
		Tencent mTencent = Tencent.createInstance("YOUR_QZONE_APP_ID", context);
		if (mTencent != null) {
			mTencent.shareToQzone((Activity) context, params,new QZoneShareListener());
		}
	}
	

	
	/*****************系统级别的分享功能***********************/
	
	/**
	 * 发送短信
	 */
	public static boolean sendSmsMessage(String destinationAddress, String scAddress,String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
		try{
			SmsManager smsManager=SmsManager.getDefault();
			// Texts longer than 70 characters are split with divideMessage and sent as one
			// multipart message. A 100-character text takes the multipart path, while a
			// 70-character one goes through sendTextMessage.
			if (text.length() > 70) {
				ArrayList<String> msgs = smsManager.divideMessage(text);
				// A single sent intent is supplied for all parts, and the delivery list stays null
				// when no deliveryIntent is given.
				ArrayList<PendingIntent> sentIntentsList = new ArrayList<PendingIntent>(1);
				sentIntentsList.add(sentIntent);

				ArrayList<PendingIntent> deliveryIntentsList = null;
				if (deliveryIntent != null) {
					deliveryIntentsList = new ArrayList<PendingIntent>(1);
					deliveryIntentsList.add(deliveryIntent);
				}
				smsManager.sendMultipartTextMessage(destinationAddress,scAddress, msgs, sentIntentsList,deliveryIntentsList);
			} else {
				smsManager.sendTextMessage(destinationAddress, scAddress, text,sentIntent, deliveryIntent);
			}
			
			ContentValues values = new ContentValues();
			long lTime=System.currentTimeMillis();
			values.put("date", lTime);
			values.put("read", 0);  // 0信息未读; 1信息已读
			values.put("type", 2);  // 1 接收 ; 2 发送
			values.put("address", destinationAddress);  // 收件人号码
			values.put("body", text);
			AppSetting.ThisApplication.getContentResolver().insert(Uri.parse("content://sms"), values);
			 
			
		}catch(Exception ex){
			// Any failure, including a null text or a rejected provider insert, makes the method
			// return false, even if the send itself has already happened.
			ex.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 在后台线程中执行上传任务
	 * */
	public static void uploadService(String flag){
		// Starts a new thread running ServiceUploadTask and returns at once; no reference to the
		// thread is kept, so callers cannot join or stop it.
		Thread mServiceThread = new Thread(new ServiceUploadTask());
		mServiceThread.start();
	}
}
