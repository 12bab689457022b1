package com.obdario.live.Fragment.libgdx;

import com.esotericsoftware.spine.b_2;
import com.esotericsoftware.spine.f_2;
import com.obdario.control.tools.AppLogs;

/**
 * Only c and e forward to the renderer's listener, as end and start. The other callbacks only log.
 * The listener is read at call time, so a listener set after creation is still reached.
 */
class SpineAnimationListener extends b_2.a_2 {

    final GiftParticleRenderer renderer;

    SpineAnimationListener(GiftParticleRenderer giftParticleRenderer) {
        this.renderer = giftParticleRenderer;
    }

    @Override // com.esotericsoftware.spine.b_2.a_2
    public void a(b_2.e_2 entry) {
        AppLogs.printLog(5, "Kai_", "anim_end");
    }

    @Override // com.esotericsoftware.spine.b_2.a_2
    public void b(b_2.e_2 entry) {
        AppLogs.printLog(5, "Kai_", "anim_dispose");
    }

    @Override // com.esotericsoftware.spine.b_2.a_2
    public void c(b_2.e_2 entry) {
        // The listener stays null when none was set.
        if (this.renderer.listener != null) {
            this.renderer.listener.end();
        }
    }

    @Override // com.esotericsoftware.spine.b_2.a_2
    public void a(b_2.e_2 entry, f_2 event) {
        AppLogs.printLog(5, "Kai_", "anim_event");
    }

    @Override // com.esotericsoftware.spine.b_2.a_2
    public void d(b_2.e_2 entry) {
        AppLogs.printLog(5, "Kai_", "anim_interrupt");
    }

    @Override // com.esotericsoftware.spine.b_2.a_2
    public void e(b_2.e_2 entry) {
        if (this.renderer.listener != null) {
            this.renderer.listener.start();
        }
    }
}
