/*
 * Turns broadcasts sent to the service's action into calls on the owning IICallService. Only
 * intents that have the SERVER_NOFINCE action and a valid ReceiverBase token are handled. The
 * event_tag extra then picks the command, and an absent or unknown tag does nothing.
 */
package com.jalreren.Server;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.NetState;
import com.cysabex.net.UserLoginUtil;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.GpsLbs;
import com.jalreren.Receiver.AppReceiverType;
import com.jalreren.Receiver.ReceiverBase;

public class IICallService$AppServerReceiver extends ReceiverBase
{
	
	final IICallService service;
	
	public IICallService$AppServerReceiver(IICallService service)
	{
		super();
		this.service=service;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	   {
		
		if(!(IICallService.SERVER_NOFINCE.equals(intent.getAction())&& CheckBroadcastAuthentication(intent)))
	 		{
			  return;
	 		}
		
		 switch(intent.getIntExtra("event_tag", -1))
		 {
			 case 0: 
					  	service.check =intent.getBooleanExtra("check",false); 
					  	
					  	break;
			 case 1: {			
				 	// Friends load only while the user is not marked as logged out; loadFromLocal
				 	// is always false from this path.
				 	if( !UserLoginUtil.g_userLoginOut)
				 	{
				 		boolean gload=intent.getBooleanExtra("gload",false);
				 		boolean server=intent.getBooleanExtra("server", false);
				 		
				 		service.startLoadFriendThread( gload,server,false);
				 	
				 	}
				 	
				 	break;
			 	}
			 case 2:{ 
				   // A boot-triggered login skips the network check; any other login is dropped
				   // when there is no connection.
				   if(!intent.getBooleanExtra("boot",false) ) 
				   {
					   if(!NetState.CheckNetConnection())
						{
							 break ;
						} 
				   }
				   
				   boolean start=intent.getBooleanExtra("start",false);
				   boolean main=intent.getBooleanExtra("main", false);
				    service.startLogin(start,main); 
				   break;
			 }
			 case 3:
			 {
				 // check defaults to true, so an intent without it still forwards ART103 with sms
				 // false to the app receiver.
				 boolean check=intent.getBooleanExtra("check",true);
				 if(check)
				 {
					 	Intent comment =new Intent("com.jalreren.AppReceiver.nofince");
				        comment.putExtra("event_tag", AppReceiverType.ART103.getCode());
				        comment.putExtra("sms", false);
				      
				        ReceiverBase.SendBroadcast(AppSetting.ThisApplication, comment);
				 }
				 break;
			 }
			 case 4:{  
				 
				 // A missing sceneId reads as 0, which downloadSceneImage ignores because it needs
				 // a positive id.
				 long  sceneId=intent.getLongExtra("sceneId", 0);
				 service.downloadSceneImage( sceneId,null);
				
				
				 break;
			 }
			 case 5:{  
				 
				 long  sceneId=intent.getLongExtra("sceneId", 0);
				 String  url=intent.getStringExtra("url");
				 service.downloadSceneImage( sceneId,url);
				
				
				 break;
			 } 
			 case 6:{  
				 service.sendErrorReplies();
			  break;
			 }
			 case 7:{
				 // model 1 disables the keyguard while the screen is locked, creating the lock
				 // once and keeping it on the service so release can re-enable it. model -1
				 // re-enables it, and other values do nothing. Errors are swallowed.
				 int model=intent.getIntExtra("model",0);
				  try {
					  if(model==1)
				        {
				        	KeyguardManager km= (KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE);
				           if( km.inKeyguardRestrictedInputMode())
				           {
				        	//解锁
				        	   if( service.keyguardLock==null)
				        		   service.keyguardLock=km.newKeyguardLock("unLock");
				        	   service.keyguardLock.disableKeyguard();
				        	   AppLogs.PrintLog("phone_iicall", "keybord:disableKeyguard");
				           } 
				        	
				        }else if(model==-1)
				        {
				        	if(service.keyguardLock!=null)
				        	{
				        		service.keyguardLock.reenableKeyguard();
				        		 AppLogs.PrintLog("phone_iicall", "keybord:reenableKeyguard");
				        	}
				        	
				        } 
				       
				    } catch (Exception e) {
				    	
					}
			  break;
			 }
			case 8: { // 得到GPS数据
				// index defaults to 1 and is passed, together with 500, to the location start
				// call; a missing fromType is stored as 0.
				final int getCount = intent.getIntExtra("index", 1);
				service.fromType=intent.getIntExtra("fromType", 0);
				if (service.gpsLbs == null) {
					service.gpsLbs = new GpsLbs();
					service.gpsLbs.m_BaiDuLocationCallBack = new LocationCallBack(this);
				}
				if (service.gpsLbs != null) {
					service.gpsLbs.setStartBaiDuLocation(AppSetting.ThisApplication, 500, getCount);
				}
				// Uses whatever GpsLbs coordinates are set when this line runs. Both must be above
				// -999 before the time is saved and the position uploaded.
				if (GpsLbs.m_Longitude > -999 && GpsLbs.m_Latitude > -999) // 获取到位置
				{
					AppData.setLongData("Update_LBS", System.currentTimeMillis());
					try
					{
						HttpInterfaceUri.updateLocation(GpsLbs.m_Longitude, GpsLbs.m_Latitude);
					} catch (Exception e)
					{
					}
				}
				break;
			}
			case 9: { // 得到存储的GPS
				// Missing stored values become -1000, which is below the -999 threshold that case
				// 8 uses to treat a position as known.
				GpsLbs.m_Longitude = Double.valueOf(AppData.getStringData("Longitude", "-1000"));
				GpsLbs.m_Latitude = Double.valueOf(AppData.getStringData("Latitude", "-1000"));
				GpsLbs.m_Provice = AppData.getStringData("Provice", GpsLbs.m_Provice);
				GpsLbs.m_City = AppData.getStringData("City", GpsLbs.m_City);
				break;
			}
		} 
	   }
}
