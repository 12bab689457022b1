/*
 * Turns a tap on a live menu grid cell into an action by looking up the tapped item's key in the
 * adapter and calling the matching method on the room fragment. Taps are ignored while no room
 * fragment is set, and unknown keys do nothing; "closemirror" is handled by the menu fragment
 * itself.
 */
package com.obdario.live.Fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.live.streaming.entity.LiveMenu;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final LiveMenuFragment fragment;

	MenuItemClickListener(LiveMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LiveMenu menu = this.fragment.menuAdapter.getItem(position);
		if (this.fragment.menuClickListener != null) {
			// Comparing from the literal keeps a null key from throwing; such a key simply matches
			// nothing.
			if ("createpk".equals(menu.getKey())) {
				this.fragment.menuClickListener.exitLive();
			} else if ("changelens".equals(menu.getKey())) {
				this.fragment.menuClickListener.sendSwitchCameraBroadcast();
			} else if ("bigtext".equals(menu.getKey())) {
				this.fragment.menuClickListener.applyBigFontLayout();
			} else if ("liverule".equals(menu.getKey())) {
				this.fragment.menuClickListener.openLiveGuide();
			} else if ("beauty".equals(menu.getKey())) {
				this.fragment.menuClickListener.showGiftContainer();
			} else if ("setmedal".equals(menu.getKey())) {
				this.fragment.menuClickListener.showMedalSelectDialog();
			} else if ("closemirror".equals(menu.getKey())) {
				LiveMenuFragment.toggleMirror(this.fragment);
			}
		}

	}
}
