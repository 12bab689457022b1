package com.cysabex.phone;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.cysabex.contacts.ContactInfoExBase;
import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.ContactInfoPhone$PhoneInfo;
import com.cysabex.contacts.ContactInfoPhoneEx$AddressInfo;
import com.cysabex.contacts.ContactInfoPhoneEx$BirthdayInfo;
import com.cysabex.contacts.ContactInfoPhoneEx$EmailInfo;
import com.cysabex.contacts.ContactInfoPhoneEx$OrganizationInfo;
import com.cysabex.dal.DB_Base;
import com.cysabex.init.AppSetting;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 2.0 以上的通讯录 (ContactsContract). A contact id here is the id of the raw contact; its name,
 * phones, emails, addresses, organizations, birthdays and photo are its data rows (data1 = value,
 * data2 = type, data3 = label of a custom type). Type names, SMS and tones are those of 1.x.
 */
public class PhonePlatform_2x extends PhonePlatform_1x {

	@Override
	public Uri getPhoneContactContentUri() {
		return RawContacts.CONTENT_URI;
	}

	/**
	 * The raw contacts not marked deleted (_id), or the one given when contactId is above 0.
	 */
	Cursor queryRawContacts(long contactId) {
		String selection = RawContacts.DELETED + "=?";
		String[] selectionArgs = { "0" };
		if (contactId > 0) {
			selection += " AND " + RawContacts._ID + "=?";
			selectionArgs = new String[] { "0", String.valueOf(contactId) };
		}
		return AppSetting.ThisApplication.getContentResolver().query(
				RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
				selection, selectionArgs, RawContacts._ID);
	}

	/**
	 * The given columns of the data rows of one kind of a raw contact, in insertion order.
	 */
	Cursor queryData(long contactId, String mimeType, String... columns) {
		return AppSetting.ThisApplication.getContentResolver().query(
				Data.CONTENT_URI, columns, Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
				new String[] { String.valueOf(contactId), mimeType }, Data._ID);
	}

	String getContactName(long contactId) {
		String result = null;
		Cursor cursor = queryData(contactId, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME);
		if (cursor != null && cursor.moveToFirst())
			result = cursor.getString(0);
		DB_Base.closeCursor(cursor);
		return result;
	}

