/*
 * LinearLayout that, once a MatrixTransform is set, draws its children through a matrix the effect
 * builds from this view's size and its grandparent's top.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdario.ui.scroll.MatrixTransform;

public class FoldingView extends LinearLayout {
	private MatrixTransform effect;

	public FoldingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		if (effect != null) {
			// Expects the parent to be a RelativeLayout inside a LinearLayout; other nesting makes
			// these casts throw.
			LinearLayout barView = (LinearLayout) ((RelativeLayout) this.getParent()).getParent();
			Matrix matrix = canvas.getMatrix();
			effect.transform(matrix, getWidth(), getHeight(), barView.getTop());
			canvas.concat(matrix);
		}
		super.dispatchDraw(canvas);
		// Restored after the children draw, so the transform does not carry over into later
		// drawing.
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setEffect(MatrixTransform effect) {
		this.effect = effect;
	}
}
