package com.jalreren.views.friend;

import android.os.Looper;
import android.widget.Toast;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.jalreren.R;

/**
 * 榜单请求. 代码中没有榜单的服务器接口, 所以按请求失败处理: 后台线程没有数据可解析;
 * 界面线程结束这次请求 (threadListener) 并提示加载失败.
 */
class DataListener implements CallBackListener {
	final View_SnsScene_DakaList view;

	DataListener(View_SnsScene_DakaList view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() != Looper.getMainLooper()) return;
		view.threadListener.EventActivated(eventParameters);
		view.toast.setText(R.string.loading_error);
		view.toast.setDuration(Toast.LENGTH_SHORT);
		view.toast.show();
	}
}