	/**
	 * Rows of one kind as info items (null when the provider gives no cursor); kind is the
	 * m_showType of the item class (2 email, 3 address, 4 organization, 5 birthday).
	 */
	ArrayList<ContactInfoExBase> getDataList(long contactId, String mimeType, int kind) {
		ArrayList<ContactInfoExBase> result = null;
		Cursor cursor = null;
		try {
			cursor = queryData(contactId, mimeType, Data.DATA1, Data.DATA2, Data.DATA3);
			if (cursor != null) {
				result = new ArrayList<ContactInfoExBase>(cursor.getCount());
				while (cursor.moveToNext()) {
					int type = cursor.getInt(1);
					String label = cursor.getString(2);
					String body = cursor.getString(0);
					switch (kind) {
					case 2:
						result.add(new ContactInfoPhoneEx$EmailInfo(type, label, body));
						break;
					case 3:
						result.add(new ContactInfoPhoneEx$AddressInfo(type, label, body));
						break;
					case 4:
						result.add(new ContactInfoPhoneEx$OrganizationInfo(type, label, body));
						break;
					default:
						result.add(new ContactInfoPhoneEx$BirthdayInfo(type, label, body));
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		DB_Base.closeCursor(cursor);
		return result;
	}

	/**
	 * Replaces the rows of one kind of a raw contact by the given ones. False when a write fails.
	 */
	boolean updateData(Long contactId, String mimeType, ArrayList<ContentValues> rows) {
		boolean result = true;
		try {
			ContentResolver cr = AppSetting.ThisApplication.getContentResolver();
			cr.delete(Data.CONTENT_URI, Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
					new String[] { String.valueOf(contactId), mimeType });
			for (ContentValues values : rows) {
				values.put(Data.RAW_CONTACT_ID, contactId);
				values.put(Data.MIMETYPE, mimeType);
				if (cr.insert(Data.CONTENT_URI, values) == null)
					result = false;
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * One row per item with a value: data1 the value, data2 the type, data3 the label of type 0.
	 */
	ArrayList<ContentValues> toRows(ArrayList<? extends ContactInfoExBase> infoList) {
		ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
		if (infoList != null) {
			for (ContactInfoExBase item : infoList) {
				if (StringUtil.StringEmpty(item.m_body))
					continue;
				ContentValues values = new ContentValues();
				values.put(Data.DATA1, item.m_body);
				values.put(Data.DATA2, item.m_infoType);
				if (item.m_infoType == 0)
					values.put(Data.DATA3, item.getTypeLabel());
				rows.add(values);
			}
		}
		return rows;
	}

	@Override
	public ArrayList<ContactInfoPhone$PhoneInfo> getContactPhoneList(long contactId) {
		ArrayList<ContactInfoPhone$PhoneInfo> result = null;
		Cursor cursor = null;
		try {
			cursor = queryData(contactId, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, Phone.TYPE, Phone.LABEL);
			if (cursor != null) {
				result = new ArrayList<ContactInfoPhone$PhoneInfo>(cursor.getCount());
				String phoneNumber;
				ContactInfoPhone$PhoneInfo dt;
				while (cursor.moveToNext()) {
					// Same as 1.x: "-" and spaces are dropped and blank numbers skipped.
					phoneNumber = StringUtil.ReplaceStr(cursor.getString(0), "-", "");
					if (phoneNumber == null || "".equals(phoneNumber))
						continue;
					dt = new ContactInfoPhone$PhoneInfo(phoneNumber.replace(" ", ""), cursor.getInt(1));
					if (dt.m_infoType == 0)
						dt.m_label = cursor.getString(2);
					result.add(dt);
				}
			}
		} catch (Exception e) {
			result = null;
		}
		DB_Base.closeCursor(cursor);
		return result;
	}

	@Override
	public ContactInfoPhone getPhoneContact(long contactId, boolean loadAllPhone) {
		ContactInfoPhone result = null;
		Cursor cursor = queryRawContacts(contactId);
		if (contactId > 0 && cursor != null && cursor.moveToFirst()) {
			result = new ContactInfoPhone();
			result.ContactId = contactId;
			result.ShowName = getContactName(contactId);
			if (loadAllPhone) {
				result.PhoneList = getContactPhoneList(contactId);
				if (result.PhoneList == null)
					result.PhoneList = new ArrayList<ContactInfoPhone$PhoneInfo>(1);
			}
		}
		DB_Base.closeCursor(cursor);
		return result;
	}

	@Override
	public List_HashMap<Long, ContactInfoPhone> loadContactList() {
		List_HashMap<Long, ContactInfoPhone> result = null;
		Cursor cursor = queryRawContacts(0);
		if (cursor != null) {
			result = new List_HashMap<Long, ContactInfoPhone>(cursor.getCount());
			ContactInfoPhone dt;
			while (cursor.moveToNext()) {
				dt = new ContactInfoPhone();
				dt.ContactId = cursor.getLong(0);
				dt.PhoneList = getContactPhoneList(dt.ContactId);
				if (dt.PhoneList == null)
					dt.PhoneList = new ArrayList<ContactInfoPhone$PhoneInfo>(1);
				// As in 1.x: no name gives the first number, or the empty-name text.
				dt.ShowName = getContactName(dt.ContactId);
				if (StringUtil.StringEmpty(dt.ShowName)) {
					if (dt.PhoneList.size() > 0)
						dt.ShowName = dt.PhoneList.get(0).m_body;
					else
						dt.ShowName = SystemPlatform.GetEmptyUserName();
				}
				result.add(dt.ContactId, dt);
			}
			DB_Base.closeCursor(cursor);
		}
		return result;
	}

	@Override
	public int readPhoneContactsSize() {
		int result = 0;
		Cursor cursor = null;
		try {
			cursor = queryRawContacts(0);
			result = cursor.getCount();
		} catch (Exception e) {
		}
		DB_Base.closeCursor(cursor);
		return result;
	}

	@Override
	public Long addContact(String name, ArrayList<ContactInfoPhone$PhoneInfo> phones) {
		Long result = null;
		try {
			ContentValues values = new ContentValues();
			values.putNull(RawContacts.ACCOUNT_TYPE);
			values.putNull(RawContacts.ACCOUNT_NAME);
			Uri uri = AppSetting.ThisApplication.getContentResolver().insert(RawContacts.CONTENT_URI, values);
			result = Function.getInsertLastId(uri);
			if (result > 0) {
				updateContactName(result, name);
				updateData(result, Phone.CONTENT_ITEM_TYPE, toRows(phones));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public Long addContact(String name, ContactInfoPhone$PhoneInfo phone1, ContactInfoPhone$PhoneInfo phone2) {
		ArrayList<ContactInfoPhone$PhoneInfo> phones = new ArrayList<ContactInfoPhone$PhoneInfo>(2);
		if (phone1 != null)
			phones.add(phone1);
		if (phone2 != null)
			phones.add(phone2);
		Long result = addContact(name, phones);
		// As in 1.x this form gives 0, not null, when the insert throws.
		return result == null ? 0l : result;
	}

	@Override
	public boolean updateContactName(Long contactId, String name) {
		ContentValues values = new ContentValues();
		values.put(StructuredName.DISPLAY_NAME, name == null ? "" : name);
		ArrayList<ContentValues> rows = new ArrayList<ContentValues>(1);
		rows.add(values);
		return updateData(contactId, StructuredName.CONTENT_ITEM_TYPE, rows);
	}

	@Override
	public boolean updateContact(Long contactId, String name, ArrayList<ContactInfoPhone$PhoneInfo> phones, int flag) {
		// flag = 0 全部更新; flag = 1 姓名; flag = 2 号码; any other flag changes nothing.
		boolean result = true;
		if (flag == 0 || flag == 1)
			result = updateContactName(contactId, name);
		if (flag == 0 || flag == 2)
			result = updateData(contactId, Phone.CONTENT_ITEM_TYPE, toRows(phones)) && result;
		return result;
	}

	@Override
	public boolean deleateContact(Long contactId) {
		boolean result = false;
		try {
			result = AppSetting.ThisApplication.getContentResolver().delete(
					ContentUris.withAppendedId(RawContacts.CONTENT_URI, contactId.longValue()), null, null) > 0;
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public ArrayList<ContactInfoExBase> getContactEmailList(long contactId) {
		return getDataList(contactId, Email.CONTENT_ITEM_TYPE, 2);
	}

	@Override
	public boolean updateEmail(Long contactId, ArrayList<ContactInfoExBase> infoList) {
		return updateData(contactId, Email.CONTENT_ITEM_TYPE, toRows(infoList));
	}

	@Override
	public ArrayList<ContactInfoExBase> getContactAddressList(long contactId) {
		return getDataList(contactId, StructuredPostal.CONTENT_ITEM_TYPE, 3);
	}

	@Override
	public boolean updateAddress(Long contactId, ArrayList<ContactInfoExBase> infoList) {
		return updateData(contactId, StructuredPostal.CONTENT_ITEM_TYPE, toRows(infoList));
	}

	@Override
	public ArrayList<ContactInfoExBase> getContactOrganizationList(long contactId) {
		return getDataList(contactId, Organization.CONTENT_ITEM_TYPE, 4);
	}

	@Override
	public boolean updateOrganization(Long contactId, ArrayList<ContactInfoExBase> infoList) {
		return updateData(contactId, Organization.CONTENT_ITEM_TYPE, toRows(infoList));
	}

	@Override
	public ArrayList<ContactInfoExBase> getContactBirthday(long contactId) {
		return getDataList(contactId, Event.CONTENT_ITEM_TYPE, 5);
	}

	@Override
	public Boolean updateContactBirthday(ArrayList<ContactInfoExBase> infoList, long contactId) {
		return updateData(contactId, Event.CONTENT_ITEM_TYPE, toRows(infoList));
	}

	@Override
	public Bitmap getContactPicture(Long contactId) {
		Bitmap result = null;
		Cursor cursor = null;
		try {
			cursor = queryData(contactId, Photo.CONTENT_ITEM_TYPE, Photo.PHOTO);
			if (cursor != null && cursor.moveToFirst()) {
				byte[] photo = cursor.getBlob(0);
				if (photo != null)
					result = BitmapFactory.decodeByteArray(photo, 0, photo.length);
			}
		} catch (Exception e) {
		}
		DB_Base.closeCursor(cursor);
		return result;
	}

	@Override
	public boolean updateContactPicture(Bitmap img, Long contactId) {
		ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
		img.compress(Bitmap.CompressFormat.PNG, 100, bitmapStream);
		ContentValues values = new ContentValues();
		values.put(Photo.PHOTO, bitmapStream.toByteArray());
		ArrayList<ContentValues> rows = new ArrayList<ContentValues>(1);
		rows.add(values);
		return updateData(contactId, Photo.CONTENT_ITEM_TYPE, rows);
	}
}
