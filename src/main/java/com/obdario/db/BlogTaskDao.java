/*
 * Stores the upload tasks (picture or sound files) that belong to a blog draft in
 * tab_task_blog_up, grouped by the string in taskType. It uses the same locked, per-user singleton
 * as BlogDao. Tasks move between upload states through the upstate column: updateNetPath records
 * the server path and sets 2, and resetUploadCount sets 0 together with a new retry count.
 * BlogPostTask passes a blog's local id to deleteByType, so taskType can hold that id.
 */
package com.obdario.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.common.cache.BaseDao;
import com.obdario.common.database.DatabaseManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.dynamic.entity.TaskEntity;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BlogTaskDao extends BaseDao {

	/**
	 * Shared DAO that getInstance replaces whenever the database for the requested user changes.
	 */
	public static BlogTaskDao instance;
	public static Lock lock = new ReentrantLock();

	/**
	 * 获取操作数据库实例
	 * @param userId 用户id
	 */
	public static BlogTaskDao getInstance(String userId) {
		// Same locking as BlogDao.getInstance: check and replace happen under one lock, and the
		// chosen instance is copied before unlock.
		lock.lock();
		try {
			if (instance == null) {
				instance = new BlogTaskDao(DatabaseManager.getInstance().getDatabase(userId), ApplicationBase.instance);
			} else {
				if (instance.database != DatabaseManager.getInstance().getDatabase(userId)) {
					instance = new BlogTaskDao(DatabaseManager.getInstance().getDatabase(userId), ApplicationBase.instance);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		BlogTaskDao result = instance;
		lock.unlock();
		return result;
	}

	public BlogTaskDao(SQLiteDatabase database, Context context) {
		super(database, context);
	}

	/**
	 * 保存任务
	 * @param entity 要保存的任务实体
	 */
	public synchronized boolean saveTask(final TaskEntity entity) {
		// filelengh and the picture size go into separate columns; getPicture_size must not be
		// null.
		ContentValues values = new ContentValues();
		values.put("taskType", entity.getTaskType());
		values.put("localPath", entity.getLocalPath());
		values.put("netPath", entity.getNetPath());
		values.put("upstate", entity.getUpState());
		values.put("isFirstBlog", entity.getIsFirstBlog());
		values.put("width", entity.getPicture_size().getWidth());
		values.put("height", entity.getPicture_size().getHeight());
		values.put("filetype", entity.getFiletype());
		values.put("filelengh", entity.getFilelengh());
		values.put("taskUploadCount", entity.getTaskUploadCount());
		// True only when insert returns a positive row id.
		return (insert("tab_task_blog_up", values) > 0);
	}

	/**
	 * 通过动态类型type 删除任务
	 * @param type 动态类型 type
	 */
	public synchronized boolean deleteByType(String type) {

		// Removes every task with this taskType, for example all files of one draft, and returns
		// true when at least one row was deleted.
		return (delete("tab_task_blog_up", "taskType=?", new String[] { type }) > 0);
	}

	/**
	 * 通过动态类型type 查询任务
	 * @param type 动态类型 type
	 */
	public synchronized ArrayList<TaskEntity> loadByType(String type) {
		ArrayList<TaskEntity> list = new ArrayList<TaskEntity>();

		Cursor cursor = null;
		try {
			// A query failure is printed and leaves cursor null, which gives an empty list; an
			// unknown type also gives an empty list.
			cursor = query("tab_task_blog_up", null, "taskType=?", new String[] { type }, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (cursor != null) {
			while (cursor.moveToNext()) {
				TaskEntity task = new TaskEntity();
				// The SQLite _id becomes the task id that updateNetPath and resetUploadCount use
				// later.
				task.setTaskId(cursor.getInt(cursor.getColumnIndex("_id")));
				task.setTaskType(cursor.getString(cursor.getColumnIndex("taskType")));
				task.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
				task.setNetPath(cursor.getString(cursor.getColumnIndex("netPath")));
				task.setUpState(cursor.getInt(cursor.getColumnIndex("upstate")));
				task.setIsFirstBlog(cursor.getInt(cursor.getColumnIndex("isFirstBlog")));
				task.setPicture_size(new Pic_Size(cursor.getString(cursor.getColumnIndex("width")), cursor.getString(cursor.getColumnIndex("height"))));
				task.setFiletype(cursor.getInt(cursor.getColumnIndex("filetype")));
				task.setFilelengh(cursor.getString(cursor.getColumnIndex("filelengh")));
				task.setTaskUploadCount(cursor.getInt(cursor.getColumnIndex("taskUploadCount")));
				list.add(task);
			}
			cursor.close();
		}

		return list;
	}

	/**
	 * 通过本地数据库id更新任务的网络地址
	 * @param id 本地数据库id
	 * @param netPath	任务网络地址
	 */
	public synchronized  boolean updateNetPath(int id,String netPath) {
		boolean result=false;
			ContentValues values = new ContentValues();
			values.put("netPath", netPath);
			// Storing the net path always sets upstate to 2, so both columns change together.
			values.put("upstate", 2);
			result=(database.update("tab_task_blog_up", values, "_id=?",new String[]{String.valueOf(id)})>0);
		return result;
	}

	/**
	 * 通过本地数据库id更新任务上传重试次数
	 * @param id 本地数据库id
	 * @param taskUploadCount 任务上传重试次数
	 */
	public synchronized  boolean resetUploadCount(int id,int taskUploadCount) {
		boolean result=false;
			ContentValues values = new ContentValues();
			values.put("taskUploadCount", taskUploadCount);
			// Resetting the count also sets upstate back to 0; the result is true only if a row
			// with that _id exists.
			values.put("upstate", 0);
			result=(database.update("tab_task_blog_up", values, "_id=?",new String[]{String.valueOf(id)})>0);
		return result;
	}
}
