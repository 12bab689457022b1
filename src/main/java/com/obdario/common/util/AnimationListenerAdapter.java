package com.obdario.common.util;

/**
 * SimpleAnimationListener under its other name.
 */
public abstract class AnimationListenerAdapter extends SimpleAnimationListener {
}
