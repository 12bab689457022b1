/*
 * Builds broadcast action names under a prefix taken from the package name;
 * AppSetting.ThisApplication must be set before this class first loads.
 */
package com.jalreren;

import com.cysabex.init.AppSetting;

public class BroadcastActions
{
	/**
	 * 广播Action统一前缀
	 */
	private static final String ACTION_PREFIX = AppSetting.ThisApplication.getPackageName() + ".broadcast.action."; 
	
	/**
	 * 修改联系人头像
	 */
	public static final String ACTION_UPDATE_USER_HEAD_IMAGE = ACTION_PREFIX + "UPDATE_USER_HEAD_IMAGE";
}
