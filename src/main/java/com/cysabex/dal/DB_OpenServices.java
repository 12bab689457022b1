/*
 * Stores and loads a user's serialized open-services data, choosing the table by whose data it is.
 * The session user's data goes to the public "myuser" table in column ext1. Any other login name
 * goes to the private "friends" table in column ext2. Values are written through
 * DB_OpenServices$ServicesInfo.getString and read back through explainData.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;

import com.cysabex.init.LoginUserSession;

public class DB_OpenServices extends DB_Base {

	public static boolean updateServersInfo(String loginUserName, DB_OpenServices$ServicesInfo data) {// 开通服务和场景数据
		boolean tag = true;		
		ContentValues mValues = new ContentValues();
		// loginUserName must be non-null because equals is called on it; tag stays true unless the
		// chosen update changes no row.
		if(loginUserName.equals(LoginUserSession.UserName)){
			mValues.put("ext1", data.getString());
			if (getPublicDbHelper().Update_SQL("myuser", mValues, "lun=?",new String[] { loginUserName }) <= 0) {
				tag = false;
			}
		}else{
			// In "friends", ext2 holds services data, while in "myuser" the same column name holds
			// the scene online state.
			mValues.put("ext2", data.getString());
			if (getPrivateDbHelper().Update_SQL("friends", mValues, "lun=?",new String[] { loginUserName }) <= 0) {
				tag = false;
			}
		}
		return tag;
	}
	
	public static boolean insertServersInfo(String loginUserName, DB_OpenServices$ServicesInfo data) {// 开通服务和场景数据
		boolean flag = false;
		Cursor mCursor = getPrivateDbHelper().query("friends", new String[] { "lun" }, "lun=?", new String[] { loginUserName });
		// A null or empty cursor counts as no existing row. If the friend row already exists,
		// nothing is written and false is returned, so changes must go through updateServersInfo.
		if (mCursor == null||mCursor.getCount()<=0) {
			closeCursor(mCursor);
			ContentValues mValues = new ContentValues();
			mValues.put("lun", loginUserName);
			mValues.put("ext2",data.getString());
			long rslt=getPrivateDbHelper().Insert_SQL("friends", mValues);

			if (rslt > 0) {
				flag = true;
			}
		} else {
			closeCursor(mCursor);
		}
		return flag;
	}
	
	public static DB_OpenServices$ServicesInfo getOpenServicesInfo(String loginUserName) {// 开通服务和场景数据
		DB_OpenServices$ServicesInfo status = null;
		Cursor mCursor=null;
		// Uses the same table choice as updateServersInfo, so reads find what that method wrote
		// for the same login name.
		if(loginUserName.equals(LoginUserSession.UserName)){			
			mCursor = getPublicDbHelper().query("myuser", new String[] { "ext1" }, "lun=?", new String[] { loginUserName });
		}else{
			mCursor = getPrivateDbHelper().query("friends", new String[] { "ext2" }, "lun=?", new String[] { loginUserName });
		}
		if (mCursor != null) {
			// Returns null when the row is missing or its stored data cannot be parsed.
			if (mCursor.moveToFirst() && mCursor.getCount() > 0) {
				status=DB_OpenServices$ServicesInfo.explainData(mCursor.getString(0));
			}
			closeCursor(mCursor);
		}
		return status;
	}
}
