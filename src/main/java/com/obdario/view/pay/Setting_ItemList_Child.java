/*
 * A clickable LinearLayout row that registers an ItemClickListener on itself in both constructors,
 * so each click reports the row's position through the public listener field.
 */
package com.obdario.view.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obdario.control.async.EventCallback;

public class Setting_ItemList_Child extends LinearLayout {

	/**
	 * Stays -1 until the owner assigns a value, and a click reports -1 if it was never set.
	 */
	public int position = -1;
	public EventCallback listener = null;

	public Setting_ItemList_Child(Context context) {
		super(context);
		Boolean.valueOf(false);
		setOnClickListener(new ItemClickListener(this));
	}

	public Setting_ItemList_Child(Context context, AttributeSet attrs) {
		super(context, attrs);
		Boolean.valueOf(false);
		setOnClickListener(new ItemClickListener(this));
	}

}
