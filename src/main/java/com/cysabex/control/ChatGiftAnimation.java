package com.cysabex.control;

public class ChatGiftAnimation extends android.widget.LinearLayout {
	public ChatGiftAnimation(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}
}
