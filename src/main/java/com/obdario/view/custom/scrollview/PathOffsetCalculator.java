/*
 * Turns a drag distance into a damped offset by dividing it by 2.5 and optionally adding startY;
 * the other coordinates are ignored.
 */
package com.obdario.view.custom.scrollview;

public class PathOffsetCalculator {
	private int baseTop;
	public PathOffsetCalculator(int startX, int startY, int endX, int endY) {
		baseTop = startY;
	}
	
	public int scaledOffsetFromBase(float offset) {
		return (int) (baseTop + (offset / 2.5f));
	}
	
	public int scaledOffset(float offset) {
		return (int) (offset / 2.5f);
	}
	
}
