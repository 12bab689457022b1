/*
 * Offers a singleton entry point for querying and spending the user's score and for opening the ad
 * wall. Each action first triggers an SDK initialisation with empty credentials when no app id is
 * set. It then chooses between running a ScoreTask, retrying initialisation with a callback, or
 * reporting failure to the stored notifier. The outcome depends on SdkState.initState and whether
 * a uuid is present.
 */
package com.dranero.escore.scorewall;

import android.content.Context;
import android.widget.Toast;

import com.dranero.escore.sdk.SdkState;
import com.dranero.escore.sdk.YjfSDK;
import com.dranero.escore.sdk.task.ScoreTask;
import com.dranero.escore.sdk.util.IdentityUtil;
import com.dranero.escore.sdk.widget.SdkTexts;
import com.dranero.escore.sdk.widget.UpdateScordNotifier;

public class ScoreWallSDK {
	/**
	 * 积分墙接口类
	 * 
	 */

	public static ScoreWallSDK instance = null;
	Context context = null;
	UpdateScordNotifier notifier = null;

	private ScoreWallSDK() {
		
	}

	private void setContext(Context context) {
		this.context = context;
	}

	private void setNotifier(UpdateScordNotifier notifier) {
		this.notifier = notifier;
	}

	public static ScoreWallSDK getInstance(Context context,
			UpdateScordNotifier notifyer) {
		if (instance == null) {
			instance = new ScoreWallSDK();
		}
		if (SdkState.texts == null) {
			SdkState.texts = new SdkTexts();
		}

		instance.setContext(context);
		// A null notifier keeps the one set earlier, so later getInstance calls without a notifier
		// do not remove it.
		if (notifyer != null) {
			instance.setNotifier(notifyer);
		}

		return instance;
	}
	
	public void consumeScore(int scoreCount) {
		if (SdkState.appId == null || SdkState.appId.equals("")) {
			YjfSDK.getInstance(this.context,null).initInstance("", "", "", "");
		}
		// A non-empty uuid is enough to proceed even when initState is not 1.
		if (SdkState.initState == 1
				|| (IdentityUtil.getUuid(this.context) != null && !IdentityUtil.getUuid(
						this.context).equals(""))) {
			ScoreTask scoreTask = new ScoreTask();
			scoreTask.setNotifier(this.notifier);
			scoreTask.consumeScore(this.context, scoreCount);
		} else if (SdkState.initState == 0) {
			// 未初始化成功，重新初始化
			try {
				// The callback carries scoreCount, so the amount to consume is still available
				// once initialisation finishes.
				YjfSDK.getInstance(this.context, new ConsumeScoreCallback(this,
						scoreCount)).initInstance("", "", "", "");
			} catch (Exception e) {
			}
		} else {
			// Failure type 2 marks a consume; getScore uses 1 for a query, and both report code
			// 400.
			if (notifier != null)
				notifier.updateScoreFailed(2, 400, "消耗失败!");
		}
	}
	
	public void getScore() {
		if (SdkState.appId == null || SdkState.appId.equals("")) {
			YjfSDK.getInstance(this.context,null).initInstance("", "", "", "");
		}
		if (SdkState.initState == 1
				|| (IdentityUtil.getUuid(this.context) != null && !IdentityUtil.getUuid(
						this.context).equals(""))) {
			ScoreTask scoreTask = new ScoreTask();
			scoreTask.setNotifier(this.notifier);
			scoreTask.queryScore(this.context);
		} else if (SdkState.initState == 0) {
			// 未初始化成功，重新初始化
			try {
				YjfSDK.getInstance(this.context, new GetScoreCallback(this))
						.initInstance("", "", "", "");
			} catch (Exception e) {
			}
		} else {
			if (notifier != null)
				notifier.updateScoreFailed(1, 400, "查询失败!");
		}
	}

	public UpdateScordNotifier getUpdateScordNotifier() {
		return this.notifier;
	}

	public void showAdlist() {
		if (SdkState.appId == null || SdkState.appId.equals("")) {
			YjfSDK.getInstance(this.context,null).initInstance("", "", "", "");
		}
		// States 0, 1 and 2 all open the wall, state 3 shows a toast, and any other value does
		// nothing.
		switch (SdkState.initState) {
		case 0:
			ShowWallActivity.start(this.context, 0);
			break;
		case 1:
			ShowWallActivity.start(this.context, 0);
			break;
		case 2:
			ShowWallActivity.start(this.context, 0);
			break;
		case 3:
			Toast.makeText(this.context, "初始化失败!", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
