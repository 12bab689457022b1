/*
 * Shares to Wx once the share image has loaded. It passes the entry's url, title and body, with
 * title and body each given twice, plus an app id.
 */
package com.obdario.more.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.obdario.common.util.TextParseUtil;
import com.obdario.action.AppConstants;
import com.obdario.share.ShareUtil;
import com.obdario.more.entity.ShareEntity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ShareImageListener extends SimpleImageLoadingListener {

	final ShareUsActivity activity;
	final ShareEntity entry;

	ShareImageListener(ShareUsActivity shareusactivity, ShareEntity shareentity) {
		activity = shareusactivity;
		entry = shareentity;
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		// A null or literal-null title falls back to a fixed default phrase. The body falls back
		// to an empty string, and the app id falls back to AppConstants.wxAppId.
		ShareUtil.shareToWxAuto(activity, bitmap, entry.getUrl(), TextParseUtil.isNullOrLiteralNull(entry.getTitle()) ? "如此之快你敢试吗？"  : entry.getTitle(), TextParseUtil.isNullOrLiteralNull(entry.getTitle()) ? "如此之快你敢试吗？"  : entry.getTitle(), TextParseUtil.isNullOrLiteralNull(entry.getBody())?"":entry.getBody(), TextParseUtil.isNullOrLiteralNull(entry.getBody())?"":entry.getBody(),TextParseUtil.isNullOrLiteralNull(entry.getAppid())?AppConstants.wxAppId:entry.getAppid());
	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failreason) {
		// On failure, sharing still goes ahead with whatever bitmap the ImageView currently shows;
		// with no view, nothing is shared. The view must be an ImageView holding a BitmapDrawable,
		// or the casts throw.
		if (view != null) {
			ShareUtil.shareToWxAuto(activity, ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap(), entry.getUrl(), TextParseUtil.isNullOrLiteralNull(entry.getTitle()) ? "如此之快你敢试吗？"  : entry.getTitle(), TextParseUtil.isNullOrLiteralNull(entry.getTitle()) ? "如此之快你敢试吗？"  : entry.getTitle(), TextParseUtil.isNullOrLiteralNull(entry.getBody())?"":entry.getBody(), TextParseUtil.isNullOrLiteralNull(entry.getBody())?"":entry.getBody(),TextParseUtil.isNullOrLiteralNull(entry.getAppid())?AppConstants.wxAppId:entry.getAppid());
		}
	}
}
