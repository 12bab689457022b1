/*
 * Downloads, caches and reports avatar and signature changes for friends, groups and the signed-in
 * user, and builds avatar bitmaps from phone contacts. Remote header URLs become local files named
 * after the URL minus its extension, so a file already on storage skips the network. After a save,
 * the database and MemoryCache are updated. Then, when UpdateModel is above zero, broadcasts go to
 * whichever screen that model selects. An instance carries per-call state (UpdateModel,
 * m_superResponse, m_Tag1, ailiaoName, userName), which callers must set before the check methods
 * that read it.
 */
package com.cysabex.contacts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.control.dialogs.ReadImageViewDialogs;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_MessagesGroup;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_UserHeader;
import com.cysabex.dal.DB_UserSign;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.Function;
import com.cysabex.util.MyThread;
import com.cysabex.util.Size;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.views.ViewConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 用户头像签名处理
 * */
public class UserHeaderSign {
	/**
	 * Selects which screen updateToUI, updateGroupUi and broadcastByModel notify; at 0 the check
	 * methods never call updateToUI or updateGroupUi, so only storage and cache change.
	 */
	public int UpdateModel = 0;  //更新类型：0没有任何操作
	/**
	 * Gates broadcastByModel entirely: when false, a name fetched in CheckHeaderSign is saved to
	 * the database but no name broadcast is sent.
	 */
	public boolean m_superResponse = false; //是否来自接口返回
	/**
	 * Read as a Long group id by updateToUI in models 8 and 9, so it must hold a Long there or the
	 * cast fails; in model 5 a non-null value also triggers the message user-name database update.
	 */
	public Object m_Tag1 =null; //一些参数
	/**
	 * updateToUI uses the same value, 100001, as the literal event_tag of every broadcast it
	 * sends.
	 */
	public static final int UpdateHeaderSignResult = 100001;// 检产头像签名结果
	/**
	 * Corner radius passed to every rounding and SaveImage call in this class, including the fixed
	 * radius 8 used in composeFourGridBitmap.
	 */
	public static final int UserHeaderRoundSize=8;
	/**在后台检查UserName其头像，简约是否更新*/
	public void ThreadCheckHeaderSign(final String UserName){
		// The thread receives this instance, so the UpdateModel and related fields set beforehand
		// travel with it; priority 4 sits one step below Thread.NORM_PRIORITY.
		Thread m_Thread=new CheckHeaderSignThread(this,"U_H_S",UserName);
		m_Thread.setPriority(4);
		m_Thread.start();
	}
	/**大头像尺寸：取屏幕短边，限制在640到1024之间*/
	public static int getUserHeaderBigSize(){
		int minSide;
		if(ViewConfig.screenWidth>ViewConfig.screenHeight){
			minSide=ViewConfig.screenHeight;
		}else{
			minSide=ViewConfig.screenWidth;
		}
		if(minSide>1024){
			return 1024;
		}
		if(minSide>640){
			return minSide;
		}
		return 640;
	}
	/**
	 * Both fields are filled by checkHeaderUpdate or CheckHeaderSign and read later by
	 * broadcastByModel, so that call order matters.
	 */
	String ailiaoName=null;
	String userName=null;
	  //发送广播到当前相关的Activity
	 void broadcastByModel(int UpdateModel){
		 Intent myIntent;
		 if(m_superResponse){
			 switch (UpdateModel) {
				case 7:
					DB_Messages.UpdateMsgUserName(ailiaoName,userName, 2);
					// The broadcast is skipped for an empty name, but the message table update
					// above and the cache write below still run with it.
					if(!StringUtil.StringEmpty(userName)){
						myIntent = new Intent("com.ailiao.commFriendMessage");
						myIntent.putExtra("event_tag", 2);
						myIntent.putExtra("check", true);
						myIntent.putExtra("name", userName);
						//不处理头像了，这里只是处理好号码和用户名关系
						myIntent.putExtra("phones",new String[]{ailiaoName});
						AppSetting.ThisApplication.sendBroadcast(myIntent);	
					}
					MemoryCache.getInstance().setStrangeUserName(ailiaoName,userName);
					break;
				case 3:
					//陌生人呼入，需要更新用户名状态
					myIntent = new Intent();
					//处理陌生人
					myIntent.putExtra("event_tag", 4);
					myIntent.putExtra("name", userName);		
					myIntent.putExtra("ailiaoname", ailiaoName);
					myIntent.setAction("com.ailiao.lookdialcall");
					AppSetting.ThisApplication.sendBroadcast(myIntent);
					break;
				case 4://更新聊天界面
				case 5://陌生人更新聊天界面
					// Model 4 shares this branch but only updates the chat screens; the stored
					// messages are rewritten only for model 5 with a tag.
					if(UpdateModel==5&&m_Tag1!=null){
						DB_Messages.UpdateMsgUserName(ailiaoName,userName, 2);
					}
					if(!StringUtil.StringEmpty(userName)){
						myIntent = new Intent();
						//1.处理聊天表信息表
						 myIntent.putExtra("event_tag", 4);
						 myIntent.putExtra("check", true);
						 myIntent.putExtra("name", userName);
						 myIntent.putExtra("phones",new String[]{ailiaoName});
						 myIntent.setAction("com.ailiao.chating");
						 AppSetting.ThisApplication.sendBroadcast(myIntent);						
						//2.处理聊天界面显示
						 myIntent = new Intent();
						 myIntent.putExtra("event_tag", 8);
						 myIntent.putExtra("check", true);
						 myIntent.putExtra("name", userName);
						 myIntent.putExtra("phones",new String[]{ailiaoName});
						 myIntent.setAction("com.jalreren.main.ActivityChat");
						 AppSetting.ThisApplication.sendBroadcast(myIntent);						
					}
					MemoryCache.getInstance().setStrangeUserName(ailiaoName,userName);
					break;
				case 6:
					myIntent = new Intent();
					//1.处理聊天表信息表
					 myIntent.putExtra("event_tag", 9);
					 	myIntent.putExtra("name", userName);
					 	myIntent.putExtra("phone",new String[]{ailiaoName});
				     myIntent.setAction("com.jalreren.p2pCallNofince");
				     AppSetting.ThisApplication.sendBroadcast(myIntent);	
				     MemoryCache.getInstance().setStrangeUserName(ailiaoName,userName);
					 break;
				default:
					break;
				}			 
		 }
	 }
	/**
     * 更新用户头像，但不显示到界面上
     * **/
    public static boolean downUserHeader(String UserName,String HeaderUrl,boolean isBigHeader){
       // The local file name is taken from the URL, so a changed URL always means a new file, and
       // an unchanged one is found locally and not downloaded again.
       boolean isUpdate=false; 
       final String fileName=MediaManager.getFileNameNotExt(HeaderUrl);
       //为文件头取一个文件名
       String currentLocalFile=null;
       if(!StringUtil.StringEmpty(fileName)){
           //找到则不下载
           currentLocalFile=MediaManager.UserHeaderSearch(fileName, isBigHeader);
           // A null search result is the only trigger for a network fetch.
           if(currentLocalFile==null){//没有本地图片，重新下载
                 HttpGet getRequest = new HttpGet(HeaderUrl);  
                 HttpNet.setDefaultHttpParmes(getRequest, false);
                 InputStream is=null;
                 Bitmap tempBitmap=null;
                 DefaultHttpClient client=null;
            	try {  
            	       client= new DefaultHttpClient();  
            	       HttpResponse response = client.execute(getRequest);  
            	       // Any status other than 200 leaves isUpdate false without an exception, so
            	       // the caller sees the same result as a failed save.
            	       if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){  
            	           HttpEntity entity = response.getEntity();   
            	           is = entity.getContent();  
            	           try {
            	        	   tempBitmap=BitmapFactory.decodeStream(is);  
            			    } catch (java.lang.OutOfMemoryError e) {
            			    	System.gc();
            			    	tempBitmap=null;
            			    }catch (Exception e) {
            			    	tempBitmap=null;
            			    }
            		      if(tempBitmap!=null&&!tempBitmap.isRecycled()){
            		    	 //SD卡图片保存
            		    	 isUpdate=SaveAvararsToSD(tempBitmap,fileName, isBigHeader);
            		    	 if(isUpdate){
            		    		 /*******************************************************
    		    				  * -------------用户头像更换事件------------------*
    		    				  *******************************************************/
    		    				Intent intent=new Intent("com.jalreren.main.ActivitySetting");
    		    				intent.putExtra("event_tag", 5);
    		    				ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
    		    				// Only small headers are recorded in DB_UserHeader, and the cached
    		    				// small avatar is released so the next read reloads the new file;
    		    				// big headers are found later by file search alone.
    		    				if(!isBigHeader){
    		    					DB_UserHeader.EditUserHeader(UserName,fileName,HeaderUrl);
    			        	    	MemoryCache.getInstance().ReleaseHeader(UserName); 
    		    				}
            		    	 }
            		   //--------销毁图片-------------------
               		 BitmapOperate.BitmapRecycle(tempBitmap);
            		      }
            	       }
            	  } catch (Exception e) {  
            		  AppLogs.PrintException(e);
            	  } finally {
            		  // Runs on every path, closing the stream and shutting down the client's
            		  // connection manager, since each call creates its own DefaultHttpClient.
            		  releaseHttp(is,client);
            	  }
                 
           }else{
           	// A header already on disk is still re-linked to the user in the database and cache,
           	// because another user or an older record may have pointed elsewhere.
           	if(!isBigHeader){
           		DB_UserHeader.EditUserHeader(UserName,fileName,HeaderUrl);
        	    MemoryCache.getInstance().ReleaseHeader(UserName); 
           	}
           	 isUpdate=true;//已存在,只显示就可以了
          }
      }
       return isUpdate;
    }
    
    /**
     * 群头像更新
     * **/
    public boolean checkGroupHeaderUpdate(long gid,String HeaderUrl){
    	boolean isUpdate=false; 
        final String fileName=MediaManager.getFileNameNotExt(HeaderUrl);
        //为文件头取一个文件名
        String currentLocalFile=null;
        if(!StringUtil.StringEmpty(fileName)){
            //找到则不下载
            currentLocalFile=MediaManager.GroupHeaderSearch(gid, fileName);
            if(currentLocalFile==null){
                //没有本地图片，重新下载
                  HttpGet getRequest = new HttpGet(HeaderUrl);  
                  HttpNet.setDefaultHttpParmes(getRequest, false);
                  Bitmap tempBitmap=null;
                  InputStream is=null;
                  DefaultHttpClient client=null;
             	try {  
             	       client= new DefaultHttpClient();  
             	       HttpResponse response = client.execute(getRequest);  
             	       if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){  
             	           HttpEntity entity = response.getEntity();   
             	           is = entity.getContent();  
             	           tempBitmap=BitmapFactory.decodeStream(is);  
             		      if(tempBitmap!=null&&!tempBitmap.isRecycled()){
             		    	 //SD卡图片保存
             		    	String headerSavePath= MediaManager.CreateGroupHeadImagePath(gid, fileName);
             		    	 if(MediaManager.SaveImage(tempBitmap, headerSavePath,UserHeaderRoundSize)){
             		    		 isUpdate=true;
             		    		 // The cache is released and the UI notified only if the database
             		    		 // accepted the new URL; a failed edit still returns true because
             		    		 // the file was saved.
             		    		 if(DB_MessagesGroup.EditGroupHeaderUrl(gid, HeaderUrl)){
             		    			MemoryCache.getInstance().ReleaseGroupHeader(gid);
             		    			 if(UpdateModel>0){
             		    				updateGroupUi(gid);
             		    			 }
             		    		 }
             		    	 }
             		     //--------销毁图片-------------------
             		    BitmapOperate.BitmapRecycle(tempBitmap);
             		      }
             	       }
             	  } catch (Exception e) {  
             		  AppLogs.PrintException(e);
             	  } finally {
             		  releaseHttp(is,client);
             	  }
              }else{
            	  isUpdate=true;
            	  MemoryCache.getInstance().ReleaseGroupHeader(gid);
            	  DB_MessagesGroup.EditGroupHeaderUrl(gid, HeaderUrl);
             }
          }
    	return isUpdate;
    }
    /**
     * 根据小头像地址更新好友头像，成功则通知界面
     * **/
    public boolean checkHeaderUpdate(String ailiaoname,String smallHeader){
    	return this.checkHeaderUpdate(ailiaoname, smallHeader, null);
    }
    /**
     * Only the small header is downloaded; bigheader is just forwarded to updateToUI as the
     * image_large extra for models 2 and 3.
     */
    public boolean checkHeaderUpdate(String ailiaoname,String smallHeader,String bigheader){
        boolean isUpdate=false;
        this.ailiaoName=ailiaoname;
    	if(!StringUtil.StringEmpty(smallHeader)){
        	isUpdate=downUserHeader(ailiaoname, smallHeader,false);
    	}
    	if(isUpdate&&UpdateModel>0){
    		updateToUI(ailiaoname,bigheader);
    	}
    	return isUpdate;
    }
    
	/**
	 * Fetches the full friend info and downloads the big header; when no big URL is present the
	 * result is true only for a Mishu number, so those count as handled without a download, and a
	 * null friend gives false.
	 */
	public static boolean CheckBigUserHeader(String ailiaoname){
    	boolean result=false;
    	boolean _isMishu=LoginUserSession.CheckNumberIsMishu(ailiaoname);
        // A Mishu number is looked up under LoginUserSession.MishuId, but the file is stored and
        // searched under the number that was passed in.
        DB_MyFriends.MyFriendInfo friend= FriendServerHelper.getFriendInfo(_isMishu?LoginUserSession.MishuId:ailiaoname);
    	if(friend!=null){
    	   if(friend.m_HeadeInfo!=null&&!StringUtil.StringEmpty(friend.m_HeadeInfo.m_bigHeadeUrl)){
    		   result=downUserHeader(ailiaoname, friend.m_HeadeInfo.m_bigHeadeUrl,true);
    	   }else{
    		   result=_isMishu;
    	   }
    	}
    	return result;
    }
    /**
     * 仅仅根据电话号码为标志，去更新签名数据
     * **/
    public boolean CheckHeaderSign(String ailiaoname){
    	boolean isUpdate=false;
    	this.ailiaoName=ailiaoname;
    	boolean _isMishu=LoginUserSession.CheckNumberIsMishu(ailiaoname);
        DB_MyFriends.MyFriendInfo friend= FriendServerHelper.getFriendBaseInfo(_isMishu?LoginUserSession.MishuId:ailiaoname);
    	if(friend!=null){
			// Names from the Mishu account are never copied onto the number, and an empty name
			// leaves the stored name untouched.
			if(!_isMishu&&!StringUtil.StringEmpty(friend.m_userName)){
				this.userName=friend.m_userName;
				DB_MyFriends.updateUserName(ailiaoname,userName);
				//发送广播
				broadcastByModel(this.UpdateModel); 
			}
    		//签名信息
	         if(friend.m_SignInfo!=null&&!StringUtil.StringEmpty(friend.m_SignInfo.signBody)){
	        	// The memory cache follows the database, so a rejected write leaves both showing
	        	// the old signature.
	        	if(DB_UserSign.EditUserSign(ailiaoname, friend.m_SignInfo.signBody)){
	        		MemoryCache.getInstance().UpdateSign(ailiaoname, friend.m_SignInfo.signBody);
	        	}	 
	        }
	        if(friend.m_HeadeInfo!=null&&!StringUtil.StringEmpty(friend.m_HeadeInfo.m_smallHeaderUrl)){
	        	isUpdate=downUserHeader(ailiaoname,friend.m_HeadeInfo.m_smallHeaderUrl,false);
	        }
    	}
    	if(isUpdate&&UpdateModel>0){
    		updateToUI(ailiaoname,friend.m_HeadeInfo!=null?friend.m_HeadeInfo.m_bigHeadeUrl:null);
    	}
    	return isUpdate;
	}
	/***
	 * 更新界面并发通知
	 * @param UserName 更新头像的好友
	 * ****/
	 public void updateToUI(String UserName){
		 updateToUI(UserName,null);
    }
	/***
	 * 更新界面并发通知
	 * @param UserName 更新头像的好友
	 * ****/
	 public void updateToUI(String UserName,String imageUrl){
		 // Models 1 to 6 and 8 to 12 each pick one receiver; model 7 and any other value leave
		 // myIntent null, so nothing is sent. Every intent sent at the end carries event_tag
		 // 100001 and the user name.
		 Intent myIntent = null;
		 if(this.UpdateModel==1){//更新名片界面
			 myIntent = new Intent("com.ailiao.usercardnotion");
		 }else if(this.UpdateModel==2){//好友(联系人)管理界面
			  myIntent = new Intent("com.ailiao.lookfriend");
			  myIntent.putExtra("image_large", imageUrl);
			//发送通知更新对话框界面
			    Intent chatingIntent = new Intent("com.ailiao.chating");
			    		chatingIntent.putExtra("event_tag", 100001);
		                chatingIntent.putExtra("ailiaoname", UserName);
			    AppSetting.ThisApplication.sendBroadcast(chatingIntent);	
			    //发送通知更新对话框界面
			    Intent chatIntent = new Intent("com.jalreren.main.ActivityChat");
			    chatIntent.putExtra("event_tag", 4);
			    AppSetting.ThisApplication.sendBroadcast(chatIntent);	
			  //发送通知更新联系人界面
			    Intent contactIntent = new Intent("com.jalreren.main.ActivityContact");
				   contactIntent.putExtra("event_tag", 1);
				   contactIntent.putExtra("type", 1);
				    AppSetting.ThisApplication.sendBroadcast(contactIntent);	
		 }else if(this.UpdateModel==3) {
			 myIntent = new Intent("com.ailiao.lookdialcall");
			 myIntent.putExtra("image_large", imageUrl);
		 }else if(this.UpdateModel==4||this.UpdateModel==5){
			  myIntent = new Intent("com.ailiao.chating");
			  //发送通知更新对话框界面
			  Intent chatIntent = new Intent("com.jalreren.main.ActivityChat");
			  chatIntent.putExtra("event_tag", 4);
			  AppSetting.ThisApplication.sendBroadcast(chatIntent);	
		 }else if(this.UpdateModel==6){
			 myIntent = new Intent("com.jalreren.p2pCallNofince");
		 }else if(this.UpdateModel==8||this.UpdateModel==9){
			 myIntent = new Intent("com.jalreren.main.ActivityChat");
			 // In models 8 and 9 the tag is cast to Long, so a group id stored as an Integer would
			 // throw here.
			 if(m_Tag1!=null){//群ID
				 myIntent.putExtra("gid",(Long)m_Tag1);
			 }
		 }else if(this.UpdateModel==10){
			 myIntent = new Intent("com.jalreren.main.ActivitySetting");
		 }else if(this.UpdateModel==11){//亦聊生活，等待中
			 myIntent = new Intent("com.ailiao.View_SnsScene_DakaWait");
		 }else if(this.UpdateModel==12){//打卡圈
			 myIntent = new Intent("com.ailiao.View_SnsScene_DakaDetail");
		 }
		 if(myIntent!=null){
			 myIntent.putExtra("event_tag", 100001);
             myIntent.putExtra("ailiaoname", UserName);
             AppSetting.ThisApplication.sendBroadcast(myIntent);	
		 }
	 }
	/**
	 * 更新群界面
	 * @param gid 群ID
	 * ****/
	public void updateGroupUi(long gid){
		 Intent myIntent = null;
		 // Only model 9 sends a group refresh; other models leave the UI untouched.
		 if(this.UpdateModel==9){
			 myIntent = new Intent("com.jalreren.main.ActivityChat");
			 myIntent.putExtra("event_tag", 4);
			 myIntent.putExtra("gid", gid);
			  AppSetting.ThisApplication.sendBroadcast(myIntent);	
		 }else if(this.UpdateModel==8){
			
		 }
	}
	/*
	 * 更换用户图像
	 * 返回数据格式为:{ErrCode,LargeImage,SmallImage,UserName,ErrMsg}*/
	public String[] UpdateUserHeader(String filePath){
		// Indexes of the result: 0 error code ("0" means success), 1 large image, 2 small image, 3
		// user name, 4 message; a failed request gives code "1", null images and a localized error
		// text.
		String[] result = null;
		HttpNet.RequestCallBackInfo requestResult=HttpInterfaceUri.UpLoadImage(LoginUserSession.UserName, filePath);
		if(!requestResult.RequestStatus){
			result = new String[]{"1",null,null,LoginUserSession.UserName,Function.GetResourcesString(R.string.friendNet_EditHeaderImageError)};
		}else{
			result=parseUploadResponse(requestResult.ServerCallBackInfo, true);
		}
		
		return result;
	}
	/**
	 * Example: "<retVal>0</retVal><small>s</small><large>l</large><username>u</username>" gives
	 * {"0","l","s","u",default message}, because without a <msg> tag the error resource text is
	 * used even on success.
	 */
	private String[] parseUploadResponse(String xmlResult,boolean isHeader){
		 String LargeImage=null;
		 String SmallImage=null;
		 String UserName=null;
		 String ErrMsg=null;
		 String ErrCode = StringUtil.subXmlTagString(xmlResult, "<retVal>", "</retVal>");
		 // A response without <retVal> is treated as failure code "1", so callers can always test
		 // index 0 with equals.
		 if (ErrCode == null) ErrCode = "1";
		 if ("0".equals(ErrCode)){
			 if(isHeader){
				 SmallImage=StringUtil.subXmlTagString(xmlResult, "<small>", "</small>");
				 LargeImage=StringUtil.subXmlTagString(xmlResult, "<large>", "</large>");
				 UserName=StringUtil.subXmlTagString(xmlResult, "<username>", "</username>");
			 }else{
				 UserName=StringUtil.subXmlTagString(xmlResult, "<username>", "</username>"); 
			 }
		 }
		 ErrMsg=StringUtil.subXmlTagString(xmlResult, "<msg>", "</msg>");
		 if(ErrMsg==null) ErrMsg=Function.GetResourcesString(R.string.friendNet_EditHeaderImageError);
		 return new String[]{ErrCode,LargeImage,SmallImage,UserName,ErrMsg};
	}
    /*
     * 获取手机联系人头像照片
     * **/
    public static Bitmap getContactHeader(long contactID){
       Bitmap theHeader=null;
       // Ids of zero or below are never looked up and give null; any exception from the platform
       // or rounding also gives null.
       if(contactID>0){
         try{
            Bitmap tempBitmap= SystemPlatform.GetPhonePlatformInstance().getContactPicture(contactID);
            if(!BitmapOperate.checkBitmapIsNULL(tempBitmap)){
             theHeader=BitmapOperate.getRoundedBitmap(tempBitmap,UserHeaderRoundSize,true);
             }
          }catch(Exception ex){
        	  theHeader=null;
          }       
       }
      return theHeader;
    }
  /**
   * 根据系统通讯录头像照片保存到本地手机
   * 此函数将会把对应当前手机号码的拷贝一份新的头像比然后缓存到icall号码上,
   * 这样这两个号码都可以使用相同的头像
   * @param ailiaoNameNumber 亦聊专用圈号码也同时用户管理专用
   * @param  contactID 系统通讯录ID 
   * ****/
  public static boolean SaveHeaderContactToAiliao(String ailiaoNameNumber,long contactID){
	  boolean result=false;
	  if(contactID>0&&!StringUtil.StringEmpty(ailiaoNameNumber)){
	     try{
	           Bitmap tempBitmap=UserHeaderSign.getContactHeader(contactID);
	           if(!BitmapOperate.checkBitmapIsNULL(tempBitmap)){
	        	   MemoryCache.getInstance().updateContactHeaderToAiliao(ailiaoNameNumber, tempBitmap);// Update Memory 
	        	   String fileName=MediaManager.CreateFileName(MediaManager.MediaModel.UserHead);
	        	   if(UserHeaderSign.SaveAvararsToSD(tempBitmap,fileName,false)){
	        		   DB_UserHeader.EditUserHeader(ailiaoNameNumber,fileName,null);// Update DB
	        	   }
	        	   result=true;
	       	   }
	       }catch(Exception ex){
	       }      
      }
      return result;
   }
  /**
   * 异步更新头像，导入到亦聊系统中
   * ****/
  public static void SaveHeaderContactToAiliao(String ailiaoNameNumber,long contactID,Handler m_Handler,int m_HanderResult){
	    // The thread receives the number, contact id, handler and result code through its fields;
	    // it runs at minimum priority since it only imports a picture.
	    MyThread m_Thread = new SaveHeaderContactThread();
		m_Thread.m_HanderResult=m_HanderResult;
		m_Thread.m_Handler=m_Handler;
		m_Thread.Tag1=ailiaoNameNumber;
		m_Thread.Tag2=contactID;
		m_Thread.setPriority(Thread.MIN_PRIORITY);
		m_Thread.start();
}
  /*---------------*
   * 保存Bitmap到SD卡
   * -------------*/
  public static boolean SaveAvararsToSD(Bitmap btemp,String fileName,boolean bigHeader){
         boolean result=false;
         if(btemp!=null){
        	 String filePath=MediaManager.CreateUserHeadImagePath(fileName,bigHeader);
                 File file =null;
                FileOutputStream output = null;
                try { 
                	file=new File(filePath);
                	if(bigHeader){
                		output=new FileOutputStream(file);
                		result=btemp.compress(Bitmap.CompressFormat.JPEG,100, output);
                	}else{
                	        output=new FileOutputStream(file);
                		//压制Size
                		if(btemp.getWidth()>150&&btemp.getHeight()>150){
                			Bitmap tempZoom=BitmapOperate.ZoomBitmap(new Size(150,150), btemp);
                			if(tempZoom!=null){
                				// The zoomed copy replaces the input, which is recycled here, so
                				// the caller's bitmap may be unusable after this call.
                				btemp.recycle();
                				btemp=tempZoom;
                			}
                		}
                		result=BitmapOperate.getRoundedBitmap(btemp,UserHeaderRoundSize,false).compress(Bitmap.CompressFormat.PNG,85, output);
                	}
                } catch (Exception e) { 
                	// A partly written file is deleted so a later UserHeaderSearch does not find a
                	// broken header and skip the download.
                	try {
                		if(file.exists()&&file.isFile()){
							file.delete();
                		}
					} catch (Exception e1) {}
                } finally {  
                     if(output!=null){
                    	 try {
							output.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
                     }
                }              
          }
         return result;
      }
  /*---------------*
   * 圆角处理后保存到指定路径
   * -------------*/
  public static boolean AvararsToSD2(Bitmap btemp,String filePath){
        boolean result=false;
               File file=new File(filePath);
               FileOutputStream output = null;
                try { 
                	  output=new FileOutputStream(file);
                	  result=BitmapOperate.getRoundedBitmap(btemp,UserHeaderRoundSize,false).compress(Bitmap.CompressFormat.PNG,100, output);
                } catch (Exception e) {  
                	 e.printStackTrace();
                } finally {  
                     if(output!=null){
                    	 try {
							output.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
                     }
                }              
        return result;
     }
  /*---------------*
   * 保存大头像文件，成功返回文件路径
   * -------------*/
 public static String TempAvararsToSD1_big(Bitmap btemp,String fileName){
      if(btemp!=null){
     	 String filePath=MediaManager.CreateUserHeadImagePath(fileName,true);
              File file =null;
             FileOutputStream output = null;
             try { 
             	file=new File(filePath);
             	output=new FileOutputStream(file);
             	if(btemp.compress(Bitmap.CompressFormat.JPEG,95, output)){
             		return filePath;
             	}
             } catch (Exception e) { 
             	try {
             		if(file.exists()&&file.isFile()){
							file.delete();
             		}
				} catch (Exception e1) {}
             } finally {  
                  if(output!=null){
                 	 try {
							output.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
                  }
             }   
       }
      return null;
  }
 /**
  * 用亦聊ID取出本地保存的头像路径
  * ***/
 public static String GetFriendHeaderPath(String ailiaoNameNumber){
	   // Resolves the number through the database to a file name and then checks that the small
	   // file still exists, so a stale row yields null.
	   String fileName= DB_UserHeader.GetFriendHeaderFileName(ailiaoNameNumber);
	        if(fileName==null||"".equals(fileName)){
	        	return null;
	        }else{
	        	    String tempHeaderPath = MediaManager.UserHeaderSearch(fileName,false);
	        	    if(tempHeaderPath!=null){
	        		   return tempHeaderPath;
	        	   }
	        	 return null;
	       }
	}
 /**
  * 根据头像地址取出本地保存的大头像路径
  * ***/
public static String GetFriendBigHeaderPath(String ailiaoNameNumber){
	// The argument goes through getFileNameNotExt, so a header URL, as the javadoc says, resolves
	// to the same base name used when it was downloaded.
	String fileName = MediaManager.getFileNameNotExt(ailiaoNameNumber);
    String tempHeaderPath = MediaManager.UserHeaderSearch(fileName,true);
     if(tempHeaderPath!=null){
           return tempHeaderPath;
        }
     return null;
}
/**通过亦聊号去查找对应的大头像*****/
public static String GetFriendBigHeaderPathByAiliaoName(String ailiaoname){
	// Works only when the big header file shares the small header's base name; the small path is
	// reduced to that base name and searched in the big-header location.
	String fileName=UserHeaderSign.GetFriendHeaderPath(ailiaoname);//通过小图查找文件名
	 if(fileName!=null){
		fileName = MediaManager.getFileNameNotExt(fileName);//移除前后缀
		return MediaManager.UserHeaderSearch(fileName,true);
	 }
	return null;
}
/*******
 * 打开一个对话框，也下载相应的大头像-------UI显示--------
 * @param ailiaoname 好友亦聊号
 * @param HeaderImageUrl 大头像地址
 * ******/
public static boolean showUserHeaderDialog(String ailiaoname,String HeaderImageUrl,ReadImageViewDialogs imageViewDialog){
	     // The dialog does the display and the download; this method always returns true.
	     imageViewDialog.showDownLoadUserBigHeader(ailiaoname,HeaderImageUrl);
	     return true;
}
/**
 * Either argument may be null, since a request can fail before the stream or client exists; close
 * errors are ignored.
 */
private static void releaseHttp(InputStream is,DefaultHttpClient client){
	if(is!=null){
		try {
			is.close();
		} catch (IOException e) {
		}
	}
	if(client!=null){
		client.getConnectionManager().shutdown();
	}
}
/**
 * 拼接生成四个联系人头像
 * **/
static Bitmap composeFourGridBitmap(ArrayList<Bitmap> heads){
	int width = 84;  
    int height = 84; 
	 Bitmap output=Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);  
	 Canvas tempCanvas=new Canvas(output);
	 final Paint paint = new Paint();
	 final int color = 0xff424242;
     final Rect rect = new Rect(0, 0, 40, 40);
	paint.setAntiAlias(true);
    tempCanvas.drawARGB(0, 0, 0, 0);
      int fIndex=0;
      paint.setColor(color);
     for(Bitmap tempBitmap:heads){
    	     // Index 3 takes left 42 from this check and top 42 from the one below, keeping left
    	     // from index 2's reset; the cell's right and bottom edges are then recomputed from
    	     // the new corner.
    	     if(fIndex==1||fIndex==3){
    	    	 rect.left=42;
    		 }
    	     if(fIndex==2){
    	    	 rect.left=0;
	    		 rect.top=42;
			 }
    	     if(fIndex==3){
	    		 rect.top=42;
			 }
        	Rect rect1 = new Rect(0, 0, tempBitmap.getWidth(), tempBitmap.getHeight());
            rect.right=rect.left+40;
            rect.bottom=rect.top+40;
            final RectF barRect = new RectF(rect);
            paint.setXfermode(null);
            // The rounded rectangle is drawn first, then SRC_IN keeps only the bitmap pixels
            // inside it, giving each tile rounded corners; the mode is cleared again at the next
            // pass.
            tempCanvas.drawRoundRect(barRect, 8, 8, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            tempCanvas.drawBitmap(tempBitmap, rect1, rect, paint);
            tempBitmap.recycle();
            fIndex++;
      }
      return output;	
}
/**
 * 拼接生成四个联系人头像
 * **/
public static String  mixtureContactHeader(String contactID){
	// Asks the platform for up to four pictures of the contact; when none exist, a single default
	// drawable is used so the grid always has at least one tile.
	ArrayList<Bitmap> tempContactHeader= SystemPlatform.GetPhonePlatformInstance().getContactPictures(contactID,4);
	   //如果没有任何头像，将使用默认的用户头像
	 if(tempContactHeader==null||tempContactHeader.size()<=0){
		           if(tempContactHeader==null){
		        	   tempContactHeader=new ArrayList<Bitmap>();
		           }
		           tempContactHeader.add(Function.GetResourcesBitmap(R.drawable.wide_image_l));
	 }
	 composeFourGridBitmap(tempContactHeader);
	 // Clearing drops the references to bitmaps that composeFourGridBitmap has already recycled.
	 tempContactHeader.clear();
	 return "";
}
/**
 * Same cache-or-download pattern as downUserHeader, but for the Customize media area with the
 * CallNumFullImage file type. Network and decode errors are dropped silently. A file already on
 * disk returns true without any database or UI change.
 */
public static boolean checkCallDaquanHeader(final String headurl){
	boolean isUpdate=false; 
    final String fileName=MediaManager.getFileNameNotExt(headurl);
    //为文件头取一个文件名
    String currentLocalFile=null;
    if(fileName!=null && !fileName.equals("")){
        //找到则不下载
        currentLocalFile=MediaManager.GetFileFullPath(MediaManager.MediaModel.Customize, MediaManager.FileType.CallNumFullImage, fileName, true);
        if(currentLocalFile==null){
            //没有本地图片，重新下载
              HttpGet getRequest = new HttpGet(headurl);  
              HttpNet.setDefaultHttpParmes(getRequest, false);
              Bitmap tempBitmap=null;
              InputStream is=null;
              DefaultHttpClient client=null;
         	try {  
         	       client= new DefaultHttpClient();  
         	       HttpResponse response = client.execute(getRequest);  
         	       if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){  
         	           HttpEntity entity = response.getEntity();   
         	           is = entity.getContent();  
         	           tempBitmap=BitmapFactory.decodeStream(is);  
         		      if(tempBitmap!=null&&!tempBitmap.isRecycled()){
         		    	 //SD卡图片保存
         		    	String headerSavePath= MediaManager.CreateMediaPath(MediaManager.MediaModel.Customize, MediaManager.FileType.CallNumFullImage, fileName);
         		    	 if(MediaManager.SaveImage(tempBitmap, headerSavePath,UserHeaderRoundSize)){
         		    		isUpdate=true;
         		    	 }
         		     //--------销毁图片-------------------
         		      tempBitmap.recycle();
         		      }
         	       }
         	  } catch (Exception e) {  
         		 
         	  } finally {
         		  releaseHttp(is,client);
         	  }
          }else{
         	  isUpdate=true;
          }
      }
	 
 return isUpdate;
}
}
