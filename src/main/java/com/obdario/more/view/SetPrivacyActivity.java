/*
 * Shows one switch per entry of the current user's invisible list and sends the final states to
 * the server when the screen is destroyed. Ids are captured into invisibleIds when the class
 * loads, and rows are built in onCreate in the same list order. onDestroy pairs row i with id i
 * into a map, which SubmitPrivacyTask posts in the background, broadcasting a user-info refresh on
 * success.
 */
package com.obdario.more.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.view.SettingsListView;
import com.obdario.common.view.ViewHolderAdapter;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.SettingsItemEntity;
import com.obdario.action.ActionConstants;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;
import com.obdario.user.model.Privacy;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 私密设置
 */
public class SetPrivacyActivity extends BaseActivity implements ResultCallback{
	
	private SettingsListView listView;
	
	PrivacySettingsAdapter adapter;
	
	/**
	 * Filled once, when the class is first loaded, with the id of each invisible-list entry keyed
	 * by its position. onDestroy relies on these positions matching the row order built in
	 * onCreate from the same list.
	 */
	static final SparseArray<String> invisibleIds = new SparseArray<>();
	
	static {
		if (ApplicationBase.userInfo.getInvisible_list() != null && ApplicationBase.userInfo.getInvisible_list().size() > 0) {
			for (int i = 0; i < ApplicationBase.userInfo.getInvisible_list().size(); i++) {
				invisibleIds.append(i, ApplicationBase.userInfo.getInvisible_list().get(i).getId());
			}
		}
	}
	
	/**
	 * Binds one switch row per item. bindItemView dispatches on the id of the child view it
	 * receives, matching the ids passed to the super constructor.
	 */
	class PrivacySettingsAdapter extends ViewHolderAdapter<SettingsItemEntity> {

        PrivacyChangeListener listener;

		public PrivacySettingsAdapter(Context context) {
			super(context, R.layout.settings_switch_item, new int[]{R.id.titleTextView, R.id.descTextView, R.id.checkBox, R.id.line, R.id.allbox});
		}

        public void setListener(PrivacyChangeListener listener) {
            this.listener = listener;
        }

        @Override
		protected void bindItemView(final int position, View view, final SettingsItemEntity entity) {
			switch (view.getId()) {
				case R.id.titleTextView: {
					TextView text = (TextView) view;
					setTextOrEmpty(text, entity.getTitle());
				}
				break;
				case R.id.descTextView: {
					TextView text = (TextView) view;
					setTextOrEmpty(text, entity.getDesc());
				}
				break;
				case R.id.checkBox: {
					CheckBox checkBox = (CheckBox) view;
					// Rows whose entity is not a switch hide the checkbox, but its checked state
					// is still set.
					checkBox.setVisibility(entity.isSwitch() ? View.VISIBLE : View.GONE);
					checkBox.setChecked(entity.isChecked());
					checkBox.setClickable(true);
					checkBox.setEnabled(true);
					// A new listener is created on each bind and captures this row's position, so
					// a reused view reports the position it currently shows.
					checkBox.setOnCheckedChangeListener(new PrivacySwitchListener(this, position));
				}
				break;
				case R.id.line: {
					int resId = R.drawable.settings_item_divider;
					// The last row gets a plain colour background instead of the divider drawable.
					if (position == this.getCount() - 1) {
						resId = R.color.common_rectangle_bar_stroke_color;
					}
					view.setBackgroundResource(resId);
				}
				break;
				case R.id.allbox:{
					LinearLayout linearLayout = (LinearLayout) view;
					linearLayout.setVisibility(View.VISIBLE);
				}
				break;
                default:
                    break;
			}
		}
	}
    
    public interface PrivacyChangeListener {
    }

	static class SubmitPrivacyTask extends AsyncTaskBase {

		@Override
		protected Object doInBackground(Object[] params) throws JSONException {
			// params[0] is the id-to-status map built in onDestroy.
			HttpHelper.HttpResult result = ServerApi.setConfigMap(((Map<String, String>[])params)[0]);
			// The refresh broadcast is sent only when the HTTP call succeeded with code 200 and
			// the parsed errno is 0. Any other outcome is dropped, and the task returns null
			// either way.
			if (result.success && result.code == 200) {
				HttpHelper.ParseResult pResult = HttpHelper.ParseResult.parse(result.body, 0);
				if (pResult.errno == 0) {
					ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.MORESET_REFRESH_USERINFO_ACTION));
				}
			}
			return null;
		}
	}

	@Override
	public void onResult(int reqId, Map<String, Object> result) {
	}

	public void onClick(View v) {
		if (v.getId() == R.id.leftButton) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
		setContentView(R.layout.activity_vip_rights_settings);
		final TextView titleText = (TextView) findViewById(R.id.titleTextView);
		titleText.setText("");

		listView = (SettingsListView) findViewById(R.id.listView);
		this.adapter = new PrivacySettingsAdapter(this);
		this.adapter.setListener(new PrivacyItemListener(this));
		listView.setAdapter(adapter);
		List<SettingsItemEntity> items = new ArrayList<>();
		// Rows follow the invisible-list order, which is the same order used for invisibleIds. A
		// status of "1" makes the row start checked.
		for (int i = 0; i < ApplicationBase.userInfo.getInvisible_list().size(); i++) {
			Privacy privacy = ApplicationBase.userInfo.getInvisible_list().get(i);
			items.add(new SettingsItemEntity(privacy.getName(), "", true, privacy.getStatus().equals("1")));
		}
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Changes are sent once, when the screen is destroyed, not on each toggle.
        Map<String, String> params = new HashMap<>();
		for (int i = 0; i < adapter.getItems().size(); i++) {
            boolean isChecked = adapter.getItems().get(i).isChecked();
            // Each row's key is the id at the same position in invisibleIds. For example, two rows
            // with only the first checked give {id0: "1", id1: "0"}.
            params.put(invisibleIds.get(i), isChecked ? "1" : "0");
        }
        // With no rows the map stays empty and no task is started.
        if (!params.isEmpty()) {
        	new SubmitPrivacyTask().executeTask(new Map[]{params});
        }
	}
	
}
