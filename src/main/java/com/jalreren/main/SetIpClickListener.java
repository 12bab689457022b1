package com.jalreren.main;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.cysabex.net.GetServerIp;

/**
 * Saves the server address (default preferences "setIp" / "setIpPort", which HttpInterfaceUri
 * reads) and drops the cached server lists so the next request uses it.
 */
public class SetIpClickListener implements View.OnClickListener {
	SetIpActivity activity;

	public SetIpClickListener(SetIpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String ip = activity.ipEdit.getText().toString().trim();
		String port = activity.portEdit.getText().toString().trim();
		if (ip.length() == 0 || port.length() == 0) {
			Toast.makeText(activity, "ip端口不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("setIp", ip).putString("setIpPort", port).commit();
		GetServerIp.ResetServerData(true);
		Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
