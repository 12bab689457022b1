/*
 * Shows the current user's noble membership, rendering it from a per-user JSON cache in
 * SharePreferenceHelp. onCreate wires the views and the rights adapter and renders the cached
 * data. It then starts a user-info task and a NobleRightsTask that has this activity as its
 * callback; in onResult, a what equal to refreshWhat re-renders from the cache. The static
 * instance field points to the live screen between onCreate and onDestroy, and the buy button
 * hands control to a live PrivilegeActivity instead of opening a new screen.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.list.adapter.NobleRightAdapter;
import com.obdario.account.task.NobleRightsTask;
import com.obdario.common.asynctask.LoadUserInfoTask;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.MyNobleInfo;
import com.obdario.more.entity.NobleRight;
import com.obdario.nearby.view.layout.NoScrollGridView;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.helper.AppHelper;
import app.dimen.DensityUtil;

/**
 * 我的贵族信息界面.
 */
public class MyNobleActivity extends BaseActivity implements ResultCallback {
	
	
	private RelativeLayout noNobleBox;
	private ScrollView myNobleInfoView;
	private TextView rightsNameView;
	private TextView rightsNumberView;
	private ImageView rightsIconView;
	private TextView myNameView;
	private TextView myExpiryView;
	private ImageView myPhotoView;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no noble screen is alive.
	 */
	public static MyNobleActivity instance = null;
	/**
	 * Callback code that makes onResult reload the cached noble data; onResult ignores every other
	 * code.
	 */
	public static int refreshWhat = 1;
	private Button rightButton;
	private NoScrollGridView rightsGrid;
	private NobleRightAdapter rightsAdapter;
	
