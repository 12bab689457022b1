/*
 * Background task for the ranking screen that, once its result arrives, asks RankingActivity to
 * refresh its content view.
 */
package com.obdario.view.activity;

import com.obdario.common.asynctask.base.AsyncTaskBase;

class RankingTask extends AsyncTaskBase {
    
	final RankingActivity activity;
	
	RankingTask(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onTaskResult(Object result) {
		activity.updateContentView();
	}
}
