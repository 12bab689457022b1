/*
 * Reads and writes the device address book through the older android.provider.Contacts tables
 * (People, Phones, ContactMethods, Organizations), and sends SMS through the GSM SmsManager. All
 * provider access goes through the content resolver of AppSetting.ThisApplication, and cursor rows
 * are turned into ContactInfoPhone, PhoneInfo and ContactInfoExBase items. Phone, email, address
 * and organization updates delete the person's existing rows of that kind first and then insert
 * the given list; an entry with type 0 is written as TYPE_CUSTOM together with its label. The
 * type-name and type-list methods map integer codes to localized resource strings. The only
 * instance state is the SmsManager, which is created on first use.
 */
package com.cysabex.phone;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ToneGenerator;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.Contacts.People;
import android.telephony.gsm.SmsManager;

import com.cysabex.contacts.ContactInfoExBase;
import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.ContactInfoPhone$PhoneInfo;
import com.cysabex.contacts.ContactInfoPhoneEx$AddressInfo;
import com.cysabex.contacts.ContactInfoPhoneEx$EmailInfo;
import com.cysabex.contacts.ContactInfoPhoneEx$OrganizationInfo;
import com.cysabex.dal.DB_Base;
import com.cysabex.init.AppSetting;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;

import com.jalreren.R;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PhonePlatform_1x implements SystemPlatform$PhonePlatform {
	/**
	 * Left null until the first sendSmsMessage call, which fills it from SmsManager.getDefault()
	 * and reuses it on later sends.
	 */
	SmsManager smsManager = null;

	/**
	 * The People table is the base for the contact-level operations in this class: listing,
	 * counting, name updates, deletion and photos.
	 */
	@Override
	public Uri getPhoneContactContentUri() {
		return Contacts.People.CONTENT_URI;
	}

	/**
	 * The Phones table, where each row holds one number linked to a person; the phone delete
	 * helpers build per-row URIs from it.
	 */
	public Uri getPhoneUri() {
		return Contacts.Phones.CONTENT_URI;
	}

	/**
	 * Returns every stored number of one person with dashes and spaces removed, so "555-01 23"
	 * becomes "5550123". Returns null when the person has no phone rows or when the query throws,
	 * so callers must handle null as well as a list.
	 */
	@Override
	public ArrayList<ContactInfoPhone$PhoneInfo> getContactPhoneList(long phoneContacId) {
		ArrayList<ContactInfoPhone$PhoneInfo> result = null;
		Cursor cursor = null;
		try {
			// The selection is built by appending the numeric id, and only the number, type and
			// label columns are read, by index 0 to 2.
			cursor = AppSetting.ThisApplication.getContentResolver().query(
					Contacts.Phones.CONTENT_URI, new String[] { Contacts.PhonesColumns.NUMBER,
							Contacts.PhonesColumns.TYPE, Contacts.PhonesColumns.LABEL },
					"person=" + String.valueOf(phoneContacId), null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// The list is sized to the row count, but skipped blank rows can leave it with
				// fewer entries.
				result = new ArrayList<ContactInfoPhone$PhoneInfo>(cursor.getCount());
				String phoneNumber;
				ContactInfoPhone$PhoneInfo dt;
				do {
					phoneNumber = StringUtil.ReplaceStr(cursor.getString(0),
							"-", "");
					// Inside a do-while, continue jumps to the moveToNext test, so a blank number
					// skips only this row and the loop goes on with the next one.
					if (phoneNumber == null || "".equals(phoneNumber)) {
						continue;
					}
					phoneNumber = phoneNumber.replace(" ", "");
					dt = new ContactInfoPhone$PhoneInfo();
					dt.m_body = phoneNumber;
					dt.m_infoType = cursor.getInt(1);
					// The label is read only for type 0, the custom type; for built-in types the
					// type code alone names the number.
					if (dt.m_infoType == 0) {
						dt.m_label = cursor.getString(2);
					}
					result.add(dt);
				} while (cursor.moveToNext());
			}
			// Closed only on the normal path; when an exception is thrown, result is reset to null
			// below.
			DB_Base.closeCursor(cursor);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * Builds the full contact map from the People table, sorted by name and keyed by contact id.
	 * Each contact costs one extra query through getContactPhoneList. Returns null when the cursor
	 * is null or has no rows.
	 */
	@Override
	public List_HashMap<Long, ContactInfoPhone> loadContactList() {
		List_HashMap<Long, ContactInfoPhone> result = null;
		// Column order matters: index 0 is the id, index 1 the display name and index 2 the
		// person's primary number, and the loop reads them by these positions.
		Cursor cursor = AppSetting.ThisApplication.getContentResolver().query(
				getPhoneContactContentUri(),
				new String[] { "_id", "display_name", "number" }, null, null,
				"name ASC");
		if (cursor != null) {
			int count = cursor.getCount();
			System.gc();
			if (count > 0 && cursor.moveToFirst()) {
				ContactInfoPhone dt;
				String phoneNumber;
				result = new List_HashMap<Long, ContactInfoPhone>(count);
				do {
					dt = new ContactInfoPhone();
					dt.ContactId = cursor.getLong(0);
					phoneNumber = StringUtil.ReplaceStr(cursor.getString(2),
							"-", "");
					// The phone list is loaded before the primary number is added, so
					// AddPhoneToList works on the list from the Phones table.
					dt.PhoneList = getContactPhoneList(dt.ContactId);
					phoneNumber = phoneNumber.replace(" ", "");
					// Only a non-empty primary number is added; a contact whose number field is
					// empty keeps just the numbers found in the Phones table.
					if(!StringUtil.StringEmpty(phoneNumber))
						dt.AddPhoneToList(phoneNumber);

					// Every contact leaves this loop with a non-null PhoneList, even when it has
					// no numbers, so later code can call size() on it directly.
					if (dt.PhoneList == null)
						dt.PhoneList = new ArrayList<ContactInfoPhone$PhoneInfo>(1);

					dt.ShowName = cursor.getString(1);
					// A contact without a display name is shown by its first number; with no
					// number either, the shared empty-user placeholder from SystemPlatform is
					// used.
					if (StringUtil.StringEmpty(dt.ShowName)) {
						if(dt.PhoneList !=null && dt.PhoneList.size()>0)
							dt.ShowName = dt.PhoneList.get(0).m_body;
						else
							dt.ShowName=SystemPlatform.GetEmptyUserName();
					}

					result.add(dt.ContactId, dt);
				} while (cursor.moveToNext());
			}
			DB_Base.closeCursor(cursor);
		}
		return result;

	}

	/**
	 * Counts the rows of the People table. Any exception, including one caused by a null cursor,
	 * is swallowed, and 0 is returned.
	 */
	@Override
	public int readPhoneContactsSize() {
		Cursor cursor = null;
		int result = 0;
		try {
			cursor = AppSetting.ThisApplication.getContentResolver().query(
					getPhoneContactContentUri(), null, null, null, "name ASC");
			result = cursor.getCount();
			DB_Base.closeCursor(cursor);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Creates a person in the My Contacts group and then inserts each given number into that
	 * person's phones subdirectory. The returned id comes from Function.getInsertLastId on the new
	 * person URI. Any exception is printed and null is returned.
	 */
	@Override
	public Long addContact(String name, ArrayList<ContactInfoPhone$PhoneInfo> phones) {
		Uri uri;
		Long result = null;
		try {
			ContentResolver cr = AppSetting.ThisApplication
					.getContentResolver();
			ContentValues values = new ContentValues();
			// A null name is stored as an empty string, because ContentValues would otherwise hold
			// a null NAME.
			if (name == null)
				name = "";
			values.put(People.NAME, name);
			uri = Contacts.People.createPersonInMyContactsGroup(cr, values);
			if (uri != null) {
				// The phones subdirectory under the new person URI ties each inserted number to
				// that person, so no person id has to be put into the values.
				Uri phoneUri = Uri.withAppendedPath(uri,
						Contacts.People.Phones.CONTENT_DIRECTORY);
				if (phones != null && phones.size() > 0) {
					values.clear();

					for (ContactInfoPhone$PhoneInfo item : phones) {
						// Type 0 is saved as TYPE_CUSTOM with the label from getTypeLabel; any
						// other type code is stored as it is, without a label.
						if (item.m_infoType == 0) {
							values.put(People.Phones.TYPE,
									People.Phones.TYPE_CUSTOM);
							values.put(People.Phones.LABEL, item.getTypeLabel());
						} else {
							values.put(People.Phones.TYPE, item.m_infoType);
						}
						values.put(People.Phones.NUMBER, item.m_body);
						cr.insert(phoneUri, values);
					}
				}
			}

			// Reached even when the person URI is null, so getInsertLastId decides what a failed
			// creation returns.
			result = Function.getInsertLastId(uri);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Writes only the NAME column of the People row addressed by the contact id. Returns true only
	 * when the provider reports at least one changed row; zero rows or an exception give false.
	 */
	@Override
	public boolean updateContactName(Long contactId, String name) {
		try {
			ContentResolver cr = AppSetting.ThisApplication
					.getContentResolver();
			ContentValues values = new ContentValues();
			Uri uri = Uri.withAppendedPath(getPhoneContactContentUri(),
					String.valueOf(contactId));
			if (name == null)
				name = "";
			values.put(People.NAME, name);
			if (cr.update(uri, values, null, null) > 0)
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * The flag picks the part to change: 1 delegates to updateContactName and returns its result.
	 * 2 replaces only the numbers. 0 does both, and its result stays true unless an exception is
	 * thrown.
	 */
	@Override
	public boolean updateContact(Long contactId, String name, ArrayList<ContactInfoPhone$PhoneInfo> phones,
			int flag) {
		// flag = 0 全部更新;
		// flag = 1 姓名;
		// flag = 2 号码;
		boolean result = true;
		try {
			if (flag == 1)
				return updateContactName(contactId, name);

			ContentResolver cr = AppSetting.ThisApplication
					.getContentResolver();
			ContentValues values = new ContentValues();
			Uri uri = Uri.withAppendedPath(getPhoneContactContentUri(),
					String.valueOf(contactId));
			// With flag 0 the name update runs, but its row count does not change the result,
			// because result is only taken from it when flag is not 0.
			if (flag == 0 || flag == 1) {
				if (name == null)
					name = "";
				values.put(People.NAME, name);
				boolean nameUpdated = cr.update(uri, values, null, null) > 0;
				if (flag != 0)
					result = nameUpdated;
			}

			// Numbers are replaced, not merged: all existing phone rows of the person are deleted
			// first, and then the given list is inserted, so an empty or null list leaves the
			// contact with no numbers.
			if (flag == 0 || flag == 2) {
				if (uri != null) {
					try {
						// A failure while deleting is printed and does not stop the insert step,
						// so new numbers can end up next to old ones that were not removed.
						DeleteContactPhonesForContactId(contactId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Uri phoneUri = Uri.withAppendedPath(uri,
							Contacts.People.Phones.CONTENT_DIRECTORY);
					if (phones != null && phones.size() > 0) {
						values.clear();
						for (ContactInfoPhone$PhoneInfo item : phones) {
							if (item.m_infoType == 0) {
								values.put(People.Phones.TYPE,
										People.Phones.TYPE_CUSTOM);
								values.put(People.Phones.LABEL,
										item.getTypeLabel());
							} else {
								values.put(People.Phones.TYPE, item.m_infoType);
							}
							values.put(People.Phones.NUMBER, item.m_body);
							cr.insert(phoneUri, values);
						}
					}
				}

			}

		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Two-number variant of addContact. Each number is inserted only when it is not null and its
	 * body is not empty, so passing null as phone2 creates a contact with one number.
	 */
	@Override
	public Long addContact(String name, ContactInfoPhone$PhoneInfo phone1, ContactInfoPhone$PhoneInfo phone2) {
		Uri uri;
		// Starts at 0 rather than null, so an exception thrown before getInsertLastId runs returns
		// 0 here, while the list variant returns null.
		Long result = 0l;
		try {
			ContentResolver cr = AppSetting.ThisApplication
					.getContentResolver();
			ContentValues values = new ContentValues();
			if (name == null)
				name = "";
			values.put(People.NAME, name);
			uri = Contacts.People.createPersonInMyContactsGroup(cr, values);
			if (uri != null) {
				Uri phoneUri = Uri.withAppendedPath(uri,
						Contacts.People.Phones.CONTENT_DIRECTORY);
				if (phone1 != null && !StringUtil.StringEmpty(phone1.m_body)) {
					// The values are cleared before each number so the person NAME from the create
					// step is not sent with the phone insert.
					values.clear();
					if (phone1.m_infoType == 0) {
						values.put(People.Phones.TYPE,
								People.Phones.TYPE_CUSTOM);
						values.put(People.Phones.LABEL, phone1.getTypeLabel());
					} else {
						values.put(People.Phones.TYPE, phone1.m_infoType);
					}
					values.put(People.Phones.NUMBER, phone1.m_body);
					cr.insert(phoneUri, values);
				}
				if (phone2 != null && !StringUtil.StringEmpty(phone2.m_body)) {
					values.clear();
					if (phone2.m_infoType == 0) {
						values.put(People.Phones.TYPE,
								People.Phones.TYPE_CUSTOM);
						values.put(People.Phones.LABEL, phone2.getTypeLabel());
					} else {
						values.put(People.Phones.TYPE, phone2.m_infoType);
					}
					values.put(People.Phones.NUMBER, phone2.m_body);
					cr.insert(phoneUri, values);
				}
			}

			result = Function.getInsertLastId(uri);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Deletes the People row for the id and returns true only when the provider reports a deleted
	 * row. A null id throws on longValue(), and that exception is swallowed, so false is returned.
	 */
	@Override
	public boolean deleateContact(Long contactId) {
		boolean result = false;
		try {
			Uri mCpUri = ContentUris.withAppendedId(getPhoneContactContentUri(),
					contactId.longValue());
			ContentResolver cr = AppSetting.ThisApplication
					.getContentResolver();
			if (cr.delete(mCpUri, null, null) > 0)
				result = true;

		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Loads contact photos for the given ids until maxCount bitmaps are collected, skipping ids of
	 * 0 or below and photos that fail the bitmap check. For example, with maxCount 2 and ids [5,
	 * 0, 7, 9], where 5 and 7 have photos, it loads 5, skips 0, loads 7 and stops at 9. The
	 * caller's id list is always cleared before returning.
	 */
	ArrayList<Bitmap> loadContactBitmaps(ArrayList<Long> contactIds,
			int maxCount) {
		ArrayList<Bitmap> result = null;

		// A null or empty list returns null. A list whose ids are all 0 or below also returns
		// null, because the result list is only created on the first valid id.
		if (contactIds == null || contactIds.size() <= 0)
			return null;

		for (Long id : contactIds) {
			if (id <= 0l)
				continue;
			if (result == null)
				result = new ArrayList<Bitmap>(contactIds.size());

			// The limit is checked before each load, so with maxCount 0 the first valid id returns
			// an empty list rather than null.
			if (result.size() >= maxCount) {
				contactIds.clear();
				return result;
			}

			try {
				Uri uri = ContentUris.withAppendedId(getPhoneContactContentUri(),
						id);
				Bitmap bmp = People.loadContactPhoto(
						AppSetting.ThisApplication, uri, 0,
						null);
				// Photos that fail to load are not counted, so fewer bitmaps than valid ids can
				// come back even below the limit.
				if (!BitmapOperate.checkBitmapIsNULL(bmp))
					result.add(bmp);
			} catch (Exception e) {
			}
		}
		contactIds.clear();
		return result;
	}

	/**
	 * Finds contacts whose People number matches any of the comma-separated numbers, then loads up
	 * to maxCount of their photos. Each number is bound as a query argument, so "111,222" gives
	 * the selection "number=? or number=?" with arguments ["111", "222"].
	 */
	@Override
	public ArrayList<Bitmap> getContactPhonesPictures(String phone, int maxCount) {
		ArrayList<Bitmap> result = null;
		// 每个号码作为参数传入，避免拼接到查询语句中
		String[] numbers = phone.split(",", -1);
		// The split uses limit -1, so trailing empty fields are kept, and the number of
		// placeholders always equals the number of arguments.
		StringBuilder where = new StringBuilder(128);
		for (int i = 0; i < numbers.length; i++) {
			if (i > 0)
				where.append(" or ");
			where.append(Contacts.PhonesColumns.NUMBER).append("=?");
		}
		String[] columns = new String[] { People._ID };
		ArrayList<Long> contactIds = null;
		Cursor cursor = null;
		try {
			cursor = AppSetting.ThisApplication.getContentResolver().query(
					getPhoneContactContentUri(), columns, where.toString(),
					numbers, null);
			// Only SQLException is caught around the query; other exceptions reach the caller.
			if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
				contactIds = new ArrayList<Long>(cursor.getCount());
				do {
					contactIds.add(cursor.getLong(0));
				} while (cursor.moveToNext());
			}
		} catch (SQLException e) {
		}
		DB_Base.closeCursor(cursor);

		// loadContactBitmaps already clears the id list, so the clear that follows has nothing
		// left to remove.
		if (contactIds != null && contactIds.size() > 0) {
			result = loadContactBitmaps(contactIds, maxCount);
			if (contactIds != null)
				contactIds.clear();
		}

		return result;
	}

	/**
	 * Same as getContactPhonesPictures, but the ids are given directly as a comma-separated string
	 * and parsed by StringUtil.StringToArrayLongList, with 0 as the default value.
	 */
	@Override
	public ArrayList<Bitmap> getContactPictures(String contactIds, int maxCount) {
		ArrayList<Bitmap> result = null;
		ArrayList<Long> ids = StringUtil.StringToArrayLongList(contactIds, ",",
				0l);

		if (ids != null && ids.size() > 0) {
			result = loadContactBitmaps(ids, maxCount);
			if (ids != null)
				ids.clear();
		}

		return result;
	}

	/**
	 * Decodes the full-size photo stream of one person. Any exception, including one from a null
	 * id, leaves the result null.
	 */
	@Override
	public Bitmap getContactPicture(Long contactId) {
		Bitmap result = null;

		try {
			Uri uri = ContentUris.withAppendedId(getPhoneContactContentUri(),
					contactId.longValue());
			InputStream photoStream = People.openContactPhotoInputStream(
					AppSetting.ThisApplication.getContentResolver(), uri);
			result = BitmapFactory.decodeStream(photoStream);

		} catch (Exception e) {
		}

		return result;

	}

	/**
	 * Saves the bitmap as the person's photo data in the People table. The method returns true
	 * whenever no exception is thrown, because setPhotoData gives no result that is checked here.
	 */
	@Override
	public boolean updateContactPicture(Bitmap img, Long contactId) {
		ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 100 does not change the encoded bytes.
		img.compress(Bitmap.CompressFormat.PNG, 100, bitmapStream);
		byte[] array = bitmapStream.toByteArray();

		People.setPhotoData(AppSetting.ThisApplication.getContentResolver(),
				ContentUris.withAppendedId(People.CONTENT_URI, contactId), array);
		return true;
	}

	/**
	 * Sends text either as one SMS or, when it is longer than 70 characters, as a multipart
	 * message that divideMessage splits. The same sent and delivery intents are repeated once per
	 * part. Returns false only when an exception is thrown, not when the send later fails.
	 */
	@Override
	public boolean sendSmsMessage(String destinationAddress,
			String scAddress, String text, PendingIntent sentIntent,
			PendingIntent deliveryIntent) {
		boolean result = true;
		try {
			final int msgSize = 70;
			if (smsManager == null)
				smsManager = SmsManager.getDefault();
			// 70 characters is the limit of a single part for UCS-2 text, so shorter text is sent
			// unsplit even when it would fit more characters in another encoding.
			if (text.length() > msgSize) { // 信息长度超过70，拆分后发送
				ArrayList<String> msgTextList = smsManager
						.divideMessage(text);
				ArrayList<PendingIntent> myaction = null;
				ArrayList<PendingIntent> myactionDelivery = null;

				// When an intent is null, its list stays null and is passed as null, so no
				// callback is asked for in place of a list of nulls.
				if (sentIntent != null) {
					myaction = new ArrayList<PendingIntent>(
							msgTextList.size());
				}
				if (deliveryIntent != null) {
					myactionDelivery = new ArrayList<PendingIntent>(
							msgTextList.size());
				}

				// One entry per part keeps each list the same length as msgTextList, which
				// sendMultipartTextMessage matches by position.
				for (int i = 0; i < msgTextList.size(); i++) {
					if (sentIntent != null)
						myaction.add(sentIntent);
					if (deliveryIntent != null)
						myactionDelivery.add(deliveryIntent);
				}
				// 拆分后的多条信息一起发送
				smsManager.sendMultipartTextMessage(destinationAddress,
						scAddress, msgTextList, myaction, myactionDelivery);
			} else {
				// 仅发送一条信息
				smsManager.sendTextMessage(destinationAddress, scAddress, text,
						sentIntent, deliveryIntent);
			}

		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Reads one People row by id, with its id and display name found by column name. When
	 * loadAllPhone is true it also fills PhoneList from the Phones table and adds the row's
	 * primary number without dashes or spaces. Returns null when no row exists.
	 */
	@Override
	public ContactInfoPhone getPhoneContact(long contactId, boolean loadAllPhone) {
		ContactInfoPhone result = null;
		Cursor cursor = AppSetting.ThisApplication.getContentResolver().query(
				ContentUris.withAppendedId(getPhoneContactContentUri(),
						contactId), null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			result = new ContactInfoPhone();
			result.ContactId = cursor.getLong(cursor
					.getColumnIndex(People._ID));
			result.ShowName = cursor.getString(cursor
					.getColumnIndex(People.DISPLAY_NAME));
			if (loadAllPhone) {
				result.PhoneList = getContactPhoneList(result.ContactId);
				// As in loadContactList, PhoneList is never null after loading, even for a contact
				// without numbers.
				if (result.PhoneList == null)
					result.PhoneList = new ArrayList<ContactInfoPhone$PhoneInfo>(1);

				String phoneNumber = StringUtil.ReplaceStr(cursor.getString(cursor.getColumnIndex(People.NUMBER)), "-", "");
				if (phoneNumber != null && !"".equals(phoneNumber)) {
					phoneNumber = phoneNumber.replace(" ", "");
					ContactInfoPhone$PhoneInfo dt = new ContactInfoPhone$PhoneInfo(phoneNumber);
					result.AddPhoneToList(phoneNumber);
				}
			}
		}
		DB_Base.closeCursor(cursor);
		return result;
	}

	/**
	 * Plays TONE_PROP_BEEP on the given generator whatever code is passed; a null generator does
	 * nothing.
	 */
	@Override
	public void toneGeneratorPlayer(ToneGenerator toneGenerator, int snToneCode) {
		if (toneGenerator != null) {
			toneGenerator
					.startTone(ToneGenerator.TONE_PROP_BEEP);
		}
	}

	/**
	 * Deletes every Phones row of one person, one row at a time. It stops and returns false at the
	 * first delete that reports no removed row, leaving the rows after it in place. If the id
	 * query throws, nothing is deleted and true is returned.
	 */
	public Boolean DeleteContactPhonesForContactId(long contactId) {
		ArrayList<Long> contactIds = null;
		Cursor cursor = null;
		try {
			cursor = AppSetting.ThisApplication.getContentResolver().query(
					getPhoneUri(), new String[] { Contacts.Phones._ID },
					"person=" + String.valueOf(contactId), null, null);
			if (cursor != null && cursor.moveToFirst()) {
				contactIds = new ArrayList<Long>(3);
				do {
					contactIds.add(cursor.getLong(0));
				} while (cursor.moveToNext());
			}
			DB_Base.closeCursor(cursor);
		} catch (Exception e) {
		}

		if (contactIds != null && contactIds.size() > 0) {
			for (long id : contactIds) {
				if (id <= 0l)
					continue;

				// Each row is removed through its own URI under the Phones table, so one failed
				// row can be told apart from the others.
				if (Function.ProviderDelete(AppSetting.ThisApplication,
						Uri.withAppendedPath(getPhoneUri(), String.valueOf(id)),
						null, null) <= 0)
					return false;
			}
		}
		return true;
	}

	/**
	 * Deletes a single Phones row by wrapping its id in a one-element array.
	 */
	public Boolean DeleteContactPhones(long contactPhoneId) {
		return DeleteContactPhones(new long[] { contactPhoneId });
	}

	/**
	 * Deletes the given Phones rows in order and stops at the first one the provider does not
	 * remove, returning false. Ids of 0 or below are skipped, so an array holding only such ids
	 * returns true.
	 */
	public Boolean DeleteContactPhones(long[] contactPhoneIds) {
		boolean result = true;

		for (long id : contactPhoneIds) {
			if (id <= 0l)
				continue;

			if (Function.ProviderDelete(AppSetting.ThisApplication,
					Uri.withAppendedPath(getPhoneUri(), String.valueOf(id)),
					null, null) <= 0) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Maps the phone type codes 1 to 7 to their resource strings; 0 and any other code fall
	 * through to the custom label.
	 */
	@Override
	public String getPhoneTypeName(int type) {
		String result = "";
		switch (type) {
		case 1:
			result = Function.GetResourcesString(R.string.phone_type_home);
			break;
		case 2:
			result = Function.GetResourcesString(R.string.phone_type_mobile);
			break;
		case 3:
			result = Function.GetResourcesString(R.string.phone_type_work);
			break;
		case 4:
			result = Function.GetResourcesString(R.string.phone_type_work_fax);
			break;
		case 5:
			result = Function.GetResourcesString(R.string.phone_type_home_fax);
			break;
		case 6:
			result = Function.GetResourcesString(R.string.phone_type_pager);
			break;
		case 7:
			result = Function.GetResourcesString(R.string.phone_type_other);
			break;
		default:
			result = Function.GetResourcesString(R.string.phone_type_custom);
			break;
		}
		return result;
	}

	/**
	 * The same codes as getPhoneTypeName, kept in insertion order by the LinkedHashMap, so 1 to 7
	 * come first and the custom entry with key 0 comes last.
	 */
	@Override
	public LinkedHashMap<Integer, String> getPhoneTypeList() {
		LinkedHashMap<Integer, String> result = new LinkedHashMap<Integer, String>(
				8);
		result.put(1, Function.GetResourcesString(R.string.phone_type_home));
		result.put(2, Function.GetResourcesString(R.string.phone_type_mobile));
		result.put(3, Function.GetResourcesString(R.string.phone_type_work));
		result.put(4, Function.GetResourcesString(R.string.phone_type_work_fax));
		result.put(5, Function.GetResourcesString(R.string.phone_type_home_fax));
		result.put(6, Function.GetResourcesString(R.string.phone_type_pager));
		result.put(7, Function.GetResourcesString(R.string.phone_type_other));
		result.put(0, Function.GetResourcesString(R.string.phone_type_custom));
		return result;

	}

	/**
	 * Codes 1 to 3 are home, work and other; 0 and any unknown code give the custom label.
	 */
	@Override
	public String getEmialTypeName(int type) {
		String result = "";
		switch (type) {
		case 1:
			result = Function.GetResourcesString(R.string.email_type_home);
			break;
		case 2:
			result = Function.GetResourcesString(R.string.email_type_work);
			break;
		case 3:
			result = Function.GetResourcesString(R.string.email_type_other);
			break;
		default:
			result = Function.GetResourcesString(R.string.email_type_custom);
			break;

		}
		return result;
	}

	/**
	 * Insertion order places the custom key 0 after codes 1 to 3, matching getEmialTypeName.
	 */
	@Override
	public LinkedHashMap<Integer, String> getEmialTypeList() {
		LinkedHashMap<Integer, String> result = new LinkedHashMap<Integer, String>(
				4);
		result.put(1, Function.GetResourcesString(R.string.email_type_home));
		result.put(2, Function.GetResourcesString(R.string.email_type_work));
		result.put(3, Function.GetResourcesString(R.string.email_type_other));
		result.put(0, Function.GetResourcesString(R.string.email_type_custom));
		return result;
	}

	/**
	 * Codes 1 to 3 are home, work and other; every other code, including 0, gives the custom
	 * label.
	 */
	@Override
	public String getAddressTypeName(int type) {
		String result = "";
		switch (type) {
		case 1:
			result = Function.GetResourcesString(R.string.address_type_home);
			break;
		case 2:
			result = Function.GetResourcesString(R.string.address_type_work);
			break;
		case 3:
			result = Function.GetResourcesString(R.string.address_type_other);
			break;
		default:
			result = Function.GetResourcesString(R.string.address_type_custom);
			break;
		}
		return result;
	}

	/**
	 * Insertion order lists codes 1 to 3 and then the custom key 0, the same layout as the email
	 * list.
	 */
	@Override
	public LinkedHashMap<Integer, String> getAddressTypeList() {
		LinkedHashMap<Integer, String> result = new LinkedHashMap<Integer, String>(
				4);
		result.put(1, Function.GetResourcesString(R.string.address_type_home));
		result.put(2, Function.GetResourcesString(R.string.address_type_work));
		result.put(3, Function.GetResourcesString(R.string.address_type_other));
		result.put(0, Function.GetResourcesString(R.string.address_type_custom));

		return result;
	}

	/**
	 * Only two built-in organization codes exist here, 1 for work and 2 for other; everything else
	 * is custom.
	 */
	@Override
	public String getOrganizationTypeName(int type) {
		String result = "";
		switch (type) {
		case 1:
			result = Function.GetResourcesString(R.string.organization_type_work);
			break;
		case 2:
			result = Function.GetResourcesString(R.string.organization_type_other);
			break;
		default:
			result = Function.GetResourcesString(R.string.organization_type_custom);
			break;
		}
		return result;
	}

	/**
	 * Three entries, with custom key 0 placed last.
	 */
	@Override
	public LinkedHashMap<Integer, String> getOrganizationTypeList() {
		LinkedHashMap<Integer, String> result = new LinkedHashMap<Integer, String>(
				3);
		result.put(1, Function.GetResourcesString(R.string.organization_type_work));
		result.put(2, Function.GetResourcesString(R.string.organization_type_other));
		result.put(0, Function.GetResourcesString(R.string.organization_type_custom));
		return result;
	}

	/**
	 * Reads all contact-method rows of the person and keeps only those of kind email, as items
	 * holding type, label and address. Returns an empty list when the person has none. Returns
	 * null when the query gives no cursor or throws.
	 */
	@Override
	public ArrayList<ContactInfoExBase> getContactEmailList(long contactId) {
		ArrayList<ContactInfoExBase> result = null;
		Cursor phones = null;
		try {
			String selection = Contacts.ContactMethods.PERSON_ID + " = ?";
			String[] selectionArgs = {String.valueOf(contactId)};
			ContentResolver conProver = AppSetting.ThisApplication.getContentResolver();
			phones = conProver.query(Contacts.ContactMethods.CONTENT_URI, null,selection, selectionArgs, null);

			 if (phones != null) {
				 result = new ArrayList<ContactInfoExBase>();

				if (phones.moveToFirst()) {
					do {
						int kind = phones.getInt(phones.getColumnIndex(Contacts.ContactMethodsColumns.KIND));
						// Contact methods hold emails and postal addresses in one table, so the
						// kind column separates them here and in getContactAddressList.
						if (Contacts.KIND_EMAIL == kind) {
							String body = phones
									.getString(phones.getColumnIndex(Contacts.ContactMethodsColumns.DATA));
							int type = phones
									.getInt(phones.getColumnIndex(Contacts.ContactMethods.TYPE));
							String label = phones.getString(phones
									.getColumnIndex(Contacts.ContactMethods.LABEL));
							ContactInfoExBase item = new ContactInfoPhoneEx$EmailInfo(type, label, body);
							result.add(item);
						}
					} while (phones.moveToNext());
				}
				DB_Base.closeCursor(phones);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Replaces all email rows of a contact: it deletes every contact-method row of kind email for
	 * the person, then inserts one row per list entry. Returns true for any positive id even if
	 * single deletes or inserts fail. A null id throws while unboxing; that is caught, and false
	 * is returned.
	 */
	@Override
	public boolean updateEmail(Long ContactId,
			ArrayList<ContactInfoExBase> infoList) {

		try {
			if (ContactId > 0l) {
				ContentResolver cr = AppSetting.ThisApplication
						.getContentResolver();
				String selection = Contacts.ContactMethods.PERSON_ID + " = ? AND "
						+Contacts.ContactMethodsColumns.KIND +" =?";
				// Filtering by both person and kind limits the delete step to emails, so postal
				// addresses in the same table are kept.
				String[] selectionArgs = {String.valueOf(ContactId), String.valueOf(Contacts.KIND_EMAIL)};
				String[] columns={Contacts.ContactMethods._ID};

				Cursor cPerson = AppSetting.ThisApplication.getContentResolver()
				.query(Contacts.ContactMethods.CONTENT_URI, null,selection, selectionArgs, null);

				ArrayList<Long> emailIds = null;
				if (cPerson != null) {
					emailIds = new ArrayList<Long>();
					if (cPerson.moveToFirst()) {
						do {
							emailIds.add(cPerson
									.getLong(cPerson
											.getColumnIndex(Contacts.ContactMethods._ID)));
						} while (cPerson.moveToNext());
					}
				}
				DB_Base.closeCursor(cPerson);
				// Rows are deleted one at a time by their _ID, and the count each delete returns
				// is not checked.
				if (emailIds != null && emailIds.size() > 0) {
					for (long id : emailIds) {
						cr.delete(
								Uri.withAppendedPath(Contacts.ContactMethods.CONTENT_URI,String.valueOf(id)), null,	null);
					}
				}

				ContentValues values = new ContentValues();
				// Because the old rows are already gone, an empty or null list leaves the contact
				// with no email at all.
				if (infoList != null && infoList.size() > 0) {
					for (ContactInfoExBase item : infoList) {
						values.clear();
						values.put(Contacts.ContactMethods.PERSON_ID, ContactId);
						values.put(Contacts.ContactMethodsColumns.KIND , Contacts.KIND_EMAIL);
						values.put(Contacts.ContactMethodsColumns.DATA, item.m_body);
						// Type 0 becomes TYPE_CUSTOM with the item's label; other codes are stored
						// as they are.
						if (item.m_infoType == 0) {
							values.put(Contacts.ContactMethods.TYPE,Contacts.ContactMethods.TYPE_CUSTOM);
							values.put(Contacts.ContactMethods.LABEL, item.getTypeLabel());
						} else {
							values.put(Contacts.ContactMethods.TYPE, item.m_infoType);
						}
						cr.insert(Contacts.ContactMethods.CONTENT_URI, values);
					}
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same query as getContactEmailList, but it keeps rows of kind postal, so each item's body is
	 * the stored address text.
	 */
	@Override
	public ArrayList<ContactInfoExBase> getContactAddressList(long contactId) {
		ArrayList<ContactInfoExBase> result = null;
		Cursor phones = null;
		try {

			String selection = Contacts.ContactMethods.PERSON_ID + " = ?";
			String[] selectionArgs = {String.valueOf(contactId)};
			ContentResolver conProver = AppSetting.ThisApplication.getContentResolver();
			phones = conProver.query(Contacts.ContactMethods.CONTENT_URI, null,selection, selectionArgs, null);

			 if (phones != null) {
				 result = new ArrayList<ContactInfoExBase>();

				if (phones.moveToFirst()) {
					do {
						int kind = phones.getInt(phones.getColumnIndex(Contacts.ContactMethodsColumns.KIND));
						if (Contacts.KIND_POSTAL == kind) {
							String body = phones
									.getString(phones.getColumnIndex(Contacts.ContactMethodsColumns.DATA));
							String label = phones.getString(phones
									.getColumnIndex(Contacts.ContactMethods.LABEL));
							int type = phones
									.getInt(phones.getColumnIndex(Contacts.ContactMethods.TYPE));
							ContactInfoExBase item = new ContactInfoPhoneEx$AddressInfo(type, label,
									body);
							result.add(item);
						}
					} while (phones.moveToNext());
				}
				DB_Base.closeCursor(phones);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Postal counterpart of updateEmail. It deletes only the contact-method rows of kind postal
	 * for the person before inserting the list, so emails are left alone.
	 */
	@Override
	public boolean updateAddress(Long ContactId,
			ArrayList<ContactInfoExBase> infoList) {
		try {
			if (ContactId > 0l) {
				ContentResolver cr = AppSetting.ThisApplication
						.getContentResolver();

				String selection = Contacts.ContactMethods.PERSON_ID + " = ? AND "
				+Contacts.ContactMethodsColumns.KIND +" =?";
				String[] selectionArgs = {String.valueOf(ContactId), String.valueOf(Contacts.KIND_POSTAL)};
				String[] columns={Contacts.ContactMethods._ID};

				Cursor cPerson = AppSetting.ThisApplication.getContentResolver()
				.query(Contacts.ContactMethods.CONTENT_URI, null,selection, selectionArgs, null);

				ArrayList<Long> addressIds = null;
				if (cPerson != null) {
					addressIds = new ArrayList<Long>();
					if (cPerson.moveToFirst()) {
						do {
							addressIds.add(cPerson
									.getLong(cPerson
											.getColumnIndex(Contacts.ContactMethods._ID)));
						} while (cPerson.moveToNext());
					}
				}
				DB_Base.closeCursor(cPerson);
				if (addressIds != null && addressIds.size() > 0) {
					for (long id : addressIds) {
						cr.delete(
								Uri.withAppendedPath(Contacts.ContactMethods.CONTENT_URI,String.valueOf(id)), null,	null);
					}
				}


				ContentValues values = new ContentValues();
				if (infoList != null && infoList.size() > 0) {
					for (ContactInfoExBase item : infoList) {
						values.clear();
						values.put(Contacts.ContactMethods.PERSON_ID, ContactId);
						values.put(Contacts.ContactMethodsColumns.KIND , Contacts.KIND_POSTAL);
						values.put(Contacts.ContactMethodsColumns.DATA, item.m_body);
						if (item.m_infoType == 0) {
							values.put(Contacts.ContactMethods.TYPE,Contacts.ContactMethods.TYPE_CUSTOM);
							values.put(Contacts.ContactMethods.LABEL, item.getTypeLabel());
						} else {
							values.put(Contacts.ContactMethods.TYPE, item.m_infoType);
						}
						cr.insert(Contacts.ContactMethods.CONTENT_URI, values);
					}
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Reads every Organizations row of the person and wraps type, label and company name in items.
	 * Unlike the contact-method readers, no kind filter is needed, because the table holds only
	 * organizations.
	 */
	@Override
	public ArrayList<ContactInfoExBase> getContactOrganizationList(long contactId) {
		ArrayList<ContactInfoExBase> result = null;
		Cursor cursor = null;
		try {
			int type;
			String body;
			String label;

			String selection = Contacts.Organizations.PERSON_ID + " = ?";
			String[] selectionArgs = {String.valueOf(contactId)};
			ContentResolver conProver = AppSetting.ThisApplication.getContentResolver();
			cursor = conProver.query(Contacts.Organizations.CONTENT_URI, null,selection, selectionArgs, null);

			// A cursor with no rows gives an empty list, while a missing cursor or an exception
			// gives null.
			if (cursor != null) {
				result = new ArrayList<ContactInfoExBase>();
				if (cursor.moveToFirst()) {
					do {
						type = cursor.getInt(cursor
								.getColumnIndex(Contacts.Organizations.TYPE));
						body = cursor.getString(cursor
								.getColumnIndex(Contacts.Organizations.COMPANY));
						label = cursor.getString(cursor
								.getColumnIndex(Contacts.Organizations.LABEL));

						ContactInfoExBase item = new ContactInfoPhoneEx$OrganizationInfo(type, label,
								body);
						result.add(item);
					} while (cursor.moveToNext());
				}

			}
			DB_Base.closeCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Replaces all organization rows of a person: it deletes each existing row by _ID, then
	 * inserts one row per entry, with the company name taken from the item body. Returns true for
	 * any positive id and false otherwise.
	 */
	@Override
	public boolean updateOrganization(Long ContactId,
			ArrayList<ContactInfoExBase> infoList) {

		ContentResolver cr = AppSetting.ThisApplication.getContentResolver();
		try {
			if (ContactId > 0l) {

				String selection = Contacts.Organizations.PERSON_ID + " = ?";
				String[] selectionArgs = {String.valueOf(ContactId)};
				String[] columns={Contacts.Organizations._ID};

				Cursor cPerson = AppSetting.ThisApplication.getContentResolver()
				.query(Contacts.Organizations.CONTENT_URI, null,selection, selectionArgs, null);

				ArrayList<Long> orgIds = null;
				if (cPerson != null) {
					orgIds = new ArrayList<Long>();
					if (cPerson.moveToFirst()) {
						do {
							orgIds.add(cPerson
									.getLong(cPerson
											.getColumnIndex(Contacts.Organizations._ID)));
						} while (cPerson.moveToNext());
					}
				}
				DB_Base.closeCursor(cPerson);
				// The delete is not limited by type, so every organization of the person is
				// removed before the list is reinserted.
				if (orgIds != null && orgIds.size() > 0) {
					for (long id : orgIds) {
						cr.delete(
								Uri.withAppendedPath(Contacts.Organizations.CONTENT_URI,String.valueOf(id)), null,	null);
					}
				}


				ContentValues values = new ContentValues();
				if (infoList != null && infoList.size() > 0) {
					for (ContactInfoExBase item : infoList) {
						values.clear();
						values.put(Contacts.Organizations.PERSON_ID, ContactId);
						values.put(Contacts.Organizations.COMPANY, item.m_body);
						if (item.m_infoType == 0) {
							values.put(Contacts.Organizations.TYPE, Contacts.Organizations.TYPE_CUSTOM);
							values.put(Contacts.Organizations.LABEL,item.getTypeLabel());
						} else {
							values.put(Contacts.Organizations.TYPE,	item.m_infoType);
						}
						cr.insert(Contacts.Organizations.CONTENT_URI, values);
					}
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Birthdays are not read through this platform, so callers get null and must treat it as an
	 * absent list.
	 */
	@Override
	public ArrayList<ContactInfoExBase> getContactBirthday(long contactId) {
		return null;
	}

	/**
	 * Nothing is written; true is returned for any input.
	 */
	@Override
	public Boolean updateContactBirthday(ArrayList<ContactInfoExBase> infoList,
			long contactId) {
		return true;
	}

	/**
	 * Unlike the other type lists, this one has no custom key 0; it holds only the four attribute
	 * kinds, numbered 1 to 4.
	 */
	@Override
	public LinkedHashMap<Integer, String> getAttributeTypeList() {
		LinkedHashMap<Integer, String> result = new LinkedHashMap<Integer, String>(
				5);
		result.put(1, Function.GetResourcesString(R.string.attribute_type_email));
		result.put(2, Function.GetResourcesString(R.string.attribute_type_address));
		result.put(3, Function.GetResourcesString(R.string.attribute_type_company));
		result.put(4, Function.GetResourcesString(R.string.attribute_type_birthday));
		return result;
	}

}