	/**
	 * Square image options for the noble icon. roundedOptions below differ only by corners of 7dp
	 * converted to pixels and are used for the user's avatar.
	 */
	private DisplayImageOptions defaultOptions = AppHelper.buildDiskOptions(R.drawable.ms_common_def_header,
			R.drawable.ms_common_def_header, true, true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
	
	private DisplayImageOptions roundedOptions = AppHelper.buildDiskOptions(R.drawable.ms_common_def_header,
			R.drawable.ms_common_def_header, true, true)
			.displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 7.0F)))
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
	/**
	 * 我的贵族信息
	 */
	private MyNobleInfo nobleInfo;
	
	@Override
	public void onResult(int what, Map<String, Object> resultMap) {
		// Re-reading the cache here picks up whatever is stored under the user's key. Any other
		// what value leaves the screen as it is.
		if(what == refreshWhat){
			initData();
		}
	}
	/***
	 * function:该方法用于加载数据
	 */
	private void initData(){
		// The cache key is "MY_NOBLE_INFO" followed by the user id, so each account keeps its own
		// entry; for example, user 1001 reads "MY_NOBLE_INFO1001".
		String key = AppHelper.newBuilderFrom("MY_NOBLE_INFO")
				.append(ApplicationBase.userInfo.getUserid()).toString();
		String result = SharePreferenceHelp.getInstance(ApplicationBase.instance)
				.getStringValue(key, "");
		// An empty or literal "null" entry shows the no-noble box. A non-empty entry that lacks
		// "data", or whose level does not parse above zero, leaves both panels at their current
		// visibility.
		if(!TextParseUtil.isNullOrLiteralNull(result)){
			JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
			if(jsonObject != null){
				try{
					JSONObject dataObj = jsonObject.optJSONObject("data");
					if(dataObj != null){
						Gson gson = new Gson();
						Type type = new MyNobleTypeToken(this).getType();
						MyNobleInfo nobleInfo = gson.fromJson(dataObj.toString(), type);
						// Only a positive level counts as a membership: level "2" renders the
						// panel, while "0" does not.
						if(nobleInfo != null&&TextParseUtil.parseIntQuiet(nobleInfo.getLevel())>0){
							this.nobleInfo = nobleInfo;
							//更改界面显示为相应权限状态
							noNobleBox.setVisibility(View.GONE);
							myNobleInfoView.setVisibility(View.VISIBLE);
							rightsNameView.setText("贵族·"+nobleInfo.getName());
							rightsNumberView.setText("专属特权"+nobleInfo.getPrivilege_num());
							ImageLoader.getInstance().displayImage(nobleInfo.getIcon(), rightsIconView, defaultOptions);
							//加载权利项
							for (NobleRight nobleRights : nobleInfo.getRights_data()) {
								nobleRights.setIs_start("1");
							}
							rightsAdapter.setItems(nobleInfo.getRights_data());
							rightsAdapter.notifyDataSetChanged();
							ImageLoader.getInstance().displayImage(ApplicationBase.userInfo.getAvatar(), myPhotoView, roundedOptions);
							myNameView.setText(ApplicationBase.userInfo.getNickname());
							myExpiryView.setText(nobleInfo.getExpired()+"到期");
							rightButton.setVisibility(View.VISIBLE);
						}
					}
				}catch(Exception e){
					// Any parse or binding failure is logged, and the screen keeps whatever it
					// already showed.
					AppHelper.logException(e, AppHelper.newBuilderFrom("===total=e==="));
				}
			}
		}else{
			noNobleBox.setVisibility(View.VISIBLE);
			myNobleInfoView.setVisibility(View.GONE);
		}

	}
	
	public void onClick(View v) {
		if(v.getId() == R.id.buy_button){
			// With no live PrivilegeActivity the buy tap does nothing. Otherwise this screen
			// closes and the privilege screen is told to switch to the user's current noble level.
			if(PrivilegeActivity.instance != null){
				this.finish();
				Map<String,Object> extra = new HashMap<String, Object>();
				extra.put("level", ApplicationBase.userInfo.getNobility_info().getNobility_level());
				PrivilegeActivity.instance.onDataReceived(PrivilegeActivity.LEVEL_SWITCH_CODE, extra);
			}
	    }else if(v.getId() == R.id.rightButton){
	    	DensityUtil.openNobleHelp(this);
	    }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
		setContentView(R.layout.activity_my_noble);
		instance = this;
		Button leftButton = (Button)findViewById(R.id.leftButton);
		TextView title = (TextView)findViewById(R.id.titleTextView);
		rightsGrid = (NoScrollGridView)findViewById(R.id.rights_grid); 
		rightButton = (Button)findViewById(R.id.rightButton);
		rightsGrid.setFocusable(false);
		
		noNobleBox = (RelativeLayout)findViewById(R.id.no_noble_box);
		myNobleInfoView = (ScrollView)findViewById(R.id.my_noble_info);
		myPhotoView = (ImageView)findViewById(R.id.myPhoto);
		myNameView = (TextView)findViewById(R.id.myName);
		myExpiryView = (TextView)findViewById(R.id.myExprice);
		rightsIconView = (ImageView)findViewById(R.id.rights_ico);
		rightsNameView = (TextView)findViewById(R.id.rights_name);
		rightsNumberView = (TextView)findViewById(R.id.rights_numer);
		leftButton.setOnClickListener(new MyNobleBackClickListener(this));
		// 适配器需在加载缓存数据前创建
		rightsAdapter = new NobleRightAdapter(this);
		rightsGrid.setAdapter(rightsAdapter);
		initData();
		
		// User details are reloaded only when a login record with a usable user id exists.
		if (ApplicationBase.getUserLoginInfo() != null && !TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserLoginInfo().getUserid())) {
			LoadUserInfoTask loadUserInfoTask = new LoadUserInfoTask();
			loadUserInfoTask.executeTask(new String[]{ApplicationBase.getUserLoginInfo().getUserid()});
		}
		dispatchPendingIntent();
	}


	@Override
	protected void onDestroy() {
		// The static reference is cleared first, so callers that check it for null stop reaching
		// this screen. An open user detail screen is then asked to find its content view again.
		instance = null;
		UserInfoDetailActivity infoDetailActivity = UserInfoDetailActivity.instance;
		if(infoDetailActivity != null){
			infoDetailActivity.findContentView();
		}
		super.onDestroy();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it instead of the one that
		// started the screen.
		setIntent(intent);
	}
	
	/**
	 * 请求贵族数据
	 */
	public void dispatchPendingIntent() {
		// The task takes no arguments and receives this activity as its result callback.
		NobleRightsTask nobleRightsTask = new NobleRightsTask(this);
		nobleRightsTask.executeTask(new Void[]{});
	}
}
