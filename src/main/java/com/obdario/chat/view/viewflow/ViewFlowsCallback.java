/*
 * Extends MyViewFlows.FlowListener with a bounds-change notice and a setter that receives the
 * MyViewFlows instance.
 */
package com.obdario.chat.view.viewflow;

public interface ViewFlowsCallback extends MyViewFlows.FlowListener {

	/**
	 * 界面 大小变化
	 */
	public void onFlowBoundsChanged(int left, int top, int width, int height);

	public void setViewFlows(MyViewFlows viewFlows);
}
