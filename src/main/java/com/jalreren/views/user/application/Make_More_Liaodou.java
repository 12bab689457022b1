/*
 * Empty class with only a no-argument constructor and no state.
 */
package com.jalreren.views.user.application;

/**
 * 免费赚取更多的聊豆界面
 */
public class Make_More_Liaodou {

	public Make_More_Liaodou() {
	}
}
