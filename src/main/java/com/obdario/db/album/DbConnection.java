/*
 * Wraps one SQLite database per mode: a shared database named "public" or a per-user one whose
 * name is built from the user id, opened lazily through an inner SQLiteOpenHelper. Every insert,
 * update, delete, replace, query and raw SQL call first runs openDatabase, which creates the
 * helper once and caches a writable and a readable handle. If either handle is missing, the calls
 * return -1, null or false instead of touching the database. On first creation the helper runs a
 * SQL script from the app assets, then creates five generic tables with an _id key and forty ext
 * columns, which DAO classes address by column name.
 */
package com.obdario.db.album;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.helper.AppHelper;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.TextUtil;

import java.io.IOException;
import java.io.InputStream;

public class DbConnection {
    /**
     * Set only in private mode; it stays null for the public database.
     */
    public String userId = null;
    SQLiteDatabase readDb = null;
    SQLiteDatabase writeDb = null;
    DbOpenHelper openHelper = null;
    public boolean debug = true;
    /**
     * Schema version handed to the helper. It is read only when the helper is first built, so
     * changing it later on the same instance has no effect. Raising it makes SQLiteOpenHelper call
     * onUpgrade, which is empty here.
     */
    public int version = 1;
    private Context context = null;
    /**
     * Also selects the asset script in DbOpenHelper: only the exact name "public" counts as public
     * mode there.
     */
    private String dbName;

    public DbConnection(Context context, boolean publicMode, String userId) {
        this.context = context;
        if (publicMode) {
            this.dbName = "public";
        } else {
            this.userId = userId;
            this.dbName = AppHelper.concatStrings(userId, "private");
        }
    }

    /**
     * Repeated calls are cheap: the helper is built once, and both handles are fetched again only
     * while either is still null, so after a successful open only null checks run. Returning false
     * here is what every public wrapper turns into its failure value.
     */
    private Boolean openDatabase() {
        if (this.openHelper == null) {
            this.openHelper = new DbOpenHelper(this.context, this.dbName, null, this.version);
        }
        if (this.openHelper != null && (this.writeDb == null || this.readDb == null)) {
            // The writable open runs onCreate on a fresh database, so the asset script and tables
            // exist before any read through the readable handle.
            this.writeDb = this.openHelper.getWritableDatabase();
            this.readDb = this.openHelper.getReadableDatabase();
        }
        if (this.writeDb == null || this.readDb == null) {
            if (this.debug) {
            }
            return false;
        }
        return true;
    }

    /**
     * Opens nothing. It returns null until open() or one of the data calls has succeeded;
     * read-only requests get the cached readable handle, all others the writable one.
     */
    public SQLiteDatabase getDatabase(boolean isReadOnly) {
        return isReadOnly ? this.readDb : this.writeDb;
    }

