package com.jalreren.views.util;

import android.graphics.Bitmap;
import android.view.View;

import com.cysabex.util.ShareUtils;
import com.jalreren.entity.ShareEntity;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片取到后分享给微信好友.
 */
class FriendImageListener extends SimpleImageLoadingListener {
	final ShareView shareView;
	final ShareEntity entity;

	FriendImageListener(ShareView shareView, ShareEntity entity) {
		this.shareView = shareView;
		this.entity = entity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		ShareUtils.weixinShareByInvert4Item1(shareView.getContext(), bitmap, entity.getget_link(), entity.gettitle(),
				entity.getshare_msg(), entity.getappid());
	}
}
