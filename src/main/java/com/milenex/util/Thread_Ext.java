/*
 * Thread whose run only sets ThreadKeepRunning to true; stopEx sets it false.
 */
package com.milenex.util;

/*
 * 继承自Thread
 */
public class Thread_Ext extends Thread {
	public boolean ThreadKeepRunning = false;	
	public Thread_Ext() {}
 
	@Override
	public void run() {
		this.ThreadKeepRunning = true;
	}
	public void stopEx(){
		this.ThreadKeepRunning = false;
	}

}
