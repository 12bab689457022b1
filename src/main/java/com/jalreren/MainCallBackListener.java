package com.jalreren;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * Main.callBackListener; 现有代码不使用它.
 */
public class MainCallBackListener implements CallBackListener {
	@Override
	public void EventActivated(EventArges eventParameters) {
	}
}
