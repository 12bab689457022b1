/*
 * Stores local blog drafts in the table tab_task_blog of a per-user SQLite database and reads them
 * back as BlogEntity objects. getInstance keeps one shared DAO behind a static lock and rebuilds
 * it whenever DatabaseManager hands out a different database for the given user. The write and
 * read methods are synchronized on that shared instance. Rows are addressed in two ways:
 * deleteByLocalId and updateBlogByLocalId match the local task id in taskBlogId, while
 * updateBlogById matches the SQLite _id.
 */
package com.obdario.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.common.cache.BaseDao;
import com.obdario.common.database.DatabaseManager;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.Pic_Size;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BlogDao extends BaseDao {

	/**
	 * Shared DAO that getInstance reads and replaces while holding lock; it is null until the
	 * first successful call.
	 */
	public static BlogDao instance;
	public static Lock lock = new ReentrantLock();

	/**
	 * 获取操作数据库实例
	 * @param userId 用户id
	 */
	public static BlogDao getInstance(String userId) {
		// The lock covers both the null check and the replacement, so two threads cannot each
		// build their own DAO for the same call.
		lock.lock();
		try {
			if (instance == null) {
				instance = new BlogDao(DatabaseManager.getInstance().getDatabase(userId), ApplicationBase.instance);
			} else {
				// The check compares object identity, so a different SQLiteDatabase from
				// DatabaseManager (for example for another user id) produces a new DAO bound to
				// it.
				if (instance.database != DatabaseManager.getInstance().getDatabase(userId)) {
					instance = new BlogDao(DatabaseManager.getInstance().getDatabase(userId), ApplicationBase.instance);
				}
			}
		} catch (Exception e) {
			// If building the DAO throws, the previous instance stays in place, which may still be
			// null.
			e.printStackTrace();
		}
		// The instance is copied while the lock is still held, so the caller gets the DAO chosen
		// in this call even if another thread replaces it afterwards.
		BlogDao result = instance;
		lock.unlock();
		return result;
	}

	public BlogDao(SQLiteDatabase database, Context context) {
		super(database, context);
	}

	/**
	 * 保存动态
	 * @param entity 要保存的动态实体
	 */
	public synchronized boolean saveBlog(final BlogEntity entity) {
		// Each entity field maps to one column; publictime is stored as the decimal text of the
		// long, and loadBlogs parses it back.
		ContentValues values = new ContentValues();
		values.put("taskBlogId", entity.getLocalid());
		values.put("publictime", String.valueOf(entity.getPublictime()));
		values.put("video_url", entity.getVideo_url());
		values.put("video_time", entity.getVideo_time());
		values.put("description", entity.getDescription());
		values.put("soundTime", entity.getSoundtime());
		values.put("soundPath", entity.getSoundPath());
		values.put("upstate", entity.getIsUploadSuccess());
		values.put("retrytime", entity.getRetrytime());
		values.put("picnums", entity.getPic_nums());
		values.put("netBlogId", entity.getId());
		// getPicture_size must not be null here, or the save throws before any insert.
		values.put("width", entity.getPicture_size().getWidth());
		values.put("height", entity.getPicture_size().getHeight());
		values.put("share", entity.getSharetotal());
		// Returns true only when insert returns a positive row id.
		return (insert("tab_task_blog", values) > 0);
	}

	/**
	 * 通过本地任务id删除动态
	 * @param id 本地任务id
	 */
	public synchronized  boolean deleteByLocalId(String id) {

		// Deletes every row that shares this taskBlogId and returns true when at least one row was
		// removed.
		return (delete("tab_task_blog", "taskBlogId=?", new String[] { id }) > 0);
	}

	/**
	 * 通过本地数据库id更新动态
	 * @param id 本地数据库id
	 * @param publictime 动态发布时间
	 * @param retrytime 动态重试次数
	 */
	public synchronized  boolean updateBlogById(int id,String publictime,int retrytime) {
		boolean result=false;
		// An id of zero or less skips the update and returns false without touching the database.
		if(id >0){
			ContentValues values = new ContentValues();
			// publictime is overwritten only when TextParseUtil.isNotNullOrLiteralNull accepts it;
			// otherwise the stored time is kept and only retrytime changes.
			if (TextParseUtil.isNotNullOrLiteralNull(publictime)){
				values.put("publictime", publictime);
			}
			values.put("retrytime", retrytime);
			// Calls database.update directly and returns true when at least one row with that _id
			// was changed.
			result=(database.update("tab_task_blog", values, "_id=?",new String[]{String.valueOf(id)})>0);
		}
		return result;
	}

	/**
	 * 通过本地任务id更新动态
	 * @param localid 本地任务id
	 * @param publictime 动态发布时间
	 * @param retrytime 动态重试次数
	 */
	public synchronized  boolean updateBlogByLocalId(String localid,String publictime,int retrytime) {
		boolean result=false;
		// A localid rejected by TextParseUtil.isNotNullOrLiteralNull returns false with no
		// database call.
		if (TextParseUtil.isNotNullOrLiteralNull(localid)) {
			ContentValues values = new ContentValues();
			if (TextParseUtil.isNotNullOrLiteralNull(publictime)){
				values.put("publictime", publictime);
			}
			values.put("retrytime", retrytime);
			result=(database.update("tab_task_blog", values, "taskBlogId=?",new String[]{localid})>0);
		}
		return result;
	}

	/**
	 * 加载动态数据库
	 */
	public synchronized ArrayList<BlogEntity> loadBlogs(int serialnum,int page) {
		ArrayList<BlogEntity> list = new ArrayList<BlogEntity>();

		Cursor cursor = null;
		try {
			// The query has no selection, so every draft row is returned; a query failure is only
			// logged and leaves cursor null, which yields an empty list.
			cursor = query("tab_task_blog", null, null, null, null, null, null, null);
		} catch (Exception e) {
			AppLogs.logMessage("===查询动态数据库=e="+e.getMessage());
		}

		if (cursor != null) {
			while (cursor.moveToNext()) {
				BlogEntity blog = new BlogEntity();
				// publictime is read back as text and turned into a long by parseLongNullSafe.
				blog.setPublictime(TextParseUtil.parseLongNullSafe(cursor.getString(cursor.getColumnIndex("publictime"))));
				blog.setDescription(cursor.getString(cursor.getColumnIndex("description")));
				blog.setSoundtime(cursor.getString(cursor.getColumnIndex("soundTime")));
				blog.setSoundPath(cursor.getString(cursor.getColumnIndex("soundPath")));
				blog.setVideo_url(cursor.getString(cursor.getColumnIndex("video_url")));
				blog.setVideo_time(cursor.getString(cursor.getColumnIndex("video_time")));
				blog.setIsUploadSuccess(cursor.getInt(cursor.getColumnIndex("upstate")));
				blog.setRetrytime(cursor.getInt(cursor.getColumnIndex("retrytime")));
				blog.setPic_nums(cursor.getInt(cursor.getColumnIndex("picnums")));
				blog.setId(cursor.getString(cursor.getColumnIndex("netBlogId")));
				blog.setLocalid(cursor.getString(cursor.getColumnIndex("taskBlogId")));
				AppLogs.printLog(5, "Alex", "blog.getLocalid()：" + blog.getLocalid());
				// width and height are read as strings to build Pic_Size, whatever type was stored
				// by saveBlog.
				blog.setPicture_size(new Pic_Size(cursor.getString(cursor.getColumnIndex("width")), cursor.getString(cursor.getColumnIndex("height"))));
				blog.setSharetotal(cursor.getString(cursor.getColumnIndex("share")));
				// On page 1 each draft gets the logged-in user's profile fields, zero counters and
				// the "刚刚" dateline, so it can be shown like a freshly posted blog.
				if(page == 1){
					blog.setUserid(ApplicationBase.getUserInfo().getUserid());
					blog.setAge(ApplicationBase.getUserInfo().getAge());
					blog.setAvatar(ApplicationBase.getUserInfo().getAvatar());
					blog.setNickname(ApplicationBase.getUserInfo().getNickname());
					blog.setAvatar_verify(ApplicationBase.getUserInfo().getAvatar_verify());
					blog.setVip_level(ApplicationBase.getUserInfo().getVip_level());
					blog.setGender(ApplicationBase.getUserInfo().getGender());
					blog.setPrivilege_gold_level(ApplicationBase.getUserInfo().getPrivilege_gold());
					blog.setPrivilege_purple_level(ApplicationBase.getUserInfo().getPrivilege_purple());
					blog.setPrivilege_red_level(ApplicationBase.getUserInfo().getPrivilege_red());
					blog.setGifts("0");
					blog.setDateline("刚刚");
					blog.setComments("0");
					blog.setIs_praise("0");
					blog.setHot("0");
				}
				list.add(blog);
			}
			// The cursor is closed only after all rows have been copied into the list.
			cursor.close();
		}

		return list;
	}

}
