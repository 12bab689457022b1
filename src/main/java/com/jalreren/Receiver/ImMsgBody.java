/*
 * Holds one received IM message, parsed from keyed text fields through
 * ImReceiveExplanation.getParamValue. Numeric fields fall back to 0, and Message and CMD are
 * Base64-decoded as UTF-8. toString lists every field except "to" for logging.
 */
package com.jalreren.Receiver;

import com.cysabex.tool.AppLogs;
import com.cysabex.util.Base64;
import com.cysabex.util.StringUtil;

/**
 * IM消息体
 * 
 */
public class ImMsgBody
{

	public String cmd;
	public String date;
	public String FriendID;
	public String FriendName;
	public String message;
	public String msgID;
	public String MsgModelData;
	/**
	 * 消息模式 0普通消息,1转发 3 群消息 6推送消息
	 */
	public int MsgModel = 0;
	/**
	 * 可空,消息所属类型:命令Cmd,及Mode=1转发时,转为发消息所属类型
	 */
	public String MsgType;
	/**
	 * 当前消息所属的群ID,0表示非群消息
	 */
	public Long m_gid = 0L;
	/**
	 * 当前群聊是否不需要通知(如果为群聊的话),true表示不需要
	 */
	public boolean m_pushNotEnabletrue = false;
	/**
	 * 目标
	 */
	public String to;

	public ImMsgBody()
	{
	}
	/**
	 * Parses the content first, so the log line shows the decoded fields.
	 */
	public ImMsgBody(String content){
		StoreDate(content);
		AppLogs.PrintAiliaoLog("Received Im Message: " + this.toString());
	}
	
	public void StoreDate(String content)
	{
		this.FriendName = ImReceiveExplanation.getParamValue(content, "From");
		this.to = ImReceiveExplanation.getParamValue(content, "To");
		this.date = ImReceiveExplanation.getParamValue(content, "Time");
		this.msgID = ImReceiveExplanation.getParamValue(content, "MsgID");
		this.FriendID = ImReceiveExplanation.getParamValue(content, "FromID");
		
		// A missing or non-numeric ClusterID gives 0, which marks a non-group message. A missing
		// Mode gives 0, a normal message.
		this.m_gid=StringUtil.StringToLong(ImReceiveExplanation.getParamValue(content, "ClusterID"),0L);
		this.MsgModel = StringUtil.StringToInt(ImReceiveExplanation.getParamValue(content, "Mode"),0);
		this.MsgModelData = ImReceiveExplanation.getParamValue(content, "ModeTag");
		// PushEnable is read only for group messages, and only the exact text "false" sets the
		// no-notify flag.
		if(this.m_gid>0L){
			this.m_pushNotEnabletrue =("false".equals(ImReceiveExplanation.getParamValue(content, "PushEnable")));
		}
		
		// message is "" when the field is absent or decoding fails, whereas cmd stays null in the
		// same cases.
		this.message = "";
		String msg = ImReceiveExplanation.getParamValue(content, "Message");
		try
		{
			if (!StringUtil.StringEmpty(msg))
			{
				// Base64 flag 0 is the default decoding mode, and the bytes are then read as
				// UTF-8.
				this.message = new String(Base64.decode(msg, 0), "UTF8");
			}
		}
		catch (Exception ex)
		{
		}
		
		// 处理命令
		String command = ImReceiveExplanation.getParamValue(content, "CMD");
		try
		{
			if (!StringUtil.StringEmpty(command))
			{
				this.cmd = new String(Base64.decode(command, 0), "UTF8");
			}
		}
		catch (Exception ex)
		{
		}

		// 处理子命名(生成通知类型处)
		String modelCode = ImReceiveExplanation.getParamValue(content, "MsgType");
		// MsgType is stored raw, not Base64-decoded like Message and CMD.
		this.MsgType = modelCode;
	}

	@Override
	public String toString() {
		StringBuilder output = new StringBuilder();
		output.append("cmd: ").append(cmd)
		 .append(", date: ").append(date)
		 .append(", FriendID: ").append(FriendID)
		 .append(", FriendName: ").append(FriendName)
		 .append(", message: ").append(message)
		 .append(", msgID: ").append(msgID)
		 .append(", MsgModelData: ").append(MsgModelData)
		 .append(", MsgModel: ").append(MsgModel)
		 .append(", MsgType: ").append(MsgType)
		 .append(", m_gid: ").append(m_gid)
		 .append(", m_pushNotEnabletrue: ").append(m_pushNotEnabletrue);
		return output.toString();
	}

	
}
