package com.jalreren.views.util;

import android.view.View;

import com.jalreren.R;

/**
 * 分享弹出层: QQ, QQ 空间, 微信好友, 朋友圈; 点其他处或取消时关闭. 选了分享方式后也关闭.
 */
class ShareClickListener implements View.OnClickListener {
	final ShareView shareView;

	ShareClickListener(ShareView shareView) {
		this.shareView = shareView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.share_qq_button) {
			shareView.ShareQQ();
		} else if (id == R.id.share_qqzone_button) {
			shareView.shareQQZone();
		} else if (id == R.id.share_wx_button) {
			shareView.shareFriend2(shareView.mShareEntity);
		} else if (id == R.id.share_friend_button) {
			shareView.shareFriendCircle2(shareView.mShareEntity);
		}
		shareView.dismissPopup();
	}
}
