/*
 * Saves and loads the draft text and inputWay kept per recipient id in table UserBehavior. It
 * calls the database object directly rather than the BaseDao helpers.
 */
package com.obdario.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.common.cache.BaseDao;
import com.obdario.user.model.UserBehavior;

/**
 * 存储用户在聊天页面输入的数据
 */
public class UserBehaviorDao extends BaseDao {
	public UserBehaviorDao(SQLiteDatabase database, Context context) {
		super(database, context);
	}

	public void saveBehavior(UserBehavior userBehavior) {
		ContentValues values = new ContentValues();
		values.put("toUserId", userBehavior.getToUserId());
		values.put("inputWay", Integer.valueOf(userBehavior.getInputWay()));
		values.put("draft", userBehavior.getDraft());
		// replace inserts the row, first removing any row that clashes on a unique or primary key,
		// so a save for an already-stored key overwrites it.
		database.replace("UserBehavior", null, values);
	}

	public UserBehavior getBehavior(String toUserId) {
		UserBehavior userBehavior;
		Cursor cursor = null;
		try {
			// String.valueOf turns a null id into the text "null", which is then matched
			// literally.
			cursor = database.query("UserBehavior", null,
					"toUserId = ?", new String[]{String.valueOf(toUserId)},
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				userBehavior = new UserBehavior();
				userBehavior.setToUserId(toUserId);
				userBehavior.setDraft(cursor.getString(cursor
						.getColumnIndex("draft")));
				userBehavior.setInputWay(cursor.getInt(cursor
						.getColumnIndex("inputWay")));
			} else {
				// The result is null when no row matches; the finally block closes the cursor even
				// if the query or a read throws.
				userBehavior = null;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return userBehavior;
	}
}
