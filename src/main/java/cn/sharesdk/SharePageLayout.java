/*
 * Wraps ShareSDK for the app: the static init stores a Context and configures the SDK. showShare
 * either shares directly to a Wechat, WechatMoments, QQ, SinaWeibo or QZone platform or falls back
 * to the OnekeyShare GUI, filling any empty title, text, URL or image URL from AppData defaults.
 * The view calls init from every constructor, shares to the Platform stored in a clicked view's
 * tag, and relays its own listener callbacks as messages. m_context and g_SHARE_IMAGE are static
 * state shared by all of these, and onDestroy clears them.
 */
package cn.sharesdk;

import com.jalreren.R;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cysabex.dal.DB_UserHeader;
import com.cysabex.init.AppData;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.StringUtil;

import java.util.HashMap;

public class SharePageLayout extends LinearLayout implements Handler.Callback, View.OnClickListener, PlatformActionListener {
	
	/**
	 * Shared by all static methods; init and each constructor set it, and onDestroy nulls it.
	 */
	public static Context m_context  =null;
	
	public View m_shareView = null;
	public Handler m_handler = null;
	
	public static void initImagePath()
	{
	}
	
	/**
	 * Local image path used for Wechat shares and as the OnekeyShare image and file path; null
	 * until assigned, and reset to null by onDestroy.
	 */
	public static String g_SHARE_IMAGE = null;
    
    public static void init(Context context) {
    	SharePageLayout.m_context = context;
    	ShareSDK.initSDK(context);
            
            // Connection timeout 5000 and read timeout 10000 apply to every later SDK request.
            ShareSDK.setConnTimeout(5000); 
            ShareSDK.setReadTimeout(10000); 
            // Posts an empty message with what 1 through UIHandler after a delay of 100, with no
            // callback, from a new thread.
            new Thread() {
    			public void run() {
    				UIHandler.sendEmptyMessageDelayed(1, 100, null);
    			}
    		}.start();
			
    	
    }
    
    /** 根据ACTION获取其代表的具体意义*/
   public static String actionToString(int action) {
     	// Codes not listed here, such as 3 or 4, return UNKNOWN.
     	switch (action) {
    		case 1: 	return "ACTION_AUTHORIZING";
    		case 2: 	return "ACTION_GETTING_FRIEND_LIST";
    		case 6: 	return "ACTION_FOLLOWING_USER";
    		case 5: 	return "ACTION_SENDING_DIRECT_MESSAGE";
    		case 7: 	return "ACTION_TIMELINE";
    		case 8: 	return "ACTION_USER_INFOR";
    		case 9: 	return "ACTION_SHARE";
    		default: {
    			return "UNKNOWN";
    		}
    	}
    }
   /**
    * Overload without a user name, so the OnekeyShare image falls back to g_SHARE_IMAGE.
    */
   public static void showShare(boolean silent, String platform, String title, String Content, String url, String imgurl)
   {
   	showShare(silent,platform,title,Content,url,imgurl,null);
   }
    public static void showShare(boolean silent, String platform, String title, String Content, String url, String imgurl, String userName) {
    	
    	
    	// Re-initialises the SDK with the stored context on every call, so m_context must be
    	// non-null.
    	ShareSDK.initSDK(m_context);
		if (platform != null) {
			Platform nvplatform = ShareSDK.getPlatform(m_context, platform);
			
			  // A null platform name, or one for which the SDK returns no platform, skips direct
			  // sharing and goes to the GUI.
			  if (nvplatform != null)
			  {
				  // One WechatMoments.ShareParams object serves both direct branches.
				  WechatMoments.ShareParams wm_params = new WechatMoments.ShareParams();
				  // Wechat targets share directly only when isValid() holds; otherwise control
				  // drops to the GUI. Example: showShare(false, Wechat.NAME, null, null, null,
				  // null) on a valid platform sends share type 4 with the AppData title, text,
				  // image URL and URL, and reports through platFormActionListener.
				  if((platform.equals(WechatMoments.NAME)||platform.equals(Wechat.NAME)) && nvplatform.isValid()){       		  
		        		wm_params.setShareType(4);
		        		wm_params.setText(StringUtil.StringEmpty(Content) ?  AppData.getInvertMessage(false):Content);
		        		wm_params.setTitle(StringUtil.StringEmpty(title) ?  AppData.getWeiXinTitleMessage(false):title);
		        		wm_params.setImageUrl(StringUtil.StringEmpty(imgurl) ?  AppData.getInvertImgUrl():imgurl);
		        		wm_params.setImagePath(g_SHARE_IMAGE);
		        		wm_params.setUrl(StringUtil.StringEmpty(url)?  AppData.getInvertUrl(false):url);
		        		nvplatform.setPlatformActionListener(platFormActionListener);
		        		nvplatform.share(wm_params);
		        		return;
		        	}else if(platform.equals(QQ.NAME)||platform.equals(SinaWeibo.NAME)||platform.equals(QZone.NAME)){
		        		wm_params.setTitle(StringUtil.StringEmpty(title) ?  AppData.getWeiXinTitleMessage(false):title);
		        		wm_params.setTitleUrl(StringUtil.StringEmpty(url)?  AppData.getInvertUrl(false):url);
		        		wm_params.setText(StringUtil.StringEmpty(Content) ?  AppData.getInvertMessage(false):Content);
		        		wm_params.setImageUrl(StringUtil.StringEmpty(imgurl) ?  AppData.getInvertImgUrl():imgurl);
		        		nvplatform.share(wm_params);
		        		return;
		        	}
			  }
		}
    	
    	   // GUI path: reached for a null or unmatched platform name or an invalid Wechat
    	   // platform. Each field uses the argument when it is non-empty and the matching AppData
    	   // default otherwise; comment and site reuse the text and title.
    	   final OnekeyShare oks = new OnekeyShare();
    	        oks.setNotification(R.drawable.icon, m_context.getString(R.string.app_name));
    	   // title标题
    	        oks.setTitle(StringUtil.StringEmpty(title) ?  AppData.getWeiXinTitleMessage(false):title);
    	   // titleUrl跳转链接
    	        oks.setTitleUrl(StringUtil.StringEmpty(url)?  AppData.getInvertUrl(false):url);
    	   // text是分享文本
    	        oks.setText(StringUtil.StringEmpty(Content) ?  AppData.getInvertMessage(false):Content);
    	        // With a user name, a stored header image found through DB_UserHeader and
    	        // MediaManager is used. If either lookup yields nothing, g_SHARE_IMAGE is used
    	        // instead.
    	        if(!StringUtil.StringEmpty(userName))
    	        {
    	        	String headerName =  DB_UserHeader.GetFriendHeaderFileName(userName);
    	        	String headerPath = null;
    	        	if(!StringUtil.StringEmpty(headerName))
    	        	{
    	        		 headerPath = MediaManager.UserHeaderSearch(headerName, false);
    	        	}
    	        	if(!StringUtil.StringEmpty(headerPath))
    	        	{
    	        		oks.setImagePath(headerPath);
    	        	}
    	        	else
    	        	{
    	        		oks.setImagePath(g_SHARE_IMAGE);
    	        	}
    	        }
    	        else
    	        {
    	        	oks.setImagePath(g_SHARE_IMAGE);
    	        }
    	        
    	   // imageurl是图片网络路径
    	        oks.setImageUrl(StringUtil.StringEmpty(imgurl) ?  AppData.getInvertImgUrl():imgurl);
    	        oks.setUrl(StringUtil.StringEmpty(url)?  AppData.getInvertUrl(false):url);
    	   oks.setFilePath(g_SHARE_IMAGE);

    	   // comment是我对这条分享的评论
    	        oks.setComment(StringUtil.StringEmpty(Content) ?  AppData.getInvertMessage(false):Content);
    	   // site是分享此内容的网站名称
    	        oks.setSite(StringUtil.StringEmpty(title) ?  AppData.getWeiXinTitleMessage(false):title);
    	   // siteUrl是分享此内容的网站地址
    	        oks.setSiteUrl(StringUtil.StringEmpty(url)?  AppData.getInvertUrl(false):url);
    	         // 是否直接分享（true则直接分享）
    	        oks.setSilent(silent);
    	   
    	    	   // The callback leaves the parameters set above unchanged.
    	    	   oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
    	   // 启动分享GUI
    	        oks.show(m_context);
    	    }
    
    
    /**
     * Every constructor records the context and calls init, so creating several views
     * re-initialises the SDK each time.
     */
    public SharePageLayout(Context context) {
		super(context);
		m_context = context;
		SharePageLayout.init(m_context);
	}

