/*
 * Lets the user enter an IP and port and keeps a history of saved pairs in preferences. onCreate
 * first loads the stored history JSON into ipList, then builds the list adapter over it. It then
 * fills the two fields from the stored setIp and setIpPort values. Clicks on the list, the confirm
 * button and the back button are handled by separate listener classes that are given this
 * activity. saveIp appends new "ip:port" entries and writes the whole list back.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.common.util.TextParseUtil;
import com.obdario.list.adapter.StringListAdapter;
import com.obdario.view.BaseActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

public class SetIpActivity extends BaseActivity{
	private ListView ipListView;
	private Button backButton;
	private Button confirmButton;
	SharePreferenceHelp preferenceHelper = SharePreferenceHelp.getInstance(this);
	List< String > ipList = new ArrayList<String>();
	Gson gson = new Gson();
	StringListAdapter ipListAdapter;
	EditText ipEditText, portEditText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
		setContentView(R.layout.setip_layout);
		// Must come before the adapter is built below, because it replaces the ipList reference
		// rather than filling the existing list.
		dispatchPendingIntent();
		TextView titleText = (TextView) findViewById(R.id.titleTextView);
		titleText.setText("");
		
		ipListView = (ListView) findViewById(R.id.listview_setip);
		ipListAdapter = new StringListAdapter(this, ipList);
		ipListView.setAdapter(ipListAdapter);
		ipListView.setOnItemClickListener(new SetIpItemClickListener(this));
		
		backButton = (Button) findViewById(R.id.leftButton);
		confirmButton = (Button) findViewById(R.id.btn_sub);
		ipEditText = (EditText) findViewById(R.id.setIp);
		portEditText = (EditText) findViewById(R.id.setIpPort);
		String ip = preferenceHelper.getStringValue("setIp");
		String port = preferenceHelper.getStringValue("setIpPort");
		ipEditText.setText(ip);
		portEditText.setText(port);
		confirmButton.setOnClickListener(new SetIpSaveListener(this));		
		backButton.setOnClickListener(new SetIpCloseListener(this));
	}
	
	public void dispatchPendingIntent(){
		String ipListJson = preferenceHelper.getStringValue("Alliplist");
			if(!TextParseUtil.isNullOrLiteralNull(ipListJson)){
					java.lang.reflect.Type type = new StringListTypeToken(this).getType();
					ipList = gson.fromJson(ipListJson, type);

			}	
	}
	
	public void saveIp(String userIp, String userPort){
		if(ipList.size()>0){
			for(int i = 0; i < ipList.size(); i++){
				if(ipList.get(i).equals(userIp+":"+userPort)){
					return;
				}
			}
		}
	
		ipList.add(userIp+":"+userPort);
		String ipListJson = gson.toJson(ipList);	
		preferenceHelper.setStringValue("Alliplist", ipListJson);
		return;	
	}
	
	
}
