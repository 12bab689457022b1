package com.cysabex.control;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 表头的容器: 宽度占满整个网格 (去掉内边距), 而不是一个格子.
 */
class HeaderContainer extends FrameLayout {
	final HeaderGridView grid;

	HeaderContainer(HeaderGridView grid, Context context) {
		super(context);
		this.grid = grid;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int targetWidth = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
		if (targetWidth > 0) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.getMode(widthMeasureSpec));
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
