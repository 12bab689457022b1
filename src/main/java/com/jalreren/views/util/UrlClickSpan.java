package com.jalreren.views.util;

import android.text.style.ClickableSpan;
import android.view.View;

import com.cysabex.control.info.GiftListInfo;
import com.cysabex.util.GiftUtil;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 消息中的链接: "square://show_gift|礼物id" 播放礼物动画, 其他地址在阅读页 (7) 打开.
 */
class UrlClickSpan extends ClickableSpan {
	final SquareView view;
	final String url;

	UrlClickSpan(SquareView view, String url) {
		this.view = view;
		this.url = url;
	}

	@Override
	public void onClick(View widget) {
		if (url == null) return;
		if (url.startsWith("square://show_gift")) {
			int start = url.indexOf('|');
			int end = url.indexOf('|', start + 1);
			try {
				long giftId = Long.parseLong(url.substring(start + 1, end == -1 ? url.length() : end));
				GiftListInfo gift = GiftUtil.getGiftInforById(giftId);
				if (gift != null && view.giftAnimation != null) view.giftAnimation.start(gift, false);
			} catch (Exception e) {
			}
		} else {
			ViewInstance.StartActivity(ViewEventTag.View_InfoReadView, view.getBaseActivity(),
					ViewIntent.View_ReadView(7, "", url));
		}
	}
}
