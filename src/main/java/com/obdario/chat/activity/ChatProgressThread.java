/*
 * Background thread that sends three what 2 messages to the activity's messageHandler, about 10 ms
 * apart. Each carries a 31 dp step converted to pixels and its index, 0 to 2, under "time".
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdario.common.util.DeviceUtils;

class ChatProgressThread extends Thread {
	final NewChatActivity activity;

	ChatProgressThread(NewChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = 0; i < 3; i++) {
			int increase = DeviceUtils.dpToPx(activity, 31);
			Message message = new Message();
			message.what = 2;
			Bundle bundle = new Bundle();
			bundle.putInt("increase", increase);
			bundle.putInt("time", i);
			message.setData(bundle);
			activity.messageHandler.sendMessage(message);

			try {
				// If the sleep is interrupted, the exception is ignored and the loop goes on to
				// the next step.
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}

		}
	}
}
