/*
 * Keeps the in-memory phone contact list and friend list in step with the device address book and
 * the local database, and tells screens about changes through broadcasts. Static flags read and
 * set under SYNC_MONITOR give one-at-a-time claims for a general sync, a login-time sync and a
 * full background sync. The full sync, the upload check and the server sync each run on their own
 * named worker thread. diffContactMaps compares two contact maps keyed by contact id and tags each
 * changed contact 0 for removed, 1 for added or phone change, and 2 for a name change. The
 * friend-adding paths create an address-book entry when one is needed, write friend rows, re-sort
 * the lists and broadcast refresh events.
 */
package com.cysabex.contacts;

import android.content.Intent;

import com.cysabex.dal.DB_LocalContact;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.init.AppSetting;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.phone.SystemPlatform$PhonePlatform;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.NotificationHelper;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.Receiver.ReceiverBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * #region 同步类
 */

public class SynchronousContacts {
	/**
	 * Set by lockSyschornLock and cleared by unSyschornLock, both under SYNC_MONITOR.
	 */
	static Boolean syncLock = false;
	/**
	 * Set true by fullSysLocalContactToApp before its worker starts; this class only sets it, and
	 * lockLoginSyschornContact(true) refuses while it is true.
	 */
	static Boolean fullSyncRunning = false;
	private static final Object SYNC_MONITOR = new Object();

	/**
	 * Test-and-set under the monitor, so two threads can never both get true; a caller that gets
	 * true must call unSyschornLock, or every later call returns false.
	 */
	public static Boolean lockSyschornLock() {
		synchronized (SYNC_MONITOR) {
			if (syncLock) {
				return false;
			}
			syncLock = true;
		}
		return true;
	}

	public static void unSyschornLock() {
		synchronized (SYNC_MONITOR) {
			SynchronousContacts.syncLock = false;
		}
	}

	// #region 同步锁定
	public static Boolean g_userLoginSyschronousContact = false;

	/**
	 * Same as checkFull false: a running full sync does not block the login claim.
	 */
	public static Boolean lockLoginSyschornContact() {
		return lockLoginSyschornContact(false);
	}

	/***
	 * 检查更新时锁定
	 * @param checkFull
	 * @return
	 */
	public static Boolean lockLoginSyschornContact(boolean checkFull) {
		// The full-sync flag is checked in one synchronized block and the login flag claimed in a
		// second, so false comes back if either is already set.
		if (checkFull) {
			synchronized (SYNC_MONITOR) {
				if (fullSyncRunning) {
					return false;
				}
			}
		}
		synchronized (SYNC_MONITOR) {
			if (g_userLoginSyschronousContact) {
				return false;
			}
			g_userLoginSyschronousContact = true;
		}
		return true;
	}

	/**
	 * Releases the claim taken by lockLoginSyschornContact.
	 */
	public static void unlockLoginSyschornContact() {
		SynchronousContacts.g_userLoginSyschronousContact = false;
	}

	// #endregion

	// #region 同步方法
	
