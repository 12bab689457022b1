package com.jalreren.views.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalreren.R;

/**
 * Introduction shown before the first login (extra "firstLogin"); a tap closes it and returns
 * to the login screen.
 */
public class IntroduceUI extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.app_name);
		text.setOnClickListener(new CloseClickListener(this));
		setContentView(text);
	}

	static class CloseClickListener implements View.OnClickListener {
		Activity activity;

		CloseClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			activity.finish();
		}
	}
}
