package com.jalreren.wxapi;

import com.jalreren.entity.ShareEntity;

/**
 * WeChat app id of the invitation share (the one ShareEntity holds).
 */
public class Constants {
	public static String getAppId() {
		return ShareEntity.SHARE_APPID;
	}
}