	/*
	 * #region 更新同步联系人
	 */
	static HashMap<ContactInfoPhone, Integer> diffContactMaps(List_HashMap<Long, ContactInfoPhone> f_systemContactList , List_HashMap<Long, ContactInfoPhone> s_systemContactList){
		// f is the reference and s the newer snapshot. When f has more entries, only removals are
		// reported: ids of f missing from s get 0, stopping once the surplus is used up, so f with
		// 10 and s with 8 yields at most 2 entries and no adds or edits. Otherwise every entry of
		// s is checked against f.
		HashMap<ContactInfoPhone, Integer> list = new HashMap<ContactInfoPhone, Integer>();
		try {
			ContactInfoPhone contact = null;
			List_HashMap<Long, ContactInfoPhone> temp =null;
			int rl = f_systemContactList.size() -s_systemContactList.size();
			if (rl>0) {//删除多的参照
				for (Map.Entry<Long, ContactInfoPhone> phone : f_systemContactList.entrySet()) {
					if(!s_systemContactList.containsKey(phone.getKey()))
					{
						list.put(phone.getValue(), 0);
						if(--rl<=0)
						{
							break;
						}
					}
				}
				return  list;
			}
			else
			{
				temp = f_systemContactList;
			}
			
			// An id in s but not in the reference is tagged 1, as an added contact.
			for (Map.Entry<Long, ContactInfoPhone> phone : s_systemContactList.entrySet()) {
				contact = temp.get(phone.getKey());
				if(contact ==null)
				{
					list.put(phone.getValue(), 1); //添加
					continue;
				}

				boolean phoneChange = false;
				ContactInfoPhone contact2 = phone.getValue();
				// Both empty means unchanged; if s has a phone list and the reference has phones,
				// any number of s missing from the reference is a change; any other mix, such as
				// only one side empty, counts as a change.
				if (contact2.GetPhoneListSize() == 0 && contact.GetPhoneListSize() == 0) {
					phoneChange = false;
				} else if (contact2.PhoneList != null && contact.GetPhoneListSize() > 0) {
					for (ContactInfoPhone$PhoneInfo
					info : contact2.PhoneList) {
						if (!contact.CheckPhoneOnList(info.m_body)) {
							phoneChange= true;
							// The name is unchanged, so the reference's pinyin is copied onto the
							// new entry instead of being rebuilt.
							if (contact.ShowName.equals(contact2.ShowName)) {
								contact2.SetPinying(contact.Pinying);
							}
							break;
						}
					}
				} else {
					phoneChange = true;
				}
				// A phone change takes precedence over a name change; both use the snapshot object
				// contact2 as the key.
				if (phoneChange) {
					list.put(contact2, 1); //修改
				}
				else if (!contact.ShowName.equals(contact2.ShowName)) {
					list.put(contact2, 2);//联系人名称变化
				}
			}
		}
		catch (Exception ex) {	}
		
		// Any exception ends the scan early and returns the entries collected up to that point.
		return list;
	}
	
	/***
	 * 获取系统联系人变化
	 * @return
	 */
	public static HashMap<ContactInfoPhone, Integer> getSynchronizedContactSysteContactChange()
	{ 
		// A fresh device read is diffed against the in-memory list as reference; the snapshot map
		// is cleared afterwards, but the result keys still hold its contact objects.
		List_HashMap<Long, ContactInfoPhone> systemContactList  = UserContacts.getInstance().getPhoneContactList(false);
		HashMap<ContactInfoPhone, Integer> list = diffContactMaps(UserContacts.getInstance().PhoneContactList,systemContactList);
		if (systemContactList != null) {
			systemContactList.clear();
		}
		return list;
	}
	
	/***
	 * 获取同步联系人
	 * @return
	 */
	public static HashMap<ContactInfoPhone, Integer> getSynchronizedContact() {
		List_HashMap<Long, ContactInfoPhone> systemContactList = null;
		List_HashMap<Long, ContactInfoPhone> saveContactList = null;
		boolean is_read_db = false;
		// LoadPhoneIsDataBase picks the direction: -1 diffs the database cache (reference) against
		// memory, 1 diffs memory (reference) against a fresh read, any other value returns null,
		// which callers must handle.
		switch (UserContacts.getInstance(). LoadPhoneIsDataBase)
    	{
			default://没有获取加载通讯录
				return  null;
    		case -1://读取数据库缓存
    			systemContactList = UserContacts.getInstance().ReadDBLocalContactCache();
    			saveContactList = UserContacts.getInstance(). PhoneContactList;
    			is_read_db = true;
    			break;
    		case 1://当前获取
    			systemContactList = UserContacts.getInstance(). PhoneContactList;
    			saveContactList = UserContacts.getInstance().getPhoneContactList(false);
    		break;
    	}
		
		HashMap<ContactInfoPhone, Integer> list = diffContactMaps(systemContactList,saveContactList);
		// Only the temporary list for the chosen case is cleared; the in-memory PhoneContactList
		// is never cleared here.
		if (is_read_db && systemContactList != null) {
			systemContactList.clear();
		}
		if (!is_read_db && saveContactList != null) {
			saveContactList.clear();
		}
		return list;
	}

	

