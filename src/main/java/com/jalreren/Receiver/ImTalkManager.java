/*
 * Keeps one lazily created manager whose ImTalkHandler runs on its own named thread;
 * DestoryManager quits that thread and clears the instance, so the next Instance call starts a new
 * one.
 */
package com.jalreren.Receiver;

/**
 * IM 单一实例
 *
 */
public class ImTalkManager extends ImReceiveBase {
	
	
	static ImTalkManager instance = null;

	public static ImTalkManager Instance() {
		if (instance == null) {
			instance = new ImTalkManager();
			instance.startThread(ImTalkManager.class.getName());
			ImTalkHandler im= new ImTalkHandler(instance.handlerThread.getLooper());
			instance.setHandler(im,false);			
		}
		return instance;
	}
	public static void DestoryManager() {
		if (instance != null) {
			try {
				instance.Destory();
			} catch (Exception e) {
			}
			instance = null;
		}
	}

	
}
