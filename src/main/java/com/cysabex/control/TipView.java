package com.cysabex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.event.FastCallBack;

/**
 * 提示条: 一行 (或几行) 提示文字和右侧的关闭按钮. 点击文字调用 GoTo 监听; 关闭按钮隐藏提示并调用
 * Close 监听, SetCloseToGoToButton(true) 时关闭按钮改为调用 GoTo 监听. 监听参数: 0 关闭, 1 前往.
 */
public class TipView extends LinearLayout {
	TextView tipText;
	TextView closeButton;
	FastCallBack closeListener = null;
	FastCallBack goToListener = null;
	boolean closeToGoTo = false;
	boolean layoutOnSpace = false;

	public TipView(Context context) {
		super(context);
		init(context);
	}

	public TipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		tipText = new TextView(context);
		closeButton = new TextView(context);
		closeButton.setText("×");
		closeButton.setPadding(16, 0, 16, 0);
		addView(tipText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(closeButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tipText.setOnClickListener(new TipClickListener(this, 1));
		closeButton.setOnClickListener(new TipClickListener(this, 0));
	}

	void onTipClick(int action) {
		if (action == 0 && !closeToGoTo) {
			setVisibility(layoutOnSpace ? View.INVISIBLE : View.GONE);
			if (closeListener != null) closeListener.callback(0, this);
		} else if (goToListener != null) {
			goToListener.callback(1, this);
		}
	}

	/** animate: 显示时淡入 */
	public void setVisibility(int visibility, boolean animate) {
		setVisibility(visibility);
		if (animate && visibility == View.VISIBLE) {
			AlphaAnimation animation = new AlphaAnimation(0f, 1f);
			animation.setDuration(300);
			startAnimation(animation);
		}
	}

	public void SetTipString(String text) {
		tipText.setText(text);
	}

	public void SetTipString(int resId) {
		tipText.setText(resId);
	}

	public void SetTextLine(int lines) {
		tipText.setMaxLines(lines);
	}

	public void SetCanCloseTip(boolean canClose) {
		closeButton.setVisibility(canClose ? View.VISIBLE : View.GONE);
	}

	public void SetCloseToGoToButton(boolean closeToGoTo) {
		this.closeToGoTo = closeToGoTo;
	}

	/** 关闭后仍占位 */
	public void SetLayoutOnSpace(boolean layoutOnSpace) {
		this.layoutOnSpace = layoutOnSpace;
	}

	public void SetCloseListener(FastCallBack listener) {
		closeListener = listener;
	}

	public void SetGoToListener(FastCallBack listener) {
		goToListener = listener;
	}

	static class TipClickListener implements View.OnClickListener {
		TipView tipView;
		int action;

		TipClickListener(TipView tipView, int action) {
			this.tipView = tipView;
			this.action = action;
		}

		@Override
		public void onClick(View view) {
			tipView.onTipClick(action);
		}
	}
}