	/**
	 * 检查通讯录是否发生过改变
	 * @param is_fast
	 * @return
	 */
	public static int checkDb_SystemContactCompare(boolean is_fast) {
		// Codes: 1 when the cache is empty but the device has contacts, 2 when both are non-empty
		// with different counts, 3 when the counts match, 4 otherwise, such as an empty device
		// list; 120 cached against 118 on the device gives 2.
		int size1 = DB_LocalContact.GetLocalUserCacheSize();
		int size2 = UserContacts.getInstance(). getPhoneContactSize(false);
		if (size1 == 0 && size2 > 0) {// 数据库中没有数据
			return 1;
		}
		
		if (size1 > 0 && size2 > 0)// 数据库中已经有数据
		{
			return size1!=size2?2:3;
		}
		return 4;
	}

	
	
	// #endregion
	
	// #region 添加到通讯录

	public static void addToContactList(ContactInfoPhone info) {
		addToContactList(info, true);
	}

	/**
	 * 添加到通讯录联系人列表
	 * @param info
	 * @param saveToDB
	 */
	public static void addToContactList(ContactInfoPhone info, boolean saveToDB) {
		// Null input, non-positive ids and contacts already present are ignored, so repeated calls
		// add no duplicates.
		if (info == null||info.ContactId<=0 ||
				UserContacts.getInstance().checkIsContact(
						info.ContactId))
			return;


		// Pinyin is built from ShowName with a newline separator only when not already set.
		if (info.Pinying == null) {
			info.SetPinying(UserContacts.getPinyingHelper().getAllPY(info.ShowName, "\n"));
		}
		// The list is locked on itself, the same monitor other methods here use when writing it.
		synchronized (UserContacts.getInstance().PhoneContactList) {
			UserContacts.getInstance().PhoneContactList.add(info.ContactId, info);
		}
		if(saveToDB)
		{
			// The database insert follows the memory insert and runs outside the lock.
			DB_LocalContact.AddUser(info);
		}
	}

	/***
	 * 好友ID未设置时设置好友ID
	 * 
	 * @param phone
	 * @param ailiaoId
	 */
	public static void SetEmeptyUserId(String phone, long ailiaoId) {
		// The id is filled only when the friend exists and has no positive id yet; the entry is
		// put back under AiliaoName.
		ContactInfoAiliao contactInfo = UserContacts.getInstance().getFriendContactInfo(phone);
		if (contactInfo != null && contactInfo.AiliaoId <= 0) {
			contactInfo.AiliaoId = ailiaoId;
			UserContacts.getInstance().FriendContactList.put(
					contactInfo.AiliaoName, contactInfo);
		}
	}

	/***
	 * 添加到好友列表
	 * @param info
	 * @param updateLetter
	 * @return
	 */
	public static boolean addToFriendList(ContactInfoAiliao info,
			boolean updateLetter) {
		// Defaults updateDB to true.
		return addToFriendList(info, updateLetter, true);
	}

	/**
	 * 添加到好友列表
	 * @param info
	 * @param updateLetter
	 * @param updateDB
	 * @return
	 */
	public static boolean addToFriendList(ContactInfoAiliao info,
			boolean updateLetter, boolean updateDB) {
		// An empty name falls back to the id digits and the pinyin is set to that same string
		// without conversion; id 1024 gives name and pinyin "1024", so the next check is skipped.
		if (StringUtil.StringEmpty(info.ShowName)) {
			info.ShowName = String.valueOf(info.AiliaoId);
			info.SetPinying(info.ShowName);
		}

		if (info.Pinying == null) {
			info.SetPinying(UserContacts.getPinyingHelper().getAllPY(info.ShowName, "\n"));
		}

		// An existing friend with updateLetter false returns without a database write. A new
		// friend is added to the in-memory list. Every other path updates the database when
		// updateDB is true.
		if (UserContacts.getInstance().checkIsFriend(info.AiliaoName)) {
			if (!updateLetter) {
				return true;
			}
		} else {
			UserContacts.getInstance().FriendContactList.add(
					info.AiliaoName, info);
		}
		// Every path returns true, so the result does not tell an add from an update.
		if (updateDB) {
			DB_MyFriends.UpdateFriendBaseInfo(info);
		}
		// 更新好友
		return true;
	}
	
	// #endregion
	
	// #region 编辑联系人

