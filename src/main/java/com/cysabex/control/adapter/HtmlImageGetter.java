package com.cysabex.control.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Html 文字中的 <img src="资源id">: 取该图片资源, 按其原始大小显示.
 */
class HtmlImageGetter implements Html.ImageGetter {
	final CallLogListAdapter adapter;

	HtmlImageGetter(CallLogListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = adapter.context.getResources().getDrawable(Integer.parseInt(source));
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}
}
