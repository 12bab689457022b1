/*
 * Handles the nickname truth-state endpoints. Each method picks a request by type, decodes the
 * response with ExplainRequestInfo.Explain and reports through EventArges, whose event value holds
 * the server message or the raw failure text.
 */
package com.cysabex.contacts.server;

import com.cysabex.event.EventArges;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.cysabex.net.HttpNet.RequestCallBackInfo;
import com.cysabex.util.StringUtil;

public class PublicServerHelper
{
	
	/// <summary>
	/// 暱称状态真实性 上传或获取
	/// </summary>
	/// <param name="type">0 获取 1上传</param>
	/// <param name="isSuccess">上传的状态</param>
	public static EventArges stateTruthNumber(int type,boolean isSuccess)
    {
		 EventArges callBack = new EventArges();
		 // Sender stays -1000 when the HTTP call fails or the result code is empty or not a
		 // number.
		 callBack.setSender(-1000);
		 HttpNet.RequestCallBackInfo httpCallBack;
		 // Only type 1 uploads; any other value, not just 0, sends the get request.
		 if(type==1){
			 httpCallBack = HttpInterfaceUri.setStateTruthNumber(isSuccess);
		 }else{
			 httpCallBack = HttpInterfaceUri.getStateTruthNumber();
		 }
	        if (httpCallBack.RequestStatus)
	        {
	            // Explain receives 12 only for type 0, and only that path also returns the
	            // String[] in m_tag1 as the other event value.
	            HttpNet.ExplainRequestInfo response = HttpNet.ExplainRequestInfo.Explain(httpCallBack.ServerCallBackInfo,(type==0?12:0));
	            int _ResponseCode = -1000;
	            if (!StringUtil.StringEmpty(response.m_resultValue))
	            {
	            	_ResponseCode = StringUtil.StringToInt(response.m_resultValue, -1000);
	            }
	            // For a type such as 2, the get request is sent but neither branch runs, so the
	            // sender stays -1000.
	            if (type == 0)//获取
	            {
	            	callBack.setSender(_ResponseCode);
	            	if(response.m_tag1!=null){
	            		callBack.setOtherEventAges((String[])response.m_tag1);
	            	}
	            }
	            else if (type == 1)//上传
	            {
	                //服务器端返回 就是结果
	            	callBack.setSender(_ResponseCode);
	            }
	            callBack.setEventAges(response.m_msg);
	        }
	        else
	        {
	            //失败:
	            //返回 他的服务器返回信息
	        	callBack.setEventAges(httpCallBack.ServerCallBackInfo);
	        }
	        return callBack;
	}
	public static EventArges stateTruthOpreat(int type,String code)
    {
		 EventArges callBack = new EventArges();
		 // Sender becomes the raw result string from the server, or stays empty text when the HTTP
		 // call fails. Type 0 queries the verify state, and any other type submits code.
		 callBack.setSender("");
		 HttpNet.RequestCallBackInfo httpCallBack;
		 if(type==0){
			 httpCallBack = HttpInterfaceUri.Touchuan_Verify_State();
		 }else{
			 httpCallBack = HttpInterfaceUri.updateTruthNumberCode(code);
		 }
	        if (httpCallBack.RequestStatus)
	        {
	            HttpNet.ExplainRequestInfo response = HttpNet.ExplainRequestInfo.Explain(httpCallBack.ServerCallBackInfo,0);
	            callBack.setSender(response.m_resultValue);
	            callBack.setEventAges(response.m_msg);
	        }
	        else
	        {
	            //失败:
	            //返回 他的服务器返回信息
	        	callBack.setEventAges(httpCallBack.ServerCallBackInfo);
	        }
	        return callBack;
	}
}
