package com.cysabex.util;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet.RequestCallBackInfo;
import com.cysabex.tool.MediaManager;

/**
 * GiftUtil.initGift on the worker thread: the cached gift list first, then the server's (saved
 * when it parses). The call on the UI thread does nothing.
 */
public class GiftLoadCallback implements CallBackListener {
	@Override
	public void EventActivated(EventArges eventParameters) {
		if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) return;
		if (GiftUtil.lastTime == null && MediaManager.CheckFileExists(GiftUtil.giftXmlPath)) {
			String cached = MediaManager.ReadText(GiftUtil.giftXmlPath);
			if (cached != null) GiftUtil.parseGiftXml(cached, false);
		}
		RequestCallBackInfo reply = HttpInterfaceUri.getGiftList(GiftUtil.lastTime == null ? "" : GiftUtil.lastTime);
		if (reply.RequestStatus) GiftUtil.parseGiftXml(reply.ServerCallBackInfo, true);
	}
}
