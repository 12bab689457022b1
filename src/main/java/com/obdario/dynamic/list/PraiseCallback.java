/*
 * xUtils callback for a praise request on one blog row. It keeps the entity, its position and the
 * praise icon so the result can be applied to that row. An errno of 0 lets the fragment update the
 * praise view. Any other errno posts message 2 with the server's msg text for the handler to show.
 */
package com.obdario.dynamic.list;

import android.os.Message;
import android.widget.ImageView;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.html.HttpHelper;

import org.json.JSONObject;
import org.xutils.common.Callback;

class PraiseCallback implements Callback.CommonCallback<String> {
	final DynamicListFragment fragment;
	final BlogEntity entity;
	final int position;
	final ImageView view;
	PraiseCallback(final DynamicListFragment fragment,
			final BlogEntity entity, final int position,
			final ImageView imageView) {
		this.fragment = fragment;
		this.entity = entity;
		this.position = position;
		this.view = imageView;
	}
	
	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// Errors only pass through HttpHelper's error-code lookup; the row is left unchanged.
		HttpHelper.getXutilsErrorCode(ex);
	}
	
	@Override
	public void onCancelled(Callback.CancelledException cex) {}
	
	@Override
	public void onFinished() {}

	@Override
	public void onSuccess(String responseBody) {
		if (TextParseUtil.isNotNullOrLiteralNull(responseBody)) {
			JSONObject jsonObject = AppUtils.parseJsonObject(responseBody, false);
			if (jsonObject != null) {
				if (jsonObject.optInt("errno") == 0) {
					fragment.updatePraiseView(entity, position, view);
				} else {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = jsonObject.optString("msg");
					fragment.handler.sendMessage(msg);
				}
			}
		}
	}
}
