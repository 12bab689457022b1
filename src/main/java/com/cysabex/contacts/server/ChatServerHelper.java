/*
 * Wraps the chat-related server requests: setting or clearing a scene, sending a text or media
 * message to several numbers, sending gifts, fetching new values, reporting a number, checking a
 * report, and reading the gifts a user has received. Most methods share one shape: make the
 * request, check RequestStatus, parse the result code, treat "0" as success, and return an
 * EventArges that holds a sender flag and a message. The sender flag is a Boolean in some methods
 * and an int code in others, so callers must read it per method. The message-send method instead
 * posts through HttpNet and returns a three-element String array. The gift-list method parses XML
 * and copies a non-empty result into either the own-user table or the friend table.
 */
package com.cysabex.contacts.server;

import com.cysabex.control.info.GiftListInfo;
import com.cysabex.control.info.ReceivedGiftInfo;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.event.EventArges;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.cysabex.net.NetState;
import com.cysabex.tool.AppLogs;
import com.cysabex.util.Function;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.OperateXml;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.main.ActivityDial;

import java.util.ArrayList;

public class ChatServerHelper 
{
	/**
	 * 清空场景信息
	 * @return
	 */
	public static EventArges ClearSceneInfo()
	{
		EventArges ealist = new EventArges();
		ealist.setSender(false);
		// Passing -1 with true asks the server to clear the scene.
		HttpNet.RequestCallBackInfo	netCallBack = HttpInterfaceUri.setSceneInfo(-1,true);
		if(netCallBack.RequestStatus)
		{
			ExplainRequestInfo cback = ExplainRequestInfo.Explain(netCallBack.ServerCallBackInfo, 0);
			if("0".equals(cback.m_resultValue))
			{
				ealist.setSender(true);
				// On success the message is a local resource string; on failure it is the server's
				// message.
				ealist.setEventAges(Function.GetResourcesString(R.string.setup_sceneinfo_clear_ok));
			}
			else
			{
				ealist.setEventAges(cback.m_msg);
			}
		}
		else
		{
			ealist.setEventAges(netCallBack.ServerCallBackInfo);
		}
		return ealist;
	}
	
	/**
	 * 开启场景信息
	 * @param sceneID
	 * @return
	 */
	public static EventArges OpenSceneInfo(long sceneID)
	{
		EventArges ealist = new EventArges();
		ealist.setSender(false);
		// Passing false opens the given scene; on success no message is set.
		HttpNet.RequestCallBackInfo	netCallBack = HttpInterfaceUri.setSceneInfo(sceneID,false);
		if(netCallBack.RequestStatus)
		{
			ExplainRequestInfo cback = ExplainRequestInfo.Explain(netCallBack.ServerCallBackInfo, 0);
			if("0".equals(cback.m_resultValue))
			{
				ealist.setSender(true);
			}
			else
			{
				ealist.setEventAges(cback.m_msg);
			}
		}
		else
		{
			ealist.setEventAges(netCallBack.ServerCallBackInfo);
		}
		return ealist;
	}
	
