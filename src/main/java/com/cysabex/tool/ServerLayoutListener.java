package com.cysabex.tool;

import android.content.Context;

/** AppTool's dialog button: ok opens the recharge choice page (see OpenPayListener). */
public class ServerLayoutListener extends OpenPayListener {
	public ServerLayoutListener(Context context) {
		super(context, 0, null);
	}
}
