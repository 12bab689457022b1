package com.cysabex.control;

public class TipView extends android.widget.LinearLayout {
	public TipView(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}
}
