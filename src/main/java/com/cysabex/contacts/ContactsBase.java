/*
 * Holds the in-memory contact lists: phone contacts by id, friends by formatted number, a
 * number-to-index map and a missed-chat list, plus the lookups over them. Phone contacts come from
 * a database cache or, failing that, from the platform loader, which also fills in pinyin and the
 * number index. The sync methods link each friend to the phone contact sharing a number, copying
 * id, name and pinyin across. Several instance methods go through UserContacts.getInstance()
 * rather than this, so they act on that shared object.
 */
package com.cysabex.contacts;

import android.net.Uri;
import android.provider.Contacts;

import com.cysabex.control.info.ChatMissUserInfo;
import com.cysabex.dal.DB_LocalContact;
import com.cysabex.init.AppSetting;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.phone.SystemPlatform$PhonePlatform;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.ToPY;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.PhoneNumberUtil;
import com.cysabex.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/*** 
 *  获取联系人信息辅助工具类
 */
public class ContactsBase {
	
	/**
	 * Pinyin converter that is shared across callers; the static getter reads and lazily creates
	 * it on the singleton's field, not on this instance's.
	 */
	protected  ToPY pinyinHelper=null;
	public   static ToPY getPinyingHelper()
	{
		if(UserContacts.getInstance().pinyinHelper==null)
		{
			UserContacts.getInstance().pinyinHelper=new ToPY();
		}
		return UserContacts.getInstance().pinyinHelper;
	}
	/**
	 * 加载的状态
	 */
	protected int loadState=-1;


	/**
	 * 手机通讯录联系人列表
	 */
	public List_HashMap<Long, ContactInfoPhone> PhoneContactList = null;
	/***
	 * 爱聊好友列表
	 */
	public List_HashMap<String, ContactInfoAiliao> FriendContactList =null;
	/**
	 * 号码索引列表
	 */
	public List_HashMap<String, ContactPhoneItemInfo> PhoneContactCompareList=null;
	/**
	 * 漏接用户信息列表
	 */
	public List_HashMap<String, ChatMissUserInfo> m_array_chatMissList = null;

	/**
	 * Asks the platform for the contacts URI and falls back to the legacy Contacts.People URI when
	 * there is no platform instance.
	 */
	public static Uri getPhoneContactContentUri()
	{
		SystemPlatform$PhonePlatform phone=SystemPlatform.GetPhonePlatformInstance();
		if(phone!=null)
		{
			return phone.getPhoneContactContentUri();
		}
		return Contacts.People.CONTENT_URI;
	}
	public static String getEditPhoneContactContentUri()
	{
		 return getPhoneContactContentUri().toString()+"/";
	}
	/**
	 * Returns a two-element array with phone contacts first and the number index second.
	 * LoadPhoneIsDataBase records 1 when the database cache served the data and -1 when the
	 * platform was read instead; any exception yields null.
	 */
	public List_HashMap[] getPhoneContactConvertMemoryCacheList() {
		try {
			List_HashMap[] _cache = DB_LocalContact.LocalUserConvertMemoryCache();
			if (_cache != null) {
					UserContacts.getInstance().LoadPhoneIsDataBase = 1;
				return _cache;
			} else {
				UserContacts.getInstance().LoadPhoneIsDataBase = -1;
				List_HashMap<Long, ContactInfoPhone> PhoneList=null;
				List_HashMap<String, ContactPhoneItemInfo > compareList=new List_HashMap<String,ContactPhoneItemInfo >();
				// Both flags are true here, so the list comes back sorted and compareList comes
				// back filled.
				PhoneList=getPhoneContactList(true,true,compareList);
				if(PhoneList!=null)
				{
					return new List_HashMap[] { PhoneList, compareList };
				}
				return null;
			}
		} catch (Exception e) {

				e.printStackTrace();
		}
		return null;
	}
	/**
	 * Sorting and pinyin filling switch on together, and no number index is built because
	 * compareList is null.
	 */
	public List_HashMap<Long, ContactInfoPhone> getPhoneContactList(boolean ordered)
	{
		return getPhoneContactList(ordered, ordered, null);
	}
	
