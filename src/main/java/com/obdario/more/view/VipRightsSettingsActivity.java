/*
 * Lists the user's VIP right switches from JSON cached in a per-user preference, keyed
 * "settingVisibleInfo" plus the user id. loadSettings turns each visible entry into a SettingItem
 * and then into a SettingsItemEntity for SettingsSwitchAdapter. Each row's check box gets a
 * VipRightsCheckListener. onCreate shows the cached list first and starts RightsSettingsLoadTask,
 * and onResult reloads from the cache when that task succeeds. CheckResultTask sends a config map
 * to the server and reduces the reply to an empty string or a "level#content" string.
 */
package com.obdario.more.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.SettingsListView;
import com.obdario.common.view.ViewHolderAdapter;
import com.obdario.control.init.ApplicationBase;
import com.obdario.net.callback.ResultCallback;
import com.obdario.more.entity.SettingsItemEntity;
import com.obdario.action.ActionConstants;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.view.BaseActivity;
import com.obdario.vip.task.RightsSettingsLoadTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;

public class VipRightsSettingsActivity extends BaseActivity implements ResultCallback {

	private SettingsListView listView;
	private SettingsSwitchAdapter settingsAdapter;
	/**
	 * Holds the visible entries from the last successful read of the cache, in the JSON's key
	 * order.
	 */
	public List<SettingItem> settingItems = new ArrayList();
	boolean isLoading = false;
	/**
	 * Holds the "from" intent extra. The value 1 adds the open or renew footer button.
	 */
	int fromSource = 0;

	public VipRightsSettingsActivity() {
		ApplicationBase.getUserInfo().getVip_level().equals("0");
		this.fromSource = 0;
	}

