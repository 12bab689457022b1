/*
 * Keeps one counter per user in the "call_right" table, keyed by "userid", with a "right" value
 * and an "ifFlicked" flag. Reads and writes go through BaseDao's query, insert and update helpers.
 * Reads and increments are built on a lookup by userid, and a missing row is handled separately by
 * each method. Exceptions are caught and logged, so callers never see a database error.
 */
package com.obdario.chat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.common.cache.BaseDao;
import com.dorrerel.tools.AppLogs;

public class CallRightDao extends BaseDao {
    public CallRightDao(SQLiteDatabase sqLiteDatabase, Context context) {
        super(sqLiteDatabase, context);
    }

    /**
     * Adds a row without checking for an existing one, unlike incrementRight, which looks first.
     */
    public void insertRight(String str, int i) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("userid", str);
        contentValues.put("right", Integer.valueOf(i));
        insert("call_right", contentValues);
    }

    /**
     * Only existing rows change; for an unknown user nothing is written.
     */
    public void updateFlicked(String str, int i) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ifFlicked", Integer.valueOf(i));
        update("call_right", contentValues, "userid=?", new String[]{str});
    }

    public int getRight(String str) {
        Cursor cursor = null;
        // -1 is returned both when the user has no row and when the query throws.
        int i = -1;
        try {
            cursor = query("call_right", null, "userid=?", new String[]{str}, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                // Column index 2 is read as "right", so this depends on "right" being the third
                // column of the table, since all columns are selected.
                i = cursor.getInt(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return i;
    }

    /**
     * A lookup decides between update and insert: a stored 2 becomes 3, and a user without a row
     * gets a new row with 1.
     */
    public void incrementRight(String str) {
        Cursor cursor = null;
        try {
            cursor = query("call_right", null, "userid=?", new String[]{str}, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToNext()) {
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("right", Integer.valueOf(cursor.getInt(2) + 1));
                    update("call_right", contentValues2, "userid=?", new String[]{str});
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("userid", str);
                    contentValues.put("right", Integer.valueOf(1));
                    insert("call_right", contentValues);
                }
            }
        } catch (Exception e) {
            AppLogs.printException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Unlike incrementRight, this never inserts, so setting a value for a user without a row has
     * no effect.
     */
    public void setRight(String str, int i) {
        Cursor cursor = null;
        try {
            cursor = query("call_right", null, "userid=?", new String[]{str}, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("right", Integer.valueOf(i));
                update("call_right", contentValues, "userid=?", new String[]{str});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
