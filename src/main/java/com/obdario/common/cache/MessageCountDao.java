/*
 * Records which message ids have been seen, one row per id in the tab_message_count table of a
 * per-user database. getInstance keeps one shared DAO under a static lock and rebuilds it whenever
 * DatabaseManager hands back a different handle for the given uid, so callers should fetch it per
 * uid before use instead of holding it. hasMessage and addMessage run through the inherited
 * synchronized query and insert.
 */
package com.obdario.common.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.common.database.DatabaseManager;
import com.obdario.control.init.ApplicationBase;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MessageCountDao extends BaseDao {
    public static MessageCountDao instance = null;
    /**
     * Makes the null check, handle comparison and reassignment of instance one step across
     * threads.
     */
    public static Lock lock = new ReentrantLock();

    public MessageCountDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    public static MessageCountDao getInstance(String uid) {
        lock.lock();
        try {
            // Recreate the instance when the database for this uid differs from the cached one
            if (null == instance) {
                // The handle may be null for a uid DatabaseManager will not open; the DAO methods
                // then return their sentinels.
                instance = new MessageCountDao(DatabaseManager.getInstance().getDatabase(uid), ApplicationBase.instance);
            } else if (instance.database != DatabaseManager.getInstance().getDatabase(uid)) {
                instance = new MessageCountDao(DatabaseManager.getInstance().getDatabase(uid), ApplicationBase.instance);
            }
        } catch (Exception e) {
            // On failure the previous instance, possibly null or bound to another uid, is returned
            // unchanged.
            e.printStackTrace();
        }
        MessageCountDao result = instance;
        lock.unlock();
        return result;
    }

    public boolean hasMessage(String messageid) {
        Cursor cursor = this.query("tab_message_count", null, "messageid=?", new String[]{messageid}, null, null, null, null);
        // A null cursor from a failed query counts as "not seen".
        if (null != cursor && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
         if(cursor != null) cursor.close(); 
        return false;
    }

    public boolean addMessage(String messageid) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("messageid", messageid);
        // The -1 returned for a missing database or a failed insert makes this false.
        return insert("tab_message_count", contentValues) > 0L;
    }
}
