/*
 * Empty class; MeteorManager's constructor takes one, and is passed null.
 */
package com.obdario.live.view.meteorshower;

class EmptyToken {
}
