/*
 * Lazily opens and caches one SQLiteDatabase per uid inside a process-wide singleton built on the
 * application context.
 */
package com.obdario.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;

import java.util.HashMap;
import java.util.Map;

public class DatabaseManager {
    private static DatabaseManager instance;
    private Context context = null;
    // 数据库池
    private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

    private DatabaseManager(Context context) {
        this.context = context;
    }

    public static DatabaseManager getInstance() {
        if (null == instance) {
            instance = new DatabaseManager(ApplicationBase.instance);
        }
        return instance;
    }

    /**
     * Repeat calls for a uid return the same handle, which MessageCountDao relies on. Uids failing
     * the isNullOrLiteralNull check are never stored, so they get null.
     */
    public synchronized SQLiteDatabase getDatabase(String uid) {
        if (null == databases.get(uid) && !TextParseUtil.isNullOrLiteralNull(uid)) {
            SQLiteDatabase database = UserDatabaseHelper.getInstance(context, uid).getReadableDatabase();
            databases.put(uid, database);
        }
        return databases.get(uid);
    }
}