	/**
	 * milt短信
	 * @param sendUserName（发送者的名字）
	 * @param receveNumbers （号码组,用逗号隔开）
	 * @param message (短信内容)
	 * @param signName(发送者绑定的签名名字)
	 * @param mediaType (默认文本)
	 * @return new String[] {status,clearMsg,msg};
	 */
	public static String[] getMiutSendSmsExpain(String sendUserName,String receveNumbers,String message,String signName,int mediaType)
	{
		// With no network the method returns {"4","0",message} at once without any request.
		if(!NetState.CheckNetConnection())
		{
			//无网络：发送失败(4)，不清空
			String ealist[] = {"4","0",Function.GetResourcesString(R.string.init_not_net)};
			return ealist;
		}
		//清除
		String clearMsg="0";
		ExplainRequestInfo cback =null;
		//1 发送成功，4 发送失败
		int status = 4;
		// A null signature is looked up for the logged-in user; if that is also null, an empty
		// sign is posted.
		if(signName == null){
			//绑定在用户上面的签名
			signName = DB_MyUsers.GetSmsSendSign(LoginUserSession.UserName);
		}
		HttpNet netConn = new HttpNet(); 
		HttpNet.PostParameterArray requestParamter = new HttpNet.PostParameterArray();
		//平台用户名
		requestParamter.add_PostDate("username", LoginUserSession.UserName);
		//密码(两层MD5加密)
		requestParamter.add_PostDate("pwd",MyCrpty.MD5(MyCrpty.MD5(LoginUserSession.UserName+LoginUserSession.Password)+"YOUR_PASSWORD_SALT"));
		//接收者号码（服务端加密）
		requestParamter.add_PostDate("receive",MyCrpty.ServerCrptyEncrypt(receveNumbers));
		//发送标识
		requestParamter.add_PostDate("cmd","send");
		//签名（签名名字 例如 【名字】）
		requestParamter.add_PostDate("sign", signName==null?"":signName);		
		//消息体
		if(!StringUtil.StringEmpty(signName)){
			//去掉签名()
			message = message.replace("["+signName+"]", "");
		}
		requestParamter.add_PostDate("msg",message);
		//metiaType
		switch(mediaType)
		{
			case 1://图片
				requestParamter.add_PostDate("type","Image");
				break;				
			case 2://语音
				requestParamter.add_PostDate("type","Audio");
				break;
			case 3://视频
				requestParamter.add_PostDate("type","Video");
				break;
			case 4://礼物
				requestParamter.add_PostDate("type","Gift");
				break;
			default://普通文本
				requestParamter.add_PostDate("type","Text");
				break;
		}
		HttpNet.RequestCallBackInfo	netCallBack = netConn.RunPostHttp(HttpInterfaceUri.ChatingRequest(), requestParamter);
		if(netCallBack.RequestStatus)
		{
		   cback = ExplainRequestInfo.Explain(netCallBack.ServerCallBackInfo, 0);
		   // Code "0" gives status 1 with clear flag "0". Code "203" keeps status 4 but sets the
		   // clear flag to "1". Any other code keeps status 4 with clear flag "0".
		   if("0".equals(cback.m_resultValue))//成功
			{
				clearMsg="0";
				status = 1;
			}
			else if("203".equals(cback.m_resultValue)){//时间间隔分
				clearMsg="1";
			}
			else//不清空
			{
				clearMsg="0";
			}
		   // The returned message is the server's message, not the text that was sent.
		   message = cback.m_msg;
		}
		else
		{
			message = netCallBack.ServerCallBackInfo;
			clearMsg="0";
		}
		// Array order is status, clear flag, then message text.
		String ealist[] = {String.valueOf(status),clearMsg,message};
		return ealist;
	}
	