	/***
	 * 编辑联系人同步并排序
	 * @param info
	 * @param checkPhoneChange
	 * @return
	 */
	public static boolean  EditContactInfoSychAndSort(ContactInfoPhone info,
			boolean checkPhoneChange) {
		// Contacts without a positive id or without phones are rejected with false before any
		// lookup.
		if (info.ContactId <= 0 || info.GetPhoneListSize() <= 0) {
			return false;
		}
		boolean isDB = true;
		ContactInfoPhone temp = UserContacts.getInstance().getPhoneContactInfo(
				info.ContactId);
		// A contact not yet in memory goes to the fast sort as new, with isDB false.
		if (temp == null) {
			isDB = false;
		} else if (temp
				.GetLetter() == info.GetLetter()) {
			// The first letter is unchanged, so the sort position holds and the entry can be
			// replaced in place.
			boolean isEdit = true;
			// With checkPhoneChange and equal phone counts, the edit happens only if some stored
			// number is missing from the new list; different counts, or the flag off, always edit.
			// A name-only change with the same phones returns false here.
			if (checkPhoneChange && temp.PhoneList.size() == info.PhoneList
					.size()) {
				boolean change = false;
				for (ContactInfoPhone$PhoneInfo phone : temp.PhoneList) {
					if (!info.CheckPhoneOnList(phone.m_body)) {
						change = true;
						break;
					}
				}
				isEdit = change;
			}
			if (isEdit) {
				synchronized (UserContacts.getInstance().
						PhoneContactList) {
					UserContacts.getInstance().PhoneContactList.put(
							info.ContactId, info);
				}
				return  true;
			}
			return false;
		}
		// 首字母变化或新联系人，重新排序
		return UserComparator.EditContactFastSort(info, isDB);
	}


