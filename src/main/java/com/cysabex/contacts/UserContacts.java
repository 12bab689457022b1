/*
 * Holds the app-wide contact state: one UserContacts kept on the application object, with the
 * phone contact list, its comparison list and the friend list. Loaders fill these shared lists
 * from the database or a memory cache, and status fields make a second load that starts while one
 * is running return at once. Static helpers answer emptiness questions, match a dialed number
 * against a contact's phones, watch the address book for changes, and broadcast notices when lists
 * are empty.
 */
package com.cysabex.contacts;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import com.cysabex.dal.DB_LocalContact;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyFriends.MyFriendInfo;
import com.cysabex.dal.DB_OpenServices$ServicesInfo;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.AppLogs;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;
import com.jalreren.Receiver.AppReceiverType;
import com.jalreren.Receiver.ReceiverBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserContacts extends ContactsBase {
        /**
         * Set by listenerContactChange and read by uNListenerContactChange to unregister the
         * observer.
         */
        ContactsBase$ContactChangeObserver contactObserver = null;              
        public int LoadPhoneIsDataBase = 0;
        /**
         * Phone load status: 1 while FillPhoneList runs and 2 when it is done; ClearPhoneList sets
         * 2 or 4. A call that finds 1 returns false.
         */
        public int LoadPhoneContactStatus = 0;
        /**
         * Friend load status: 1 while a FillFriendList overload runs and 2 afterwards, even if
         * loading threw.
         */
        public int LoadFriendContactStatus = 0;
      /**
       * 获取单例
       */
		public static synchronized UserContacts getInstance() {
			// The instance lives on AppSetting.ThisApplication, and all four lists are created
			// here once; the setters below clear and refill these same objects rather than replace
			// them.
			if (AppSetting.ThisApplication.UserContactInstance == null) {
				UserContacts instance = new UserContacts();
				instance.PhoneContactList = new List_HashMap<Long, ContactInfoPhone>();
				instance.FriendContactList = new List_HashMap<String, ContactInfoAiliao>();
				instance.PhoneContactCompareList = new List_HashMap<String, ContactPhoneItemInfo>();	
				instance.m_array_chatMissList=new List_HashMap<>(10);
				AppSetting.ThisApplication.UserContactInstance = instance;
			}
			return AppSetting.ThisApplication.UserContactInstance;
		}
		public boolean setFriendServerInfo(String ailiaoName,DB_OpenServices$ServicesInfo freidnServerInfo) {
			ContactInfoAiliao ainfo = getFriendContactInfo(ailiaoName);
			if (ainfo == null)
				return false;
			try {
				// Writes the field under the contact's own lock; returns false when no friend has
				// this name.
				synchronized (ainfo) {
					ainfo.m_freidnServerInfo = freidnServerInfo;
					return true;
				}
			} catch (Exception e) {
				return false;
			}
		}
		public List_HashMap<Long, ContactInfoPhone> ReadDBLocalContactCache() {
			return DB_LocalContact.GetDBLocalUserCacheList();
		}
		
		/**
		 * 检查好友列表是否为空
		 */
		public static boolean CheckFriendListIsEmpty() {
		       // A list holding only the "80000" entry, which the FillFriendList overloads put at
		       // index 0, also counts as empty.
		       int count=UserContacts.getInstance().FriendContactList.size();
		       if(count==1){
		    	   ContactInfoAiliao ai=null;
		    	   try{
		    	    // A failed read leaves ai null, which makes the method return false.
		    	    ai=UserContacts.getInstance().FriendContactList.getIndex(0);
		    	   }catch( Exception e){
		    		   
		    	   }
		    	   
		    	   if(ai!=null&&ai.AiliaoName!=null&&"80000".equals(ai.AiliaoName)){
		    		   return true;
		    	   }else{
		    		   return false;
		    	   }
		       }else{
		            if(count==0){
		            	return true;
		            }else{
		            	return false;
		            }
		       }
		    
		}
		 /**
		  * 检查手机联系人列表是否为空
		  */
		public static boolean CheckPhoneContactListIsEmpty() {
		    // Returns true if either the phone list or its comparison list is null or has no
		    // entries.
		    if(UserContacts.getInstance().PhoneContactList==null||UserContacts.getInstance().PhoneContactList.size()<=0){
		    	return true;
		    }else if(UserContacts.getInstance().PhoneContactCompareList==null||UserContacts.getInstance().PhoneContactCompareList.size()<=0){
		    	return true;
		    }
		    
		    else{
		    	return false;
		    }
		}
	    /**
	     * 设置好友列表
	     * @param frieneList 好友列表
	     */
		public void SetFriendContactList(List_HashMap<String, ContactInfoAiliao> frieneList) {
			// Clears and refills the existing list under its own lock, so code holding this list
			// object sees the new contents.
			synchronized (UserContacts.getInstance().FriendContactList) {
				if (UserContacts.getInstance().FriendContactList != null&&UserContacts.getInstance().FriendContactList.size() > 0) {
							UserContacts.getInstance().FriendContactList.clear();
			    }
					UserContacts.getInstance().FriendContactList.addAll(0, frieneList);
				
			}
		}
		/**
	     * 设置手机联系人列表
	     * @param phoneList  联系人列表
	     */
		public void SetPhoneContactList(List_HashMap<Long, ContactInfoPhone> phoneList) {
			synchronized (UserContacts.getInstance().PhoneContactList) {
				if (UserContacts.getInstance().PhoneContactList.size() > 0) {
					UserContacts.getInstance().PhoneContactList.clear();
				}
				UserContacts.getInstance().PhoneContactList.addAll(0, phoneList);
			}
		}
		/**
		 * 设置比较后的联系人列表
		 * @param m_compareList 联系人列表
		 */
		public void SetPhoneComparaContactList(List_HashMap<String, ContactPhoneItemInfo> m_compareList) {
			// Locks the singleton itself rather than the list, unlike the two setters above.
			synchronized(UserContacts.getInstance())
			{
				if(UserContacts.getInstance().PhoneContactCompareList!=null&&UserContacts.getInstance().PhoneContactCompareList.size()>0)
				{
					UserContacts.getInstance().PhoneContactCompareList.clear();
				}
					UserContacts.getInstance().PhoneContactCompareList.addAll(0, m_compareList);
			}
		}
	
		public boolean FillFriendList() {
			if (LoadFriendContactStatus == 1)
				return false;
		    LoadFriendContactStatus = 1;
			try {
				List_HashMap<String, ContactInfoAiliao> helper = DB_MyFriends
						.GetUserCacheList();
				if (helper != null) {
					 UserComparator$ContactComparator comparer = new  UserComparator$ContactComparator(
							helper);
					// The list is sorted by letter first; the "80000" entry is then put at index
					// 0, so it stays first whatever its letter.
					comparer.sort();
					helper.insert(0, "80000",
					LoginUserSession.CreateMishuAiliaoInfo());
					SetFriendContactList(helper);
					// The helper is emptied only after SetFriendContactList has refilled the
					// shared list from it.
					helper.clear();
				} else {
					// With no cached friends, only the "80000" entry is added to the current list.
					synchronized (UserContacts.getInstance().FriendContactList) {
						UserContacts
								.getInstance()
								.FriendContactList
								.insert(0, "80000",LoginUserSession.CreateMishuAiliaoInfo());
					}
				}
			} catch (Exception e) {
				// Errors are logged and the status still ends at 2, so a failed load does not
				// block later ones.
				AppLogs.PrintException(e);
			}
			LoadFriendContactStatus = 2;
			return true;
		}
		/**
		 * 填充联系人列表
		 * @param helper     
		 * @param isClear    是否清楚缓存
		 */
		public boolean FillFriendList(List_HashMap<String, ContactInfoAiliao> helper,boolean isClear) {
			if (LoadFriendContactStatus == 1)
				return false;
			// A null or empty input returns false without touching the status or the lists; this
			// overload does not sort.
			if (helper == null || helper.size() <= 0)
				return false;
			LoadFriendContactStatus = 1;
			try {
				helper.insert(0, "80000",LoginUserSession.CreateMishuAiliaoInfo());
				this.SetFriendContactList(helper);
				// isClear empties the caller's map after its entries have been handed over.
				if (isClear) {
					helper.clear();
				}

			} catch (Exception e) {
				AppLogs.PrintException(e);
			}
			LoadFriendContactStatus = 2;
			return true;
		}
		/**
		 * 填充手机联系人列表
		 */
		public boolean FillPhoneList(boolean isSend) {
			if (LoadPhoneContactStatus == 1)
            	return false;
            LoadPhoneContactStatus = 1;
            // Index 0 holds phone contacts and index 1 the comparison list; a null result installs
            // empty lists, which clears the shared ones.
            List_HashMap[] helper = getPhoneContactConvertMemoryCacheList();
            if (helper == null) {
                helper = new List_HashMap[2];
                helper[0] = new List_HashMap<Long, ContactInfoPhone>();
                helper[1] = new List_HashMap<String, ContactPhoneItemInfo>();
            }else{
            	// loadState records how many phone contacts the cache supplied.
            	this.loadState=helper[0].size();
            }
            SetPhoneContactList(helper[0]);
            SetPhoneComparaContactList(helper[1]);
            // The helper lists are emptied only after both setters have refilled the shared lists.
            helper[0].clear();
            helper[1].clear();
            helper[0]=null;
            helper[1]=null;
			if (isSend) {
				// 手机内容已填充，通知联系人和拨号页面
				{
					Intent intent = new Intent("com.jalreren.main.ActivityContact");
					intent.putExtra("event_tag", 1);
					intent.putExtra("type", -1);
					ReceiverBase.SendBroadcast(AppSetting.ThisApplication,intent);
				}
				{
					Intent intent = new Intent("com.jalreren.main.ActivityDial");
					intent.putExtra("event_tag", 5);
					ReceiverBase.SendBroadcast(AppSetting.ThisApplication,intent);
				}
			}
				LoadPhoneContactStatus = 2;
				return true;
		}
    
		/**
		 * 清除本地联系人缓存
		 */
		public boolean ClearPhoneList(boolean isSuccess) {
			
				// Empties both shared lists by refilling them from new empty maps; status 2 means
				// success and 4 failure, and the method returns true in both cases.
				SetPhoneContactList(new  List_HashMap<Long, ContactInfoPhone>());
				SetPhoneComparaContactList(new List_HashMap<String,ContactPhoneItemInfo>());				
				if(isSuccess){
				   LoadPhoneContactStatus = 2;
				}else{
				   LoadPhoneContactStatus = 4;
				}
				
				return true;
		}
		/**
		 * 好友信息从网络转到本地
		 * @param friendList  好友列表
		 */
		public List_HashMap<String, ContactInfoAiliao> friendNetowrd2Local(
				HashMap<String, DB_MyFriends.MyFriendInfo> friendList) {
			List_HashMap<String, ContactInfoAiliao> friendCacheList;
			try {
				// The result follows the HashMap's iteration order and is not sorted; any
				// exception, such as from a null friendList, yields null.
				friendCacheList = new List_HashMap<String, ContactInfoAiliao>(
						friendList.size());
				String szItem = "";
				ContactInfoAiliao objAni;
				for (Iterator<Map.Entry<String, DB_MyFriends.MyFriendInfo>> it = friendList
						.entrySet().iterator(); it.hasNext();) {
					Map.Entry<String, DB_MyFriends.MyFriendInfo> m = it.next();
					objAni = new ContactInfoAiliao();
					objAni.AiliaoId = m.getValue().AiliaoId;
					objAni.AiliaoName=m.getValue().loginUsername;
					objAni.m_ShieldState = m.getValue().m_ShieldState;
					
					// The entry is added before ShowName and pinyin are set; the same object is
					// updated afterwards, so the entry ends up complete.
					friendCacheList.add(objAni.AiliaoName, objAni);
					objAni.ShowName = m.getValue().m_userName;
					// Without a user name, the numeric AiliaoId becomes the display name and the
					// pinyin source.
					if (StringUtil.StringEmpty(objAni.ShowName))
						objAni.ShowName = String.valueOf(objAni.AiliaoId);
					szItem = getPinyingHelper().getAllPY(objAni.ShowName, "\n");
					objAni.SetPinying(szItem);
					szItem= null;
				}
			} catch (Exception e) {
				AppLogs.PrintException(e);
				return null;
			}
			return friendCacheList;
		}
		/**
		 * 通过指定号码查找是否存在此号码
		 * @param callNumber   指定的号码
		 * @param contactInfo  需要比较的联系人
		 */
		public static boolean CheckPhoneOnContactInfo(String callNumber,ContactInfoPhone contactInfo) {
			if (contactInfo.PhoneList == null)
				return false;
			for (ContactInfoPhone$PhoneInfo item : contactInfo.PhoneList) {
				// Stored numbers of one or two characters never match.
				if (item.m_body.length() <= 2)continue;
				// A three-character dialed number needs an exact match; for example, "123" does
				// not match stored "91234".
				if (callNumber.length() == 3) {
					if (callNumber.equals(item.m_body)) {
						return true;
					}
				} else if (item.m_body.length() > callNumber.length()) {
					if (item.m_body.indexOf(callNumber) > -1) {
						return true;
					}
				} else if (item.m_body.length() < callNumber.length()) {
					// Example: dialed "012345" with stored "2345" matches through the endsWith
					// rule; dialed "12345" with stored "234" does not.
					if (callNumber.indexOf(item.m_body) > -1) {
						// 拨打号码以00开头、联系人号码长于6位，或拨打号码以0开头且以联系人号码结尾时才算匹配
						if (callNumber.startsWith("00")||item.m_body.length()>6){
						  return true;
						}else if(callNumber.startsWith("0")&&callNumber.endsWith(item.m_body)){
						  return true;
						}
					}
					
				} else {
					// Numbers of equal length need an exact match.
					if (callNumber.equals(item.m_body)) {
						return true;
					}
				}
			}
			
			return false;
		}
		  /**
		   * 监听通讯录变化
		   */
		  public static void listenerContactChange(){
			  try{
			      // Unregisters the previous observer before creating a new one. The new observer
			      // posts to the main thread's looper, and with notifyForDescendants true it also
			      // hears changes under child URIs.
			      UserContacts.uNListenerContactChange();
				  UserContacts.getInstance().contactObserver=new ContactsBase$ContactChangeObserver(new Handler(AppSetting.ThisApplication.getMainLooper()));
				  AppSetting.ThisApplication.getContentResolver().registerContentObserver(ContactsBase.getPhoneContactContentUri(), true, UserContacts.getInstance().contactObserver);
			      }catch (Exception e) {
				
                    }
		  }
		  
		  /**
		   * 卸载回调监听
		   */
		  public static void uNListenerContactChange(){
			  try{
				  if(UserContacts.getInstance().contactObserver!=null){
			         AppSetting.ThisApplication.getContentResolver().unregisterContentObserver(UserContacts.getInstance().contactObserver);
				  }   
			       }catch( Exception e){
			        
			       }
		  } 
		  
		  /**
		   * 联系人或好友列表为空时，通知后台服务检查
		   */
		   public static void  backgroundCheckUserMoneyState(){
			   backgroundCheckUserMoneyState(true);
		   }
		    public static void  backgroundCheckUserMoneyState(boolean checkFriend){
			      // Empty phone lists send an ART105 notice with server false, then block the
			      // calling thread for 500 ms before the friend check.
			      if(CheckPhoneContactListIsEmpty()){
			    	    Intent intent = new Intent("com.jalreren.AppReceiver.nofince");
			    		intent.putExtra("event_tag",AppReceiverType.ART105.getCode());
			    		intent.putExtra("server", false);
			    		ReceiverBase.SendBroadcast(AppSetting.ThisApplication,intent);
			    		SystemClock.sleep(500);
			      }
			    
			      // The no-argument overload always checks friends; this notice goes out only when
			      // CheckFriendListIsEmpty holds, which includes a list holding just the "80000"
			      // entry.
			      if(checkFriend){
				      if(CheckFriendListIsEmpty()){
				    	    Intent f_intent = new Intent("com.jalreren.IICallService.nofince");
				    		f_intent.putExtra("event_tag",1);
				    		f_intent.putExtra("server", false);
				    		ReceiverBase.SendBroadcast(AppSetting.ThisApplication,f_intent);
				      }
			      }
			      
		  }
		 

}
