/*
 * Ignores every click, and its constructor discards the MeteorShowerFragment passed in.
 */
package com.obdario.live.Fragment;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
	
	NoOpClickListener2(MeteorShowerFragment meteorShowerFragment) {
	}

	@Override
	public void onClick(View view) {
	}
}
