/*
 * Restores a MyViewFlows selection after layout. On the first global layout it unregisters the
 * flows' globalLayoutListener, then reapplies selectedPosition so later passes don't repeat it.
 */
package com.obdario.chat.view.viewflow;

import android.view.ViewTreeObserver;

class ViewFlowsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final MyViewFlows flows;

	ViewFlowsLayoutListener(MyViewFlows flows)
	{
		this.flows = flows;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onGlobalLayout() {
		this.flows.getViewTreeObserver().removeGlobalOnLayoutListener(this.flows.globalLayoutListener);
		this.flows.setSelection(this.flows.selectedPosition);
	}
}