	/**
	 * Loads through the platform. When isBuildingCompareList is set, each contact gets pinyin from
	 * its display name, and each of its numbers not yet in compareList maps to a fresh index item,
	 * so a number shared by two contacts keeps the first one. Returns null when there is no
	 * platform or on an exception.
	 */
	public List_HashMap<Long, ContactInfoPhone> getPhoneContactList(boolean ordered,boolean isBuildingCompareList,List_HashMap<String, ContactPhoneItemInfo> compareList)
	{
			try 
			{
				SystemPlatform$PhonePlatform phone = SystemPlatform
						.GetPhonePlatformInstance();
				if (phone != null) {

					List_HashMap<Long, ContactInfoPhone> users=phone.loadContactList();
					if (users!=null&&isBuildingCompareList) {
						int _size = users.size();
						ContactInfoPhone tmp = null;
						ContactPhoneItemInfo item = null;
						int i = 0;

						// Stops early if the app is exiting, which leaves later contacts without
						// pinyin or index entries.
						for (; i < _size && !AppSetting.IsAppExit; i++) {
							tmp = users.getIndex(i);
							tmp.SetPinying(getPinyingHelper().getAllPY(tmp.ShowName, "\n"));
							if(compareList!=null)
							{
								if (tmp.PhoneList != null && tmp.PhoneList.size() > 0)
								{
									for (ContactInfoPhone$PhoneInfo info : tmp.PhoneList) {
										if (!compareList.containsKey(info.m_body))
										{
											item = ContactPhoneItemInfo.CrateItemInfo(tmp);
											item.ContactPhone = info.m_body;
											compareList.put(info.m_body, item);
										}
									}
								}
							}
						}
					}
					if(users!=null&&ordered) {
						new UserComparator$ContactComparator(users).sort();
					}
					return users;
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Both counts read the loaded lists and give 0 before anything is loaded.
	 */
	public int getPhoneContactCount()
    {
		if(PhoneContactList==null)
			return 0;
		return PhoneContactList.size();
	}

	public  int getAiliaoContactCount() {
		if(FriendContactList==null)
			return 0;
		return FriendContactList.size();
	}

	/**
	 * Reads one contact straight from the platform, not from the loaded list, and returns null
	 * when there is no platform.
	 */
	public static  ContactInfoPhone getSystemPhoneContactInfo(long contactId)
	{
		SystemPlatform$PhonePlatform phone = SystemPlatform.GetPhonePlatformInstance();
		if( phone!=null )
		{
			return phone.getPhoneContact(contactId,false);
		}
		return null;
	}
	
	
	
	/**
	 * With isMemory set, counts the loaded list and gives 0 if it is missing or empty; otherwise
	 * asks the platform for a fresh count, or gives 0 when there is no platform.
	 */
	public int getPhoneContactSize(boolean isMemory)
	{
		if(isMemory)
		{
			if(PhoneContactList!=null&&PhoneContactList.size()>0)
				return PhoneContactList.size();
		}
		else
		{
			SystemPlatform$PhonePlatform phone=SystemPlatform.GetPhonePlatformInstance();
			if(phone!=null)
			{
				return phone.readPhoneContactsSize();
			}
		}
		return 0;
	}

	/**
	 * Unlinks the friend name from a loaded contact; returns false when the id is not loaded.
	 */
	public  boolean updateContactRemoveAiliao(long contactId){
		ContactInfoPhone phone=getPhoneContactInfo(contactId);
		if(phone!=null)
		{
			phone.AiliaoName=null;
			return true;
		}
		return false;
	}


	public  ContactInfoPhone getPhoneContactInfo(long _userListKey) {
		// Ids of 0 or below are never looked up and give null.
		if( _userListKey>0 && PhoneContactList!=null)
		{
			Object _phoneInfo=PhoneContactList.get(_userListKey);
			if( _phoneInfo!=null )
			{
				return (ContactInfoPhone)_phoneInfo;
			}
		}
		return null;
	}

		/**
		 * 根据号码获取联系人
	     */
		public  ContactInfoPhone getPhoneContactInfo(String number) 
		{
			// Linear scan that returns the first contact whose number list matches by
			// CheckPhoneOnList; exceptions are swallowed and give null.
			try 
			{
				if (PhoneContactList != null && PhoneContactList.size() > 0) {
					if (number != null) {
						for (Map.Entry<Long, ContactInfoPhone> entry : PhoneContactList
								.entrySet()) {
							if (entry.getValue().CheckPhoneOnList(number)) {
								return entry.getValue();
							}
						}
					}
				}
			} catch (Exception e) {

			}
			return null;
		}
		/**
		 * 获取随机联系人
	     */
		public  ContactInfoPhone  getRandomPhoneContactInfo() {
			try {
				if (PhoneContactList != null) {
					int jj = PhoneContactList.size();
					if (jj > 0) {
						Random _random = new Random();
						ContactInfoPhone contact;
						// The random index falls in 0..size-1.
						if (jj > 1) {
							jj = _random.nextInt(jj);
							contact = PhoneContactList.getIndex(jj);
							if (contact == null || contact.GetPhoneListSize() <= 0) {
								// If the random pick is missing or has no numbers, index 0 is
								// returned instead, or index 1 when the pick itself was 0, without
								// checking the fallback's numbers. For example, size 5 with an
								// empty pick 3 gives index 0.
								jj = jj > 0 ? 0 : 1;
								return PhoneContactList.getIndex(jj);
							}
							return contact;
						} else {
							// A lone contact is returned only if it has at least one number.
							contact = PhoneContactList.getIndex(0);
							if (contact == null || contact.GetPhoneListSize() <= 0) {
								return null;
							}
							return contact;
						}
					}
				}
			} catch (Exception e) {
			}
			return null;
		}
		/**
		 * 模糊查询获取联系人
	     */
		public  ContactInfoPhone getPhoneContactInfoFuzzymMatch (String number) 
		{
			 try 
			 {
					if (PhoneContactList != null && PhoneContactList.size() > 0) 
					{
						if (number != null) 
						{
							// For each contact in iteration order, the exact number check runs
							// first and then UserContacts.CheckPhoneOnContactInfo, so a fuzzy hit
							// on an earlier contact beats an exact hit on a later one.
							for (Map.Entry<Long, ContactInfoPhone> entry : PhoneContactList
									.entrySet()) 
							{
								if (entry.getValue().CheckPhoneOnList(number)) 
								{
									return entry.getValue();
								}
								else if(UserContacts.CheckPhoneOnContactInfo(number,entry.getValue()))
								{
									return entry.getValue();
								}
							}
						}
					}
			}
			catch (Exception e) 
			{

			}
			return null;
	}

	/**
	 * 尝试根据爱聊联系人找到联系人
	 */
	public  ContactInfoPhone getFriendToPhoneContact(String AiliaoName)
	{
		// Follows the friend's ContactId into the phone list; 0 means the friend is unlinked and
		// gives null.
		ContactInfoAiliao fContact = getFriendContactInfo(AiliaoName);
		if( fContact!=null&&fContact.ContactId>0 )
		{
			return getPhoneContactInfo(fContact.ContactId);
		}
		return null;
	}
	public  String getPhoneShowName(String phones) {
		// Gives an empty string, not null, when no contact holds the number.
		ContactInfoPhone contact = getPhoneContactInfo(phones);
		if (contact != null) {
			return contact.ShowName;
		}
		return "";
	}

	public  long getPhoneContactId(String phones) 
	{

		// Gives 0 when no loaded contact holds the number.
		ContactInfoPhone contact = getPhoneContactInfo(phones);
		if (contact != null)
		{
			return contact.ContactId;
		}
		return 0;
	}

	/*
	 * 精准获取爱聊用户
	 */
	public  ContactInfoAiliao getFriendContactInfo(String AiliaoName)
	{
		if( FriendContactList!=null )
		{
			if(!StringUtil.StringEmpty(AiliaoName))
			{
				// The key is the name normalised by getFormatSendSmsPhoneNumber, so callers may
				// pass it unformatted; a null or empty name gives null.
				Object fContact= FriendContactList.get(PhoneNumberUtil.getFormatSendSmsPhoneNumber(AiliaoName));
				if( fContact!=null )
				{
					return (ContactInfoAiliao)fContact;
				}
			}
		}
		return null;
	}
	/*
	 * 根据爱聊id获取好友
	 */
	public  ContactInfoAiliao getFriendContactInfo(long ailiao)
	{
		// Linear scan by AiliaoId that returns the first match; ids of 0 or below give null.
		if( FriendContactList!=null && FriendContactList.size()>0 && ailiao>0 )
		{
			for (Map.Entry<String, ContactInfoAiliao> iterator : FriendContactList.entrySet())
			{
				if( iterator.getValue().AiliaoId==ailiao )
				{
					 return iterator.getValue();
				}
			}
		}
		return null;
	}
	public  boolean checkAiliaoIsShield(String ailiaoname)
	{
		ContactInfoAiliao info=getFriendContactInfo(ailiaoname);
		if(info!=null)
		{
			// A name that is not a friend counts as not shielded.
			return info.m_ShieldState;
		}
		return false;
	}
	 public  boolean checkIsContact(long contactId)
	{
		// Only loaded contacts count, and ids of 0 or below give false.
		if( PhoneContactList!=null  && contactId>0)
		{
			return PhoneContactList.containsKey(contactId);
		}
		return false;
	}
	public  boolean checkIsFriend(String AiliaoName) 
	{
		if( FriendContactList!=null  && !StringUtil.StringEmpty(AiliaoName) )
		{
			// Unlike getFriendContactInfo, this uses the name as the key exactly as given, without
			// formatting.
			return FriendContactList.containsKey(AiliaoName);
		}
		return false;
	}
	public  boolean checkIsFriend(long AiliaoId)
	{
		return getFriendContactInfo(AiliaoId)!=null?true:false;
	}
	public  long getFriendAiliao( String ailiaoname)
	{
		ContactInfoAiliao info= getFriendContactInfo(ailiaoname);
		if( info!=null )
			{
			return info.AiliaoId;
			}
		return 0;
	}
	/****
	 * 查找符合条件的好友
	 */
	public  ContactInfoAiliao getFriendContactInfo(ArrayList<ContactInfoPhone$PhoneInfo> phones)
	{

		if( phones!=null )
		{
			ContactInfoAiliao rs=null;
			// Returns the friend for the first number in list order that matches, or null if none
			// matches.
			for(ContactInfoPhone$PhoneInfo info:phones)
			{
				rs=getFriendContactInfo(info.m_body);
				if(rs!=null)
					break;
			}
			 return rs;
		}
		return null;
	}
	public  ArrayList<ContactInfoAiliao> getFriendContactInfoList(ArrayList<ContactInfoPhone$PhoneInfo> phones)
	{
		if( phones!=null )
		{
			ArrayList<ContactInfoAiliao> rs=new ArrayList<ContactInfoAiliao>(phones.size());
			ContactInfoAiliao rs_t=null;
			// Adds one entry per matching number, so a friend reachable by two numbers appears
			// twice; a null input gives null rather than an empty list.
			for(ContactInfoPhone$PhoneInfo info:phones)
			{
				rs_t=getFriendContactInfo(info.m_body);
				if(rs_t!=null)
					rs.add(rs_t);
			}
			return rs;
		}
		return null;
	}
	/*
	 * 根据爱聊id获取爱聊名
	 */
	public  String getFriendAiliaoName(long ailiao)
	{
		// Gives null, not an empty string, when the id is no friend, unlike getFriendShowName.
		ContactInfoAiliao info= getFriendContactInfo(ailiao);
		if( info!=null )
			{
			return info.AiliaoName;
			}
		return null;
	}
	/*
	 * 获取好友的名字
	 */
	public  String getFriendShowName(String ailiaoName)
	{
		ContactInfoAiliao ailiao = getFriendContactInfo(ailiaoName);
		if (ailiao != null) {
			return ailiao.ShowName;
		}
		return "";
	}
	
	
	/**
	 * 根据手机联系人更新爱聊联系人,(返回true是数据有变化)
	 */
	public boolean syncContactFriendInfo()
	{
		// Becomes true if at least one friend was linked to a phone contact; every friend is still
		// visited after a true.
		boolean synct=false;
		try
		{
			if( FriendContactList!=null && FriendContactList.size()>0 )
			{
				for(Map.Entry<String,ContactInfoAiliao> item:FriendContactList.entrySet() )
				{
					if( complementaryFriend(item.getValue()) )
					{
						synct=true;
					}
				}
			}
		}
		catch(Exception e)
		{
			AppLogs.PrintException(e);
		}
		return synct;
	}
	
	
	/**
	 * 根据爱聊联系人更新手机联系人（2返回，表示更新了拼音信息（排序时，需要刷新））
	 */
	public  int syncFriendContactInfo() 
	{
		// The result is the highest code seen: 2 if any friend's pinyin changed, else 1 if any
		// contact was linked, else 0. For example, codes 1, 0, 2, 1 give 2.
		int rs=0;
		int comprs;
		try 
		{
			if (PhoneContactList != null && PhoneContactList.size() > 0) 
			{
				for (Map.Entry<Long, ContactInfoPhone> item : PhoneContactList
						.entrySet()) 
				{
				    comprs=complementaryContact(item.getValue());
					
					if( comprs==2 )
					{
						rs=2;
					}
					else if( rs<2 )
					{
						if( comprs==1 )
							rs=1;
					}
				}
			}
		}
		catch (Exception e) 
		{
			AppLogs.PrintException(e);
		}
		return rs;
	}




	/**
	 * 把通讯录的数据更新到爱聊联系人,(返回true是找到了对应的联系人)
	 */
	public  boolean complementaryFriend(ContactInfoAiliao fContact) 
	{
		try 
		{
			// Missing pinyin is set to "#" first, so the equals call below always has a value to
			// compare.
			if (fContact.Pinying == null) 
			{
				fContact.SetPinying("#");
			}
			// First tries the friend's stored ContactId, then scans every phone contact for one
			// whose numbers include the friend name.
			ContactInfoPhone contact=UserContacts.getInstance().getFriendToPhoneContact(fContact.AiliaoName);
			if( contact==null )
			{
				for(Map.Entry<Long, ContactInfoPhone> iterator : UserContacts.getInstance().PhoneContactList.entrySet())
				{
					if( iterator.getValue().CheckPhoneOnList(fContact.AiliaoName) )
					{
						contact=iterator.getValue();
						break;
					}
				}
			}
			if( contact!=null ) 
			{
				// Links both ways: the contact gets the friend name, and the friend gets the
				// contact id, name and pinyin.
				contact.AiliaoName=fContact.AiliaoName;
				fContact.ContactId=contact.ContactId;
				fContact.ShowName=contact.ShowName;
				if (!fContact.Pinying.equals(contact.Pinying)) {
					fContact.SetPinying(contact.Pinying);
				}
				return true;
			} 
			else
			{
				// With no matching contact, the friend's link to a contact id is cleared.
				fContact.ContactId = 0;
			}
		} catch (Exception e) 
		{
			AppLogs.PrintException(e);
		}
		return false;
	}
	
	/**
	 * 根据爱聊联系人更新手机联系人
	 * 返回0,没更改，返回1，更新了内容，只更新了ailiaoname,没有更排序新的拼音信息，返回2，更新了排序信息
	 */
	public  int complementaryContact(ContactInfoPhone localContact)
	{
		try
		{
			// Sets a "#" placeholder when pinyin is missing, so there is always a value to copy or
			// compare.
			if (localContact.Pinying == null)
			{
				localContact.SetPinying("#");
			}
			// The friend is found through the first of the contact's numbers that keys a friend.
			ContactInfoAiliao _findf = UserContacts.getInstance().getFriendContactInfo(localContact.PhoneList);
			if ( _findf != null )
			{
				localContact.AiliaoName=_findf.AiliaoName;
				_findf.ContactId=localContact.ContactId;

				// Names the platform treats as empty are not copied; the result then stays 1 even
				// if the pinyin differs.
				if(!SystemPlatform.CheckEmptyUserName(localContact.ShowName)){
					_findf.ShowName =localContact.ShowName;
					if( !_findf.Pinying.equals(localContact.Pinying))
					{
						_findf.SetPinying(localContact.Pinying);
						return 2;
					}
				}
				return 1;
			}

		}
		catch(Exception e)
		{
			AppLogs.PrintException(e);
		}
		return 0 ;
	}
	/**
	 * 释放爱聊好友
	 */
	public  void Release()
	{
		// Locks the application's contact instance so release does not interleave with other code
		// holding that lock. Each step is guarded separately so that one failure does not skip the
		// rest, and phone contacts stay loaded with only their friend names cleared.
		synchronized (AppSetting.ThisApplication.UserContactInstance)
		{
			try{
				FriendContactList.clear();
			}catch(Exception e){}
			try{
				m_array_chatMissList.clear();
			}catch(Exception e){}
			try{
				if (PhoneContactList != null && PhoneContactList.size() > 0)
				{
					for (Map.Entry<Long, ContactInfoPhone> iterator : PhoneContactList.entrySet())
					{
						ContactInfoPhone item = iterator.getValue();
						item.AiliaoName = null;
					}
				}
			}catch(Exception e){}

			
				
		}
	}

}