	/**
	 * 请求礼物赠送
	 * @param friendName
	 * @param giftID
	 * @param giftcount
	 * @return
	 */
	public static EventArges RequestSendGift(String friendName,long giftID,long giftcount)
	{
		// Both long-count overloads end in the String-count version, with msg null here.
		return RequestSendGift(friendName,giftID,giftcount,null);
	}
	/**
	 * 请求礼物
	 * @param friendName
	 * @param giftID
	 * @param giftcount
	 * @param msg
	 * @return
	 */
	public static EventArges RequestSendGift(String friendName,long giftID,long giftcount,String msg)
	{
		return RequestSendGift(friendName,giftID,String.valueOf(giftcount),msg);
	}
	/**
	 * 请求礼物
	 * @param friendName
	 * @param giftID
	 * @param giftcount
	 * @param msg
	 * @return 1 成功，0 失败，-1 余额不足
	 */
	public static EventArges RequestSendGift(String friendName,long giftID,String giftcount,String msg)
	{
		EventArges ealist = new EventArges();
		// Sender codes: 0 means failure, 1 means sent, and -1 means result code 208.
		ealist.setSender(0);
		//给他送礼物
		HttpNet.RequestCallBackInfo	callBackInfo = HttpInterfaceUri.chatingBuddyGift(friendName, giftID,giftcount,msg);
		if(callBackInfo.RequestStatus)
		{
			ExplainRequestInfo cback = ExplainRequestInfo.Explain(callBackInfo.ServerCallBackInfo, 0);
			AppLogs.PrintAiliaoLog("==RequestSendGift===callBackInfo.ServerCallBackInfo=="+callBackInfo.ServerCallBackInfo);
			if("0".equals(cback.m_resultValue))
			{
				ealist.setSender(1);
				// A successful gift resets the static ActivityDial.m_getValue flag to false.
				ActivityDial.m_getValue = false;
			}
			else
			{
				// Every failure code passes the server message back, including 208.
				ealist.setEventAges(cback.m_msg);
				if("208".equals(cback.m_resultValue))//余额不足
				{
					ealist.setSender(-1);
				}
			}
		}
		else
		{
			ealist.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return ealist;
	}
	
	/**
	 * 请求最新参数
	 * @return
	 */
	public static EventArges RequestNewValue()
	{
		EventArges ealist = new EventArges();
		// Sender is -1 unless the code is "0", which gives 0; the raw response body is returned in
		// both request branches.
		ealist.setSender(-1);
		HttpNet.RequestCallBackInfo	callBackInfo = HttpInterfaceUri.getNewValue();
		if(callBackInfo.RequestStatus)
		{
			ExplainRequestInfo cback = ExplainRequestInfo.Explain(callBackInfo.ServerCallBackInfo, 0);
			AppLogs.PrintAiliaoLog("===callBackInfo.ServerCallBackInfo=="+callBackInfo.ServerCallBackInfo);
			if("0".equals(cback.m_resultValue))
			{
				ealist.setSender(0);
			}
			ealist.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		else
		{
			ealist.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return ealist;
	}
	
	
	/**
	 * 举报
	 * @param number
	 * @param reason
	 * @return
	 */
	public static EventArges RequestReport(String number,int reason)
	{
		  EventArges ealist = new EventArges();
		  // Sender is true only for code "0"; the server message is returned for every code.
		  ealist.setSender(false);
		  HttpNet.RequestCallBackInfo	netCallBack = HttpInterfaceUri.reportFriend(number,reason);
		 if(netCallBack.RequestStatus)
		 {
			 ExplainRequestInfo cback = ExplainRequestInfo.Explain(netCallBack.ServerCallBackInfo, 0);
			 if("0".equals(cback.m_resultValue))
			{
				 ealist.setSender(true);
			}
			 ealist.setEventAges(cback.m_msg);
		}
		else
		{
			ealist.setEventAges(netCallBack.ServerCallBackInfo);
		}
		 return ealist;
	}
	
	/**
	 * 检查是否被举报
	 * @param number
	 * @return
	 */
	public static EventArges RequestCheck(String number)
	{
		  EventArges ealist = new EventArges();
		  // Same shape as RequestReport: true only for code "0", with the server message always
		  // returned.
		  ealist.setSender(false);
		  HttpNet.RequestCallBackInfo	netCallBack = HttpInterfaceUri.reportCheck(number);
		 if(netCallBack.RequestStatus)
		 {
			 ExplainRequestInfo cback = ExplainRequestInfo.Explain(netCallBack.ServerCallBackInfo, 0);
			 if("0".equals(cback.m_resultValue))
			{
				 ealist.setSender(true);
			}
			 ealist.setEventAges(cback.m_msg);
		}
		else
		{
			ealist.setEventAges(netCallBack.ServerCallBackInfo);
		}
		 return ealist;
	}
	
	/**
	 * 获取好友送的礼物列表
	 * @param friendUserName
	 * @return
	 */
	public static ReceivedGiftInfo getFriendReceverGiftList(String friendUserName)
	{
		// Always returns an object; its list stays null when the request fails or there is no
		// gifts node.
		ReceivedGiftInfo gifts = new ReceivedGiftInfo();
		try
		{
			HttpNet.RequestCallBackInfo	netCallBack= HttpInterfaceUri.getFriendReceverGift(friendUserName);
			if(netCallBack.RequestStatus)
			{
				AppLogs.PrintAiliaoLog("=getFriendReceverGiftList===netCallBack.ServerCallBackInfo="+netCallBack.ServerCallBackInfo);
			     org.w3c.dom.Document xmlDoc = OperateXml.ReadXmlString(netCallBack.ServerCallBackInfo);
			        if(xmlDoc!=null)
					{
						//服务器返回的信息
						org.w3c.dom.Node allchildnode = null;
						//遍历数据
						allchildnode = OperateXml.getNode(xmlDoc.getDocumentElement().getChildNodes(),"gifts");
						if(allchildnode!=null)
						{
							//所有礼物节点
							org.w3c.dom.NodeList relNodlist = allchildnode.getChildNodes();
							//礼物节点数量
							int friendcount = relNodlist.getLength();
							// Capacity counts all child nodes, including ones skipped below.
							gifts.list = new ArrayList<GiftListInfo>(friendcount);
							GiftListInfo friend_Info = null;
							org.w3c.dom.NamedNodeMap nodeInfo = null;
							org.w3c.dom.Node node = null;
							for(int i=0;i<friendcount;i++)
							{
								node = relNodlist.item(i);
								nodeInfo = node.getAttributes();
								// Nodes without attributes, such as whitespace text nodes, are
								// skipped.
								if(nodeInfo==null||nodeInfo.getLength()<=0)
									continue;
								friend_Info = new GiftListInfo();
								//获取礼物id
								friend_Info.m_giftId =StringUtil.StringToLong(OperateXml.getNodeAttribute(nodeInfo,"id"),0L);
								// A gift with a missing or non-positive id is skipped.
								if(friend_Info.m_giftId<=0)
									continue;
								// If a later field fails to parse, the gift is still added with
								// the fields read so far.
								try{
									friend_Info.m_giftName =OperateXml.getNodeAttribute(nodeInfo,"name");
									friend_Info.m_moneys =StringUtil.StringToInt(OperateXml.getNodeAttribute(nodeInfo,"money"),0);
									friend_Info.m_receverCcount =StringUtil.StringToInt(OperateXml.getNodeAttribute(nodeInfo,"num"),0);
									friend_Info.m_imageUrl =OperateXml.getNodeAttribute(nodeInfo,"image",1);
									friend_Info.m_giftClass =OperateXml.getNodeAttribute(nodeInfo,"class",1);
									// Only positive counts are summed, e.g. nums 2, 0 and 3 give a
									// giftCount of 5.
									if(friend_Info.m_receverCcount>0)
										gifts.giftCount +=friend_Info.m_receverCcount;
								}
								catch(Exception e)
								{
									AppLogs.PrintAiliaoLog("======解析礼物==error=="+e.getMessage());
								}
								//添加到当前列表中
								gifts.list.add(friend_Info);
							}			
						}
						//获取经验
						 allchildnode = OperateXml.getNode(xmlDoc.getDocumentElement().getChildNodes(),"gift_epx");
						 if(allchildnode!=null)
							gifts.exp =  OperateXml.getNodeValue(allchildnode);
					}
		        }
		}catch(Exception e)
		{
			// Any exception is logged and whatever was parsed so far is still returned and cached.
			AppLogs.PrintException(e);
		}
		// Only a non-empty list is cached: under the logged-in user when the name matches,
		// otherwise under the friend.
		if(gifts.list!=null && gifts.list.size()>0)
		{
			//保存是自己的
			if(friendUserName.equals(LoginUserSession.UserName))
				DB_MyUsers.setReceverGift(gifts.list);
			else//你朋友的
				DB_MyFriends.setFriendReceverGift(friendUserName, gifts.list);
		}
		return gifts;
	}
}
