/*
 * Wraps the activity's updateSignTime in a Runnable so it can be posted or scheduled.
 */
package com.obdario.match.activity;

/**
 * 调用 updateSignTime 的任务
 */
class SearchingUpdateTask implements Runnable
{
	final BoySearchingActivity activity;
	SearchingUpdateTask(BoySearchingActivity baseactivity)
	{
		super();
		activity = baseactivity;
	}

	public void run()
	{
		activity.updateSignTime();
	}

}
