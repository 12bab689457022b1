package com.abc.adwallsdk;

/**
 * 积分监听类
 */
public interface ScoreListener{
	
	public static int TYPE_QUERYSCORE = 1;
	
	public static int TYPE_REDUCSOCRE = 2;
	/**
	 * 积分查询后的回调方法
	 * 
	 * @param taskType 任务类型
	 * @param score 获取的积分数
	 */
	public void onReceiveScore(int taskType,int score);
	
	/**
	 * 积分查询失败回调方法，此方法不一定为查询积分失败
	 * 
	 * @param taskType 任务类型
	 * @param msg
	 */
	public void onReceiveScoreFailed(int taskType,String msg);
}