	/**
	 * Each key of the cached object maps to JSON carrying is_show, msg, name and status. With an
	 * empty cache, settingItems is left as it was, and the adapter is refilled with those earlier
	 * items.
	 */
	private void loadSettings() {
		String content = AppUtils.getStringPreference(AppHelper.newBuilderFrom("settingVisibleInfo").append(ApplicationBase.userInfo.getUserid()).toString(), "");
		if (!TextParseUtil.isNullOrLiteralNull(content)) {
			try {
				this.settingItems.clear();
				JSONObject e = new JSONObject(content);
				Iterator it = e.keys();

				while (it.hasNext()) {
					SettingItem item = new SettingItem((VipRightsSettingsListener) null);
					String key = (String) it.next();
					JSONObject obj = new JSONObject(e.getString(key));
					item.setKey(key);
					item.setIsShow(obj.getString("is_show"));
					item.setMsg(obj.getString("msg"));
					item.setName(obj.getString("name"));
					item.setStatus(obj.getString("status"));
					// Entries whose is_show is not "1" are parsed but not kept.
					if (item.getIsShow().equals("1")) {
						this.settingItems.add(item);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		ArrayList list = new ArrayList();
		Iterator it1 = this.settingItems.iterator();
		while (it1.hasNext()) {
			SettingItem configMap = (SettingItem) it1.next();
			// The third argument is always true, and the fourth is true only when status equals
			// "1".
			list.add(new SettingsItemEntity(configMap.getName(), configMap.getMsg(), true, configMap.getStatus().equals("1")));
		}

		// The adapter must already exist, which is why onCreate creates it before the first call.
		this.settingsAdapter.setItems(list);
		this.settingsAdapter.notifyDataSetChanged();
	}

	public void onClick(View arg0) {
		int id = arg0.getId();
			switch (id) {
			case R.id.leftButton:
				this.finish();
				break;
			case R.id.openVipButton:
				// A nobility level that parses to 1 or more, such as "3", opens PrivilegeActivity
				// at that level. Otherwise the "return_page_no" preference is used, defaulting to
				// "1".
				if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null
						&& ApplicationBase.userInfo.getNobility_info()
						.getNobility_level() != null && TextParseUtil
						.parseIntQuiet(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 1) {
					Intent intent1 = new Intent(ApplicationBase.instance, PrivilegeActivity.class);
					intent1.putExtra("toLevel", ApplicationBase.userInfo.getNobility_info().getNobility_level());
					this.startActivity(intent1);
				} else {
					Intent intent = new Intent(ApplicationBase.instance, PrivilegeActivity.class);
					intent.putExtra("toLevel", AppUtils.getStringPreference("return_page_no", "1"));
					this.startActivity(intent);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.initActivity(savedInstanceState, false);
		this.setContentView(R.layout.activity_vip_rights_settings);
		// Read before the footer decision below.
		this.fromSource = this.getIntent().getIntExtra("from", 0);
		((TextView) this.findViewById(R.id.titleTextView)).setText(R.string.vip_privilege3);
		this.listView = (SettingsListView) this.findViewById(R.id.listView);
		View footerView = LayoutInflater.from(this).inflate(R.layout.open_vip_button, this.listView, false);
		// Any level other than "0" gives the renewal label, and anything else gives the open
		// label. The label is set even when the footer is not added.
		if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null
				&& ApplicationBase.userInfo.getNobility_info()
				.getNobility_level() != null && !ApplicationBase.userInfo.getNobility_info().getNobility_level()
				.equals("0")) {
			Button openVipButton = (Button) footerView.findViewById(R.id.openVipButton);
			openVipButton.setText("贵族续费");
		} else {
			Button openVipButton = (Button) footerView.findViewById(R.id.openVipButton);
			openVipButton.setText("开通贵族");
		}

		if (this.fromSource == 1) {
			this.listView.addFooterView(footerView);
		}

		// The adapter and its callback must be in place before loadSettings writes into the
		// adapter.
		this.settingsAdapter = new SettingsSwitchAdapter(this);
		this.settingsAdapter.setCallback(new VipRightsSettingsListener(this));
		this.listView.setAdapter(this.settingsAdapter);
		this.listView.setOnItemClickListener(new VipRightsItemClickListener(this));
		this.loadSettings();
		// The task's outcome comes back through onResult.
		new RightsSettingsLoadTask(this).executeTask(new String[0]);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResult(int flag, Map<String, Object> reflectHashMap) {
		// When flag is 1, a Boolean must be present under "suc", since it is unboxed directly.
		if (flag == 1 && (Boolean) reflectHashMap.get("suc")) {
			this.loadSettings();
		}
	}

	/**
	 * Sends params[0] as a config map through ServerApi.setConfigMap. errno 0 broadcasts
	 * REFRESH_SET_CONFIG_ACTION and returns "". errno 403 with level 2 and content "x" returns
	 * "2#x". Any other errno, an HTTP failure or a JSON error returns "".
	 */
	static class CheckResultTask extends AsyncTaskBase {
		@Override
		protected Object runInBackground(Object[] params) throws JSONException {
			HttpHelper.HttpResult http = ServerApi.setConfigMap(((Map[]) params)[0]);
			String result = "";
			if (http.success && http.code == 200) {
				try {
					if (!TextParseUtil.isNullOrLiteralNull(http.body)) {
						JSONObject e = AppUtils.parseJsonObject(http.body,false);
						if (e != null && e.has("errno")) {
							int errno = e.getInt("errno");
							if (errno == 0) {
								ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.REFRESH_SET_CONFIG_ACTION));
							} else if (errno == 403) {
								int level = e.getInt("level");
								result = level + "#" + e.getString("content");
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return result;
		}
	}

	/**
	 * Declares no methods and only types the adapter's callback field.
	 */
	public interface SwitchCallback {
	}

	/**
	 * Holds one right from the cached JSON. Every field is a string that defaults to "".
	 */
	class SettingItem implements Serializable {
		private String key = "";
		private String isShow = "";
		private String name = "";
		private String status = "";
		private String msg = "";

		SettingItem(VipRightsSettingsListener listener) {
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setIsShow(String isShow) {
			this.isShow = isShow;
		}

		public String getKey() {
			return this.key;
		}

		public String getIsShow() {
			return this.isShow;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getName() {
			return this.name;
		}

		public String getStatus() {
			return this.status;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMsg() {
			return this.msg;
		}
	}

    /**
     * Binds a SettingsItemEntity to the five view ids given to the superclass. bindItemView
     * switches on the id of the view it is handed.
     */
    class SettingsSwitchAdapter extends ViewHolderAdapter<SettingsItemEntity> {
        SwitchCallback callback;

        public SettingsSwitchAdapter(Context context) {
            super(context, R.layout.settings_switch_item, new int[]{R.id.titleTextView, R.id.descTextView, R.id.checkBox, R.id.line, R.id.allbox});
        }

        public void setCallback(SwitchCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void bindItemView(int position, View view, SettingsItemEntity model) {
            switch(view.getId()) {
                case R.id.allbox:
                    ((LinearLayout)view).setVisibility(View.VISIBLE);
                    break;
                case R.id.titleTextView:
                    this.setTextOrEmpty((TextView)view, model.getTitle());
                    break;
                case R.id.descTextView:
                    this.setTextOrEmpty((TextView)view, model.getDesc());
                    break;
                case R.id.checkBox:
                    CheckBox cb = (CheckBox)view;
                    cb.setVisibility(model.isSwitch() ? View.VISIBLE : View.GONE);
                    cb.setChecked(model.isChecked());
                    cb.setClickable(true);
                    // Each bind attaches a new VipRightsCheckListener for this row's position.
                    cb.setOnCheckedChangeListener(new VipRightsCheckListener(this, position));
                    break;
                case R.id.line:
                    // With 4 rows, only position 3 gets the plain colour line, and the others get
                    // the divider drawable.
                    view.setBackgroundResource(position == this.getCount() - 1 ? R.color.common_rectangle_bar_stroke_color : R.drawable.settings_item_divider);
            }

        }
    }

}
