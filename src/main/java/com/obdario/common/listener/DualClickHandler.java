/*
 * Handler with empty left and right click hooks to override.
 */
package com.obdario.common.listener;

public abstract class DualClickHandler {
	/**
	 * 左键点击事件
	 */
	public void leftClick() {
	}
	/**
	 * 右键点击事件
	 */
	public void rightClick() {
	}
}