	public SharePageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		m_context = context;
		SharePageLayout.init(m_context);
	}

	public SharePageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_context = context;
		SharePageLayout.init(m_context);
	}
	
    
    /**
     * Shows the success toast using the static m_context; called from both listeners' onComplete.
     */
    public static void oprateComplete()
    {
		// The share listeners are called on the SDK's thread; the toast is shown on the main one.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(m_context,"分享成功",Toast.LENGTH_LONG).show();
			}
		});
    }
    
	/**
	 * Stops the SDK and nulls the shared statics; showShare and the toasts need a fresh init or
	 * constructor call before they work again.
	 */
	public void onDestroy()
	{
		ShareSDK.stopSDK(m_context);
		m_shareView = null;
		g_SHARE_IMAGE = null;
		m_context = null;
		System.gc();
	}

  @Override
  public void onClick(View v) {
	  	v.getId();
	  	
      // Views are expected to carry a Platform as their tag. A tag of another type throws
      // ClassCastException, and a view with no tag does nothing.
      Object tag = v.getTag();
		if (tag != null) {
			Platform plat = (Platform) tag;
			String platformToShare = plat.getName();
			// Non-silent share with every field defaulted from AppData.
			showShare(false, platformToShare, null, null, null, null);
		}
	}

  public void onComplete(Platform platform, int action,
  		HashMap<String, Object> res) {
  	// arg1 encodes the outcome (1 complete, 2 error, 3 cancel), arg2 the SDK action code and obj
  	// the platform; UIHandler delivers these to handleMessage.
  	Message msg = new Message();
  	msg.arg1 = 1;
  	msg.arg2 = action;
  	msg.obj = platform;
  	UIHandler.sendMessage(msg, this);
  	oprateComplete();
  }

  public void onCancel(Platform platform, int action) {
  	Message msg = new Message();
  	msg.arg1 = 3;
  	msg.arg2 = action;
  	msg.obj = platform;
  	UIHandler.sendMessage(msg, this);
  }

  public void onError(Platform platform, int action, Throwable t) {
  	t.printStackTrace();

  	Message msg = new Message();
  	msg.arg1 = 2;
  	msg.arg2 = action;
  	msg.obj = platform;
  	UIHandler.sendMessage(msg, this);
  }

  /**
   * Returns false without reading the message, so relayed results trigger nothing here.
   */
  public boolean handleMessage(Message msg) {
  	return false;
  }
  /**
   * Listener attached to direct Wechat shares: completion and cancel show toasts on the main
   * looper, and errors produce no toast.
   */
  public static PlatformActionListener platFormActionListener = new PlatformActionListener() {
		
		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
		}
		
		@Override
		public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
			SharePageLayout.oprateComplete();
		}
		
		@Override
		public void onCancel(Platform arg0, int arg1) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(m_context,"分享取消",Toast.LENGTH_LONG).show();
				}
			});
			
		}
	};
}
