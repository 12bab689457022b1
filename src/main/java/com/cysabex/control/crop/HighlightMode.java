package com.cysabex.control.crop;

/**
 * What a drag on the crop rectangle does: nothing, move it, or resize it.
 */
public enum HighlightMode {
	None, Move, Grow
}
