package com.cysabex.control.info;

/**
 * 支付页的一张优惠券: 图片地址 (服务器 JSON 字段 log_url).
 */
public class Coupon {
	private String log_url;

	public String getLog_url() {
		return log_url;
	}
}
