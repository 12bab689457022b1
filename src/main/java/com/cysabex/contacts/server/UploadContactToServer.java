/*
 * Uploads the phone's contact numbers to the server, each encrypted, and can then match one
 * uploaded contact against registered users to bind it as a friend. A caller sets the public
 * fields and calls startUpload. startUpload checks the local upload record, fills in missing
 * credentials, and either runs here or hands this instance to an UploadThread.
 * uploadContactsByMode builds one POST in which every qualifying number becomes the key
 * data[encrypted number], with the display name as the value. sendContactUpload posts it, and
 * after a mode 1 success matchFriendsByPhone updates the contact, the friend list, the database
 * and the screens. getUploadContactData separately turns all phone contacts into XML.
 */
package com.cysabex.contacts.server;

import android.content.Intent;
import android.os.SystemClock;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.ContactInfoPhone$PhoneInfo;
import com.cysabex.contacts.SynchronousContacts;
import com.cysabex.contacts.UserComparator;
import com.cysabex.contacts.UserContacts;
import com.cysabex.contacts.UserHeaderSign;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.cysabex.tool.AppLogs;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.OperateXml;
import com.cysabex.util.StringUtil;
import com.jalreren.Receiver.ReceiverBase;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class UploadContactToServer
{
	
	/**
	 * Read only in mode 0: after a successful upload it makes a broadcast ask the service to
	 * reload friends from the server.
	 */
	public boolean m_reloadFriend = false;//上传成功后,希望重新取得服务器的好友列表
	/***在startUpload内部使用到***/
	public boolean IsOnlyUser = true;
	
	/*** 单个待上传的联系人 ****///(IsOnlyUser=true,生效)
	public ContactInfoPhone PhoneItem = null; 
	/*** 待上传的联系人列表 ****///(IsOnlyUser=true,生效)
	public ArrayList<ContactInfoPhone> ContactInfoList = null;
	
	//在后台上传时用到:
	public String UserName =null;
	/**
	 * Credentials are filled in only while null, so a reused instance keeps the first user's
	 * values unless the caller resets them.
	 */
	public String UserPasswrd = null;
	
	/** (当 IsOnlyUser==true 有效)
	*上传完成之后,检测刚刚上传的那个联系人是否已经是匹配的好友*/
	public boolean OnlyUserRunCheckFirneList = true;
	
	//强制上传,忽略本地的上传记录
	public boolean m_IsUpda = false;
	
	//在当前线程上传
	public void startUpload()
	{
		// Runs synchronously on the calling thread for the logged-in user.
		startUpload(false);
	}
	
	public void startUpload(boolean is_outThread)
	{
		startUpload(is_outThread,LoginUserSession.UserName);
	}
	
	public void startUpload(boolean is_outThread,String CurrentUser)
	{	
		//先检查本地的上传记录
		if (m_IsUpda==false)
		if (AppData.CheckCanUploadContact(CurrentUser)==false) 
		{
			// Reached only when m_IsUpda is false and AppData says this user may not upload;
			// nothing is sent and onUploadDone is not called.
			AppLogs.PrintLog("iicall", "upload un check");
			return; //上传过.本地有用户上传标记....... 否则... 继续:
		}
		AppLogs.PrintLog("iicall", "upload check");
		//当前线程登录的用户设置好..(后台上传,用户名等参数经常更变)
		if (UserName ==null)
			UserName =CurrentUser;
		if (UserPasswrd==null)
			UserPasswrd=LoginUserSession.Password;
		
		if (is_outThread==true)
		{
			// Credentials are settled before the handoff, and the thread gets this same instance
			// with all its fields.
			UploadThread thThread= new UploadThread(this);
			thThread.start();			
			return;
		}
		// Mode table: IsOnlyUser false gives 0; true with OnlyUserRunCheckFirneList gives 1
		// (upload then match); true without it gives 2 (upload only).
		int mode = 0;
		if (IsOnlyUser==true) //上传一个联系人,也上传;
		{
			if (OnlyUserRunCheckFirneList==true)
			{
				mode = 1;
			}
			else
				mode = 2;
		}
		uploadContactsByMode(mode);
	}
	
	//按模式上传联系人, 服务器上传使用 UserName,UserPasswrd
	//mode 0: 上传所有的手机联系人;
	//mode 1/2: 上传 PhoneItem 和 ContactInfoList, mode 1 上传成功之后再匹配好友;
	private void uploadContactsByMode(int mode)
	{
		try
		{
		   HttpNet.PostParameterArray PostParameter = new HttpNet.PostParameterArray();
		   if (mode==0)
		   {
			    // Contacts are read by position up to the size from getPhoneContactSize(true);
			    // null entries are skipped.
			    int size = UserContacts.getInstance().getPhoneContactSize(true);
                if(size>0)
                {              
                   List_HashMap<Long, ContactInfoPhone> phones = UserContacts.getInstance().PhoneContactList;
                   for (int index = 0; index < size; index++) {
               		ContactInfoPhone item = phones.getIndex(index);
               		if (item != null)
               		{
               			String NameItem = "";
               			if (item.ShowName != null &&  "".equals(item.ShowName) ==false)
               				NameItem = item.ShowName;
               			if (item.PhoneList != null) {
               			  for(ContactInfoPhone$PhoneInfo pItem :  item.PhoneList)
               			  {
               				  // The length test runs on the raw number before '+' is stripped, so
               				  // "+1234567890" (11 characters) passes and is sent as 10 digits.
               				  if (pItem.m_body != null && pItem.m_body.length() > 10) {
                					PostParameter.add_PostDate("data[" + MyCrpty.ServerCrptyEncrypt(pItem.m_body.replace("+",""), "CONTACT_CRYPT_KEY_PLACEHOLDER") + "]", NameItem);
                				}
               			  }	
               			}
               		}
                   }//end for
                   // When no number qualified, no request is made.
                   if (PostParameter.getListSize()>0)
                   {
                	  if (this.sendContactUpload(this.UserName,this.UserPasswrd,PostParameter)&& m_reloadFriend)
                	  {
                		 //通知服务重新加载好友列表.
                		Intent msg = new Intent("com.jalreren.IICallService.nofince");
    				    msg.putExtra("event_tag", 1);
    				    msg.putExtra("img", true);
    				    msg.putExtra("server", true);				    
    				     ReceiverBase.SendBroadcast(AppSetting.ThisApplication,msg);
                	  }
                	  SystemClock.sleep(50L);
                   }
                }   
                onUploadDone(true);//通知事件.
		   }
		   else
		   {
		          // Modes 1 and 2 put PhoneItem's numbers first and then those of each
		          // ContactInfoList entry into one POST, with the same filters as mode 0.
		          if (PhoneItem!=null&&PhoneItem.PhoneList!=null&&PhoneItem.PhoneList.size()>0)
				  {
						  //默认情况下是不允许存在空好友.. 因此此 Label有初始数据的..
						  String NameItem = "";
						  if (PhoneItem.ShowName!=null&&"".equals(PhoneItem.ShowName)==false)
							  NameItem = PhoneItem.ShowName;
						  for(ContactInfoPhone$PhoneInfo pItem :  PhoneItem.PhoneList)
						  {
						    if (pItem.m_body != null && pItem.m_body.length() > 10) {
								PostParameter.add_PostDate("data[" + MyCrpty.ServerCrptyEncrypt(pItem.m_body.replace("+",""), "CONTACT_CRYPT_KEY_PLACEHOLDER") + "]", NameItem);
							  }
						   } 
				  }
		          if (ContactInfoList!=null)
		          {
		        	  for(ContactInfoPhone iPItem :ContactInfoList)
		        	  {
		        		  if (iPItem!=null&&iPItem.PhoneList!=null&&iPItem.PhoneList.size()>0)
						  {
								  //默认情况下是不允许存在空好友.. 因此此 Label有初始数据的..
								  String NameItem = "";
								  if (iPItem.ShowName!=null && "".equals(iPItem.ShowName)==false)
									  NameItem = iPItem.ShowName;
								  for(ContactInfoPhone$PhoneInfo pItem :  iPItem.PhoneList)
								  {
								    if (pItem.m_body != null && pItem.m_body.length() > 10) {
										PostParameter.add_PostDate("data[" + MyCrpty.ServerCrptyEncrypt(pItem.m_body.replace("+",""), "CONTACT_CRYPT_KEY_PLACEHOLDER") + "]",NameItem);
									  }
								   } 
						  }
		        	  }		          
		        }
			    //判断用户关心的是否存在.
				if (PostParameter.getListSize()>0)
				{
					// If nothing qualified, no request is sent and onUploadDone is not called.
					if (this.sendContactUpload(this.UserName,this.UserPasswrd,PostParameter))
					{
						onUploadDone(true);//通知事件.
						// Matching runs only in mode 1: on PhoneItem if it has numbers, otherwise
						// on ContactInfoList only when it holds exactly one entry.
						if (mode ==1) //只有用户才开始去找好友列表...
	               	    {
						   //找到自己需要的联系人...进行匹配...
						   if (PhoneItem!=null&&PhoneItem.PhoneList!=null&&PhoneItem.PhoneList.size()>0)
	                	   {
							  this.matchFriendsByPhone(this.PhoneItem);
						   }
						   else if (this.ContactInfoList!=null && this.ContactInfoList.size()==1)
						   {
							   this.matchFriendsByPhone(this.ContactInfoList.get(0));
						   }
	               	    }
                    }
					else
					{
						//失败了上传.....
						onUploadDone(false);
					}			
				 }
		 }
		}
		catch(Exception e)
		{
			// Any exception is printed and dropped; onUploadDone is not called.
			e.printStackTrace();
		}	
	}
	

	
	//仅仅提供给服务器的数据====
	public static String getUploadContactData()
	{
		// Contacts with no numbers are left out. Names, labels and numbers are XML-escaped, a null
		// number becomes an empty nb element, and tp is written unescaped, e.g.
		// <contact><na>Ann</na><ph><tp>2</tp><lb>Mobile</lb><nb>12345678901</nb></ph></contact>.
		List_HashMap<Long, ContactInfoPhone> pList = UserContacts.getInstance().PhoneContactList;
		StringBuffer sb =  new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<result>");
		Set<Map.Entry<Long, ContactInfoPhone>> pSet = pList.entrySet();
		for (java.util.Iterator<Map.Entry<Long, ContactInfoPhone>> iterator = pSet.iterator(); iterator.hasNext();) {  
		    Map.Entry<Long, ContactInfoPhone> mEntry = iterator.next();
		    ContactInfoPhone Item= mEntry.getValue();
		    int Count = 0;
		    if (Item!=null)
		    	Count = Item.GetPhoneListSize();
		    if (Count>0)
		    {
		    	sb.append("<contact>");
		    	sb.append("<na>");
		    	sb.append(OperateXml.XmlValueEncoder(Item.ShowName));
		    	sb.append("</na>");
		    	for(int index=0;index< Count;index++)
		    	{
		    		sb.append("<ph>");
		    		sb.append("<tp>"+Item.PhoneList.get(index).m_infoType+"</tp>");
		    		sb.append("<lb>"+OperateXml.XmlValueEncoder(Item.PhoneList.get(index).getTypeLabel())+"</lb>");
		    		if (Item.PhoneList.get(index).m_body==null)
		    		{
		    			sb.append("<nb>"+""+"</nb>");
		    		}
		    		else
		    		{
		    			sb.append("<nb>"+OperateXml.XmlValueEncoder(Item.PhoneList.get(index).m_body)+"</nb>");
		    		}
		    		sb.append("</ph>");
		    	}
		    	sb.append("</contact>");
		    }
		}        
		sb.append("</result>");
		return sb.toString();
		/*
	 	项目				说明
		na				显示姓名
		ph				号码组
		<tp>2</tp>		号码类型
		<lb></lb>		号码标签
		<nb></nb>		号码内容
		*/
	}

	
	// =================================================================
	// AilFriends list
	// ==================================================================
	String joinPhoneNumbers(ArrayList<ContactInfoPhone$PhoneInfo> phoneitems) {
        // Joins with commas the numbers that are non-empty and longer than 10 characters,
        // unencrypted and with '+' kept: ["+12345678901", "555"] gives "+12345678901"; no
        // qualifying number gives "".
        String pNumbers ;
        if (phoneitems != null&&phoneitems.size()>0) {
        		StringBuilder sb = new StringBuilder();
                for (ContactInfoPhone$PhoneInfo Item : phoneitems) {
                	if (Item!=null&&StringUtil.StringEmpty(Item.m_body)==false&&Item.m_body.length()>10)
                	{
	                	if (sb.length() > 0) {
	                            sb.append(",");
	                        }
	                	sb.append(Item.m_body);                		
                	}

                }
                pNumbers = sb.toString();
        } else {
                pNumbers = "";
        }
        return pNumbers;
	}
	
	private  boolean matchFriendsByPhone(ContactInfoPhone PhoneItem)
	{
		boolean Result = true;
        String homeF = joinPhoneNumbers(PhoneItem.PhoneList);
        // With no qualifying number the server is not queried and the result is false.
        if (StringUtil.StringEmpty(homeF)) {
                Result = false;
        	}
        else
        {
        	HttpNet Http = new HttpNet();
        	String url = HttpInterfaceUri.CheckPhoneIsAiliao(homeF);
        	com.cysabex.net.HttpNet.RequestCallBackInfo rResult = Http.RunGetHttp(url);
        	if (rResult.RequestStatus==false) 
        	{
        	 Result = false;
        	}
        	else
        	{
	       	     try {
	       	    	// The reply is read by searching for the retVal and msg tags. A missing tag
	       	    	// makes indexOf return -1, substring throws, and the catch below returns
	       	    	// false.
	       	    	int IndexItem1 = rResult.ServerCallBackInfo.indexOf("<retVal>");
	                int IndexItem2 = rResult.ServerCallBackInfo.indexOf("</retVal>");		
	                String resultValue = rResult.ServerCallBackInfo.substring(IndexItem1 + "<retVal>".length(),IndexItem2);
	                if ("0".equals(resultValue)) {//返回值 0 是正常.
	                	IndexItem1 = rResult.ServerCallBackInfo.indexOf("<msg>");
		                IndexItem2 = rResult.ServerCallBackInfo.indexOf("</msg>");
	                	rResult.ServerCallBackInfo = rResult.ServerCallBackInfo.substring(IndexItem1 + "<msg>".length(),IndexItem2);
	                	// A msg of "0" or empty means no match. Otherwise it holds comma-separated
	                	// "name#id" pairs, e.g. "u1#42,u2#7".
	                	if (StringUtil.StringEmpty(rResult.ServerCallBackInfo)==false&&"0".equals(rResult.ServerCallBackInfo)==false)//没有数据也返回0.
	                	{
	                		String[] anArray = rResult.ServerCallBackInfo.split(",");
	                		if (anArray!=null&&anArray.length>0)
	                			{
	                			int len = anArray.length;
	                			boolean FindItem = false;
	                			for(int index=0;index<len;index++)
	                			{
	                				String SubAnItem = anArray[index];
	                				String[] SubAnSubArray = SubAnItem.split("#");
	                				// Pairs without exactly one '#' are skipped.
	                				if (SubAnSubArray!=null&&SubAnSubArray.length==2)
	                				{
				                         //查找到该好友了...需要把信息绑定.将姓名绑定进去...			
				                			//本地资料更改...
				                			ContactInfoPhone oldItem = UserContacts.getInstance().getPhoneContactInfo(PhoneItem.ContactId);
			                			if (oldItem!=null)
			                				{
			                				  oldItem.AiliaoName= SubAnSubArray[0];
			                				  SynchronousContacts.EditContactInfoSychAndSort(PhoneItem,false);
			                				  //添加好友信息....
			                				  ContactInfoAiliao friendItem = UserContacts.getInstance().getFriendContactInfo(SubAnSubArray[0]);
			                				boolean  addItem = true;
			                				// A known friend is only relinked to the contact (id,
			                				// pinyin, name) and later updated in the database. A
			                				// new one also gets the server name, an id parsed with
			                				// default 0 and online state 0, and is inserted.
			                				if (friendItem!=null)
			                				{
			                					friendItem.ContactId = oldItem.ContactId;
			                					friendItem.SetPinying(oldItem.Pinying);
			                					friendItem.ShowName= oldItem.ShowName;
			                					addItem = false;
			                				}
			                				else
			                				{
			                					 friendItem = new ContactInfoAiliao();
				                				 friendItem.ContactId= oldItem.ContactId;
				                				 friendItem.SetPinying(oldItem.Pinying);
				                				 friendItem.ShowName= oldItem.ShowName;
				                				 friendItem.AiliaoName = SubAnSubArray[0];
				                				 friendItem.AiliaoId = StringUtil.StringToLong(SubAnSubArray[1], 0L);
				                				 friendItem.OnlineState = 0;
				                				 addItem = true;
			                				}
			                				// The friend is placed in the sorted friend list
			                				// before the database write.
			                				UserComparator.EditFriendFastSort(friendItem, true);
			                				if (addItem==true)
			                				{
			                				int ResultItem = DB_MyFriends.InsertFriendBaseInfo(friendItem);
			                				// Only insert results 1 or 3 send the event_tag 2
			                				// broadcast with name and id and start a header-sign
			                				// check with UpdateModel 2.
			                				if (ResultItem==1||ResultItem==3)//单独的好友列表插入..
			                					{
			                					  //通知界面更新;
								                    Intent intLogin_init = new Intent("com.jalreren.main.ActivityContact");
								           			intLogin_init.putExtra("event_tag", 2);								           			
								           			intLogin_init.putExtra("aN",  friendItem.AiliaoName);
								           			intLogin_init.putExtra("aI", friendItem.AiliaoId);
								           			AppSetting.ThisApplication.sendBroadcast(intLogin_init);
								           		    UserHeaderSign check = new UserHeaderSign();
								           			check.UpdateModel=2;
								           			check.ThreadCheckHeaderSign(friendItem.AiliaoName);
			                					}
			                				}
			                				else
			                				DB_MyFriends.UpdateFriendBaseInfo(friendItem);
			                				FindItem = true;
				                			}			                				
	                				}
	                			}	            
	                			// One refresh broadcast (event_tag 1, type -1) goes out after the
	                			// loop if any pair was bound.
	                			if (FindItem==true)
	                			{
	                				//通知联系人界面刷新..
	                			      Intent intLogin_init = new Intent("com.jalreren.main.ActivityContact");
	         			   			  intLogin_init.putExtra("event_tag", 1);
	         			   			  intLogin_init.putExtra("type", -1);
	         			   			  AppSetting.ThisApplication.sendBroadcast(intLogin_init);
	                				}
	                			
	                		}
	                	}
	                }
	       	     }
	       	     catch(Exception e)
	       	     {
	       	    	 // Result stays true when retVal is not "0" or nothing matched, so true means
	       	    	 // the request completed and parsed, not that a friend was found.
	       	    	 Result = false;
	       	     }
        	}
        }
		return Result;
	}
	
	//返回false时，表示上传错误.
	private  boolean sendContactUpload(String userName,String password,HttpNet.PostParameterArray PostData)
	{
		// True only when the request succeeded and the parsed result value is "0"; both failure
		// paths just log.
		boolean Result = false;
		HttpNet.RequestCallBackInfo requestInfo = HttpInterfaceUri.uploadContact(userName, password, PostData);
		if (requestInfo.RequestStatus) {
            ExplainRequestInfo rs = ExplainRequestInfo.Explain(requestInfo.ServerCallBackInfo, 0);
            if ("0".equals(rs.m_resultValue)) {
			     AppLogs.PrintLog("iicall", "upload success");
            	Result = true;
            }
            else
            {
            	AppLogs.PrintLog("iicall", "upload error");
	        }
		}
		else
			 AppLogs.PrintLog("iicall", "upload error");
		return Result;
	}
	private  void onUploadDone(boolean ResultInfo)
	{
	}
}
