/*
 * Empty marker type taken by MeteorManager's constructor; the singleton holder passes null for it.
 */
package com.obdario.live.view.liuxingyu;

class GuardToken {
}
