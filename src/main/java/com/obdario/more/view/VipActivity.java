/*
 * Shows the VIP screen as a row of tabs over a pager, with one tab and one page for each VipTotal
 * entry. initData rebuilds all of it from the JSON cached in the "VIP_INFOS" preference. Each page
 * holds a top list of VipTopLineView rows and a lower list of VipBelowLineView rows, and each row
 * gets this activity as its callback. onCreate draws from the cache at once and then starts
 * VipInfoLoadTask, whose success in onResult runs initData again. Tab clicks and page changes are
 * handled by VipTagClickListener and VipPageChangeListener, which both hold this activity. A
 * VipRechargeReceiver listens for recharge broadcasts for as long as the activity lives.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.dynamic.view.BaseActivity;
import com.obdario.more.entity.VipInfo;
import com.obdario.more.entity.VipRight;
import com.obdario.more.entity.VipTotal;
import com.obdario.more.view.layout.VipBelowLineView;
import com.obdario.more.view.layout.VipTopLineView;
import com.obdario.action.ActionConstants;
import com.obdario.list.adapter.ViewPagerAdapter;
import com.obdario.vip.task.VipInfoLoadTask;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.helper.AppHelper;
import app.dimen.DensityUtil;

public class VipActivity extends BaseActivity implements ResultCallback, DataCallback {
	/**
	 * Holds one box per tab for that page's top rows, indexed like tabTitles, and is replaced on
	 * each initData.
	 */
	private LinearLayout[] topListBoxes;
	private LinearLayout[] belowListBoxes;

	/**
	 * Holds the page roots in tab order. selectTab takes its size as the tab count, so it must
	 * stay as long as tabNameViews and tabArrowViews.
	 */
	private List<View> pageViews = new ArrayList();
	private String[] tabTitles = null;
	private ArrayList<TextView> tabNameViews = null;
	private ArrayList<TextView> tabArrowViews = null;
	/**
	 * Stays null until initData builds at least one page.
	 */
	VipViewPager viewPager = null;
	private ViewPagerAdapter pagerAdapter = null;
	/**
	 * Holds the "title" extra from the intent. The tab whose title equals it becomes selectedTab.
	 */
	private String title = "";
	/**
	 * Index of the tab to open. It is reset to 0 in onDestroy, and only values above 0 make
	 * initData move the pager.
	 */
	int selectedTab;

	/**
	 * Recolours the tabs so that only tabNo shows the skin colour with its arrow visible, while
	 * the rest get the default colour and a hidden arrow. An index out of range highlights no tab,
	 * and nothing happens while pageViews is empty.
	 */
	final void selectTab(int tabNo) {
		if (pageViews != null && pageViews.size() > 0) {
			for (int i = 0; i < pageViews.size(); i++) {
				if (i == tabNo) {
					tabNameViews.get(i).setTextColor(ResourceUtil.getColor2(R.color.skin_Default_Color));
					tabArrowViews.get(i).setVisibility(View.VISIBLE);
				} else {
					tabNameViews.get(i).setTextColor(ResourceUtil.getColor2(R.color.privilege_tab_default_color));
					tabArrowViews.get(i).setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Rebuilds tabs and pages from the cached JSON, whose "data" array Gson parses into VipTotal
	 * entries. If the cache is empty, or parsing throws, totalList stays null and the current
	 * views are left as they are.
	 */
	private void initData() {
		ServerResponseParser responseParser = new ServerResponseParser();
		List<VipTotal> totalList = null;
		if (!TextParseUtil.isNullOrLiteralNull(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("VIP_INFOS", "")) ) {
			JSONObject obj = AppUtils.parseJsonObject(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("VIP_INFOS", ""),false);
			if (obj != null) {
				// Any cache that parses hides the non-VIP banner, even when "data" is missing.
				notVipBox.setVisibility(View.GONE);
			}
			// Any exception while reading "data" is only logged, which leaves totalList null.
			try {
				JSONArray data = obj.optJSONArray("data");
				if (data != null) {
					String data_str = data.toString();
					totalList = new Gson().fromJson(data_str, new VipListTypeToken(this).getType());
				}
			} catch (Exception e) {
				AppHelper.logException(e, AppHelper.newBuilderFrom("===total=e==="));
			}
		}
		if (totalList != null && totalList.size() > 0) {
			if (topListBoxes != null) {
				topListBoxes = null;
			}
			// Every array and list is sized or recreated from totalList, so index i means the same
			// tab in all of them.
			topListBoxes = new LinearLayout[totalList.size()];
			if (belowListBoxes != null) {
				belowListBoxes = null;
			}
			if (tabContainer != null) {
				// Clears the old tabs and dividers, so a second call, such as one from onResult,
				// does not add duplicates.
				tabContainer.removeAllViews();
			}
			belowListBoxes = new LinearLayout[totalList.size()];
			tabTitles = new String[totalList.size()];
			tabNameViews = new ArrayList();
			tabArrowViews = new ArrayList();
			pageViews = new ArrayList();
			LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater"); //获取LayoutInflater对象，用于创建控件、视图对象
			int minWidth = DeviceUtils.dpToPx(this, 120.0F);
			// Sets the tab row height to 43dp converted to pixels.
			int minX = DeviceUtils.dpToPx(this, 43.0F);

			for (int i = 0; i < totalList.size(); i++) {
				tabTitles[i] = totalList.get(i).getTitle();
				// If several titles match, the last one wins, because later passes overwrite
				// selectedTab.
				if (TextParseUtil.isNotNullOrLiteralNull(this.title) && this.title.equals(this.tabTitles[i])) {
					this.selectedTab = i;
				}
				// Width 0 with weight 1 splits the container width equally among the tabs.
				LayoutParams params = new LayoutParams(0, minX, 1.0F);

				//contentTitle是标签的布局
				View contentTitle = inflater.inflate(R.layout.view_vip_tab_text, null);
				RelativeLayout titleBox = (RelativeLayout) contentTitle.findViewById(R.id.tab_layout);
				TextView tabNameTxt = (TextView) contentTitle.findViewById(R.id.tab_name);
				TextView tabDownTxt = (TextView) contentTitle.findViewById(R.id.tab_down);
				// The tag carries the tab index i, and every tab shares the same tabClickListener.
				titleBox.setTag(Integer.valueOf(i));
				titleBox.setOnClickListener(this.tabClickListener);
				if (TextParseUtil.isNotNullOrLiteralNull(this.tabTitles[i])) {
					tabNameTxt.setText(this.tabTitles[i]);
				}
				// Tab 0 starts highlighted. If selectedTab ends above 0, selectTab recolours the
				// row after the loop.
				if (i == 0) {
					tabNameTxt.setTextColor(ResourceUtil.getColor2(R.color.skin_Default_Color));
					tabDownTxt.setVisibility(View.VISIBLE);
				} else {
					tabNameTxt.setTextColor(ResourceUtil.getColor2(R.color.privilege_tab_default_color));
					tabDownTxt.setVisibility(View.INVISIBLE);
				}
				this.tabNameViews.add(tabNameTxt);
				this.tabArrowViews.add(tabDownTxt);

				if (this.tabContainer != null) {
					this.tabContainer.addView(contentTitle, params);
					//创建间隔线
					View view = new View(this);
					int h = DeviceUtils.dpToPx(this, 14.0F);
					LayoutParams p = new LayoutParams(1, h);
					view.setBackgroundColor(Color.parseColor("#e8e8e8"));
					this.tabContainer.addView(view, p);
				}
				LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);//width+height
				List<VipInfo> vipList = totalList.get(i).getInfo();//得到权限顶部的列表信息
				// Each tab inflates its own layout_privilege page, which holds both lists.
				View view = inflater.inflate(R.layout.layout_privilege, null);
				this.topListBoxes[i] = ((LinearLayout) view.findViewById(R.id.top_list_box));
				this.topListBoxes[i].removeAllViews();
				int j = 1;

				//顶部区域权限：Start
				Iterator views = vipList.iterator();
				while (views.hasNext()) {
					VipInfo vipInfo = (VipInfo) views.next();
					VipTopLineView topLine = new VipTopLineView(this);//初始化TopLineView控件
					// Only the first row gets a 1px top margin.
					if (j == 1) {
						LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						param.topMargin = 1;
						this.topListBoxes[i].addView(topLine, param);
					} else {
						this.topListBoxes[i].addView(topLine, layoutParams);
					}
					// Rows report to this activity, which is how buy clicks reach onDataReceived.
					topLine.setiLayoutCallback(this);
					topLine.setData(vipInfo);
					j++;
				}
				//顶部区域权限：End


				//底部区域权限：Start
				List<VipRight> vipRightList = totalList.get(i).getRights();
				// Builds the lower list the same way as the top one, from getRights() and using
				// VipBelowLineView rows.
				this.belowListBoxes[i] = ((LinearLayout) view.findViewById(R.id.below_list_box));
				this.belowListBoxes[i].removeAllViews();
				LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				int p = 1;
				Iterator vipRights = vipRightList.iterator();
				while (vipRights.hasNext()) {
					VipRight vipRight = (VipRight) vipRights.next();
					VipBelowLineView vipBelowLine = new VipBelowLineView(this);
					if (p == 1) {
						LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						params2.topMargin = 1;
						this.belowListBoxes[i].addView(vipBelowLine, params2);
					} else {
						this.belowListBoxes[i].addView(vipBelowLine, layoutParams2);
					}
					vipBelowLine.setiLayoutCallback(this);
					vipBelowLine.setData(vipRight);
					p++;
				}
				//底部区域权限：End

				this.pageViews.add(view);
			} //END

			if (this.pageViews != null && this.pageViews.size() > 0) {
				this.viewPager = ((VipViewPager) this.findViewById(R.id.vip_pager));
				// A new adapter replaces the old one on every call.
				this.pagerAdapter = new ViewPagerAdapter(this.pageViews);
				this.viewPager.setAdapter(this.pagerAdapter);
				this.viewPager.addOnPageChangeListener(new VipPageChangeListener(this));
				// At 0 nothing is called, because the loop already highlighted tab 0.
				if (this.selectedTab > 0) {
					this.viewPager.setCurrentItem(this.selectedTab);
					this.selectTab(this.selectedTab);
				}
			}
		}
	}

	private LinearLayout notVipBox;
	private LinearLayout tabContainer;

	/**
	 * Handles the title bar. Either back id finishes the activity, and rightButton opens the VIP
	 * settings.
	 */
	public void onClick(View arg0) {
		int id = arg0.getId();
			switch (id) {
			case R.id.leftButton:
			case R.id.rl_leftButton:
				this.finish();
				break;
			case R.id.rightButton:
				DensityUtil.openVipSettings(this);
				break;
		}
	}

	/**
	 * Created with this activity and shared by every tab's title box.
	 */
	View.OnClickListener tabClickListener = new VipTagClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.onCreateWith(savedInstanceState, false);
		this.setContentView(R.layout.activity_vip);
		((TextView) this.findViewById(R.id.titleTextView)).setText(R.string.obdario_vip);
		Button b = (Button) this.findViewById(R.id.rightButton);
		b.setText(R.string.settings);
		b.setVisibility(View.VISIBLE);
		// Read before initData so the requested tab can be matched while the tabs are built.
		this.title = this.getIntent().getStringExtra("title");

		// notVipBox and tabContainer must be bound before initData, which hides the first and
		// fills the second.
		this.notVipBox = (LinearLayout) this.findViewById(R.id.top_not_vip_box);
		RelativeLayout topVipBox = (RelativeLayout) this.findViewById(R.id.top_vip_box);
		this.tabContainer = (LinearLayout) this.findViewById(R.id.vip_tab);
		TextView topVipIcon = (TextView) this.findViewById(R.id.top_vip_iv);
		TextView topVipText = (TextView) this.findViewById(R.id.top_vip_tx2);

		AppHelper.buildCacheOptions(true, true).imageScaleType(ImageScaleType.EXACTLY).build();
		// Cached data shows at once, and the load task reports later through onResult.
		this.initData();
		new VipInfoLoadTask(this).executeTask(new Void[0]);

		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionConstants.RECHARGE_OK_ACTION);
		this.registerReceiver(this.vipReceiver, filter);

		this.setBackKeyListener(new VipFinishCallback(this));
	}

	/**
	 * Handles RECHARGE_OK_ACTION. It is registered in onCreate and unregistered in onDestroy.
	 */
	BroadcastReceiver vipReceiver = new VipRechargeReceiver(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.vipReceiver != null) {
			this.unregisterReceiver(this.vipReceiver);
		}

		// After nulling, a repeated onDestroy skips the unregister call.
		this.vipReceiver = null;
		this.selectedTab = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onResult(int flag, Map<String, Object> reflectHashMap) {
		// When flag is 1, the caller must put a Boolean under "suc", since it is unboxed directly.
		if (flag == 1 && (Boolean) reflectHashMap.get("suc")) {
			this.initData();
		}
	}

	@Override
	public void onDataReceived(int type, Map dataMap) {
		// A buy (PrivilegeActivity.BUY_CODE, sent by VipBuyClickListener) carries the chosen VipInfo
		// in "vipInfo". Its title, price text, product id and pay modes are passed on to the
		// recharge screen.
		if (type == PrivilegeActivity.BUY_CODE) {
			// For BUY_CODE, "vipInfo" must be present, because its getters are called directly.
			VipInfo vipInfo = (VipInfo) dataMap.get("vipInfo");
			Intent intent = new Intent(this, ChooseRechargeWayActivity.class);
			intent.putExtra("goldcoin", vipInfo.getTitle());
			intent.putExtra("money", vipInfo.getPrice_text());
			intent.putExtra("id", vipInfo.getProduct_id());
			intent.putExtra("pay_type", vipInfo.getPay_modes());
			intent.putExtra("vipInfo", vipInfo);
			this.startActivityWithAnim(intent);
		}
	}


}
