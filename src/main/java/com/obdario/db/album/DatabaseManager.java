package com.obdario.db.album;

import android.database.Cursor;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * Base of the daos on the per-user settings database (file "<userid>private"), opened for the
 * user id stored in the preferences and reopened when that id changes.
 */
public class DatabaseManager {
    private static DbConnection userDatabase;

    public static synchronized DbConnection getUserDatabase() {
        String userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        if (userDatabase == null || !userId.equals(userDatabase.userId)) {
            userDatabase = new DbConnection(ApplicationBase.instance, false, userId);
        }
        return userDatabase;
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
