/*
 * An empty package-private class with no fields or methods.
 */
package com.obdario.control.viewflow;

class ViewFlowPlaceholder {
}
