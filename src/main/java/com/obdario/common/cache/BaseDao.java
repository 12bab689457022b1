/*
 * Wraps one SQLiteDatabase handle behind synchronized insert, delete, update and query methods, so
 * calls through the same DAO object never overlap on it. Most methods return -1 or null when the
 * handle is missing rather than throwing; execSQL passes straight through.
 */
package com.obdario.common.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BaseDao {

    /**
     * May be null; MessageCountDao compares this reference to tell whether its cached instance
     * still matches the uid's database.
     */
    protected SQLiteDatabase database;

    /**
     * The context argument is not stored.
     */
    public BaseDao(SQLiteDatabase db, Context context) {
        this.database = db;
    }

    /**
     * SQLiteDatabase.insert itself returns -1 on a rejected row, so -1 means either no database or
     * a failed insert.
     */
    public synchronized Long insert(String tableName, ContentValues values) {
        if (null != database) {
            return database.insert(tableName, null, values);
        } else {
            return -1L;
        }
    }

    /**
     * The -1 here tells a missing database apart from a delete that matched zero rows.
     */
    public synchronized int delete(String tableName, String whereClause, String[] whereArgs) {
        if (null != database) {
            return database.delete(tableName, whereClause, whereArgs);
        } else {
            return -1;
        }
    }

    public synchronized int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        if (null != database) {
            return database.update(tableName, values, whereClause, whereArgs);
        } else {
            return -1;
        }
    }

    public synchronized Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // A null database or a bad argument throws inside this try and comes back as a null
        // cursor, so callers must check for null.
        try {
            return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only a missing database yields null; SQL errors still propagate.
     */
    public synchronized Cursor rawQuery(String sql, String[] selectionArgs) {
        if (null != database) {
            return database.rawQuery(sql, selectionArgs);
        } else {
            return null;
        }
    }

    public synchronized void execSQL(String sql) {
        database.execSQL(sql);
    }
}
