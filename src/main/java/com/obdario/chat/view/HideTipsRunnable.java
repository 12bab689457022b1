/*
 * When run, hides the tips view with GONE; posting it on a handler or view delays the hiding.
 */
package com.obdario.chat.view;

import android.view.View;

/**
 * 关闭显示的tips文字
 */
class HideTipsRunnable implements Runnable {

	final TextViewTipsView tipsView;
	
	HideTipsRunnable(TextViewTipsView textViewTipsView)
	{
		tipsView = textViewTipsView;
	}
	
	@Override
	public void run() {
		tipsView.setVisibility(View.GONE);
	}
}
