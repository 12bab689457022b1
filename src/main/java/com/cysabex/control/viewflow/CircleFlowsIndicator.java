package com.cysabex.control.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obdario.control.viewflow.MyViewFlows;
import com.obdario.control.viewflow.ViewFlowIndicator;

/**
 * MyViewFlows 的页码指示器: 每页一个圆点, 当前页为实心.
 */
public class CircleFlowsIndicator extends View implements ViewFlowIndicator {
	private static final int RADIUS = 4;
	private final Paint paintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private MyViewFlows viewFlows;
	private int currentScroll = 0;
	private int flowWidth = 0;

	public CircleFlowsIndicator(Context context) {
		super(context);
		initColors();
	}

	public CircleFlowsIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initColors();
	}

	private void initColors() {
		paintInactive.setStyle(Paint.Style.STROKE);
		paintInactive.setColor(Color.GRAY);
		paintActive.setStyle(Paint.Style.FILL);
		paintActive.setColor(Color.WHITE);
	}

	@Override
	public void setViewFlows(MyViewFlows view) {
		this.viewFlows = view;
		this.flowWidth = view.getWidth();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		currentScroll = h;
		flowWidth = viewFlows.getWidth();
		invalidate();
	}

	@Override
	public void onViewSwitched(View view, int position) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = viewFlows != null ? viewFlows.getViewsCount() : 0;
		if (count <= 1) {
			return;
		}
		float gap = 4 * RADIUS;
		float left = (getWidth() - (count - 1) * gap) / 2;
		float top = getPaddingTop() + RADIUS + 1;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * gap, top, RADIUS, paintInactive);
		}
		float cx = flowWidth > 0 ? (currentScroll * gap) / flowWidth : 0;
		canvas.drawCircle(left + cx, top, RADIUS, paintActive);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getPaddingTop() + getPaddingBottom() + 2 * RADIUS + 2;
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
