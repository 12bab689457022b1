/*
 * Reads and writes ad view rows in one table of the public database from DB_Base, mapping each row
 * to and from a MyAdView_Info record. Lookups, upserts and the image path update match rows on the
 * pair of ad id and type id columns. The delete and the list query match on the type id alone.
 * Update_AdView_SQL works as an upsert, and only Update_AdViewLocalImagePath writes the local
 * image path.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.cysabex.util.StringUtil;

import java.util.ArrayList;

public class DB_AdViewInfoData extends DB_Base {

	//region -----------基础信息------------------
		public static final String TB_NAME = "ext1_table_2";
		/**
		 * The row id column is not read into the record by these queries.
		 */
		public static final String DBField_id = BaseColumns._ID;
		
		/**
		 * The column names are generic, so these constants are the only mapping between record
		 * fields and columns. Changing one changes the column that every query here uses.
		 */
		public static final String DBField_AdView_id = "ext1";
		public static final String DBField_AdView_tipeType = "ext2";
		public static final String DBField_AdView_ImageNetPath = "ext3";
		public static final String DBField_AdView_ImageLocalPath = "ext4";
		public static final String DBField_AdView_Action= "ext5";
		public static final String DBField_AdView_Name = "ext6";
		public static final String DBField_AdView_Des = "ext7";
		public static final String DBField_AdView_LINK = "ext8";
		public static final String DBField_AdView_web = "ext9";
		
	//endregion
	
	
	//region --------查询-----------------------
	//查询推广栏目信息
	public static ArrayList<DB_AdViewInfoData$MyAdView_Info> Query_AdViewBannerList(Long paramInfoId)
	{
		DataBaseForSQLite db = getPublicDbHelper();
		//查询某个推荐项下所有栏目
    	Cursor localCursor = db.query(TB_NAME, null, DBField_AdView_tipeType + "=?", new String[] { String.valueOf(paramInfoId)});
    	ArrayList<DB_AdViewInfoData$MyAdView_Info> adViewInfoList = new ArrayList<DB_AdViewInfoData$MyAdView_Info>();
		
		if (localCursor != null) {
			// A null or empty cursor gives an empty list, never null.
			if (localCursor.getCount() > 0) {
				if (localCursor.moveToFirst() == false) {
					// 指针移到第一条记录失败
				} else {
					
					do {
						DB_AdViewInfoData$MyAdView_Info mInfo = new DB_AdViewInfoData$MyAdView_Info();
		    	     
		    	       mInfo.adView_id = localCursor.getLong(localCursor.getColumnIndex(DBField_AdView_id));//id
		    	       mInfo.adView_tipeID = localCursor.getLong(localCursor.getColumnIndex(DBField_AdView_tipeType));//推荐项id
		    	       mInfo.adView_ImageNetPath =  localCursor.getString(localCursor.getColumnIndex(DBField_AdView_ImageNetPath));//图片网络地址
		    	       mInfo.adView_ImageLocalPath = localCursor.getString(localCursor.getColumnIndex(DBField_AdView_ImageLocalPath));//图片本地地址
		    	       mInfo.adView_actionType = StringUtil.StringToInt(localCursor.getString(localCursor.getColumnIndex(DBField_AdView_Action)),0);
		    	       mInfo.adView_Name = localCursor.getString(localCursor.getColumnIndex(DBField_AdView_Name));//推广名称
		    	       mInfo.adView_description = localCursor.getString(localCursor.getColumnIndex(DBField_AdView_Des));//推广描述
		    	       mInfo.adView_link = localCursor.getString(localCursor.getColumnIndex(DBField_AdView_LINK));//Url地址
		    	       mInfo.adView_web = StringUtil.StringToInt(localCursor.getString(localCursor.getColumnIndex(DBField_AdView_web)));
		    	  
		    	       adViewInfoList.add(mInfo);
					} while (localCursor.moveToNext());
				}
			}
		}
		// Runs on every path, including a null cursor, because closeCursor checks for null.
		DB_Base.closeCursor(localCursor);
		return adViewInfoList;
	}
	
	//查询一条
	public static DB_AdViewInfoData$MyAdView_Info Query_OneAdViewInfo(Long paramId,Long paramInfoId)
	{
		DataBaseForSQLite db = getPublicDbHelper();
    	// Same column pair as DBField_AdView_id and DBField_AdView_tipeType, written out
    	// literally.
    	Cursor localCursor = db.query(TB_NAME, null, "ext1=? and ext2=?", new String[] { String.valueOf(paramId),String.valueOf(paramInfoId)});
		DB_AdViewInfoData$MyAdView_Info mInfo=null;
		if (localCursor != null) {
			if (localCursor.getCount() > 0) {
				if (localCursor.moveToFirst() == false) {
					// 指针移到第一条记录失败
				} else {
					
					// Each matching row overwrites mInfo, so if several rows share the pair, the
					// last one returned is the result. No match gives null.
					do {
						mInfo = new DB_AdViewInfoData$MyAdView_Info();
		    	     
		    	       mInfo.adView_id = localCursor.getLong(localCursor.getColumnIndex(DBField_AdView_id));//id
		    	       mInfo.adView_tipeID = localCursor.getLong(localCursor.getColumnIndex(DBField_AdView_tipeType));//推荐项id
		    	       mInfo.adView_ImageNetPath =  localCursor.getString(localCursor.getColumnIndex(DBField_AdView_ImageNetPath));//图片网络地址
		    	       mInfo.adView_ImageLocalPath = localCursor.getString(localCursor.getColumnIndex(DBField_AdView_ImageLocalPath));//图片本地地址
		    	       mInfo.adView_actionType = StringUtil.StringToInt(localCursor.getString(localCursor.getColumnIndex(DBField_AdView_Action)),0);
		    	       mInfo.adView_Name = localCursor.getString(localCursor.getColumnIndex(DBField_AdView_Name));//推广名称
		    	       mInfo.adView_description = localCursor.getString(localCursor.getColumnIndex(DBField_AdView_Des));//推广描述
		    	       mInfo.adView_link = localCursor.getString(localCursor.getColumnIndex(DBField_AdView_LINK));//Url地址
		    	       mInfo.adView_web = StringUtil.StringToInt(localCursor.getString(localCursor.getColumnIndex(DBField_AdView_web)));
					} while (localCursor.moveToNext());
				}
			}
		}
		DB_Base.closeCursor(localCursor);
		return mInfo;
	}
	
	//根据推荐项删除
	public static Boolean Delete_OneAdViewByID(Long paramInfoId)
	{
		
		// Removes every row with this type id and returns true when at least one row was deleted.
		int result = getPublicDbHelper().Delete_SQL(TB_NAME, "ext2=?", new String[] {String.valueOf(paramInfoId)});
		return result>0;
	}
	//endregion
	
	//region --------修改数据---------------------
	public static boolean Update_AdView_SQL(DB_AdViewInfoData$MyAdView_Info paramAdViewInfo)
	{
		
		// The local image path is not put here, so an update keeps the stored path and an insert
		// leaves it unset.
		ContentValues values = new ContentValues();
		
		values.put(DBField_AdView_id, Long.valueOf(paramAdViewInfo.adView_id));
		values.put(DBField_AdView_tipeType, Long.valueOf( paramAdViewInfo.adView_tipeID));
		values.put(DBField_AdView_ImageNetPath, paramAdViewInfo.adView_ImageNetPath);
		values.put(DBField_AdView_Action, paramAdViewInfo.adView_actionType);
		values.put(DBField_AdView_Name,paramAdViewInfo.adView_Name);
		values.put(DBField_AdView_Des,paramAdViewInfo.adView_description);
		values.put(DBField_AdView_LINK,  paramAdViewInfo.adView_link);
		values.put(DBField_AdView_web,   paramAdViewInfo.adView_web);	
		
		 Cursor localCursor = getPublicDbHelper().query(TB_NAME,null, DBField_AdView_id + "=? and " +DBField_AdView_tipeType+"=?",
					   new String[] {
					  String.valueOf(paramAdViewInfo.adView_id),
					 String.valueOf( paramAdViewInfo.adView_tipeID) });
		 if (localCursor != null) {
			
			 // A matching row means update and no match means insert. The cursor is closed before
			 // either write.
			 if (localCursor.moveToFirst() && localCursor.getCount() > 0) {
				 closeCursor(localCursor);
				
				 return   getPublicDbHelper().Update_SQL(TB_NAME,values,DBField_AdView_id + "=? and " +DBField_AdView_tipeType+"=?",
						   new String[] {
						  String.valueOf(paramAdViewInfo.adView_id),
						 String.valueOf( paramAdViewInfo.adView_tipeID) }) > 0;
			 }
			 else
			 {
				 closeCursor(localCursor);
				 return getPublicDbHelper().Insert_SQL(TB_NAME, values)>0;
			 }
            
		}
		
		// Reached only when the query returned a null cursor; it falls back to a plain insert.
		return getPublicDbHelper().Insert_SQL(TB_NAME, values)>0;
	}
	//endregion
	
	//region --------新增数据---------------------
	public static boolean Insert_AdView_SQL(DB_AdViewInfoData$MyAdView_Info paramAdViewInfo)
	{
		// Unlike Update_AdView_SQL, this does not look for an existing row with the same id pair
		// first. Like it, it leaves the local image path out.
		ContentValues values = new ContentValues();
		
		values.put(DBField_AdView_id, Long.valueOf(paramAdViewInfo.adView_id));
		values.put(DBField_AdView_tipeType, Long.valueOf(paramAdViewInfo.adView_tipeID));
		values.put(DBField_AdView_ImageNetPath, paramAdViewInfo.adView_ImageNetPath);
		values.put(DBField_AdView_Action, paramAdViewInfo.adView_actionType);
		values.put(DBField_AdView_Name,paramAdViewInfo.adView_Name);
		values.put(DBField_AdView_Des,paramAdViewInfo.adView_description);
		values.put(DBField_AdView_LINK,  paramAdViewInfo.adView_link);
		values.put(DBField_AdView_web,   paramAdViewInfo.adView_web);	
		
		
		return getPublicDbHelper().Insert_SQL(TB_NAME, values)>0;
		 
	}
	//endregion
	
	//region --------修改图片地址-----------------------
	public static Boolean Update_AdViewLocalImagePath(String paramPath,long paramId,long paramInfoId)
	{
		ContentValues values = new ContentValues();
		values.put(DBField_AdView_ImageLocalPath, paramPath);
		// Changes only the local path column of rows matching both ids. Returns false when no row
		// matched.
		return getPublicDbHelper().Update_SQL(TB_NAME, values,DBField_AdView_id + "=? and " +DBField_AdView_tipeType+"=?",new String[] {String.valueOf(paramId),String.valueOf(paramInfoId)})>0;
	}
	
	
	//endregion
}
