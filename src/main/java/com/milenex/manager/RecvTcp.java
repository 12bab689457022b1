/*
 * Reads call-signalling messages from the socket held by CallManager and drives the call state
 * from them. Each read of up to 256 bytes is XORed with a fixed byte and treated as one text
 * message, matched by substring. Pong replies reset a timeout counter. MakeCall replies either
 * start the RTP call on the given port or report a refusal. CallStatus replies move the call to
 * ringing or established, or tear it down. Results reach the UI as broadcast Intents, and the
 * thread ends on end of stream, an I/O error, a refusal or a cleared call.
 */
package com.milenex.manager;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;

import com.cysabex.dal.DB_MyUsers;
import com.cysabex.init.AppSetting;
import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.Base64;
import com.cysabex.util.MyRingAudio;
import com.cysabex.util.StringUtil;
import com.jalreren.Receiver.ImReceiveExplanation;
import com.milenex.tcp.RtpCallApi;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class RecvTcp extends Thread
{
	public RecvTcp()
	{
		this.setName(this.getClass().getName());
	}
	Socket socket; 
	int  retryCount=0;
    protected boolean running=true;
    /**
     * Only clears the flag, which the loop checks after its current read returns, then blocks the
     * caller for one second.
     */
    public void free()
    {
    	running=false;
    	SystemClock.sleep(1000);
    }
    InputStream inputStream;
    public AudioManager am;
    public int  imPort;
    private String  response ;
	public void  run()
	{
		 try {
			 // Reuses the socket CallManager already holds; this thread only reads from it.
			 socket   =  CallManager.socket;
			 inputStream=socket.getInputStream();
    		 
					 byte   buffer[] = new   byte[256];
				       int    len = 0;
					 while (running)
					 {
						 len = inputStream.read(buffer);
						 if (len == -1) {
				            break;
				        }
						 for(int i=0;i<buffer.length;i++)
						 {
							 buffer[i]=(byte)(buffer[i] ^ 0x56);
						 }
						  // Only the first len bytes of each read become the response string.
						  response=new String(buffer,0,len);
						  // Pong resets the timeout counter and skips the remaining checks for
						  // this read.
						  if(response.indexOf("Type: Pong")>-1)
						  {
							  CallManager.VOIPTimerOutSend=0;
							  continue;
						  }
						  else if(response.indexOf("Type: MakeCall")>-1)
						  {
							  if(response.indexOf("Accepted")>-1)//可呼叫
							  {
								  // The port comes from the text after the key. In "Port:40000"
								  // the substring from index+5 is "40000"; a parse failure is
								  // swallowed and no call starts.
								  int imPortIndex=response.indexOf("Port");
								  if(imPortIndex>-1)
								  {
									  CallManager.g_usePLC=true;
									  try
					    	          {
						    	              imPort=Integer.parseInt(response.substring(imPortIndex+5).trim());
					    	              
											if(Build.MODEL.equalsIgnoreCase("MI 2"))
	        	    	    				{
	        	    	    					//该机型需先停止再重新播放
	        	    	    					MyRingAudio.getCallMusicPlayer().stop();
	        	    	    					MyRingAudio.getCallMusicPlayer().playRing(11);
	        	    	    				}
					    	              RtpCallApi.StartCall(CallManager.SERVERIP,imPort);
					    	          }
					    	          catch (Exception e)
					    	          {
					    	          }
								  }
							  }
							  else if(response.indexOf("Refused")>-1)
							  {
								  //释放有关资源,复位状态
								  CallAutoSwitch.resetCallStateInfo();
								  // After resetting call state, the refusal reports its
								  // Base64-encoded reason as text. Error code 412 selects event
								  // tag 21 and any other code selects 7; the thread then ends.
								  String errorMsg=ImReceiveExplanation.getParamValue(response, "ErrorMsg");
								  String errorCode=ImReceiveExplanation.getParamValue(response, "ErrorCode");
								  String text=null;
								  if(!StringUtil.StringEmpty(errorMsg))
								  {
									  text=new String(Base64.decode(errorMsg,2),"UTF8");
								  }
								  Intent intent = new Intent("com.jalreren.p2pCallNofince");
						    	  intent.putExtra("event_tag", "412".equals(errorCode)?21:7);
						    	  intent.putExtra("msg",text);
						    	  AppSetting.ThisApplication.sendBroadcast(intent);
						    	  running=false;
						    	  return;
						    	  
							  }
						  }
						  // Not chained to the MakeCall branch, so an accepted MakeCall message is
						  // also checked for CallStatus text here.
						  if(response.indexOf("Type: CallStatus")>-1)
						  {
				    		  if(response.indexOf("Ringing")>-1)
				    		  {
				    			  // Ringing sets state 3 and starts pinging. If the same message
				    			  // also says Established, the call becomes connected at once with
				    			  // state 4; otherwise a ringing broadcast with tag 3 is sent.
				    			  CallManager.g_CallState=3;
				    			  CallManager.getInstance().StartPingVoipServer();
				    			  if(response.indexOf("Established")>-1)
					    		  {
					    			  MyRingAudio.getCallMusicPlayer().playRing(3);
					    			  CallManager.g_CallState=4;
					    			  CallManager.getInstance().CallIsSuccess=true;
					    			  CallManager.UpdateDialStartTimer();
					    			  CallManager.getInstance().StartTakePingServer();
					    			  broadcastCallEstablished();
					    		  }
				    			  else
								  {
				    				  Intent intent = new Intent("com.jalreren.p2pCallNofince");
							    	  intent.putExtra("event_tag", 3);
							    	  AppSetting.ThisApplication.sendBroadcast(intent);
								  }
				    		  }
				    		  else
				    		  {
					    		  if(response.indexOf("Established")>-1)
					    		  {
					    			  CallManager.getInstance().CallIsSuccess=true;
					    			  // The tone and ping start here only when no Ringing message
					    			  // set state 3 and the state is still below 4, so they are
					    			  // not started twice.
					    			  if(CallManager.g_CallState!=3
					    				&& CallManager.g_CallState<4)
					    			  {
					    				  MyRingAudio.getCallMusicPlayer().playRing(3);
					    				  CallManager.getInstance().StartPingVoipServer();
					    			  }
					    			  CallManager.UpdateDialStartTimer();
					    			  CallManager.g_CallState=4;
					    			  CallManager.getInstance().StartTakePingServer();
					    			 broadcastCallEstablished();
					    		  }
					    		  else if(response.indexOf("Cleared")>-1)
					    		  {
					    			  String resultMsg=null;
            	    				  // The optional clear reason arrives Base64-encoded and is
            	    				  // decoded to UTF-8 text for the broadcast.
            	    				  String errorMsg=ImReceiveExplanation.getParamValue(response, "ClearedReason");
            	    				  if(!StringUtil.StringEmpty(errorMsg))
            	    				  {
            	    					  resultMsg=new String(Base64.decode(errorMsg,2),"UTF8");
            	    				  }
					    			  boolean isFirst=false;
					    			  // first is set, and the stored setting cleared, only when
					    			  // the call had been established and the number fails the
					    			  // CheckNumberIsMishu test.
					    			  if(CallManager.getInstance().CallIsSuccess)
					    			  {
					    				  if(Config.DialFirshCallZhenBu && !LoginUserSession.CheckNumberIsMishu(CallManager.getInstance().CallPhoneNumber))
					    				  {
					    					  isFirst=true;
					    					  DB_MyUsers.UpdateVoipCallIsFirsh(false);
					    					  Config.DialFirshCallZhenBu=false;
					    				  }
					    				  
					    			  }
					    			  Intent intent = new Intent("com.jalreren.p2pCallNofince");
						    		  intent.putExtra("event_tag", 5);
						    		  intent.putExtra("msg",resultMsg);
						    		  intent.putExtra("first",isFirst);
						    		  intent.putExtra("phone", CallManager.getInstance().CallPhoneNumber);
						    		  AppSetting.ThisApplication.sendBroadcast(intent);
					    			  running=false;
					    			  CallManager.g_voiceEngineRuning=false;
					    			  // Teardown runs only when checkZheBoHangupRuning reports
					    			  // false. It moves a value of 0 to 2 under lock, then cancels
					    			  // call state, plays the end tone, records the end time,
					    			  // resets CallManager and stops RTP.
					    			  if(!CallManager.checkZheBoHangupRuning())
					    			  {
						    			  synchronized(CallManager.getInstance().m_zheBoHangupRuning)
						    			  {
                                             if(CallManager.getInstance().m_zheBoHangupRuning.equals(0))
                                             {
                                            	 CallManager.getInstance().m_zheBoHangupRuning=2;
                                             }
						    			  }
						    			  CallAutoSwitch.setCallCancelState();
						    			  MyRingAudio.getCallMusicPlayer().playRing(2);
						    			  CallManager.UpdateDialEndTimer();
						    			  CallManager.ResetCallManager();
						    			  RtpCallApi.StopCall();
					    			  }
					    			  return;
					    		 }
				    		  
					    	   }
					    }
					 }
		} catch (IOException e)
		{
			// An I/O error, including the socket being closed, ends the thread without any
			// broadcast.
			return;
		} 
	    
	}//END Run;
	
	/**
	 * Sends two broadcasts: tag 4 on the call-notification action and tag 6 on a second action.
	 */
	void broadcastCallEstablished()
	{
		Intent intent = new Intent("com.jalreren.p2pCallNofince");
    	intent.putExtra("event_tag", 4);
    	AppSetting.ThisApplication.sendBroadcast(intent);
    	
		//--------------
    	Intent intent2 = new Intent("com.jalreren.main.ActivityDial");
    	intent2.putExtra("event_tag", 6);
    	AppSetting.ThisApplication.sendBroadcast(intent2);
	}
}