	/***
	 * 添加好友回应后添加好友到通讯录 
	 * @param phone
	 * @param ailiaoId
	 * @param ailiaoName
	 * @return
	 */
	public static Long AddFriendResonseCallBackAddContact(
					ContactInfoPhone phone, Long ailiaoId, String ailiaoName) {
		// Passes a null nickname, so names fall back to the id digits.
		return AddFriendResonseCallBackAddContact(phone, ailiaoId, ailiaoName,null);
	}
	
	
	/***
	 * 添加好友回应后添加好友到通讯录
	 * @param contactInfo
	 * @param ailiaoId
	 * @param ailiaoName
	 * @param ailiaoNick
	 * @return
	 */
	public static Long AddFriendResonseCallBackAddContact(ContactInfoPhone contactInfo, Long ailiaoId,String ailiaoName,String ailiaoNick) {
	     // addId stays 0 when no address-book contact exists or can be created.
	     Long addId = 0L;
	     boolean isAddContact = false;
	     // A contact with a positive id is reused as is and nothing is written to the address
	     // book.
	     if (contactInfo !=null && contactInfo.ContactId>0)
	     {
	          addId = contactInfo.ContactId;
	     }
	     else
	     {
	         SystemPlatform$PhonePlatform phoneContact = SystemPlatform.GetPhonePlatformInstance();
	         ContactInfoPhone$PhoneInfo phoneinfo = new ContactInfoPhone$PhoneInfo(ailiaoName, ContactInfoPhone$PhoneType.MOBILE.getCode()); 
	         // The new contact is named with the nickname or the id digits and holds the account
	         // as a mobile number; a negative id from the platform is turned into 0 with no
	         // contact.
	         addId = phoneContact.addContact(StringUtil.StringEmpty(ailiaoNick) ? String.valueOf(ailiaoId) :ailiaoNick, phoneinfo, null);
	         if (addId < 0) {
	            addId=0l; 
	            contactInfo = null;
	         } else {
	        	contactInfo = new ContactInfoPhone();
	        	contactInfo.ContactId = addId;
	        	if(StringUtil.StringEmpty(ailiaoNick))
	        		contactInfo.ShowName =  String.valueOf(ailiaoId);
	        	else
	        		contactInfo.ShowName = ailiaoNick;
	        	contactInfo.AiliaoName = ailiaoName;
	        	contactInfo.AddPhoneToList(phoneinfo); 
	        	isAddContact = true;
	            contactInfo.SetPinying(UserContacts.getPinyingHelper().getAllPY(contactInfo.ShowName, "\n"));
 	         }
	    }

	     // The friend record takes its name and pinyin from the contact when one exists, else from
	     // the nickname or the id digits.
	     ContactInfoAiliao contact = new ContactInfoAiliao();
	     contact.AiliaoId = ailiaoId;
	     contact.AiliaoName = ailiaoName;
	     if (contactInfo != null)
	     {
	         contact.ShowName = contactInfo.ShowName;
	         contact.SetPinying(contactInfo.Pinying);
	     }
	     else
	     {
		    if(StringUtil.StringEmpty(ailiaoNick))
		    	contact.ShowName =  String.valueOf(ailiaoId);
		    else
		    	contact.ShowName = ailiaoNick;
	        contact.SetPinying(UserContacts.getPinyingHelper().getAllPY(contact.ShowName, "\n"));
	     }
	    contact.ContactId = addId;
	    contact.OnlineState = 1;
	    //云端添加到本地缓存
	
	    if (isAddContact)
	    {
	        // A just-created contact is sorted into the phone list, then the friend is added in
	        // memory only; the database write follows below.
	        EditContactInfoSychAndSort(contactInfo, false);
	        addToFriendList(contact, false, false); 
	    }
	    else
	    {
	        // An existing contact whose name is not the account goes through the friend fast sort;
	        // otherwise, including when there is no contact, a plain in-memory add is done.
	        if (contactInfo !=null && !ailiaoName.equals(contactInfo.ShowName))//联系人名称不为好友名称
	        {
	            UserComparator.EditFriendFastSort(contact, true);
	        }
	        else
	        {
	            addToFriendList(contact, false, false);
	        }
	    }
	     
	    Intent intent = new Intent("com.jalreren.main.ActivityContact");
	    // A friend now in memory gets an insert, and only results 1 or 3 add the add/aN/aI extras;
	    // otherwise the base info is updated.
	    if (UserContacts.getInstance().checkIsFriend(contact.AiliaoName))
	    {
          int added = DB_MyFriends.InsertFriendBaseInfo(contact);
          if (added ==1 || added == 3)
          {
              intent.putExtra("add", true);
              intent.putExtra("aN", contact.AiliaoName);
              intent.putExtra("aI", contact.AiliaoId);
          }
	    }
	    else
	    {
	        DB_MyFriends.UpdateFriendBaseInfo(contact);
	    } 
	    // The contact-screen broadcast is always sent, with or without the add extras.
	    intent.putExtra("event_tag", 1);
	    intent.putExtra("type", -1); 
	    AppSetting.ThisApplication.sendBroadcast(intent); 
		return addId;
	}
	// #endregion
	
	// #region 删除好友
	/**
	 * 删除好友
	 * @param list
	 * @param notice 发送广播通知
	 */
	public static void deleteFriend(ArrayList<ContactInfoAiliao> list,boolean notice)
	{
		// Each entry is deleted by account with the same notice flag; the per-friend results are
		// ignored.
		for (ContactInfoAiliao info :list) {
			SynchronousContacts.deleteFriend(info.AiliaoName, notice);
		}
	}
	
