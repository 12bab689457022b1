package com.obdario.chat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.common.cache.BaseDao;
import com.obdario.common.database.DatabaseManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveAnimBean;

import java.util.ArrayList;
import java.util.List;

/**
 * gift_downloads: the animation packages the server lists, with state 1 once downloaded and
 * unpacked, 0 while still to fetch.
 */
public class LiveAnimDao extends BaseDao {
    private static LiveAnimDao instance;

    public LiveAnimDao(SQLiteDatabase database, Context context) {
        super(database, context);
    }

    /** Null when the user's database cannot be opened. */
    public static synchronized LiveAnimDao getInstance(String userId) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(userId);
        if (db == null) {
            return null;
        }
        if (instance == null || instance.database != db) {
            instance = new LiveAnimDao(db, ApplicationBase.instance);
        }
        return instance;
    }

    /** A listed package replaces its earlier row and is fetched again (state 0). */
    public synchronized void saveAnim(LiveAnimBean anim) {
        delete("gift_downloads", "gift_id=?", new String[]{anim.id});
        ContentValues values = new ContentValues();
        values.put("gift_id", anim.id);
        values.put("gift_type", anim.type);
        values.put("gift_anim_zip", anim.anim_zip);
        values.put("time_stamp", anim.time);
        values.put("state", 0);
        insert("gift_downloads", values);
    }

    public synchronized void deleteAnim(String id) {
        delete("gift_downloads", "gift_id=?", new String[]{id});
    }

    /** The database is per user, so userId only picks the dao; state 1 = unpacked. */
    public synchronized void updateAnimStatus(String id, String userId, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        update("gift_downloads", values, "gift_id=?", new String[]{id});
    }

    /** The packages still to fetch (state 0). */
    public synchronized List<LiveAnimBean> getPendingAnims() {
        List<LiveAnimBean> list = new ArrayList<>();
        Cursor cursor = query("gift_downloads", new String[]{"gift_id", "gift_type", "gift_anim_zip", "time_stamp"},
                "state=?", new String[]{"0"}, null, null, null, null);
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            LiveAnimBean anim = new LiveAnimBean();
            anim.id = cursor.getString(0);
            anim.type = cursor.getString(1);
            anim.anim_zip = cursor.getString(2);
            anim.time = cursor.getString(3);
            list.add(anim);
        }
        cursor.close();
        return list;
    }
}
