/*
 * Callback receiving an activated flow type and an accompanying object.
 */
package com.cysabex.control;

import com.cysabex.control.viewflow.MyViewFlowsType;

public interface FaceListControl$IFaceCallBack {
	public abstract void EventActivated(MyViewFlowsType myViewFlowsType, Object obj);
}
