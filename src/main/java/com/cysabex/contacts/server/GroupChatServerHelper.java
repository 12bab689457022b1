/*
 * Runs each group-chat server operation as a request, a response check, a local save and a notice.
 * Each public method except messageGroupNoExtens sends one request through HttpInterfaceUri and
 * reads the result code with ExplainRequestInfo.Explain. On code "0" it updates the local group or
 * message tables, then notifies other clients through IMClientManager or the local UI through
 * broadcasts. A "404" code means the server no longer has the group, and that path calls
 * messageGroupNoExtens. CreateGoupChat and addUser both use createGroupMessageInfo and
 * sendChatBroadcast to store and announce a local system notice.
 */
package com.cysabex.contacts.server;

import android.content.Intent;

import com.cysabex.contacts.UserHeaderSign;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.dal.DB_MessagesGroup;
import com.cysabex.dal.DB_MessagesGroup.MessageGroupInfo;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyFriends.MyFriendInfo;
import com.cysabex.dal.DB_UserHeader;
import com.cysabex.dal.DB_UserHeader.UserHeaderInfo;
import com.cysabex.dal.DB_UserSign;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.cysabex.net.HttpNet.RequestCallBackInfo;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.OperateXml;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.Receiver.ReceiverBase;
import com.milenex.manager.IMClientManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GroupChatServerHelper
{
	/// <summary>
	/// 构建群消息体
	/// </summary>
	/// <param name="groupid">群ID</param>
	/// <param name="content">消息内容</param>
	static DB_Messages.MessageInfo createGroupMessageInfo(long groupid,String content)
	{
		
	    // Builds an outgoing group notice whose author is the logged-in user. The sender fields
	    // come from LoginUserSession and m_Gid ties the row to the group. msgID starts at 0, and
	    // the same fixed type and state codes are set on every such notice. Null content becomes
	    // empty text.
	    DB_Messages.MessageInfo msg = new DB_Messages.MessageInfo();
	    msg.body = content == null ? "" : content;
	    msg.createTime = new Date();
	    msg.msgID = 0L;
	    msg.msgSendType = 0;
	    msg.CommType = 32;
	    msg.msgType = 2;
	    msg.BodyCommModel = 1;
	    msg.state = 6;
	    
	    // Overrides the 0 set above, so every message built here has msgSendType 1.
	    msg.msgSendType = 1;
	    msg.friendUsername = LoginUserSession.UserName;
	    msg.ShowName = "";
	    msg.friendID = String.valueOf(LoginUserSession.UserId);
	    
	    msg.m_Sceneid=0L;
	    msg.m_Gid= groupid;
	   
	    
	    return msg;
	}
	/// <summary>
	/// 发送聊天通知
	/// </summary>
	/// <param name="msg">消息</param>
	/// <param name="refreshChatList">是否同时通知其他处理刷新</param>
	static void sendChatBroadcast(DB_Messages.MessageInfo msg,boolean refreshChatList)
	{    
	    //通知聊天内容  UI 显示
	    Intent intent = new Intent("com.jalreren.main.ActivityChat");
	    // The chat screen gets the stored row id and the message type, so for group notices index
	    // is 2, as set in createGroupMessageInfo.
	    intent.putExtra("event_tag", 5);
	    intent.putExtra("mid", msg._ID);
	    intent.putExtra("index", msg.msgType);
	    intent.putExtra("state", msg.state);
	    ReceiverBase.SendBroadcast(AppSetting.ThisApplication,intent);
	    // addUser passes true and CreateGoupChat passes false, so the chat-list broadcast carrying
	    // the group id and the online flag is sent only when members are added to an existing
	    // group.
	    if (refreshChatList) {
	    	  //其他处理也要刷新    
            Intent intent2 = new Intent("com.ailiao.chating");
            intent2.putExtra("event_tag", 1);
            intent2.putExtra("gid", msg.m_Gid);
            intent2.putExtra("mid", msg._ID);
            intent2.putExtra("phone", msg.friendUsername);
            intent2.putExtra("index", msg.msgType);
            intent2.putExtra("online", true);
            ReceiverBase.SendBroadcast(AppSetting.ThisApplication,intent2);
		}
	  
	}
	/// <summary>
	/// 此排除一定要放在 接收的后面，保证只要收到 服务器的群列表才 做处理
	/// </summary>
	/// <param name="listUserName">服务器返回的群成员</param>
	/// <param name="memberList">要筛选的成员列表</param>
	static void retainMembers(ArrayList<String> listUserName,List_HashMap<String, Long> memberList)
	{
	    // A null or empty server list leaves memberList unchanged, so filtering happens only when
	    // the server actually reported members.
	    if (listUserName != null && listUserName.size() > 0)
	    {
	        //排除用户
	        int _c_index = memberList.size(); ;
	        // Removes every key that is not in the server list. After a removal, both i and the
	        // bound step back, so the same index is checked again against the shorter list.
	        // Example: keys a, b, c with server list a, c removes b at i=1; i returns to 1 and the
	        // bound drops to 2, so c is checked next.
	        for (int i = 0; i < _c_index; i++)
	        {
	            if (!listUserName.contains(memberList.getKey(i)))
	            {
	            	memberList.remove(memberList.getKey(i));
	                i--;
	                _c_index--;
	            }
	        }
	        // The caller's server list is emptied once filtering is done.
	        listUserName.clear();
	    }


	}
    /// <summary>
    /// 创建群聊
    /// </summary>
    /// <param name="memberList">要加入的群成员</param>
	public static EventArges CreateGoupChat(String showName,String msgBroadcast,List_HashMap<String, Long> memberList)
    {

		// Sender starts false and becomes true only when a group id is parsed and the group is
		// stored. On success the event value is the new group id; otherwise it is an error text.
		EventArges callBack = new EventArges();
        callBack.setSender(false);
        String _ServerResultInfo = "";
        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.GroupCreate(memberList);

        // RequestStatus false means the HTTP call itself failed, and the raw ServerCallBackInfo is
        // returned as the error text.
        if (requestCallBackInfo.RequestStatus)
        {
	        HttpNet.ExplainRequestInfo requestInfo = HttpNet.ExplainRequestInfo.Explain(requestCallBackInfo.ServerCallBackInfo,0);
            if ("0".equals(requestInfo.m_resultValue))
            {
                //创建成功
                //保存本地
            	DB_MessagesGroup.MessageGroupInfo group = new DB_MessagesGroup.MessageGroupInfo();
                int _xmlvIndex=0;
                int _xmlvIndex1=0;
                // Fields are cut out of the raw response by tag position rather than parsed as
                // XML. The start offset skips the opening tag, for example the 11 characters of
                // "<clusterId>". A field is read only when its closing index lies after its
                // opening index, so a response with neither tag (both -1) is skipped.
                _xmlvIndex = requestCallBackInfo.ServerCallBackInfo.indexOf("<clusterId>");
                _xmlvIndex1 = requestCallBackInfo.ServerCallBackInfo.indexOf("</clusterId>");
                if (_xmlvIndex1 > _xmlvIndex)
                {
                    // A value that cannot be converted yields 0L, which the next check treats as a
                    // failed creation.
                    group.m_goupId = StringUtil.StringToLong(requestCallBackInfo.ServerCallBackInfo.substring(_xmlvIndex + 11, _xmlvIndex1),0L);
                }
                if (group.m_goupId > 0)
                {
                	_xmlvIndex = requestCallBackInfo.ServerCallBackInfo.indexOf("<last_modified>");
                	_xmlvIndex1 = requestCallBackInfo.ServerCallBackInfo.indexOf("</last_modified>");
                    if (_xmlvIndex1 > _xmlvIndex)
                    {
                        // Offset 15 is the length of "<last_modified>".
                        group.m_clusterTime = StringUtil.StringToLong(requestCallBackInfo.ServerCallBackInfo.substring(_xmlvIndex + 15, _xmlvIndex1));
                    }

                    _xmlvIndex = requestCallBackInfo.ServerCallBackInfo.indexOf("<logo>");
                    _xmlvIndex1 = requestCallBackInfo.ServerCallBackInfo.indexOf("</logo>");
                    if (_xmlvIndex1 > _xmlvIndex)
                    {
                        // Offset 6 is the length of "<logo>"; the same offset is used for "<name>"
                        // below.
                        group.m_groupHeaderUrl = requestCallBackInfo.ServerCallBackInfo.substring(_xmlvIndex+6, _xmlvIndex1);
                    }

                    _xmlvIndex = requestCallBackInfo.ServerCallBackInfo.indexOf("<name>");
                    _xmlvIndex1 = requestCallBackInfo.ServerCallBackInfo.indexOf("</name>");
                    if (_xmlvIndex1 > _xmlvIndex)
                    {
                        group.m_showName = requestCallBackInfo.ServerCallBackInfo.substring(_xmlvIndex+6, _xmlvIndex1);
                    }
                    
                    _xmlvIndex = requestCallBackInfo.ServerCallBackInfo.indexOf("<members>");
                    _xmlvIndex1 = requestCallBackInfo.ServerCallBackInfo.indexOf("</members>");
                    if (_xmlvIndex1 > _xmlvIndex)
                    {
                        // The member list arrives as one encrypted string. It is decrypted, split
                        // on commas and used to drop any requested member the server did not
                        // accept.
                        String users = requestCallBackInfo.ServerCallBackInfo.substring(_xmlvIndex+9, _xmlvIndex1);
                        String userNames= MyCrpty.ServerCrptyDecryp(users);
                        ArrayList<String> listUserName = StringUtil.StringToArrayList(userNames, ",");
                        retainMembers(listUserName,memberList);
                    }
                    _xmlvIndex = requestCallBackInfo.ServerCallBackInfo.indexOf("<broadcast>");
                    _xmlvIndex1 = requestCallBackInfo.ServerCallBackInfo.indexOf("</broadcast>");
                    if (_xmlvIndex1 > _xmlvIndex)
                    {
                        // When present, the server's broadcast text replaces msgBroadcast within
                        // this method and becomes the text of the local notice below.
                        msgBroadcast = requestCallBackInfo.ServerCallBackInfo.substring(_xmlvIndex+11, _xmlvIndex1);
                    }
                    // The server-supplied name takes priority; the caller's showName is used only
                    // when that name is empty.
                    if (StringUtil.StringEmpty(group.m_showName))
                    {
                        group.m_showName = showName;
                    }
                    
                    // The creator is put first, with id 0L, only after retainMembers has run, so
                    // the server-list filter cannot remove the logged-in user.
                    memberList.insert(0,LoginUserSession.UserName,0L);
                    
                    group.m_creator = LoginUserSession.UserName;
                    group.m_state = 0;
                    group.m_memberList = memberList;
                    //保存本地数据库  
                    DB_MessagesGroup.InsertMessageGroup(group);
                    //发送消息通知
                    callBack.setSender(true);
                    callBack.setEventAges(group.m_goupId);

                    DB_Messages msgDal = new DB_Messages();
                    // The notice text is the group_invited_by_you_format resource filled with the
                    // broadcast text. The chat screen is told only when the insert returns a
                    // positive id, and the chat list is not refreshed here.
                    DB_Messages.MessageInfo msg = createGroupMessageInfo(group.m_goupId, Function.GetResourcesString(R.string.group_invited_by_you_format, msgBroadcast));
                    if (msgDal.InsertMessage(msg) > 0)
                    {
                    	sendChatBroadcast(msg,false);
                    }
                    // The header check runs only when the response carried a logo URL.
                    if (!StringUtil.StringEmpty(group.m_groupHeaderUrl))
                    {
                    	UserHeaderSign userHeader = new UserHeaderSign();
                    	userHeader.UpdateModel = 9;
                        userHeader.checkGroupHeaderUpdate(group.m_goupId,group.m_groupHeaderUrl);
                    }
                    // On success the server message goes into the other event value, because the
                    // event value already holds the group id.
                    _ServerResultInfo = requestInfo.m_msg;
                    callBack.setOtherEventAges(_ServerResultInfo);
                }
                else
                {
                    // Reached when the code was "0" but no positive clusterId could be read.
                    _ServerResultInfo = "创建群失败,请重试";
                    callBack.setEventAges(_ServerResultInfo);
                }
            }
            else
            {
                _ServerResultInfo = requestInfo.m_msg;
                callBack.setEventAges(_ServerResultInfo);
            }
        }
        else
        {
            _ServerResultInfo = requestCallBackInfo.ServerCallBackInfo;
            callBack.setEventAges(_ServerResultInfo);
        }

        return callBack;
    }
	/// <summary>
	/// 添加群成员
	/// </summary>
	/// <param name="groupID">群ID</param>
	/// <param name="oldMemberList">原有群成员</param>
	/// <param name="members">要添加的成员</param>
	public static EventArges addUser(long groupID,String msgTip,List_HashMap<String, Long> oldMemberList,List_HashMap<String, Long>  members)
    {
		// Sender codes: 0 for failure, 1 for success, and -1 when the server answers 404 for a
		// missing group.
		EventArges callBack = new EventArges();
		callBack.setSender(0);

        HttpNet.RequestCallBackInfo httpCallBack = HttpInterfaceUri.GroupAddUserList(groupID,members);
        if (httpCallBack.RequestStatus)
        {
        	HttpNet.ExplainRequestInfo response = HttpNet.ExplainRequestInfo.Explain(httpCallBack.ServerCallBackInfo,0);

            if ("0".equals(response.m_resultValue))
            {
                int _xmlvIndex = 0;
                int _xmlvIndex1 = 0;
                _xmlvIndex = httpCallBack.ServerCallBackInfo.indexOf("<members>");
                _xmlvIndex1 = httpCallBack.ServerCallBackInfo.indexOf("</members>");
                if (_xmlvIndex1 > _xmlvIndex)
                {
                    // Same tag slicing as in CreateGoupChat: offset 9 skips "<members>", and
                    // members is cut down to the users the server confirmed.
                    String users = httpCallBack.ServerCallBackInfo.substring(_xmlvIndex+9, _xmlvIndex1);
                    String userNames = MyCrpty.ServerCrptyDecryp(users);
                    ArrayList<String> listUserName = StringUtil.StringToArrayList(userNames, ",");
                    retainMembers(listUserName,members);
                }
                _xmlvIndex = httpCallBack.ServerCallBackInfo.indexOf("<broadcast>");
                _xmlvIndex1 = httpCallBack.ServerCallBackInfo.indexOf("</broadcast>");
                if (_xmlvIndex1 > _xmlvIndex)
                {
                    // The server broadcast replaces msgTip locally and is used for both the IM
                    // invite and the local notice.
                    msgTip = httpCallBack.ServerCallBackInfo.substring(_xmlvIndex+11, _xmlvIndex1);
                }
                
                // Only the filtered members are merged. The caller's oldMemberList is changed in
                // place and then stored as the group's full member set.
                oldMemberList.addAll(members);
               
                //保存数据库
                DB_MessagesGroup.setMembers(groupID, oldMemberList);
                // Other members learn of the invitation through the IM client before the local
                // notice is written.
                IMClientManager.getInstance().ClientMsgSendGroupInvate(groupID,msgTip);
                
                
                DB_Messages msgDal = new DB_Messages();
                DB_Messages.MessageInfo msg = createGroupMessageInfo(groupID, Function.GetResourcesString(R.string.group_invited_by_you_format, msgTip));
                long msgID = msgDal.InsertMessage(msg);
                if (msgID > 0)
                {
                	// Passing true also sends the chat-list refresh, unlike group creation.
                	sendChatBroadcast(msg,true);
                }
                
                
                
                callBack.setSender(1);
                callBack.setEventAges(response.m_msg);
            }
            else
            {
                if ("404".equals(response.m_resultValue))//无此群
                {
                    //删除本地群
                	messageGroupNoExtens(groupID);
                    callBack.setSender(-1);
                }
                
            }
            // Runs for both success and error codes, so once the HTTP call succeeds the event
            // value always ends up as the server's message.
            callBack.setEventAges(response.m_msg);
        }
        else
        {
        	callBack.setEventAges(httpCallBack.ServerCallBackInfo);
        }
        return callBack;
    }
    /// <summary>
    /// 获取群信息
    /// </summary>
    /// <param name="groupID">群ID</param>
    /// <param name="isSaveDB">是否保存到数据库</param>
    /// <returns>1 成功, -1 无此群, 0 失败</returns>
    public static int getGoupInfo(long groupID, boolean isSaveDB, DB_MessagesGroup.MessageGroupInfo group)
    {
        // The caller must pass a non-null group. It is filled in place and written to the database
        // only when isSaveDB is true.
        HttpNet.RequestCallBackInfo httpCallBack = HttpInterfaceUri.GroupGetInfo(groupID);
        if (httpCallBack.RequestStatus)
        {
        	HttpNet.ExplainRequestInfo response = HttpNet.ExplainRequestInfo.Explain(httpCallBack.ServerCallBackInfo,0);
            if ("0".equals(response.m_resultValue))
            {
                // Unlike creation, this response is parsed as XML, and the root element's child
                // values are read into a name-to-value map.
                Document document = OperateXml.ReadXmlString(httpCallBack.ServerCallBackInfo);
                if (document != null)
                {
	                HashMap<String, String> xmlValues = OperateXml.getNodeValueList(document.getDocumentElement());
	            	if (xmlValues != null)
	                {
                        group.m_goupId = groupID;
                        group.m_showName = xmlValues.get("name");
                        // A missing or non-numeric level, last_modified or member_status falls
                        // back to 0.
                        group.m_level = StringUtil.StringToInt(xmlValues.get("level"),0);
                        group.m_clusterTime = StringUtil.StringToLong(xmlValues.get("last_modified"), 0L);
                        // The creator arrives encrypted and is decrypted here.
                        group.m_creator = MyCrpty.ServerCrptyDecryp( xmlValues.get("creator"));
                        group.m_groupHeaderUrl = xmlValues.get("logo");
                        group.m_state = StringUtil.StringToInt(xmlValues.get("member_status"),0);
                        if (isSaveDB)
                        {
                            //保存数据库
                            DB_MessagesGroup.updateMessageGroupBase(group);
                        }
                        return 1;  
	                }
                }
               
            }
            else
            {
                if ("404".equals(response.m_resultValue))//无此群
                {
                    //删除本地群
                	messageGroupNoExtens(groupID);
                    return -1;
                }
            }
        }
        // Reached on HTTP failure, on a non-"0" code other than 404, or when the XML or its values
        // cannot be read. In each of these cases group is left as the caller passed it.
        return 0;
    }
    
	// 群不存在时的处理，目前不做任何操作
	public static void messageGroupNoExtens(long groupID){
	}
    /// <summary>
    /// 删除群上的用户
    /// </summary>
    /// <param name="groupID">群ID</param>
    /// <param name="removeUserName">要删除的用户</param>
    /// <param name="removeUid">要删除的用户ID</param>
    public static EventArges removeUser(long groupID,String removeUserName,Long removeUid)
    {
    	EventArges callBack = new EventArges();
    	// Sender codes: 0 for failure, 1 for success, and -1 for a 404 missing group.
    	callBack.setSender(0);

        // The server removal comes first. The local member row and the IM removal notice follow
        // only on code "0", and the notice carries both the name and removeUid.
        HttpNet.RequestCallBackInfo httpCallBack = HttpInterfaceUri.GroupKiOffUser(groupID, removeUserName);
        if (httpCallBack.RequestStatus)
        {
        	HttpNet.ExplainRequestInfo response = HttpNet.ExplainRequestInfo.Explain(httpCallBack.ServerCallBackInfo,0);

            if ("0".equals(response.m_resultValue))
            {
                //保存数据库
                DB_MessagesGroup.removeUser(groupID,removeUserName);
                IMClientManager.getInstance().ClientMsgSendGroupRemove(groupID,removeUserName,removeUid);
                callBack.setSender(1);
            }
            else
            {
                if ("404".equals(response.m_resultValue))//无此群
                {
                	messageGroupNoExtens(groupID);
                	callBack.setSender(-1);
                }
               
            }
            callBack.setEventAges(response.m_msg);
        }
        else
        {
        	callBack.setEventAges(httpCallBack.ServerCallBackInfo);
        }
        return callBack;
    }
    /// <summary>
    /// 註銷群聊
    /// </summary>
    /// <param name="groupID">群ID</param>
    /// <param name="isSuccessDelete">成功后是否删除本地群及聊天记录</param>
    public static EventArges loginOutGroup(long groupID, boolean isSuccessDelete)
    {
    	EventArges callBack = new EventArges();
        callBack.setSender(false);

        // Leaving uses the same kick request as removeUser, with the logged-in user as the one
        // removed.
        HttpNet.RequestCallBackInfo httpCallBack = HttpInterfaceUri.GroupKiOffUser(groupID, LoginUserSession.UserName);
        if (httpCallBack.RequestStatus)
        {
        	HttpNet.ExplainRequestInfo response = HttpNet.ExplainRequestInfo.Explain(httpCallBack.ServerCallBackInfo,0);

            // A 404 also counts as success, so a group already gone on the server is still cleared
            // locally.
            if ("0".equals(response.m_resultValue) || "404".equals(response.m_resultValue))
            {
            	if (isSuccessDelete)
                {
                    //保存数据库
                    DB_MessagesGroup.DeleteGroup(groupID);
                    //同时把此群的所有聊天记录删除掉
                    DB_Messages.DeleteGroupMsg(groupID,false);
                    
                    
                    // event_tag 10 with index 2, the group message type, announces the deletion to
                    // the chat screen along with the group id.
                    Intent intent = new Intent("com.jalreren.main.ActivityChat");
                    intent.putExtra("event_tag", 10);
                    intent.putExtra("gid", groupID);
                    intent.putExtra("index", 2);
                    ReceiverBase.SendBroadcast(AppSetting.ThisApplication,intent);
                 	
                }
                // Sender becomes true even when isSuccessDelete is false and nothing local was
                // removed.
                callBack.setSender(true);
            }
            callBack.setEventAges(response.m_msg);
        }
        else
        {
        	callBack.setEventAges(httpCallBack.ServerCallBackInfo);
        }
        return callBack;
    }
    /// <summary>
    /// 修改群名称
    /// </summary>
    /// <param name="groudID">群ID</param>
    /// <param name="newGroupName">新群名称</param>
    public static EventArges updateGroupName(long groudID, String newGroupName)
    {
    	EventArges callBack = new EventArges();
    	callBack.setSender(0);

        // The local name and the IM rename notice change only after the server accepts with code
        // "0".
        HttpNet.RequestCallBackInfo httpCallBack = HttpInterfaceUri.GoupSetNickName(groudID, newGroupName);
        if (httpCallBack.RequestStatus)
        {
        	HttpNet.ExplainRequestInfo response = HttpNet.ExplainRequestInfo.Explain(httpCallBack.ServerCallBackInfo,0);

            if ("0".equals(response.m_resultValue))
            {
                //保存数据库
            	DB_MessagesGroup.UpdateShowName(groudID, newGroupName,false);
            	IMClientManager.getInstance().ClientMsgSendGroupUpdateName(groudID, newGroupName);
                callBack.setSender(1);
            }
            else
            {
                if ("404".equals(response.m_resultValue))//无此群
                {
                	messageGroupNoExtens(groudID);
                	callBack.setSender(-1);
                }
              
            }
            callBack.setEventAges(response.m_msg);
        }
        else
        {
        	callBack.setEventAges(httpCallBack.ServerCallBackInfo);
        }
        return callBack;
    }


    /// <summary>
    /// 修改出群变更通讯录状态
    /// </summary>
    /// <param name="groudID">群ID</param>
    /// <param name="ifLock">新状态</param>
    public static EventArges updateGroupMessageState(long groudID, boolean ifLock)
    {
    	EventArges callBack = new EventArges();
    	callBack.setSender(0);

        // The same lock flag goes to the server and, on code "0", to the local group state. No IM
        // notice is sent for this change.
        HttpNet.RequestCallBackInfo httpCallBack = HttpInterfaceUri.GroupSetState(groudID, ifLock);
        if (httpCallBack.RequestStatus)
        {
        	HttpNet.ExplainRequestInfo response = HttpNet.ExplainRequestInfo.Explain(httpCallBack.ServerCallBackInfo,0);

            if ("0".equals(response.m_resultValue))
            {
                //保存数据库
            	DB_MessagesGroup.UpdateState(groudID, ifLock);
                callBack.setSender(1);
            }
            else
            {
                if ("404".equals(response.m_resultValue))//无此群
                {
                	messageGroupNoExtens(groudID);
                	callBack.setSender(-1);
                }
                
            }
            callBack.setEventAges(response.m_msg);
        }
        else
        {
        	callBack.setEventAges(httpCallBack.ServerCallBackInfo);
        }
        return callBack;
    }
	/// <summary>
	/// 获取群用户
	/// </summary>
	/// <param name="groupID">群ID</param>
	/// <returns>群用户列表, 失败时为 null</returns>
	public static List_HashMap<String, DB_MyFriends.MyFriendInfo> getGoupUserList(long groupID)
    {
        // Returns null on HTTP failure, on any non-"0" code, on unreadable XML, and when the
        // buddies node is missing or has no children. A 404 here does not call
        // messageGroupNoExtens.
        HttpNet.RequestCallBackInfo httpCallBack = HttpInterfaceUri.GroupUserList(groupID,1000,0);
        if (httpCallBack.RequestStatus)
        {
        	HttpNet.ExplainRequestInfo response = HttpNet.ExplainRequestInfo.Explain(httpCallBack.ServerCallBackInfo,0);

            if ("0".equals(response.m_resultValue))
            {
            	Document document = OperateXml.ReadXmlString(httpCallBack.ServerCallBackInfo);
                if (document != null)
                {
	                Node buddies = OperateXml.getNode(document.getDocumentElement().getChildNodes(), "buddies");
	
	                if (buddies != null)
	                {
	                	NodeList nodeList = buddies.getChildNodes();
	                    if (nodeList != null && nodeList.getLength() > 0)
	                    {
	                        DB_MyFriends.MyFriendInfo user = null;
	                        List_HashMap<String, DB_MyFriends.MyFriendInfo> listUser = new List_HashMap<String, DB_MyFriends.MyFriendInfo>();
	                        List_HashMap<String, Long> groupUserNames = new List_HashMap<String, Long>();
	                        
	                        int _c_index = nodeList.getLength();
	                        for (int i = 0; i < _c_index; i++)
	                        {
	                        	// Each child of buddies is one member whose fields are node
	                        	// attributes. The username attribute arrives encrypted and is
	                        	// decrypted here.
	                        	Node node = nodeList.item(i);
	                        	NamedNodeMap baseAttribute = node.getAttributes();
	                            //创建
	                            user = new DB_MyFriends.MyFriendInfo();
	                            user.loginUsername = MyCrpty.ServerCrptyDecryp(OperateXml.getNodeAttribute(baseAttribute, "username"));
	                            user.m_userName = OperateXml.getNodeAttribute(baseAttribute, "name");
	                            // A missing or non-numeric userid becomes 0L.
	                            user.AiliaoId = StringUtil.StringToLong(OperateXml.getNodeAttribute(baseAttribute, "userid"),0L);
	                            
	                            String UserSign_= OperateXml.getNodeAttribute(baseAttribute, "sign");
	                            // Sign and sex are set only when non-empty, so absent attributes
	                            // leave the MyFriendInfo defaults in place.
	                            if (!StringUtil.StringEmpty(UserSign_))
				                {
				                	user.m_SignInfo = new DB_UserSign.UserSignInfo();
				                	user.m_SignInfo.signBody = UserSign_;
				                }
	                            String userSex= OperateXml.getNodeAttribute(baseAttribute, "sex");
				                if (!StringUtil.StringEmpty(userSex))
				                {
				                	user.userSex = userSex;
				                }
	                            //取最新的 群里的信息
				                
				                DB_MyFriends.EditGoupChatUserItem(user);
				                
				                // The small header URL is attached after EditGoupChatUserItem, so
				                // it is on the returned object but was not set by this loop when
				                // that call ran.
				                String userHeader = OperateXml.getNodeAttribute(baseAttribute, "small");
				                if (!StringUtil.StringEmpty(userHeader))
				                {
				                	user.m_HeadeInfo = new DB_UserHeader.UserHeaderInfo();
				                	user.m_HeadeInfo.m_smallHeaderUrl = userHeader;
				                }
	                            // Both maps are keyed by the decrypted login name; groupUserNames
	                            // pairs each name with the user id for the stored member set.
	                            listUser.put(user.loginUsername, user);
	                            groupUserNames.add(user.loginUsername, user.AiliaoId);
	                        }
	                        // The fetched members are stored through setMembers, and the temporary
	                        // map is cleared afterwards; listUser is what the caller receives.
	                        if (groupUserNames != null && groupUserNames.size() > 0)
	                        {
	                            //保存数据库
	                        	DB_MessagesGroup.setMembers(groupID, groupUserNames);
	                            groupUserNames.clear();
	                        }
	                        return listUser;
	                    }
	                }
                }
            }
        }
        return null;
    }
}
