package com.obdario.live.view;

import android.animation.AnimatorSet;

class GiftFrameRestartTask implements Runnable {
	final GiftFrameTimerTask owner;

	GiftFrameRestartTask(GiftFrameTimerTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Full alpha is restored before replaying.
		this.owner.layout.maskView.setAlpha(1.0F);
		if (this.owner.layout.animatorSet != null) {
			this.owner.layout.animatorSet.cancel();
		}
		this.owner.layout.animatorSet = new AnimatorSet();

		// after() makes the start animator play first, then the follow-up, on a fresh set.
		this.owner.layout.animatorSet.play(this.owner.layout.createMaskMoveAnimator()).after(this.owner.layout.createSlideInAnimator());
		this.owner.layout.animatorSet.start();
	}
}
