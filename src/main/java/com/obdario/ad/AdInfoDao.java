/*
 * Stores cached ad records in the adinfo table of an SQLite database handed in by the caller,
 * working through the query, insert, update, delete and execSQL helpers of BaseDao. Rows are
 * matched on the ad's id column. insertAd adds a row only when no row with that id exists, and
 * updateAd rewrites an existing row, so a caller such as AdLoadTask looks the id up first and
 * picks one of the two. Reads map each row back into an AdInfo. Among these methods, failtime is
 * set at insert and afterwards changed only by increaseFailtime.
 */
package com.obdario.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.ad.entity.AdInfo;
import com.obdario.common.cache.BaseDao;
import com.obdario.control.tools.AppLogs;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppHelper;

public class AdInfoDao extends BaseDao {
	
	public AdInfoDao(SQLiteDatabase database, Context context) {
		super(database, context);
	}
	
	/**
	 * Does nothing when a row with this id already exists, so an existing ad's fields are not
	 * refreshed here; updateAd does that. Any exception is logged, the cursor is closed and the
	 * method returns without rethrowing.
	 */
	public void insertAd(AdInfo adinfo){
		Cursor cursor = null;
		try {
			// 先检查表中是否有这一条数据，如果有则不插入
			cursor = query("adinfo", null, "id = ?", new String[]{adinfo.getId()}, null, null, "id desc", null);
			if (cursor!=null) {
				if(!cursor.moveToNext()){
					// 插入广告
					ContentValues values = new ContentValues();
					values.put("id", adinfo.getId());
					values.put("url", adinfo.getUrl());
					values.put("type", adinfo.getType());
					values.put("duration", adinfo.getDuration());
					values.put("failtime", adinfo.getFailtime());
					values.put("content", adinfo.getContent());
					values.put("style", adinfo.getStyle());
					values.put("src", adinfo.getSrc());
					values.put("show_front", adinfo.getShow_front());
					values.put("href", adinfo.getHref());
					values.put("end_time", adinfo.getEnd_time());
					values.put("start_time", adinfo.getStart_time());
					values.put("ad_tag", adinfo.getAd_tag());
					values.put("timestamp", adinfo.getTimestamp());
					insert("adinfo", values);
				}
				cursor.close();
			}
		} catch (Exception e) {
			AppLogs.logException(e);
			if (cursor!=null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Rewrites every stored column except id and failtime on the row whose id matches, so a count
	 * built by increaseFailtime survives a refresh. Zero matching rows is not an error; the logged
	 * count is then 0.
	 */
	public void updateAd(AdInfo adinfo) {
		ContentValues values = new ContentValues();
		values.put("url", adinfo.getUrl());
		values.put("type", adinfo.getType());
		values.put("content", adinfo.getContent());
		values.put("duration", adinfo.getDuration());
		values.put("style", adinfo.getStyle());
		values.put("src", adinfo.getSrc());
		values.put("show_front", adinfo.getShow_front());
		values.put("href", adinfo.getHref());
		values.put("end_time", adinfo.getEnd_time());
		values.put("start_time", adinfo.getStart_time());
		values.put("ad_tag", adinfo.getAd_tag());
		values.put("timestamp", adinfo.getTimestamp());
		long modifyRows = update("adinfo", values, "id = ?", new String[]{adinfo.getId()});
		AppHelper.logInfoCode("modifyAdinfoById==", (int) modifyRows, 5, "Dev_");
	}
	
	/**
	 * Deletes the row with this id; an unknown id deletes nothing.
	 */
	public void deleteAdById(String id) {
		AppLogs.printLog(5, "Dev_", "delAdinfoById");
		delete("adinfo", "id = ?",new String[]{id});
	}

	/**
	 * Returns null both when no row has this id and when the query or any column read throws,
	 * because the exception is swallowed without logging.
	 */
	public AdInfo queryAdById(String id) {
		AdInfo adinfo = null;
		Cursor cursor = null;
		try {
			cursor = query("adinfo", null, "id = ?", new String[]{id}, null, null, "id desc", null);
			if (cursor!=null) {
				if(cursor.moveToNext()){
					adinfo = new AdInfo();
					adinfo.set_id(cursor.getString(cursor.getColumnIndex("_id")));
					adinfo.setId(cursor.getString(cursor.getColumnIndex("id")));
					adinfo.setUrl(cursor.getString(cursor.getColumnIndex("url")));
					adinfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
					adinfo.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
					adinfo.setFailtime(cursor.getString(cursor.getColumnIndex("failtime")));
					adinfo.setType(cursor.getString(cursor.getColumnIndex("type")));
					adinfo.setStyle(cursor.getString(cursor.getColumnIndex("style")));
					adinfo.setSrc(cursor.getString(cursor.getColumnIndex("src")));
					adinfo.setShow_front(cursor.getString(cursor.getColumnIndex("show_front")));
					adinfo.setHref(cursor.getString(cursor.getColumnIndex("href")));
					adinfo.setEnd_time(cursor.getLong(cursor.getColumnIndex("end_time")));
					adinfo.setStart_time(cursor.getLong(cursor.getColumnIndex("start_time")));
					adinfo.setAd_tag(cursor.getInt(cursor.getColumnIndex("ad_tag")));
					adinfo.setTimestamp(cursor.getInt(cursor.getColumnIndex("timestamp")));
				}
				cursor.close();
			}
		} catch (Exception e) {
			if (cursor!=null) {
				cursor.close();
			}
		}
		return adinfo;
	}

	/**
	 * Collects every row whose show_front equals the argument, in no set order, and is
	 * synchronized on this DAO instance. It never returns null. With no match, or an exception
	 * before the first row, the list is empty. An exception partway through returns the rows
	 * mapped before it, e.g. two of five.
	 */
	public synchronized List<AdInfo> queryAdsByShowFront(String showFront)
	{
		List<AdInfo> alist = new ArrayList<AdInfo>();
		Cursor cursor = null;
		try
		{
			cursor = this.query("adinfo", null, "show_front = ?", new String[]{showFront}, null, null,null, null);
			if (cursor!=null) {
				while(cursor.moveToNext()){
					AdInfo adinfo = new AdInfo();
					adinfo.set_id(cursor.getString(cursor.getColumnIndex("_id")));
					adinfo.setId(cursor.getString(cursor.getColumnIndex("id")));
					adinfo.setUrl(cursor.getString(cursor.getColumnIndex("url")));
					adinfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
					adinfo.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
					adinfo.setFailtime(cursor.getString(cursor.getColumnIndex("failtime")));
					adinfo.setType(cursor.getString(cursor.getColumnIndex("type")));
					adinfo.setStyle(cursor.getString(cursor.getColumnIndex("style")));
					adinfo.setSrc(cursor.getString(cursor.getColumnIndex("src")));
					adinfo.setShow_front(cursor.getString(cursor.getColumnIndex("show_front")));
					adinfo.setHref(cursor.getString(cursor.getColumnIndex("href")));
					adinfo.setEnd_time(cursor.getLong(cursor.getColumnIndex("end_time")));
					adinfo.setStart_time(cursor.getLong(cursor.getColumnIndex("start_time")));
					adinfo.setAd_tag(cursor.getInt(cursor.getColumnIndex("ad_tag")));
					adinfo.setTimestamp(cursor.getInt(cursor.getColumnIndex("timestamp")));
					alist.add(adinfo);
				}
				cursor.close();
			}
		}
		catch (Exception e)
		{
			if (cursor!=null)
				cursor.close();
		}
		finally
		{
			if (cursor!=null)
				cursor.close();
		}
		return alist;
	}

	/**
	 * Increments inside SQL, so the new count does not depend on a value read earlier in Java.
	 * sqlEscapeString quotes the id and doubles inner quotes, e.g. O'x becomes 'O''x'. A null id
	 * yields the clause id=null, which in SQL matches no row.
	 */
	public void increaseFailtime(String id){
		String escapedId = id == null ? "null" : DatabaseUtils.sqlEscapeString(id);
		execSQL("update adinfo set failtime=failtime+1 where id=" + escapedId);
	}
	
	/**
	 * A null where clause deletes every row of adinfo.
	 */
	public void deleteAll(){
		AppLogs.printLog(5, "Dev_", "delAll()");
		delete("adinfo", null ,null);
	}
}
