/*
 * Redraws a WaveViewForLive every frameDelay ms by reposting the view's redrawTask; once progress
 * exceeds maxProgress, the chain is not reposted.
 */
package com.obdario.common.view;

class LiveWaveRedrawTask implements Runnable {
    final WaveViewForLive view;

    LiveWaveRedrawTask(WaveViewForLive waveViewForLive) {
        this.view = waveViewForLive;
    }

    @Override
    public void run() {
        if (this.view.progress <= this.view.maxProgress) {
            this.view.invalidate();
            this.view.postDelayed(this.view.redrawTask, this.view.frameDelay);
        }
    }
}
