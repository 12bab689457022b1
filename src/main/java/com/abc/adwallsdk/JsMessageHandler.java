package com.abc.adwallsdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 广告墙页面 (脚本桥) 和后台任务发来的消息, 在界面线程处理:
 * 1 页面载入完成 (送出初始配置), 2 执行 obj 中的脚本, 4 打开已安装的应用并开始计时, 8 下载进度,
 * 105 退出广告墙, 106 页面后退 (不能后退时退出), 209 应用已安装 (obj 广告编号).
 */
class JsMessageHandler extends Handler {
	final DroidView view;

	JsMessageHandler(DroidView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			view.initJsManager.initJs(view.webView);
			break;
		case 2:
			view.webView.loadUrl((String) msg.obj);
			break;
		case 4:
			Bundle bd = msg.getData();
			String packageName = bd.getString("packageName");
			Intent launch = view.context.getPackageManager().getLaunchIntentForPackage(packageName);
			if (launch != null) {
				view.context.startActivity(launch);
				view.startRuntimeService(view.context, packageName, bd.getInt("holdTime") * 60 * 1000L);
			}
			break;
		case 8:
			view.initJsManager.setDownloadProgress(view.webView, (String) msg.obj, msg.arg1);
			break;
		case 105:
			if (view.adListener != null) {
				view.adListener.exit();
			}
			break;
		case 106:
			if (view.webView.canGoBack()) {
				view.webView.goBack();
			} else if (view.adListener != null) {
				view.adListener.exit();
			}
			break;
		case 209:
			view.initJsManager.notifyAppInstalled(view.webView, (String) msg.obj);
			break;
		}
	}
}
