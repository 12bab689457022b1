/*
 * Lets the user edit a stored IP address and port: both fields are prefilled from the default
 * shared preferences, and SetIpClickListener handles the submit button.
 */
package com.jalreren.main;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.jalreren.R;

/**
 * 设置Ip和端口的界面
 */
public class SetIpActivity extends Activity {

	EditText ipEdit;
	EditText portEdit;

	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_ip);
		initViews();
	}

	private void initViews() {
		submitButton = (Button) this.findViewById(R.id.submitBtn);
		ipEdit = (EditText) this.findViewById(R.id.ipEdit);
		portEdit = (EditText) this.findViewById(R.id.ipPortEdit);

		// The keys "setIp" and "setIpPort" default to empty strings, so a first run shows two
		// blank fields.
		String ip = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("setIp", "");
		String port = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("setIpPort", "");
		ipEdit.setText(ip);
		portEdit.setText(port);

		submitButton.setOnClickListener(new SetIpClickListener(this));
	}

}
