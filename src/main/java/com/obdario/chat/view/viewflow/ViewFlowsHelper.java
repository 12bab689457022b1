/*
 * Declares a public class with no fields or methods.
 */
package com.obdario.chat.view.viewflow;

public class ViewFlowsHelper {
}
