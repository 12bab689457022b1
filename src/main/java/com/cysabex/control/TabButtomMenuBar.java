package com.cysabex.control;

public class TabButtomMenuBar extends android.widget.LinearLayout {
	public TabButtomMenuBar(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}
}
