/*
 * Marker type with no methods; FrameLoadResultTask casts it to FrameLoadCallback.
 */
package com.obdario.live.utils;

public interface FrameLoadListener {
}
