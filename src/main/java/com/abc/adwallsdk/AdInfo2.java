package com.abc.adwallsdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告墙里的一个应用广告: 编号, 安装包, 下载地址, 进程名 (即应用的包名) 和任务的当前步骤与进度.
 */
public class AdInfo2 {
	private String adId;
	private String apkName;
	private int size;
	private int priority;
	private int status;
	private String downloadUrl;
	private String processName;
	private int currentStepTypeNo;
	private int currentStepProgress;
	private int persistentMinutes;

	public String getAdId() { return adId; }
	public void setId(String adId) { this.adId = adId; }
	public void setApkName(String apkName) { this.apkName = apkName; }
	public void setSize(int size) { this.size = size; }
	public void setPriority(int priority) { this.priority = priority; }
	public void setStatus(int status) { this.status = status; }
	public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
	public void setProcessName(String processName) { this.processName = processName; }
	public String getPackageName() { return processName; }
	public int getCurrentStepTypeNo() { return currentStepTypeNo; }
	public void setCurrentStepTypeNo(int currentStepTypeNo) { this.currentStepTypeNo = currentStepTypeNo; }
	public int getCurrentStepProgress() { return currentStepProgress; }
	public void setCurrentStepProgress(int currentStepProgress) { this.currentStepProgress = currentStepProgress; }
	public int getPersistentMinutes() { return persistentMinutes; }

	JSONObject toJson() throws JSONException {
		return new JSONObject().put("adId", adId).put("apkName", apkName).put("size", size).put("priority", priority)
				.put("status", status).put("downloadUrl", downloadUrl).put("processName", processName)
				.put("step", currentStepTypeNo).put("progress", currentStepProgress).put("minutes", persistentMinutes);
	}

	static AdInfo2 fromJson(JSONObject o) {
		AdInfo2 info = new AdInfo2();
		info.adId = o.optString("adId");
		info.apkName = o.optString("apkName");
		info.size = o.optInt("size");
		info.priority = o.optInt("priority");
		info.status = o.optInt("status");
		info.downloadUrl = o.optString("downloadUrl");
		info.processName = o.optString("processName");
		info.currentStepTypeNo = o.optInt("step");
		info.currentStepProgress = o.optInt("progress");
		info.persistentMinutes = o.optInt("minutes");
		return info;
	}

	@Override
	public String toString() {
		return "AdInfo2[" + adId + "," + processName + ",step " + currentStepTypeNo + "," + currentStepProgress + "]";
	}
}
