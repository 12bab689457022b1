/*
 * CountDownTimer that forwards each tick and the finish to an optional TickListener, passing ticks
 * to onTick2; with no listener set, both events are dropped.
 */
package com.obdario.common.util;

import android.os.CountDownTimer;

public class ListenableCountDownTimer extends CountDownTimer
{

	private TickListener listener;
	/**
	 * Only stored and returned; nothing here reads it to start or stop the timer.
	 */
	private boolean enabled=false;

	public interface TickListener
	{
		public void onTick2(long millisUntilFinished);
		public void onFinish();

	}

	public ListenableCountDownTimer(long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
	}

	public void setListener(TickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onFinish()
	{
		if (this.listener != null)
		{
			this.listener.onFinish();
		}

	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		if (this.listener != null)
		{
			this.listener.onTick2(millisUntilFinished);
		}

	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enable) {
		this.enabled = enable;
	}

}
