/*
 * Declares a package-private class with no fields or methods.
 */
package com.obdario.chat.view.viewflow;

class ViewFlowsPlaceholder {
}
