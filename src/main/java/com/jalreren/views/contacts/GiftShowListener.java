package com.jalreren.views.contacts;

/**
 * 看礼物的框: 付款 (回赠) 时送出同样的礼物, 与送礼框 (GiftDialogListener) 做法相同.
 */
class GiftShowListener extends GiftDialogListener {

	GiftShowListener(View_LookFriend view) {
		super(view);
	}
}
