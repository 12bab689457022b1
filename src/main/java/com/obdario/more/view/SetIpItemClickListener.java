/*
 * Copies a clicked "ip:port" list entry into the IP and port edit fields.
 */
package com.obdario.more.view;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.common.util.TextParseUtil;

class SetIpItemClickListener implements AdapterView.OnItemClickListener {
	final SetIpActivity setIpActivity;

	SetIpItemClickListener(SetIpActivity setIpActivity) {
		this.setIpActivity = setIpActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String ipString = setIpActivity.ipList.get(position);
		if(!TextParseUtil.isNullOrLiteralNull(ipString)){
			String[] ips = ipString.split(":");
			if(ips.length > 1){
				String ip = ips[0];
				if(!TextParseUtil.isNullOrLiteralNull(ip)){
					setIpActivity.ipEditText.setText(ip);
				}
				String port = ips[1];
				if(!TextParseUtil.isNullOrLiteralNull(port)){
					setIpActivity.portEditText.setText(port);
				}
			}
		}
	}
}
