package com.obdario.common.util;

/**
 * The preference helpers of AppUtils under the name the call screen uses.
 */
public class PreferenceUtil extends AppUtils {
}
