package com.jalreren.views.updatechild;

import android.os.Looper;

import com.cysabex.control.info.BackGroundInfo;
import com.cysabex.dal.DB_ChatBackGround;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.util.List_HashMap;

import java.util.Map;

/**
 * 背景列表的加载. 代码中没有背景列表的服务器接口, 所以只列出本机已登记的背景 (与请求失败时相同,
 * 没有新的一页); 界面线程关闭加载提示并结束上拉状态.
 */
class BackGroundMoreLoadListener implements CallBackListener {
	final View_Setting_BackGround_More view;

	BackGroundMoreLoadListener(View_Setting_BackGround_More view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			List_HashMap<Long, BackGroundInfo> list = DB_ChatBackGround.GetBackGroundList();
			if (list != null) {
				view.DownLoadSmallImage(list, false);
				for (Map.Entry<Long, BackGroundInfo> entry : list.entrySet()) {
					if (view.backgrounds.get(entry.getKey()) == null) view.backgrounds.put(entry.getKey(), entry.getValue());
				}
			}
			return;
		}
		if (view.loadingToast != null) {
			view.loadingToast.Cancal();
			view.loadingToast = null;
		}
		view.finishRefreshDelayed();
		view.uiHandler.sendEmptyMessage(0);
	}
}
