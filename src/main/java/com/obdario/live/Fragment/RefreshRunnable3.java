/*
 * When run, stops the owner MeteorShowerFragment's meteorSurface first and then calls its
 * startCountdown.
 */
package com.obdario.live.Fragment;

class RefreshRunnable3 implements Runnable {
	final MeteorShowerFragment owner;
	
	RefreshRunnable3(MeteorShowerFragment meteorShowerFragment) {
		this.owner = meteorShowerFragment;
	}
	
	@Override
	public void run() {
		owner.meteorSurface.stop();
		owner.startCountdown();
	}
}
