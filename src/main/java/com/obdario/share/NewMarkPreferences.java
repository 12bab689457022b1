package com.obdario.share;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 用来记录更多的新数据标记的preferces
 */
public class NewMarkPreferences {

	/**
	 * Every setter writes its key first and then calls AppUtils.sendBroadcastM, so the value is
	 * stored before the broadcast goes out.
	 */
	private SharePreferenceHelp prefs = null;

	public NewMarkPreferences() {
		this.prefs = SharePreferenceHelp.getInstance(ApplicationBase.instance);
	}

	/**
	 * Keys are case-sensitive and must match between each setter and getter, e.g. "carnew" in
	 * setCarNew and isCarNew.
	 */
	public void setAboutNew(boolean estcnew) {
		prefs.setBooleanValue("aboutNew", estcnew);
		AppUtils.sendBroadcastM();
	}

	public boolean isAboutNew() {
		return prefs.getBooleanValue("aboutNew");
	}

	public boolean isCarNew() {
		return prefs.getBooleanValue("carnew");
	}

	public boolean isDailyTaskNew() {
		return prefs.getBooleanValue("dailyTaskNew");
	}

	public boolean isNewbieTaskNew() {
		return prefs.getBooleanValue("newbieTaskNew");
	}

	public boolean isPhotoAuth() {
		return prefs.getBooleanValue("photoAuth");
	}

	public void setPhotoAuth(boolean photoAth) {
		prefs.setBooleanValue("photoAuth", photoAth);
		AppUtils.sendBroadcastM();
	}

	public void setPrivilegeNew(boolean privilegenew) {
		prefs.setBooleanValue("privilegenew", privilegenew);
		AppUtils.sendBroadcastM();
	}

	public void setShareNew(boolean shareNew) {
		prefs.setBooleanValue("shareNew", shareNew);
		AppUtils.sendBroadcastM();
	}

	public void setUserInfoNew(boolean userInfoNew) {
		prefs.setBooleanValue("userInfoNew", userInfoNew);
		AppUtils.sendBroadcastM();
	}

	public void setVipNew(boolean vipnew) {
		prefs.setBooleanValue("vipnew", vipnew);
		AppUtils.sendBroadcastM();
	}

	public void setMoreSetMess(boolean moreSetMess) {
		prefs.setBooleanValue("MoreSetMess", moreSetMess);
		AppUtils.sendBroadcastM();
	}

	public void setCarNew(boolean carnew) {
		prefs.setBooleanValue("carnew", carnew);
		AppUtils.sendBroadcastM();
	}

	public void setDailyTaskNew(boolean dailyTaskNew) {
		prefs.setBooleanValue("dailyTaskNew", dailyTaskNew);
		AppUtils.sendBroadcastM();
	}

	public void setNewPointsMall(boolean newPointsMall) {
		prefs.setBooleanValue("newPointsMall", newPointsMall);
		AppUtils.sendBroadcastM();
	}

	public void setNewbieTaskNew(boolean newbieTaskNew) {
		prefs.setBooleanValue("newbieTaskNew", newbieTaskNew);
		AppUtils.sendBroadcastM();
	}

	/**
	 * Stored as a string under "newPayInfo", apart from the boolean flags.
	 */
	public String getPayInfo() {
		return prefs.getStringValue("newPayInfo");
	}

	public boolean isVipNew() {
		return prefs.getBooleanValue("vipnew");
	}

	/**
	 * 设置支付页面信息
	 */
	public void setPayInfo(String newinfo) {
		// Unlike the getters, this write also broadcasts.
		prefs.setStringValue("newPayInfo", newinfo);
		AppUtils.sendBroadcastM();
	}

	/** New income in the wallet (the "my" page shows a dot). */
	public boolean hasWalletIncomeMark() {
		return prefs.getBooleanValue("walletIncomeNew");
	}

	/** New coins in the wallet. */
	public boolean hasWalletCoinsMark() {
		return prefs.getBooleanValue("walletCoinsNew");
	}
}
