/*
 * Groups several string values and a nested Withdraw holder into one Serializable object; fields
 * start null and are stored as given, never parsed or checked.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * With no serialVersionUID, the runtime derives one from the class shape, so adding or removing a
 * field breaks reading copies serialized before the change.
 */
public class GoldCoinJiFenEntity implements Serializable {
	private String bound;
	private String goldcoin;
	private String jifen;
	private String minmoney;
	private String text;
	private String type;
	private String usemoney;
	private Withdraw withdraw;
	
	/**
	 * As a non-static inner class, Withdraw needs an outer instance to be created, keeps a hidden
	 * reference to that instance and serializes it along with its own two strings.
	 */
	public class Withdraw implements Serializable{
		private String alipay;
		private String wx;
		public String getAlipay() {
			return alipay;
		}
		public String getWx() {
			return wx;
		}
		public void setAlipay(String alipay) {
			this.alipay = alipay;
		}
		public void setWx(String wx) {
			this.wx = wx;
		}
	}

	public String getBound() {
		return bound;
	}

	public String getGoldcoin() {
		return goldcoin;
	}

	public String getJifen() {
		return jifen;
	}

	public String getMinmoney() {
		return minmoney;
	}

	public String getText() {
		return text;
	}

	public String getType() {
		return type;
	}

	public String getUsemoney() {
		return usemoney;
	}

	public Withdraw getWithdraw() {
		return withdraw;
	}

	public void setBound(String bound) {
		this.bound = bound;
	}

	public void setGoldcoin(String goldcoin) {
		this.goldcoin = goldcoin;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

	public void setMinmoney(String minmoney) {
		this.minmoney = minmoney;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUsemoney(String usemoney) {
		this.usemoney = usemoney;
	}

	public void setWithdraw(Withdraw withdraw) {
		this.withdraw = withdraw;
	}
	
}
