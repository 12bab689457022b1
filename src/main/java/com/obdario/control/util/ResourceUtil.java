package com.obdario.control.util;

/**
 * The resource helpers of com.obdario.common.util.ResourceUtil under the control package.
 */
public class ResourceUtil extends com.obdario.common.util.ResourceUtil {
}
