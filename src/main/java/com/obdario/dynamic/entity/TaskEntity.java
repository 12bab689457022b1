/*
 * Holds one upload task as a serializable bean that extends ParserBase, with a getter and a setter
 * for every field. Every field starts at a non-null default (0, an empty string, or a new
 * Pic_Size), so the getters return non-null values unless null is passed in through a setter or
 * the seven-argument constructor. That constructor fills only the id, type, upload path and count,
 * sound and first-blog fields. Local path, net path, file length, file type, upload state, start
 * time and picture size keep their defaults until their setters are called.
 */
package com.obdario.dynamic.entity;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;

public class TaskEntity extends ParserBase implements Serializable {

	private int taskId = 0;
	private String taskType = "";
	private String taskUploadPath = "";
	private String localPath = "";
	private int taskUploadCount = 0;
	private int isSoundTask = 0; // 0不是声音文件 1是声音文件
	/**
	 * Sound length and, below, start time and file length are kept as strings, so no numeric or
	 * format check happens here.
	 */
	private String soundTime = "";
	private int isFirstBlog = 0; // 是否是第一次发布的 Blog
	private String blogStartTime = "";
	private String filelengh = "";
	private int filetype = 0;// 文件类型：1 正常图,2 gif 图
	private String netPath = "";
	private int upState = 0; // 已上传的图片张数
	/**
	 * Each entity starts with its own Pic_Size; getPicture_size returns this same object, so
	 * changes made through it change this entity.
	 */
	private Pic_Size picture_size = new Pic_Size();



	public String getBlogStartTime() {
		return blogStartTime;
	}

	public String getFilelengh() {
		return filelengh;
	}

	public int getFiletype() {
		return filetype;
	}

	public int getIsFirstBlog() {
		return isFirstBlog;
	}

	public int getIsSoundTask() {
		return isSoundTask;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getNetPath() {
		return netPath;
	}

	public Pic_Size getPicture_size() {
		return picture_size;
	}

	public String getSoundTime() {
		return soundTime;
	}

	public int getTaskId() {
		return taskId;
	}

	public String getTaskType() {
		return taskType;
	}

	public int getTaskUploadCount() {
		return taskUploadCount;
	}

	public String getTaskUploadPath() {
		return taskUploadPath;
	}

	public int getUpState() {
		return upState;
	}

	public void setBlogStartTime(String blogStartTime) {
		this.blogStartTime = blogStartTime;
	}

	public void setFilelengh(String filelengh) {
		this.filelengh = filelengh;
	}

	public void setFiletype(int filetype) {
		this.filetype = filetype;
	}

	public void setIsFirstBlog(int isFirstBlog) {
		this.isFirstBlog = isFirstBlog;
	}

	public void setIsSoundTask(int isSoundTask) {
		this.isSoundTask = isSoundTask;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setNetPath(String netPath) {
		this.netPath = netPath;
	}

	public void setPicture_size(Pic_Size picture_size) {
		this.picture_size = picture_size;
	}

	public void setSoundTime(String soundTime) {
		this.soundTime = soundTime;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public void setTaskUploadCount(int taskUploadCount) {
		this.taskUploadCount = taskUploadCount;
	}

	public void setTaskUploadPath(String taskUploadPath) {
		this.taskUploadPath = taskUploadPath;
	}

	public void setUpState(int upState) {
		this.upState = upState;
	}

	/**
	 * 任务实体类
	 * 
	 * @param taskId
	 *            任务ID
	 * @param taskType
	 *            任务类型
	 * @param taskUploadPath
	 *            显示路径
	 * @param taskUploadCount
	 *            是否存在此任务
	 * @param isSoundTask
	 *            是否是声音任务0文字/1声音
	 * @param soundTime
	 *            声音长度
	 * @param isFirstBlog
	 *            是否第一次发表了Blog
	 */
	public TaskEntity(int taskId, String taskType, String taskUploadPath,
			int taskUploadCount, int isSoundTask, String soundTime,
			int isFirstBlog) {
		// Parameters are stored as given, so a null string passed here reaches the getters as
		// null.
		this.taskId = taskId;
		this.taskType = taskType;
		this.taskUploadPath = taskUploadPath;
		this.taskUploadCount = taskUploadCount;
		this.isSoundTask = isSoundTask;
		this.soundTime = soundTime;
		this.isFirstBlog = isFirstBlog;
	}

	/**
	 * Leaves every field at its declared default.
	 */
	public TaskEntity() {
		super();
	}

	/**
	 * Only the fields from taskId to blogStartTime are printed; file length, file type, net path,
	 * upload state and picture size are left out.
	 */
	@Override
	public String toString() {
		return "TaskEntity [taskId=" + taskId + ", taskType=" + taskType
				+ ", taskUploadPath=" + taskUploadPath + ", localPath="
				+ localPath + ", taskUploadCount=" + taskUploadCount
				+ ", isSoundTask=" + isSoundTask + ", soundTime=" + soundTime
				+ ", isFirstBlog=" + isFirstBlog + ", blogStartTime="
				+ blogStartTime;
	}



	
}
