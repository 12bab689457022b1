/*
 * Lists the carousel banner kinds, each with a numeric code; AdViewLinearLayout uses the code, not
 * the ordinal, for its queries and timing, and the codes do not follow declaration order.
 */
package com.cysabex.control;

/** 轮播Banner类型枚举 */
public enum AdViewLinearLayout$AdViewTipe
{
	NONE(0),
	MAKE_MORE_LIAODOU(1001),
	MAKE_GOODS_SOFTWARE(1002),
	USER_PAY_COIN(1008),
	USER_PAY_LIAODOU(1003),
	USER_OPEN_PRIVILEGE(1004),
	MAIN_SNS(1005),
	MAIN_SNS_SCENE_LIST(1006);
	
	AdViewLinearLayout$AdViewTipe(long code)
	{
		adviewTipeCode=code;
	}

	/** 获取轮播TipeCode值 */
	public long getAdviewTipeCode()
	{
		return adviewTipeCode;
	}
	long adviewTipeCode=0;
}
