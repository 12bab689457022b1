package com.obdario.common.util;

/**
 * The same bitmap helpers under the common package.
 */
public class BitmapUtil extends com.obdario.control.util.BitmapUtil {
}
