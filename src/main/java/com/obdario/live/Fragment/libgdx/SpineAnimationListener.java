package com.obdario.live.Fragment.libgdx;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.obdario.control.tools.AppLogs;

/**
 * Only complete and start forward to the renderer's listener, as end and start. The other callbacks only log.
 * The listener is read at call time, so a listener set after creation is still reached.
 */
class SpineAnimationListener extends AnimationState.AnimationStateAdapter {

    final GiftParticleRenderer renderer;

    SpineAnimationListener(GiftParticleRenderer giftParticleRenderer) {
        this.renderer = giftParticleRenderer;
    }

    @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
    public void end(AnimationState.TrackEntry entry) {
        AppLogs.printLog(5, "Kai_", "anim_end");
    }

    @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
    public void dispose(AnimationState.TrackEntry entry) {
        AppLogs.printLog(5, "Kai_", "anim_dispose");
    }

    @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
    public void complete(AnimationState.TrackEntry entry) {
        // The listener stays null when none was set.
        if (this.renderer.listener != null) {
            this.renderer.listener.end();
        }
    }

    @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
    public void event(AnimationState.TrackEntry entry, Event event) {
        AppLogs.printLog(5, "Kai_", "anim_event");
    }

    @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
    public void interrupt(AnimationState.TrackEntry entry) {
        AppLogs.printLog(5, "Kai_", "anim_interrupt");
    }

    @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
    public void start(AnimationState.TrackEntry entry) {
        if (this.renderer.listener != null) {
            this.renderer.listener.start();
        }
    }
}
