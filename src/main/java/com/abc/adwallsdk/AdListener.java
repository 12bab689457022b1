package com.abc.adwallsdk;

/**
 * 广告墙监听类
 */
public interface AdListener{
	
	/**
	 * 退出游戏,回到原始的游戏界面
	 */
	public void exit();
	
}
