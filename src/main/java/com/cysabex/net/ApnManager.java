/*
 * Reads and changes the device's preferred mobile APN through the telephony carriers content
 * provider. GetApnSelectNetType returns the current APN's name, numeric and mnc.
 * getCurrentApnInUse classes a name as 1 for the listed net APNs, 2 for the listed wap APNs, or 0
 * otherwise. addNetAPN acts only when the current APN is a wap one: it looks for an existing net
 * APN with the same numeric and mnc, or else inserts one named after the wap APN's net
 * counterpart. It can then make that APN preferred through SetAPN. Exceptions are logged rather
 * than thrown.
 */
package com.cysabex.net;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.cysabex.init.AppSetting;
import com.cysabex.tool.AppLogs;
import com.cysabex.util.StringUtil;

public class ApnManager {
	
	public static final Uri APN_URI = Uri.parse("content://telephony/carriers");
	public static final Uri CURRENT_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	
	public static int addNetAPN(boolean setEd){
		int id = -1;
		try {
			String[] apnInfo = GetApnSelectNetType();
			
			// Returns -1 when no current APN can be read or it is not a wap APN, so net
			// connections are left alone.
			if(apnInfo==null||getCurrentApnInUse(apnInfo[0])!=2){//非wap模式不切换
				return id;
			}
			
			Cursor c = null;
			try {
				c = AppSetting.ThisApplication.getContentResolver().query(APN_URI, null,
						"numeric=? and mnc=?", new String[]{apnInfo[1],apnInfo[2]}, null);
			} catch (Exception e) {
				AppLogs.PrintException(e);
			}
			String apnName = "";
			if (c != null &&c.moveToFirst()) {
				do {
					String uEapn = c.getString(c.getColumnIndex("apn"));
					// Takes the first row whose apn is one of the net names and keeps that row's
					// _id as a string.
					if(uEapn.equals("cmnet")||uEapn.equals("3gnet")||uEapn.equals("uninet")||uEapn.equals("#777")||uEapn.equals("ctnet")||uEapn.equals("internet")){
						uEapn = c.getString(c.getColumnIndex("_id"));
						apnName = uEapn;
						break;
					}
				} while (c.moveToNext());
			}
			if(c!=null){
				c.close();
			}
			if(!apnName.equals("")){
				// Reuses the found row and returns its id without inserting anything.
				if(setEd)
					SetAPN(Integer.parseInt(apnName));
				return Integer.parseInt(apnName);
			}
			
			apnName = "";
			// Each of the four wap names has a net counterpart here, for example "3gwap" maps to
			// "3gnet" and "ctwap" to "ctnet".
			if(apnInfo[0].equals("cmwap")){
				apnName = "cmnet";
			}else if(apnInfo[0].equals("3gwap")||apnInfo[0].equals("uniwap")){
				apnName = apnInfo[0].equals("3gwap") ? "3gnet" : "uninet";
			}else if(apnInfo[0].equals("ctwap")){
				apnName = "ctnet";
			}
			
			if(!apnName.equals("")){
				
				ContentResolver resolver = AppSetting.ThisApplication.getContentResolver();
				
				ContentValues values = new ContentValues();
				values.put("name", apnName);
				values.put("apn", apnName);
				values.put("mcc", "460");
				values.put("mnc", apnInfo[2]);
				values.put("numeric", apnInfo[1]);
				
				// The inserted row is read back through its returned URI to obtain its generated
				// _id.
				Uri newRow = resolver.insert(APN_URI, values);
				if (newRow != null) {
					c = resolver.query(newRow, null, null, null, null);
					int idIndex = c.getColumnIndex("_id");
					c.moveToFirst();
					id = c.getShort(idIndex);
				} else {
					c = null;
				}
				if(c!=null){
					c.close();
				}
				if(setEd){
					SetAPN(id);
				}
				return id;
			}
			
		
		} catch (Exception e) {
			AppLogs.PrintException(e);
		}
		return id;
	}
	
	public static void SetAPN(int apnId){
		try {
			ContentResolver resolver = AppSetting.ThisApplication.getContentResolver();
			ContentValues values = new ContentValues();
			// Writing apn_id to the preferapn URI selects that carrier row as the preferred APN;
			// any exception is only logged.
			values.put("apn_id", apnId);
			resolver.update(CURRENT_APN_URI, values, null, null);
		} catch (Exception e) {
			AppLogs.PrintException(e);
		}
	}
	
	/**
	 * 得到当前APN的名称、numeric和mnc
	 */
	public static String[] GetApnSelectNetType(){
		Cursor c = null;
		try {
			c = AppSetting.ThisApplication.getContentResolver().query(
					CURRENT_APN_URI, new String[] { "_id", "apn", "numeric","mnc" }, null,
					null, null);
		} catch (Exception e) {
			AppLogs.PrintException(e);
		}
		String[] returnType = null;
		// Column indexes follow the projection, so 1 to 3 are apn, numeric and mnc; the result is
		// null when the query fails or returns no row.
		if (c != null &&c.moveToFirst()) {
			returnType = new String[3];
			returnType[0] = c.getString(1);
			returnType[1] = c.getString(2);
			returnType[2] = c.getString(3);
		}
		if(c!=null){
			try {
				c.close();
			} catch (Exception e) {
			}
		}
		return returnType;
	}
	
	public static int getCurrentApnInUseToType(){
		String str[] = GetApnSelectNetType();
		if(str!=null){
			String apns = str[0];
				// Unlike getCurrentApnInUse, "3gnet" and "internet" give 3 here, as does any
				// unlisted name, while 0 means no APN could be read.
				if(apns.equals("3gnet")||apns.equals("internet")){
					return 3;
				}else if(apns.equals("cmnet")||apns.equals("uninet")||apns.equals("#777")||apns.equals("ctnet")){
					return 1;
				}else if(apns.equals("cmwap")||apns.equals("ctwap")||apns.equals("3gwap")||apns.equals("uniwap")){
					return 2;
				}else{
					return 3;
				}
		}
		return 0;
	}
	
	public static int getCurrentApnInUse(String apns){
		if(!StringUtil.StringEmpty(apns)){
			// Null and empty names give 0, the same as unknown names.
			if(apns.equals("cmnet")||apns.equals("3gnet")||apns.equals("uninet")||apns.equals("#777")||apns.equals("ctnet")||apns.equals("internet")){
				return 1;
			}else if(apns.equals("cmwap")||apns.equals("ctwap")||apns.equals("3gwap")||apns.equals("uniwap")){
				return 2;
			}
		}
		return 0;
	}
}
