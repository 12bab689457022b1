/*
 * Caches the phone contact list in a local SQLite table and rebuilds in-memory contact maps from
 * it, using the shared helper from DB_Base. Each row holds a contact id, display name, pinyin key
 * and two packed text columns for phone numbers and their custom labels; ContactInfoPhone packs
 * these on write and splits them on read. Writes are upserts that call CheckUserOnDb first to
 * choose between update and insert, and the bulk import can empty the table before it starts. Most
 * methods catch exceptions and turn them into false, 0 or null results.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;

import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.ContactInfoPhone$PhoneInfo;
import com.cysabex.contacts.ContactPhoneItemInfo;
import com.cysabex.contacts.UserComparator$ContactComparator;
import com.cysabex.contacts.UserContacts;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DB_LocalContact extends DB_Base {

    public static final String TB_NAME = "local_contact";

    public static final String CONTACT_ID = "_id";
    public static final String USERNAME = "un";
    /**
     * Pinyin sort key. An empty value or "#" is treated as missing and recomputed from the name
     * when rows are loaded.
     */
    public static final String PINY = "piny";
    public static final String PHONE_LIST = "pl";
    public static final String PHONE_CURSTNAME_LIST = "pll";
    public static final String FRIEND_ID = "fid";

    /**
     * 获取本地联系人数量
     */
    public static int GetLocalUserCacheSize() {
        int iSize = 0;
        try {
            DataBaseForSQLite db = DB_Base.getPublicDbHelper();
            // Counts rows with count(*) instead of loading them; returns 0 when the query returns
            // no cursor or throws.
            Cursor c = db.query(TB_NAME, new String[]{"count(*)"}, null, null, null, null, null, null);
            if (c != null) {
                if (c.moveToFirst())
                    iSize = c.getInt(0);
                c.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return iSize;
    }

    /**
     * 本地联系人转入集合
     */
    public static List_HashMap[] LocalUserConvertMemoryCache() {
        // Builds two maps in one pass: contacts keyed by id, and phone items keyed by phone
        // number.
        List_HashMap<Long, ContactInfoPhone> map = null;
        List_HashMap<String, ContactPhoneItemInfo> mapItem = null;
        Cursor c = null;
        try {
            DataBaseForSQLite db = DB_Base.getPublicDbHelper();
            // Rows are read in ascending name order, which decides which contact owns a number
            // shared by several contacts.
            c = db.query(TB_NAME, null, null, null, null, null, USERNAME + " asc", null);
            if (c != null) {
                if (c.moveToFirst() && c.getCount() > 0) {
                    map = new List_HashMap<Long, ContactInfoPhone>();
                    mapItem = new List_HashMap<String, ContactPhoneItemInfo>();
                    int nameColumn = c.getColumnIndex(USERNAME);
                    int idColumn = c.getColumnIndex(CONTACT_ID);
                    int phone_list_idx = c.getColumnIndex(PHONE_LIST);
                    int phone_cur_list_ids = c.getColumnIndex(PHONE_CURSTNAME_LIST);
                    int pinyColumn = c.getColumnIndex(PINY);
                    do {
                        ContactInfoPhone userCache = new ContactInfoPhone();
                        userCache.ContactId = c.getLong(idColumn);
                        userCache.ShowName = c.getString(nameColumn);
                        String strTem = c.getString(pinyColumn);
                        if (StringUtil.StringEmpty(strTem) || "#".equals(strTem)) {
                            // The recomputed pinyin, joined with "\n", is kept only in memory; the
                            // stored column is not updated here.
                            strTem = UserContacts.getPinyingHelper().getAllPY(userCache.ShowName, "\n");
                        }
                        userCache.SetPinying(strTem);
                        //把联系人的多个手机号拆分开
                        String strPhoneList = c.getString(phone_list_idx);
                        if (strPhoneList != null && !"".equals(strPhoneList)) {

                            ArrayList<ContactInfoPhone$PhoneInfo> lstPhone = userCache.getFormatItemPhoneInfo(strPhoneList, c.getString(phone_cur_list_ids));
                            userCache.AddPhoneToList(lstPhone);
                        }
                        if (userCache.PhoneList != null && userCache.PhoneList.size() > 0) {
                            for (ContactInfoPhone$PhoneInfo phoneinfo : userCache.PhoneList) {
                                // First contact wins. If rows Ann and Bob both list the same
                                // number, the item keyed by that number points to Ann because her
                                // row is read first.
                                if (!mapItem.containsKey(phoneinfo.m_body)) {
                                    ContactPhoneItemInfo lstContact = ContactPhoneItemInfo.CrateItemInfo(userCache);
                                    lstContact.ContactPhone = phoneinfo.m_body;
                                    mapItem.put(phoneinfo.m_body, lstContact);
                                }
                            }
                        }
                        map.add(userCache.ContactId, userCache);
                    } while (c.moveToNext());
                }
                // Both maps exist only if at least one row was read. The contact map is then
                // re-sorted by UserComparator$ContactComparator and returned as element 0, with
                // the phone map as element 1.
                if (map != null && mapItem != null) {
                    UserComparator$ContactComparator apc = new UserComparator$ContactComparator(map);
                    apc.sort();
                    apc = null;
                    // Returning from inside try still runs the finally block, so the cursor is
                    // closed on this path too.
                    return new List_HashMap[]{map, mapItem};
                }
            }
        } catch (Exception ex) {
            if (ex != null) {
                ex.printStackTrace();
            }
            map = null;
            mapItem = null;
        } finally {
            closeCursor(c);
            c = null;
        }

        // No rows, no cursor, or an exception all end here with null.
        map = null;
        mapItem = null;
        return null;
    }

    /**
     * 获取数据库中所有本地联系人
     */
    public static List_HashMap<Long, ContactInfoPhone> GetDBLocalUserCacheList() {
        List_HashMap<Long, ContactInfoPhone> map = null;
        Cursor c = null;
        try {
            DataBaseForSQLite db = DB_Base.getPublicDbHelper();
            // No ordering is requested, so row order is whatever the database returns.
            c = db.query(TB_NAME, null, null, null, null, null, null, null);
            if (c != null && c.getCount() > 0) {
                map = new List_HashMap<Long, ContactInfoPhone>();
                int nameColumn = c.getColumnIndex(USERNAME);
                int idColumn = c.getColumnIndex(CONTACT_ID);
                int phone_list_idx = c.getColumnIndex(PHONE_LIST);
                int phone_cur_list_ids = c.getColumnIndex(PHONE_CURSTNAME_LIST);
                int pinyColumn = c.getColumnIndex(PINY);
                // Walks from the last row back to the first. moveToPrevious on the first row moves
                // the cursor before it and ends the loop, so the map is filled in reverse cursor
                // order.
                c.moveToLast();
                while (!c.isBeforeFirst()) {
                    ContactInfoPhone userCache = new ContactInfoPhone();
                    userCache.ContactId = c.getLong(idColumn);
                    userCache.ShowName = c.getString(nameColumn);
                    String strTem = c.getString(pinyColumn);
                    if (StringUtil.StringEmpty(strTem) || "#".equals(strTem)) {
                        strTem = UserContacts.getPinyingHelper().getAllPY(userCache.ShowName, "\n");
                    }
                    userCache.SetPinying(strTem);
                    //把联系人的多个手机号拆分开
                    String strPhoneList = c.getString(phone_list_idx);
                    if (strPhoneList != null && !"".equals(strPhoneList)) {
                        ArrayList<ContactInfoPhone$PhoneInfo> lstPhone = userCache.getFormatItemPhoneInfo(strPhoneList, c.getString(phone_cur_list_ids));
                        userCache.AddPhoneToList(lstPhone);
                    }
                    map.add(userCache.ContactId, userCache);
                    c.moveToPrevious();
                }
            }
        } catch (Exception ex) {
            // If an exception occurs after the map was created, the rows read so far are returned
            // rather than null.
            if (ex != null) {
                ex.printStackTrace();
            }
        }
        // Returns null when the table is empty.
        closeCursor(c);
        c = null;
        return map;
    }


    /**
     * 检查通讯录ID是否在数据里存在
     */
    public static boolean CheckUserOnDb(long contactID) {
        boolean b = false;
        Cursor c = null;
        try {
            // Only the id column is selected; existence is judged by the row count, and any
            // exception yields false.
            c = getPublicDbHelper().query(TB_NAME, new String[]{CONTACT_ID}, CONTACT_ID + "=?", new String[]{contactID + ""}, null, null, null, null);
            if (c != null) {
                b = c.getCount() > 0;
            }
        } catch (Exception exp) {
            if (c != null) {
                c.close();
                c = null;
            }
        } finally {
            if (c != null) {
                c.close();
                c = null;
            }
        }
        return b;
    }

    /**
     * 通讯录列表导入数据库
     */
    public static boolean AddUser(List<ContactInfoPhone> userCache, boolean bClear) {
        boolean bOk = false;
        boolean bClearTable = false;
        try {
            //清空数据
            if (bClear) {
                // bClearTable is true only when the delete removed rows; in that case every
                // contact is inserted without the per-row existence check.
                bClearTable = ClearUser();
            }
            ContentValues values = new ContentValues();
            int nAddCount = 0;
            for (ContactInfoPhone info : userCache) {
                // Clearing per contact matters because an insert adds CONTACT_ID to values, and
                // that key must not carry into the next contact's update.
                values.clear();
                values.put(USERNAME, info.ShowName);
                values.put(PINY, info.Pinying == null ? "" : info.Pinying);
                values.put(PHONE_LIST, info.GetPhoneItemListHash());
                values.put(PHONE_CURSTNAME_LIST, info.getCustPhoneLable());
                //因为要判断是否存在，所以加入判断
                boolean bAdd = !bClearTable ? CheckUserOnDb(info.ContactId) : false;
                if (bAdd) { //存在则修改
                    bAdd = (getPublicDbHelper().Update_SQL(TB_NAME, values, CONTACT_ID + "=?", new String[]{info.ContactId + ""})) > 0;
                } else { //不存在则添加
                    values.put(CONTACT_ID, info.ContactId);
                    bAdd = (getPublicDbHelper().Insert_SQL(TB_NAME, values)) > 0;
                }
                if (bAdd) {
                    nAddCount++;
                }
            }
            values = null;
            // Success requires every contact to be written: three contacts with one failed insert
            // give nAddCount 2 and false. An empty list gives 0 equals 0 and true, and a null list
            // throws and is reported as false.
            if (nAddCount == userCache.size()) {
                bOk = true;
            }
        } catch (Exception exp) {
            bOk = false;
        }
        return bOk;
    }

    /**
     * 通讯录单个添加或编辑
     */
    public static boolean AddUser(ContactInfoPhone userCache) {
        // Passes false, so a contact already stored is not updated and the call returns false for
        // it.
        return EditUser(userCache, false);
    }

    /**
     * 通讯录单个添加；已存在时只有bCheckName为true才更新
     */
    public static boolean EditUser(ContactInfoPhone cache, boolean bCheckName) {
        boolean bOk = false;
        try {
            // Null contacts and ids of zero or below are rejected with false before the database
            // is touched.
            if (cache != null && cache.ContactId > 0) {
                boolean bExists = CheckUserOnDb(cache.ContactId);
                // Writes when the contact is new, or when it exists and bCheckName allows an
                // update. An existing contact with bCheckName false returns false without writing.
                if (!bExists || bCheckName) {
                    boolean bEdit;
                    ContentValues values = new ContentValues();
                    values.put(USERNAME, cache.ShowName);
                    values.put(PINY, cache.Pinying == null ? "" : cache.Pinying);
                    values.put(PHONE_LIST, cache.GetPhoneItemListHash());
                    values.put(PHONE_CURSTNAME_LIST, cache.getCustPhoneLable());
                    if (bExists) {
                        bEdit = getPublicDbHelper().Update_SQL(TB_NAME, values, CONTACT_ID + "=?", new String[]{cache.ContactId + ""}) > 0;
                    } else {
                        values.put(CONTACT_ID, cache.ContactId);
                        bEdit = getPublicDbHelper().Insert_SQL(TB_NAME, values) > 0;
                    }
                    if (bEdit) {
                        bOk = true;
                    }
                }
            }
        } catch (Exception exp) {
            return false;
        }
        return bOk;
    }

    /**
     * 只更改通讯录用户名
     */
    public static boolean UpdateUserName(long idx, String sUserName, String sPinying) {
        boolean bOk = false;
        // Ids of zero or below return false; only the name and pinyin columns change.
        if (idx > 0) {
            ContentValues values = new ContentValues();
            // A null name or pinyin is stored as an empty string; the pinyin is written as given
            // and not recomputed from the name.
            values.put(USERNAME, sUserName == null ? "" : sUserName);
            values.put(PINY, sPinying == null ? "" : sPinying);
            bOk = getPublicDbHelper().Update_SQL(TB_NAME, values, CONTACT_ID + "=?", new String[]{idx + ""}) > 0;
        }
        return bOk;
    }

    /**
     * 删除通讯录用户
     */
    public static boolean DeleteUser(long idx) {
        boolean bOk = true;
        try {
            // False when no row has this id or the delete throws.
            int i = getPublicDbHelper().Delete_SQL(TB_NAME, CONTACT_ID + "=?", new String[]{idx + ""});
            if (i <= 0) {
                bOk = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            bOk = false;
        }
        return bOk;
    }

    /**
     * 清空通讯录
     */
    public static boolean ClearUser() {
        boolean bOk = false;
        try {
            // Returns true only if at least one row was removed, so clearing a table that is
            // already empty reports false.
            int i = getPublicDbHelper().Delete_SQL(TB_NAME);
            if (i > 0) {
                bOk = true;
            }
        } catch (Exception ex) {
            bOk = false;
        }
        return bOk;
    }
}
