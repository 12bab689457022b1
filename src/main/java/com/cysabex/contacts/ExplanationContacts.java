/*
 * Reads friend-list replies written as "Tag: value\r\n" lines. SendFriendPageInfo stores paging
 * counters in static fields that CanGetFriendList reads and ResetFriendPageInfo clears.
 * DecodeFriend saves each numbered Buddy entry through DB_MyFriends and marks online ones in
 * FriendOnLine. An instance keeps a keyed set of friend items and links each new item to a phone
 * contact from UserContacts.
 */
package com.cysabex.contacts;

import android.os.SystemClock;

import com.cysabex.dal.DB_MyFriends;
import com.cysabex.tool.AppLogs;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;

import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Map;

public class ExplanationContacts
{
	public static int GetUserListTimerOutModel=0;
	public static boolean GetUserListSuccess=true;
	public static int FriendPageCount=0;
	public static int FriendPageIndex=0;
	public static int FriendPageSize=0;

	public static void SendFriendPageInfo(String Text)
	{
		try
		{
			// Each helper gets text that starts at its tag and reads up to the first CRLF, so
			// "PageCount: 3\r\n..." gives " 3", which is trimmed to 3. A missing tag makes indexOf
			// return -1, substring throws, and any fields already set keep their new values.
			FriendPageCount=ParseIntTagValue(Text.substring(Text.indexOf("PageCount:")),"PageCount:");
			FriendPageIndex=ParseIntTagValue(Text.substring(Text.indexOf("PageIndex:")),"PageIndex:");
			FriendPageSize=ParseBuddyCountValue(Text.substring(Text.indexOf("BuddyCount:")),"BuddyCount:");
		}catch (Exception ex){}
	}
	public static boolean CanGetFriendList()
	{
		if(FriendPageIndex<=0)return true;
		else return false;
	}
	public static void ResetFriendPageInfo()
	{
		FriendPageCount=0;
		FriendPageIndex=0;
		FriendPageSize=0;
	}
	public static void DecodeFriend(String Text,int Count)
	{
		// One timestamp is shared by every online friend in this batch.
		long longtimer=new Date().getTime();
		for(int i=0;i<Count;i++)
		{
			try
			{
				// Entry i is read from the first "Buddy[i]:" onward, so each tag below takes its
				// first match after that point. A failing entry is logged and the loop moves on.
				String BuddyText=Text.substring(Text.indexOf("Buddy["+i+"]:"));
				String UserID=ParseStringTagValue(BuddyText.substring(BuddyText.indexOf("ID:")),"ID:");
				String UserName=ParseStringTagValue(BuddyText.substring(BuddyText.indexOf("UserName:")),"UserName:");
				String Status=ParseStringTagValue(BuddyText.substring(BuddyText.indexOf("Status:")),"Status:");
				DB_MyFriends.EditUserBaseItem(UserName, UserID, Status,false);
				if("1".equals(Status))FriendOnLine.UpdateUserOnlineTimer(UserName, longtimer);
			}catch(Exception ex){AppLogs.PrintException(ex);}
		}
	}
	/**
	 * Returns 0 when the tag or a CRLF is absent or the value is not an integer. The CRLF must
	 * come after the tag, which holds when Text begins at the tag.
	 */
	private static int ParseIntTagValue(String Text,String Tag)
	{
		int  it=0;
		if (Text.indexOf(Tag)>-1)
		{
			int rn=Text.indexOf("\r\n");
			if(rn>-1)
			{
				try
				{
					it=Integer.parseInt(Text.substring(Text.indexOf(Tag)+Tag.length(),rn).trim());
				}
				catch(Exception ex)
				{
					it=0;
			   }
			}
		}
		return it;
	}
	private static int ParseBuddyCountValue(String Text,String Tag)
	{
		int  it=0;
		if (Text.indexOf(Tag)>-1)
		{
			int rn=Text.indexOf("\r\n");
			if(rn>-1)
			{
				try
				{
					it=Integer.parseInt(Text.substring(Text.indexOf(Tag)+Tag.length(),rn).trim());
				}
				catch(Exception ex)
				{
					it=0;
			   }

			}
		}
		return it;
	}
	private static String ParseStringTagValue(String Text,String Tag)
	{
		if (Text.indexOf(Tag)>-1)
		{
			int rn=Text.indexOf("\r\n");
			// The value runs from after the tag to the first CRLF and is trimmed; without a tag or
			// a CRLF the result is "".
			if(rn>-1) return Text.substring(Text.indexOf(Tag)+Tag.length(),rn).trim();
		}
		return "";
	}
	List_HashMap<String,ContactInfoAiliao> friendItems=null;
	
	public List_HashMap<String,ContactInfoAiliao> GetFriendItems()
	{
		if(friendItems==null)friendItems=new List_HashMap<String,ContactInfoAiliao>();
		return friendItems;
	}
	/**
	 * 排序好友基本数据
	 * @param friendItem 好友
	 * @return 返回1：关联到手机联系人且拼音发生变化；返回2：关联到手机联系人且拼音没有变化；返回0：没有关联到手机联系人、好友已存在或出错；
	 */
	public int FriendItemsOrganization(ContactInfoAiliao friendItem)
	{
		try
		{
			ContactInfoPhone contactPhone=null;
			int result=0;
			// A name that is already present returns 0 and leaves the stored item untouched.
			if(friendItems==null)friendItems=new List_HashMap<String,ContactInfoAiliao>();
			else if(friendItems.containsKey(friendItem.AiliaoName))return result;
			if(StringUtil.StringEmpty(friendItem.Pinying))friendItem.SetPinying("#");
			contactPhone=UserContacts.getInstance().getFriendToPhoneContact(friendItem.AiliaoName);
			if(contactPhone==null)
			{
				try
				{
					// When there is no direct mapping, every phone contact is scanned for one that
					// lists this name. A concurrent change ends the scan after a 50 ms pause, and
					// the friend is then stored as unmatched.
					for (Map.Entry<Long, ContactInfoPhone> entry : UserContacts.getInstance().PhoneContactList.entrySet())
					{
						if(entry.getValue().CheckPhoneOnList(friendItem.AiliaoName)){contactPhone=entry.getValue();break;}
					}
				}catch(ConcurrentModificationException ex){SystemClock.sleep(50);}
			}
			if(contactPhone!=null)
			{
				contactPhone.AiliaoName=friendItem.AiliaoName;
				friendItem.ContactId=contactPhone.ContactId;
				friendItem.ShowName=contactPhone.ShowName;
				// The result is 1 when the contact's pinyin replaces a different one, and 2 when
				// the two already match.
				if(!friendItem.Pinying.equals(contactPhone.Pinying))
				{
					friendItem.SetPinying(contactPhone.Pinying);
					result=1;
				}
				else result=2;
			}
			else //如果在手机联系人中没有该好友
			{
				friendItem.ContactId=0L;
			}
			friendItems.add(friendItem.AiliaoName,friendItem);
			if(friendItem.OnlineState==1)FriendOnLine.UpdateUserOnlineTimer(friendItem.AiliaoName, System.currentTimeMillis());
			return result;
		}catch(Exception ex){AppLogs.PrintException(ex);}
		return 0;
	}
	
}
