/*
 * Delayed task from BlogListLoadCallback that ends the list's refresh animation; its field named
 * fragment holds that callback.
 */
package com.obdario.dynamic.list;

class RefreshListRunnable implements Runnable {
	final BlogListLoadCallback fragment;
	RefreshListRunnable(final BlogListLoadCallback c) {
		fragment = c;
	}
	
	@Override
	public void run() {
		fragment.fragment.listView.onRefreshComplete();
	}
	
}