	/***
	 * 删除好友
	 * 
	 * @param phone 好友账号
	 * @param sendNotice 发送通知
	 * @return
	 */
	public static boolean  deleteFriend(String phone, boolean sendNotice)
	{

		 boolean isDel = false;
		 ContactInfoAiliao ailiao = UserContacts.getInstance().
	        		getFriendContactInfo(phone);
		 // The database row is deleted first, whether or not the friend is in memory.
		 DB_MyFriends.deleteFriend(phone);
         if (ailiao != null)
         {
        		// A friend linked to a phone contact is detached from it under the phone list
        		// lock.
        		if (ailiao.ContactId > 0) {
        			synchronized (UserContacts.getInstance().PhoneContactList) {
        				UserContacts.getInstance().updateContactRemoveAiliao(ailiao.ContactId);		
					}
        		 }
        		
				// isDel becomes true only when the friend was in memory and its removal did not
				// throw.
				try {
					synchronized (UserContacts.getInstance().FriendContactList) {
	            		UserContacts.getInstance().FriendContactList.remove(phone); 
		           		isDel = true;
					}
				} catch (Exception ex) {}
          }
        if (sendNotice)
        {
      	  // The notices, unread-count decrement, notification cancel and message cleanup run only
      	  // when a friend was removed from memory.
      	  if(isDel)
      	  {
	            Intent intent = new Intent("com.jalreren.main.ActivityChat");
	            intent.putExtra("event_tag", 10);
	            intent.putExtra("index", 2);
	            intent.putExtra("phone", phone);
	            intent.putExtra("zero_num", false);
	            ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
	            int[] count = DB_Messages.GetNoReadMessageCount(0L, phone);
	            if (count != null && count[1] > 0) {
            	     UserChatingHelper.Minus(phone,count[1],true);
            	     if(count[1]>0)
            	     {
            	    	 NotificationHelper.cancel(5);
            		}
	            }
            
            //重置聊天记录
            	DB_Messages.DeleteAllMsg(phone,2);
            //删除评论通知
           if (DB_Messages.DeleteAllMsgComme(phone))
           {
        	    // The second chat broadcast is sent only when comment notices were actually
        	    // deleted.
        	    intent = new Intent("com.jalreren.main.ActivityChat");
	            intent.putExtra("event_tag", 12);
	            intent.putExtra("phone", phone);
	            ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
           }
      	  }
        }
		
        // False when the friend was not in memory, even though its database row is already gone.
        return isDel;
	}
	
	
	public static void fullSysLocalContactToApp()
	{
		// Check-and-set, so only one full-sync thread starts; calls made while the flag is true
		// return at once.
		synchronized (SYNC_MONITOR) {
			if (fullSyncRunning) {
				return;
			}
			fullSyncRunning =true;
		}
		Thread thread =  new SyncLocalContactThread("SYNC_ASPC");  
		// The full sync runs at the lowest thread priority.
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
	
	

	/**
	 * 检查系统通讯录变化同步到通讯录
	 * @param ischronousContact true：同步
	 */
	public static void checkContactSysUpload(boolean ischronousContact) {
		Thread thread = new ContactSysUploadThread("SYNC_CCSU",ischronousContact); 
		// With the standard NORM_PRIORITY of 5 this gives 3 when syncing and 4 when only checking.
		thread.setPriority(Thread.NORM_PRIORITY -(ischronousContact ?  2 : 1));
		thread.start();
	}
	

	/***
	 * 同步手机通讯录到服务器
	 * 
	 */
	public static void sysPhoneContactToServer() {
		 Thread thread =  new SysPhoneCheckThread("SYNC_CHECK");  
		 // Runs one step below normal priority, that is 4.
		 thread.setPriority(Thread.NORM_PRIORITY - 1);
		 thread.start();
	}
	
	/*
	 * #endregion
	 */
	
	// #region 主动添加好友 
	public static ContactInfoAiliao BuildFriendToList(Long ailiaoId, String contactAccount, String shownName,boolean isHide)
	{

		// A failed friend insert (result zero or below) returns null before any memory or
		// address-book change.
		ContactInfoAiliao ailiao = new  ContactInfoAiliao(); 
    	ailiao.AiliaoName = contactAccount;
   		ailiao.AiliaoId = ailiaoId; 
   		ailiao.m_hideAccountInfo = isHide?1:0;
   		int inset = DB_MyFriends.InsertFriendBaseInfo(ailiao);
    	if(inset<=0)
    	{
    		return null;
    	}
    	
   		DB_MyFriends.updateUserShieldState(contactAccount, false);		
		// When complementaryFriend returns true, the friend is linked to an existing contact,
		// which is re-sorted; otherwise the name comes from shownName.
		if(UserContacts.getInstance().complementaryFriend(ailiao))
		{
			ContactInfoPhone phone =  UserContacts.getInstance().getPhoneContactInfo(ailiao.ContactId);
			if(phone!=null)
			{
				SynchronousContacts.EditContactInfoSychAndSort(phone, false);			
			}
		} 
		else
		{
	        ailiao.SetPinying(UserContacts.getPinyingHelper().getAllPY(shownName, "\n"));
	        ailiao.ShowName = shownName;
	        // Hidden friends get no address-book contact, so their ContactId stays as set above.
	        if(!isHide){
		        SystemPlatform$PhonePlatform platform = SystemPlatform.GetPhonePlatformInstance();
		        // Change listening is switched off around the platform write and switched back on
		        // at every exit: failure, success or exception.
		        UserContacts.uNListenerContactChange();
		        Long addId =0l;
				try {
						ArrayList<ContactInfoPhone$PhoneInfo> phoneList = new ArrayList<ContactInfoPhone$PhoneInfo>(1);
						phoneList.add(new ContactInfoPhone$PhoneInfo(contactAccount));
			        	addId = platform.addContact(shownName, phoneList);
						//添加到数据库
						if (addId <= 0) 
					    {
				            UserContacts.listenerContactChange();
					    } 
						else
						{
							ContactInfoPhone phone = new ContactInfoPhone();
							phone.ShowName = shownName;
							phone.AiliaoName = contactAccount;
							phone.PhoneList = phoneList;
							// The contact's pinyin is taken from the friend's letter string, not
							// rebuilt from the name.
							phone.SetPinying(ailiao.GetLetterString());
							phone.ContactId = addId; 
							// The friend is linked to the new contact id only when the sort
							// accepts the contact.
							if(EditContactInfoSychAndSort(phone, false))
							{
								ailiao.ContactId = addId;
							}
							DB_LocalContact.AddUser(phone);
				        	UserContacts.listenerContactChange();
						}
					} 
						catch (Exception e)
					{
						AppLogs.PrintException(e);
						UserContacts.listenerContactChange();
					}
                 }
	         }
		
		    // Every non-null path reaches this point, so nickname, chat text and friend sort are
		    // updated whichever branch ran.
		    DB_MyFriends.updateUserNickName(contactAccount, ailiao.ShowName,ailiao.Pinying);
            //更新聊天记录
        	DB_Messages.UpdateFriendValToFriend(contactAccount, Function.GetResourcesString(R.string.now_friends_with_format, ailiao.ShowName));
            UserComparator.EditFriendFastSort(ailiao, true);
            
            String[] phones = new String[1];
    		phones[0] = contactAccount;
    		//发送广播刷新联系人界面
            Intent intent = new Intent("com.jalreren.main.ActivityContact");
            intent.putExtra("event_tag", 1);
            intent.putExtra("type", -1);
            intent.putExtra("add", true);
            intent.putExtra("aN", contactAccount);
            intent.putExtra("aI", ailiaoId);
            ReceiverBase.SendBroadcast(AppSetting.ThisApplication,intent);
            
             //刷新拨号页面  
             if(ailiao.ContactId >0)
                 {
          	        intent = new Intent("com.jalreren.main.ActivityDial");
                     intent.putExtra("event_tag", 1);
                     intent.putExtra("conID", ailiao.ContactId);
                     intent.putExtra("name", shownName);
                     ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
                 } 
            
	         // The remaining broadcasts carry the contact id, which may be 0, the shown name and a
	         // one-item array holding the account.
	         intent = new Intent("com.jalreren.main.ActivityChat");
             intent.putExtra("event_tag", 8);
             intent.putExtra("cid", ailiao.ContactId);
             intent.putExtra("name", shownName);
             intent.putExtra("phones", phones);
            ReceiverBase.SendBroadcast(AppSetting.ThisApplication,intent);
            
        
            //提示聊天界面刷新
             intent = new Intent("com.ailiao.chating");
             intent.putExtra("event_tag", 4);
             intent.putExtra("cid", ailiao.ContactId);
             intent.putExtra("name", shownName);
             intent.putExtra("phones", phones);
            ReceiverBase.SendBroadcast(AppSetting.ThisApplication,intent); 
            
         
	            //刷新评论通知
             intent = new Intent("com.ailiao.commFriendMessage");
	         intent.putExtra("event_tag", 2);
             intent.putExtra("phone", contactAccount);
            ReceiverBase.SendBroadcast(AppSetting.ThisApplication,intent); 
           
		
		// Returns the friend record built here, with ContactId set only if linking or creation
		// succeeded.
		return ailiao;
	}
	// #endregion
	
	// #endregion
}

/*
 * #endregion
 */