    public void open() {
        openDatabase();
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which itself gives -1 for a rejected row,
     * so -1 covers both an open failure and a failed insert.
     */
    public long insert2(String table, ContentValues values) {
        if (openDatabase().booleanValue()) {
            return getDatabase(false).insert(table, null, values);
        }
        return -1;
    }

    /**
     * Returns the number of rows changed: 0 means nothing matched whereClause, and -1 means the
     * database could not be opened.
     */
    public int update2(String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (openDatabase().booleanValue()) {
            return getDatabase(false).update(table, values, whereClause, whereArgs);
        }
        return -1;
    }

    /**
     * Same contract as update2: the affected row count, or -1 when opening fails. A null
     * whereClause deletes every row, as in SQLiteDatabase.delete.
     */
    public int delete2(String table, String whereClause, String[] whereArgs) {
        if (openDatabase().booleanValue()) {
            return getDatabase(false).delete(table, whereClause, whereArgs);
        }
        return -1;
    }

    /**
     * Shorthand for a non-distinct read with no grouping, ordering or limit. It returns null
     * rather than throwing on open or query failure, so callers must null-check the cursor and
     * close it.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs) {
        return queryWithFactory2(null, false, table, columns, selection, selectionArgs, null, null, null, null);
    }

    /**
     * REPLACE differs from insert only when a unique key in values collides with an existing row.
     * For tables built from baseSql that key is _id, so values without _id add a new row.
     */
    public long replace2(String table, ContentValues values) {
        if (openDatabase().booleanValue()) {
            return getDatabase(false).replace(table, null, values);
        }
        return -1;
    }

    public Cursor queryWithFactory2(SQLiteDatabase.CursorFactory cursorFactory, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        if (!openDatabase().booleanValue()) {
            return null;
        }
        // Any exception from the query, such as an unknown table or column, is swallowed and
        // reported as a null cursor.
        try {
            return getDatabase(true).queryWithFactory(cursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } catch (Exception e) {
            e.getMessage();
            if (!this.debug) {
                return null;
            }
            return null;
        }
    }

    /**
     * Runs one statement on the writable handle. It returns true only when both the open and
     * execSQL succeed.
     */
    public Boolean execSql(String sql) {
        if (!openDatabase().booleanValue()) {
            return false;
        }
        try {
            getDatabase(false).execSQL(sql);
            return true;
        } catch (Exception e) {
            e.getMessage();
            if (this.debug) {
            }
            return false;
        }
    }

    /**
     * Non-static inner class, so each helper keeps a reference to its enclosing DbConnection as
     * well as to the Context.
     */
    public class DbOpenHelper extends SQLiteOpenHelper {
        private Context context = null;
        boolean publicMode = false;

        public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            if (name.equals("public")) {
                this.publicMode = true;
            } else {
                this.publicMode = false;
            }
            this.context = context;
        }

        /**
         * Builds only the table-name prefix ending in an open parenthesis; onCreate appends the
         * column list. It is called with tableType 1 and the indices 1 to 5, giving names of the
         * form ext1_table_4 that UserSetDao uses.
         */
        private String createTableSql(int tableType, int randomCode) {
            return AppHelper.concatMixedFive("CREATE TABLE IF NOT EXISTS `ext", tableType, "_table_", randomCode, "` (");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            AssetManager manager = this.context.getAssets();
            InputStream in = null;
            // 先执行资源文件中的初始化脚本
            try {
                in = manager.open(MediaManager.getFilePath(MediaManager.MediaModel.AppAssetFile, this.publicMode ? "tempdata1" : "tempdata2", false));
                String sql = TextUtil.readStream(in);
                if (sql != null) {
                    // Because the split is on every semicolon, the script must not contain
                    // semicolons inside string literals or triggers, or a statement would be cut
                    // in two.
                    String[] sqls = sql.split(";");
                    try {
                        // All script statements share one transaction. If any execSQL throws,
                        // setTransactionSuccessful is skipped and endTransaction rolls back the
                        // whole script; the exception is then logged and table creation below
                        // still runs.
                        db.beginTransaction();
                        for (String row : sqls) {
                            db.execSQL(row);
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    } finally {
                        db.endTransaction();
                    }
                }
            } catch (Exception e2) {
                AppLogs.logException(e2);
            } finally {
                // Closing in finally releases the asset stream whether reading or executing
                // failed; an error while closing is ignored.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
            // Column layout shared by all five tables: ext1 to ext10 are varchar(500), ext11 to
            // ext20 are blob, and ext21 to ext40 are varchar(1000). SQLite does not enforce these
            // lengths, and blob columns keep whatever type is stored, so DAOs may put integers or
            // text there.
            String baseSql = AppHelper.newBuilderFive("`_id` integer PRIMARY KEY AUTOINCREMENT COLLATE BINARY,", "`ext1` varchar(500),`ext2` varchar(500),`ext3` varchar(500),`ext4` varchar(500),`ext5` varchar(500),`ext6` varchar(500),`ext7` varchar(500),`ext8` varchar(500),`ext9` varchar(500),`ext10` varchar(500),", "`ext11` blob,`ext12` blob,`ext13` blob,`ext14` blob,`ext15` blob,`ext16` blob,`ext17` blob,`ext18` blob,`ext19` blob,`ext20` blob,", "`ext21` varchar(1000),`ext22` varchar(1000),`ext23` varchar(1000),`ext24` varchar(1000),`ext25` varchar(1000),`ext26` varchar(1000),`ext27` varchar(1000),`ext28` varchar(1000),`ext29` varchar(1000),`ext30` varchar(1000),", "`ext31` varchar(1000),`ext32` varchar(1000),`ext33` varchar(1000),`ext34` varchar(1000),`ext35` varchar(1000),`ext36` varchar(1000),`ext37` varchar(1000),`ext38` varchar(1000),`ext39` varchar(1000),`ext40` varchar(1000)").append(");").toString();
            try {
                db.beginTransaction();
                // IF NOT EXISTS leaves any same-named table from the asset script as it is. One
                // failure rolls back all five creations.
                for (int i = 1; i <= 5; i++) {
                    db.execSQL(createTableSql(1, i) + baseSql);
                }
                db.setTransactionSuccessful();
            } catch (Exception e3) {
                AppLogs.logException(e3);
            } finally {
                db.endTransaction();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
