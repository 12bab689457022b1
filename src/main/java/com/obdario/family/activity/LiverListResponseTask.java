/*
 * Runnable that applies a liver-list response to FamilyLiverListActivity, using the request type
 * and raw response text given to the constructor. Only request type 8 is parsed. Whatever the
 * type, run ends by completing the refresh and clearing the activity's loading flag.
 */
package com.obdario.family.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.entity.FamilyMember;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.helper.AppHelper;

class LiverListResponseTask implements Runnable {

	final FamilyLiverListActivity activity;

	final int requestType;
	final String response;

	LiverListResponseTask(FamilyLiverListActivity activity, int resultCode, String responseText) {
		this.activity = activity;
		this.requestType = resultCode;
		this.response = responseText;
	}

	@Override
	public void run() {
		if (8 == requestType) {
			try {
				JSONObject json = AppUtils.parseJsonObject(response,false);
				if (json != null && json.has("data")) {
					LinkedList<FamilyMember> familymembers = null;
					JSONObject data = AppUtils.optJsonObject(json, "data");
					if (data != null) {
						JSONArray applys = data.optJSONArray("liver_list");
						Gson gson = new Gson();
						if (applys != null && !TextParseUtil.isNullOrLiteralNull(applys.toString())) {
							// Parsed by Gson into a LinkedList through the type token; an absent
							// liver_list leaves familymembers null.
							familymembers = gson.fromJson(applys.toString(), new LinkedFamilyMemberListType(this).getType());
						}
					}
					if (familymembers != null && familymembers.size() > 0) {
						// The first page empties the activity's member list before adding, so it
						// replaces the list; later pages append.
						if (activity.offset == 0) {
							activity.members.clear();
							activity.memberAdapter.addMembers(familymembers);
						} else {
							activity.memberAdapter.addMembers(familymembers);
						}

					} else {
						if (activity.offset == 0) {
							activity.members.clear();
							activity.memberAdapter.addMembers(familymembers);
						}
					}
					// Advances by the fixed page size whenever data is present, even for an empty
					// page: 0, then 20, then 40.
					activity.offset = activity.offset + 20;
					activity.memberAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.getInstance().showToast(activity, "获取失败(" + requestType + ")", Toast.LENGTH_LONG);
				}
			} catch (Exception e) {
				AppLogs.logError(AppHelper.newBuilderFrom("====主播列表==e==").append(e.getMessage()).toString());
			}
		}
		activity.completeRefresh();
		activity.loading = false;
	}
}
