/*
 * Contract for the contact-book, SMS and tone operations the app needs from the device.
 * SystemPlatform.GetPhonePlatformInstance loads the implementation by class name according to
 * Config.g_version and caches it, so callers reach it only through this interface. Read methods
 * take a contact id and return lists of ContactInfoPhone$PhoneInfo or ContactInfoExBase entries, a
 * ContactInfoPhone, or bitmaps. The update and delete methods take an id plus the data to write
 * and report the outcome as a boolean. The type-list methods return LinkedHashMaps keyed by an int
 * type with String values, and the TypeName methods take one such int and return a String.
 */
package com.cysabex.phone;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.media.ToneGenerator;
import android.net.Uri;

import com.cysabex.contacts.ContactInfoExBase;
import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.ContactInfoPhone$PhoneInfo;
import com.cysabex.util.List_HashMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;

	//手机信息界面接口
	public interface  SystemPlatform$PhonePlatform
	{
		//获取电话号码列表
		public  ArrayList<ContactInfoPhone$PhoneInfo> getContactPhoneList(long contactId);
		//返回电话原始数据库查询
		public ContactInfoPhone getPhoneContact(long contactId,boolean isSimple);
		//获取邮箱列表
	 	public ArrayList<ContactInfoExBase> getContactEmailList(long contactId);
	 	//获取住址信息
	 	public ArrayList<ContactInfoExBase> getContactAddressList(long contactId);
	 	//获取生日信息
	 	public ArrayList<ContactInfoExBase> getContactBirthday(long contactId);
	 	//获取公司信息
	 	public ArrayList<ContactInfoExBase> getContactOrganizationList(long contactId);
	 	//获取联系人头像
	 	public Bitmap getContactPicture(java.lang.Long contactId);
	 	//读取全部联系人列表的数量
	 	public int readPhoneContactsSize();
	 	
	 	//获取联系人内容提供者
	 	public Uri getPhoneContactContentUri();
	 	
	 	//读取全部联系人电话号码列表
	 	public List_HashMap<Long,ContactInfoPhone> loadContactList();
	 	//添加新的联系人
	 	public Long addContact(java.lang.String ContactName,ContactInfoPhone$PhoneInfo PhoneData, ContactInfoPhone$PhoneInfo PhoneData2);
	 	/**
	 	 * Overload of addContact that accepts any number of phone entries as a list instead of
	 	 * exactly two separate ones. Both overloads take the contact name first and return a Long.
	 	 */
	 	public Long addContact(java.lang.String ContactName,ArrayList<ContactInfoPhone$PhoneInfo> phone);
	 	//修改联系人姓名
	 	public boolean updateContactName(Long RawContactId_id,String ContactName);
	 	//修改电话号码信息
	 	public boolean updateContact(Long RawContactId_id,String PhoneNumber,ArrayList<ContactInfoPhone$PhoneInfo> phoneList,int MyPhoneType);
	 	//修改地址信息
	 	public boolean updateAddress(Long RawContactId,ArrayList<ContactInfoExBase> AddressList);
	 	//修改公司信息
	 	public boolean updateOrganization(Long RawContactId,ArrayList<ContactInfoExBase> dataList);
	 	//修改头像
	 	public boolean updateContactPicture(Bitmap photo,Long RawContactId);
	 	//修改生日信息
	 	public Boolean updateContactBirthday(final  ArrayList<ContactInfoExBase> birthdayList,final long contactId);
	 	//修改邮箱信息
	 	public boolean updateEmail(Long RawContactId,ArrayList<ContactInfoExBase> dataList);
	 	//删除联系人
	 	public boolean deleateContact(java.lang.Long RawContactId);
	 	//开启声音
	 	public void toneGeneratorPlayer(ToneGenerator mToneGenerator, int ToneType);
	 	//发送短信方法
	 	public boolean sendSmsMessage(String destAddr,String scAddr,String text,PendingIntent sendIntent,PendingIntent deliveryIntent);
	 	
	 	//获取通讯录电话类型
	 	public LinkedHashMap<Integer, String> getPhoneTypeList();
	 	//获取邮箱类型
		public LinkedHashMap<Integer, String> getEmialTypeList();
		//获取公司类型
		public LinkedHashMap<Integer, String> getOrganizationTypeList();
		//获取住址类型
		public LinkedHashMap<Integer, String> getAddressTypeList();
		//获取联系人类型
	 	public LinkedHashMap<Integer,String> getAttributeTypeList();
	 	//获取联系人电话头像
	 	public ArrayList<Bitmap> getContactPhonesPictures(String contactName,int contactId);
	 	//获取联系人头像列表
	 	public ArrayList<Bitmap> getContactPictures(String contactName,int contactId);
	 	
	 	//获取电话类型名称
	 	public String  getPhoneTypeName(int type); 
	 	//获取地址类型名称
	 	public String  getAddressTypeName(int type);
	 	//获取公司类型名称
	 	public String getOrganizationTypeName(int type);
	 	//获取email类型名称
	 	public String getEmialTypeName(int type);
	}
