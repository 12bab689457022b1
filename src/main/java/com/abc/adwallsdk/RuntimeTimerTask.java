package com.abc.adwallsdk;

import android.app.ActivityManager;
import android.content.Context;

import com.abc.adwallsdk.service.AppRuntimeService;

import java.util.List;

/**
 * 试玩计时的一拍 (每 intervalMillis): 试玩的应用还在运行就记一拍, 记满 totalIntervals 时把该广告的试玩步骤记为完成
 * 并结束计时; 应用已不在运行时停止计时 (isStopped, 已计的时间作废).
 */
public class RuntimeTimerTask extends java.util.TimerTask {
	final AppRuntimeService service;

	public RuntimeTimerTask(AppRuntimeService service) {
		this.service = service;
	}

	private boolean isRunning(String packageName) {
		ActivityManager am = (ActivityManager) service.context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void run() {
		String packageName = AppRuntimeService.readPackageName(service);
		if (!isRunning(packageName)) {
			service.isStopped = true;
			AppRuntimeService.stopTasks(service);
			return;
		}
		service.ranIntervals++;
		if (service.ranIntervals >= service.totalIntervals) {
			AdInfo2 info = service.adManager.getAdInfo(packageName);
			if (info != null) {
				info.setCurrentStepProgress(100);
				service.adManager.updateAdInfo(info);
			}
			AppRuntimeService.stopTasks(service);
		}
	}
}
