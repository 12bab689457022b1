/*
 * Declares an empty interface with no methods.
 */
package com.obdario.control.util.multiphotopicker;

public interface MediaItem {
}
