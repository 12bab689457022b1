/*
 * Wraps the server calls for starting, freely obtaining and ending a truth session, reporting a
 * friend and charging truth video time. Each method runs one HttpInterfaceUri request and turns
 * the reply into an EventArges. Sender starts false and becomes true only when the request
 * succeeded and ExplainRequestInfo parsed a result value of "0". Where a branch handles a failed
 * request, the raw ServerCallBackInfo is put into the event args. RequestStartTruth and
 * RequestTruthVideoFee also update local state on success.
 */
package com.cysabex.contacts.server;

import android.content.SharedPreferences;
import android.content.Context;

import com.cysabex.event.EventArges;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.jalreren.main.ActivityDial;
import com.milenex.manager.CallAutoSwitch;

public class TruthServerHelper
{
	
	//开始真心话
	public static EventArges RequestStartTruth(int toUserId,String targetName,int truthBalance,int sr,String truthRequirement,int pushType,String discountGoldBuy)
	{
		EventArges ages = new EventArges();
		ages.setSender(false);		
		HttpNet.RequestCallBackInfo serverInfo = null;
		// pushType 22 goes to the gold-purchase endpoint, the only one that also receives
		// discountGoldBuy; every other pushType uses the plain start request.
		if (pushType==22)  //22: 金币购买接口
		{
			serverInfo = HttpInterfaceUri.startGoldTruth(toUserId,targetName, truthBalance, sr,truthRequirement,pushType,discountGoldBuy);
		}
		else {
			serverInfo = HttpInterfaceUri.RequestStartTruth(toUserId,targetName, truthBalance, sr,truthRequirement,pushType);
		}
		if (serverInfo.RequestStatus==true)
		{
			ExplainRequestInfo rs = ExplainRequestInfo.Explain(serverInfo.ServerCallBackInfo,7);
			if ("0".equals(rs.m_resultValue))
			{			
				ages.setSender(true);
				//剩余次数更新.
				SharedPreferences settings = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName+"_truth", Context.MODE_PRIVATE);
				if(settings!=null)
				{
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("truth_times", sr+1);
					editor.commit();
				}
				// On success the caller gets m_tag1 through otherEventAges; on a server rejection
				// the message goes to eventAges and the result code to otherEventAges, so callers
				// can tell codes apart.
				ages.setOtherEventAges(rs.m_tag1);
			}
			else
			{
				ages.setEventAges(rs.m_msg);
				ages.setOtherEventAges(rs.m_resultValue);
			}	
		}
		else
		{
			ages.setEventAges(serverInfo.ServerCallBackInfo);
		}
		return ages;		
	}
	
	//免费获取真心话
	public static EventArges RequestTruthFree(int requestType)
	{
		EventArges ages = new EventArges();
		ages.setSender(false);		
		HttpNet.RequestCallBackInfo serverInfo = HttpInterfaceUri.RequestTruthFree();
		if (serverInfo.RequestStatus==true)
		{
			// requestType 1 parses with layout 9 and any other value with 8. Only requestType 0
			// records the current time. Nothing is put in the event args on failure, so callers
			// get only sender false.
			ExplainRequestInfo rs = ExplainRequestInfo.Explain(serverInfo.ServerCallBackInfo,requestType==1?9:8);
			if ("0".equals(rs.m_resultValue))
			{	ages.setSender(true);			
				ages.setEventAges(rs.m_tag1);
				if (requestType==0)
				AppData.setFloatData("Truth_Free_TimeV241", System.currentTimeMillis());
			}
		}
		return ages;		
	}
	
	
	//停止真心话.
	public static EventArges RequestEndTruth(boolean is_forceStop)
	{
		EventArges ages = new EventArges();
		ages.setSender(false);		
		HttpNet.RequestCallBackInfo serverInfo = HttpInterfaceUri.RequestEndTruth(is_forceStop);
		if (serverInfo.RequestStatus==true)
		{
			ExplainRequestInfo rs = ExplainRequestInfo.Explain(serverInfo.ServerCallBackInfo,0);
			if ("0".equals(rs.m_resultValue))
			{				
				ages.setSender(true);			
			}
			else
			{
				ages.setEventAges(rs.m_msg);
			}				
		}
		else
		{
			ages.setEventAges(serverInfo.ServerCallBackInfo);
		}
		return ages;		
	}
	
	/**
	 * 举报好友
	 * */
	public static EventArges RequestReport(String otherUserName,int reportBelong)
	{
		EventArges ages = new EventArges();
		ages.setSender(false);		
		HttpNet.RequestCallBackInfo serverInfo = HttpInterfaceUri.reportFriend(otherUserName,reportBelong);
		if (serverInfo.RequestStatus==true)
		{
			ExplainRequestInfo rs = ExplainRequestInfo.Explain(serverInfo.ServerCallBackInfo,0);
			if ("0".equals(rs.m_resultValue))
			{				
				ages.setSender(true);			
			}
			// The server message is returned whether the report succeeded or not.
			ages.setEventAges(rs.m_msg);
		}
		else
		{
			ages.setEventAges(serverInfo.ServerCallBackInfo);
		}
		return ages;		
	}
	
	//真心话视频计费请求.
	public static EventArges RequestTruthVideoFee(String uName)
	{
		EventArges ages = new EventArges();
		ages.setSender(false);		
		HttpNet.RequestCallBackInfo serverInfo = HttpInterfaceUri.RequestTruthVideoFee(uName);
		if (serverInfo.RequestStatus==true)
		{
			ExplainRequestInfo rs = ExplainRequestInfo.Explain(serverInfo.ServerCallBackInfo,0);
			if ("0".equals(rs.m_resultValue))
			{				
				ages.setSender(true);	
				// Success bumps a static fee counter in CallAutoSwitch and clears
				// ActivityDial.m_getValue, both shared with those classes.
				CallAutoSwitch.m_srartVideo_feeTimes+=1;
				ActivityDial.m_getValue = false;
			}
			ages.setEventAges(rs.m_msg);
		}
		else
		{
			ages.setEventAges(serverInfo.ServerCallBackInfo);
		}
		return ages;		
	}
	
}
