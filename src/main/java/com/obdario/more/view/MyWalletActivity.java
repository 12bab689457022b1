/*
 * Shows the user's gold coin and points balances above a short list of wallet functions. Balances
 * are first drawn from values cached in ApplicationBase.preferences. Each onResume then asks
 * RechargeTask for fresh values, which arrive in onResult, are cached back and redrawn. The
 * function list is a SimpleAdapter over maps built from parallel icon and title arrays, and a
 * preference decides which rows appear.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.share.NewMarkPreferences;
import com.obdario.recharge.task.RechargeTask;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.dialog.MyToast;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.dorrerel.http.NetState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends BaseActivity implements ResultCallback {
	NewMarkPreferences statusChecker = new NewMarkPreferences();
	List<Map<String,Object>> functionItems;
	private ListView functionList;
	/**
	 * Map keys and view ids pair up by position: "logo" fills the logo image, "title" the title
	 * text and "haveNew" the new-mark image.
	 */
	private final String[] functionKeys = {"logo","title", "haveNew"};
	private final int[] functionViewIds = {R.id.logoImageView, R.id.titleTextView, R.id.newImageView};
	private SimpleAdapter functionAdapter;
	private TextView coinsBalanceView;
	private TextView pointsBalanceView;
	private String goldCoin;
	private String points;
	/**
	 * Icons and titles are parallel arrays indexed by row, so their orders and lengths must match.
	 */
	private final int[] functionIcons = {
			R.drawable.ms_my_way,
			R.drawable.ms_wallet_integral_iocn,
			R.drawable.ms_my_wallet_icon,
			R.drawable.ms_wallet_bill_icon
			};
	final int[] functionTitles = {
			R.string.make_money_strategy,
			R.string.points_exchange,
			R.string.recharge_coins,
			R.string.coins_bill
			};
	
	/**
	 * A null balance is shown as "0"; any other string, including an empty one, is shown as it is.
	 */
	private void refreshBalances() {
		if (goldCoin != null) {
			coinsBalanceView.setText(goldCoin);
		} else {
			coinsBalanceView.setText("0");
		}
		
		if (points != null) {
			pointsBalanceView.setText(points);
		} else {
			pointsBalanceView.setText("0");
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:{
			finish();
			break;
		}
		case R.id.rightButton:{
			//打开帮助界面
			if (!NetState.checkNetConnection()) {
				MyToast.showToast(this, "网络异常，请检查网络", Toast.LENGTH_LONG);
				finish();
			} else {
				Intent intent = new Intent(this, SetHelpActivity.class);
				intent.putExtra("helpName", "mycredit");
				startActivity(intent);
			}
			break;
		}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
		
		setContentView(R.layout.activity_my_wallet);
		// A gender of "1" hides the jifenyueLayout view.
		if (ApplicationBase.getUserInfo().getGender().equals("1")) {
			findViewById(R.id.jifenyueLayout).setVisibility(View.GONE);
		}
		
		TextView title = (TextView)findViewById(R.id.titleTextView);
		title.setText(R.string.my_wallet);
		Button rightButton = (Button)findViewById(R.id.rightButton);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mywallet_question_bg, 0);
		rightButton.setVisibility(View.VISIBLE);
		coinsBalanceView = (TextView)findViewById(R.id.coinsBalanceTextView);
		pointsBalanceView = (TextView)findViewById(R.id.pointsBalanceTextView);
		functionItems = new ArrayList<Map<String,Object>>();
		functionAdapter = new SimpleAdapter(this, functionItems, R.layout.my_wallet_function_item, functionKeys, functionViewIds);
		functionAdapter.setViewBinder(new WalletViewBinder(this));
		functionList = (ListView)findViewById(R.id.functionListView);
		functionList.setAdapter(functionAdapter);
		functionList.setOnItemClickListener(new WalletItemClickListener(this));
		buildFunctionItems(functionItems);
		goldCoin = ApplicationBase.preferences.getString("goldcoin", "");
		points = ApplicationBase.preferences.getString("jifen", "");
		// Cached balances are drawn only when both values are present. Otherwise the views keep
		// their layout text until onResult fills them.
		if (!TextParseUtil.isNullOrLiteralNull(goldCoin) && !TextParseUtil.isNullOrLiteralNull(points)) {
			refreshBalances();
		} 
	}
	@Override
	protected void onResume() {
		super.onResume();
		// 取金币和积分
		RechargeTask rechargeTask = new RechargeTask(this, 0);
		rechargeTask.executeTask(new String[]{"goldcoin,jifen"});
		
	}
	public void buildFunctionItems(List<Map<String,Object>> maps){
		for(int i = 0; i < this.functionIcons.length; i++){
			// Rows 0 and 1 are skipped when the "isGirl" preference is false, and that preference
			// defaults to true. For example, false yields only the recharge and bill rows.
			if (i == 0 || i == 1) {
				// 如果是男的，跳过赚钱秘籍和积分兑换
				if(!AppUtils.getBooleanPreference("isGirl", true)){
					continue;
				}
			}
			Map<String,Object> map = new HashMap<String, Object>();
			map.put(functionKeys[0], functionIcons[i]);
			map.put(functionKeys[1], functionTitles[i]);
			
			//是否有新标识
			if(i == 1){
				if(this.statusChecker.isDailyTaskNew() || this.statusChecker.isNewbieTaskNew()){
					map.put(functionKeys[2], true);
				}else{
					map.put(functionKeys[2], false);
				}
			}else{
				map.put(functionKeys[2], false);
			}
			
			maps.add(map);
		}
		// This notifies functionAdapter, so it must run after the adapter exists; onCreate builds
		// the adapter before calling this method.
		functionAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResult(int what, Map<String, Object> resultMap) {
		switch (what) {
		case 0: // 取金币和积分
			JSONObject jsonObject = (JSONObject) resultMap.get("result");
    		if (jsonObject != null) {
    			try {
        			// Only fields present in the reply overwrite the held values, so a missing
        			// field keeps its previous value. Both values are then written back to
        			// preferences.
        			if (jsonObject.has("goldcoin")) {
        				goldCoin = jsonObject.getString("goldcoin");
        			}
        			if (jsonObject.has("jifen")) { 
        				points = jsonObject.getString("jifen");
        			}
        			ApplicationBase.preferences.edit().putString("goldcoin", goldCoin).commit();
        			ApplicationBase.preferences.edit().putString("jifen", points).commit();
        		} catch (JSONException e) {
        			e.printStackTrace();
        		}
    		}
			// Runs even when the reply holds no JSON object, redrawing the balances already held.
			refreshBalances();
		}
	}
}
