/*
 * A Thread subclass that sets a thread name and exposes public slots for a Handler, an int result
 * and two untyped tags.
 */
package com.cysabex.util;

import android.os.Handler;

public class MyThread extends Thread {
	public Handler m_Handler = null; // 處理程序
	public int m_HanderResult = 0; // 結果
	public Object Tag1; // tag
	public Object Tag2; // tag

	public MyThread() {
		super.setName("my_t");
	}

	public MyThread(String threadName) {
		super.setName(threadName);
	}
}
