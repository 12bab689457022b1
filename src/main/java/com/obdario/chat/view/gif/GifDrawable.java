package com.obdario.chat.view.gif;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

/**
 * The frames of a GIF message played as an animation inside a view (a TextView shows it as an
 * image span); each new frame redraws the view.
 */
public class GifDrawable extends AnimationDrawable {
    private final View host;

    public GifDrawable(View host) {
        this.host = host;
    }

    @Override
    public boolean selectDrawable(int index) {
        boolean changed = super.selectDrawable(index);
        if (host != null) {
            host.invalidate();
        }
        return changed;
    }
}
