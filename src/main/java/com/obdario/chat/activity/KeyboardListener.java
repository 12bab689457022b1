/*
 * Keyboard state listener that keeps nothing from its constructor and takes no action on state
 * changes.
 */
package com.obdario.chat.activity;

import com.obdario.chat.view.KeyboardLinearLayout;

class KeyboardListener implements KeyboardLinearLayout.KeyboardStateListener
{

	KeyboardListener(ChatActivity chatactivity)
	{}

	@Override
	public void onStateChanged(int i)
	{
	}
}
