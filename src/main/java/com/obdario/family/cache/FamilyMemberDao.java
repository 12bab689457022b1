/*
 * Stores family member records in the tab_family_member table of a per-owner SQLite database and
 * reads them back. getInstance hands out one shared DAO and builds a new one whenever a different
 * owner is asked for, so callers get a DAO bound to that owner's database. Inserts stamp each row
 * with the current time, updateTimestamp moves that time for a user, and getRecentMembers returns
 * the ten rows with the newest timestamps. All four data methods are synchronized on the DAO
 * instance.
 */
package com.obdario.family.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.common.cache.BaseDao;
import com.obdario.common.database.DatabaseManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyMember;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FamilyMemberDao extends BaseDao {

    /**
     * Shared DAO for ownerId; getInstance replaces both together while holding lock.
     */
    private static FamilyMemberDao instance;
    /**
     * Guards instance and ownerId in getInstance. The data methods lock on the DAO instance
     * instead.
     */
    private static Lock   lock = new ReentrantLock();

    private static String ownerId = null;

    private FamilyMemberDao(SQLiteDatabase database, Context context) {
        super(database, context);
    }

    /**
     * Returns the cached DAO when owner equals ownerId, and otherwise opens that owner's database
     * through DatabaseManager. Example: calls with "a", "a", "b" build two DAOs, and the second
     * call reuses the first. An exception during the build is swallowed after instance was
     * cleared, so that call returns null.
     */
    public static FamilyMemberDao getInstance(String owner) {
        lock.lock();
        try {
            if (null == instance || null == ownerId || !ownerId.equals(owner)) {
                ownerId = owner;
                instance = null;
                instance = new FamilyMemberDao(DatabaseManager.getInstance().getDatabase(owner), ApplicationBase.instance);
            }
        } catch (Exception ignored) {
        }
        // Read into a local before unlocking, so the caller gets the instance chosen in this call
        // even if another thread replaces it right after.
        FamilyMemberDao result = instance;
        lock.unlock();
        return result;
    }

    /**
     * Copies each field of the member into a new row and sets its timestamp to now. Returns true
     * when insert returns a value above 0.
     */
    public synchronized boolean insertMember(FamilyMember member) {
        ContentValues values = new ContentValues();
        values.put("role", member.getRole());
        values.put("role_name", member.getRole_name());
        values.put("userid", member.getUserid());
        values.put("avatar", member.getAvatar());
        values.put("nickname", member.getNickname());
        values.put("gender", member.getGender());
        values.put("age", member.getAge());
        values.put("privilege_gold", member.getPrivilege_gold());
        values.put("privilege_purple", member.getPrivilege_purple());
        values.put("privilege_red", member.getPrivilege_red());
        values.put("vip_level", member.getVip_level());
        values.put("tuhao_honor", member.getTuhao_honor());
        values.put("charm_honor", member.getCharm_honor());
        values.put("xingguang_level", member.getXingguang_level());
        values.put("xingguang_icon", member.getXingguang_icon());
        values.put("dedicate", member.getDedicate());
        values.put("reason", member.getReason());
        values.put("status", member.getStatus());
        values.put("timestamp", System.currentTimeMillis());
        long result = insert("tab_family_member", values);
        return result > 0;
    }

    /**
     * Returns null when no row matches. If several rows share the user id, each is read in turn
     * and the last one read is returned.
     */
    public synchronized FamilyMember getMemberByUserId(String userId) {
        FamilyMember member = null;
        Cursor cursor = null;
        try {
            String sql = "SELECT * from tab_family_member WHERE userid=?";
            // String.valueOf turns a null userId into the text "null", so the query then matches
            // that literal value.
            cursor = rawQuery(sql, new String[]{String.valueOf(userId)});
            while (cursor != null && cursor.moveToNext()) {
                member = new FamilyMember();
                member.setRole(cursor.getString(cursor.getColumnIndex("role")));
                member.setRole_name(cursor.getString(cursor.getColumnIndex("role_name")));
                member.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                member.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                member.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                member.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                member.setAge(cursor.getString(cursor.getColumnIndex("age")));
                member.setPrivilege_gold(cursor.getString(cursor.getColumnIndex("privilege_gold")));
                member.setPrivilege_purple(cursor.getString(cursor.getColumnIndex("privilege_purple")));
                member.setPrivilege_red(cursor.getString(cursor.getColumnIndex("privilege_red")));
                member.setVip_level(cursor.getString(cursor.getColumnIndex("vip_level")));
                member.setTuhao_honor(cursor.getString(cursor.getColumnIndex("tuhao_honor")));
                member.setCharm_honor(cursor.getString(cursor.getColumnIndex("charm_honor")));
                member.setXingguang_level(cursor.getString(cursor.getColumnIndex("xingguang_level")));
                member.setXingguang_icon(cursor.getString(cursor.getColumnIndex("xingguang_icon")));
                member.setDedicate(cursor.getString(cursor.getColumnIndex("dedicate")));
                member.setReason((cursor.getString(cursor.getColumnIndex("reason"))));
                member.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            }
        } finally {
            // Closed in finally so the cursor is released even when a column read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return member;
    }

    /**
     * Sets the timestamp on the rows for userid and returns true only when update returns a value
     * above 0.
     */
    public synchronized boolean updateTimestamp(String userid, long time) {
        ContentValues values = new ContentValues();
        values.put("timestamp", time);
        String[] args = {userid};
        String wherestr ="userid=?";
        long result = update("tab_family_member", values, wherestr, args);
        return result > 0;
    }

    public synchronized List<FamilyMember> getRecentMembers() {
        List<FamilyMember> members = new ArrayList<>();

        Cursor cursor = null;
        try {
            // Newest timestamps first, at most 10 rows; an empty table gives an empty list, not
            // null.
            String sql = "SELECT * from tab_family_member order by timestamp desc limit 10";
            cursor = rawQuery(sql, null);
            while (cursor != null && cursor.moveToNext()) {
                FamilyMember member = new FamilyMember();
                member.setRole(cursor.getString(cursor.getColumnIndex("role")));
                member.setRole_name(cursor.getString(cursor.getColumnIndex("role_name")));
                member.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                member.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                member.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                member.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                member.setAge(cursor.getString(cursor.getColumnIndex("age")));
                member.setPrivilege_gold(cursor.getString(cursor.getColumnIndex("privilege_gold")));
                member.setPrivilege_purple(cursor.getString(cursor.getColumnIndex("privilege_purple")));
                member.setPrivilege_red(cursor.getString(cursor.getColumnIndex("privilege_red")));
                member.setVip_level(cursor.getString(cursor.getColumnIndex("vip_level")));
                member.setTuhao_honor(cursor.getString(cursor.getColumnIndex("tuhao_honor")));
                member.setCharm_honor(cursor.getString(cursor.getColumnIndex("charm_honor")));
                member.setXingguang_level(cursor.getString(cursor.getColumnIndex("xingguang_level")));
                member.setXingguang_icon(cursor.getString(cursor.getColumnIndex("xingguang_icon")));
                member.setDedicate(cursor.getString(cursor.getColumnIndex("dedicate")));
                member.setReason((cursor.getString(cursor.getColumnIndex("reason"))));
                member.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                members.add(member);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return members;
    }
}
