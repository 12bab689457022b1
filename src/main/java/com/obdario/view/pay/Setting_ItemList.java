/*
 * A TableLayout with no added behavior, with the constructors needed for use from code and from
 * XML inflation.
 */
package com.obdario.view.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

public class Setting_ItemList extends TableLayout {

	public Setting_ItemList(Context context) {
		super(context);
	}

	public Setting_ItemList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
