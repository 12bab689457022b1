package com.cysabex.control.info;

import java.util.ArrayList;

/**
 * 支付商品的详情 (服务器 JSON: detail, price, coupons): 说明, 应付金额和可用的优惠券.
 */
public class PayProductDetail {
	private String detail;
	private String price;
	public ArrayList<Coupon> coupons = new ArrayList<Coupon>();

	public String getDetail() {
		return detail;
	}

	public String getPrice() {
		return price;
	}
}
