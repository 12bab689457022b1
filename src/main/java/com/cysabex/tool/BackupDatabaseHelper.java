package com.cysabex.tool;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens a database file of an earlier version of the app as it is (SystemBak reads old users,
 * friends and messages from it); it creates and upgrades nothing.
 */
public class BackupDatabaseHelper extends SQLiteOpenHelper {
	public BackupDatabaseHelper(SystemBak owner, Context context, String databaseName) {
		super(context, databaseName, null, 1);
	}

	public SQLiteDatabase getReadHelper() {
		return getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
