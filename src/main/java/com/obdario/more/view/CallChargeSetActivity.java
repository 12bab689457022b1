/*
 * Lets the user pick one call-charge option from a list and submits that choice when they leave
 * the screen. onCreate first fills the list from a locally saved JSON copy, then, if the network
 * is up, starts a load task whose result reaches onResult under task code 1 and replaces the list.
 * Leaving by the back button or the back key scans the list for the selected entry and starts a
 * submit task under code 3. That result updates the shared user info and broadcasts the chosen
 * name, or resubmits on failure.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.action.ActionConstants;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.list.asynctask.LoadCallChargeTask;
import com.obdario.list.asynctask.SubmitCallChargeTask;
import com.obdario.list.adapter.CallChargeSetAdapter;
import com.obdario.more.entity.CallChargeSet;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.dorrerel.http.NetState;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallChargeSetActivity extends BaseActivity implements
		View.OnClickListener, ResultCallback {
	// 电话收费设置集合
	List<CallChargeSet> callChargeSets = new ArrayList<CallChargeSet>();
	private ListView listView;
	CallChargeSetAdapter adapter;// adapter
	/**
	 * Counts resubmissions after failed submits and is never reset.
	 */
	int retryCount = 0;
	/**
	 * Cid and name of the last entry found selected on leaving; onResult reads them again after
	 * finish has already been called.
	 */
	private String selectedCid;
	private String selectedName;
	private String savedJson;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftButton:// 返回按钮
				// Without a connection nothing is submitted; the screen only shows the toast and
				// closes.
				if(!NetState.checkNetConnection()){
					MyToast.showToast(this, "", Toast.LENGTH_LONG);
					finish();
					return;
				}
				int count = 0;
				// When several entries match, the last one wins: with matches at positions 1 and
				// 4, count ends at 2 and selectedCid holds the cid at position 4, the only cid
				// submitted.
				for (CallChargeSet entity : callChargeSets) {
					if ("".equals(entity.getSelected())) {
						++count;
						selectedCid = entity.getCid();
						selectedName = entity.getName();
					}
				}
				if(count > 0){
					//提交用户设置
					AppLogs.printLog(5, "","" + selectedCid);
					new SubmitCallChargeTask(this, 3).execute(new String[]{selectedCid});
					finish();
				}else if(count == 0){
					//set cid = ""
					CallChargeSet entity = new CallChargeSet();
					entity.setCid("");
					int index = callChargeSets.indexOf(entity);
					if(index > -1)
						callChargeSets.get(index).setSelected("");
					//提交用户设置
					selectedName = "";
					new SubmitCallChargeTask(this, 3).execute(new String[]{""});
					finish();
				}
				break;
			case R.id.btn_right:// 帮助跳转
				Intent intent = new Intent(this, SetHelpActivity.class);
				intent.putExtra("","");
				startActivitySlide(intent);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){

		initActivity(savedInstanceState,false);
		setContentView(R.layout.call_charge_set_layout);

		Button backButton = (Button)findViewById(R.id.leftButton);
		Button helpBtn = (Button)findViewById(R.id.btn_right);
		listView = (ListView)findViewById(R.id.lv_call_charge_set);
		adapter = new CallChargeSetAdapter(this, callChargeSets);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CallChargeSetItemClickListener(this));

		// 先展示之前保存的数据
		savedJson = ApplicationBase.preferences.getString("","");
		if(!TextParseUtil.isNullOrLiteralNull(savedJson)){
			ServerResponseParser parser = new ServerResponseParser();
			callChargeSets = parser.parseCallChargeList(savedJson);
			if(callChargeSets != null){
				adapter.setItems(callChargeSets);
				adapter.notifyDataSetChanged();
			}
		}
		if(!NetState.checkNetConnection()){
			MyToast.showToast(this, "", Toast.LENGTH_LONG);
		}else{
			// Task code 1 sends this load's result to the first branch of onResult.
			new LoadCallChargeTask(this,1).execute(new Void[0]);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a press is handled, so holding the back key does not start
		// repeated submits.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {// 监控/拦截返回键
			if(!NetState.checkNetConnection()){
				MyToast.showToast(this, "", Toast.LENGTH_LONG);
				finish();
				return false;
			}
			int count = 0;
			for (CallChargeSet entity : callChargeSets) {
				if ("".equals(entity.getSelected())) {
					++count;
					selectedCid = entity.getCid();
					selectedName = entity.getName();
				}
			}
			if(count > 0){
				//提交用户设置
				AppLogs.printLog(5, "","" + selectedCid);
				new SubmitCallChargeTask(this, 3).execute(new String[]{selectedCid});
				finish();
			}else if(count == 0){
				//set cid = ""
				CallChargeSet entity = new CallChargeSet();
				entity.setCid("");
				int index = callChargeSets.indexOf(entity);
				if(index > -1)
					callChargeSets.get(index).setSelected("");
				//提交用户设置
				selectedName = "";
				new SubmitCallChargeTask(this, 3).execute(new String[]{""});
				finish();
			}
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(int task, Map<String, Object> result) {
		if(task == 1){
			callChargeSets = (List<CallChargeSet>) result.get("");
			AppLogs.printLog(5, "", "" + callChargeSets);
			// The adapter is refreshed only for a non-null, non-empty load result.
			if(callChargeSets != null && callChargeSets.size() > 0){
				adapter.setItems(callChargeSets);
				adapter.notifyDataSetChanged();
				AppHelper.logInfoText("",new Gson().toJson(callChargeSets),5,"");
			}
		}else if(task == 3){
			if((Boolean) result.get("")){
				Intent intent = new Intent(ActionConstants.GOLDCOIN_ACTION);
				intent.putExtra("", selectedName);
				ApplicationBase.instance.sendBroadcast(intent);
				// The stored gold-coin value comes from the chosen name: an empty name stores an
				// empty value, otherwise the name with every pattern match removed and then
				// trimmed.
				if (ApplicationBase.getUserInfo() != null
						&& selectedName != null) {
					if ("".equals(selectedName)) {
						ApplicationBase.getUserInfo().setGoldcoin("");
					} else {
						Pattern pattern = Pattern.compile("");
						Matcher matcher = pattern.matcher(selectedName);
						ApplicationBase.getUserInfo().setGoldcoin(
								matcher.replaceAll("").trim());
					}
				}
			}else{
				// Trace: the first failure moves the count from 0 to 1 and resubmits, the second
				// moves it from 1 to 2 and resubmits, and a third failure stops. Over the
				// activity's life at most two resubmits happen.
				if(retryCount < 2){
					++retryCount;
					//提交用户设置失败
					new SubmitCallChargeTask(this, 3).execute(new String[]{selectedCid});
				}
			}
		}
	}


}
