/*
 * Downloads the gift list in the background and stores one preference per gift type under
 * "giftlist_" plus the type's key. It also keeps the raw type array so the next download can tell
 * whether the types changed. When there was no saved array, or the new one differs, it clears the
 * last chosen type and posts a refresh task. A failed request, unparsable JSON, a non-zero errno,
 * or a missing type array or data object writes nothing.
 */
package com.obdario.chat.asynctask;

import android.content.Intent;

import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.common.service.BaseTaskIntentService;
import com.obdario.common.util.AppUtils;
import com.obdario.control.tools.AppLogs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGiftListIntentService extends BaseTaskIntentService {

	public GetGiftListIntentService() {
		super("GetGiftListIntentService");
	}

	@Override
	protected void onHandleIntent(Intent workIntent) {
		HttpHelper.HttpResult httpResult = ServerApi.getGiftList();
		AppLogs.printLog(5, "GetGiftListIntentService", httpResult.body);
		if (httpResult.success && httpResult.code == 200 && httpResult.body != null) {
			JSONObject rootObject = null;
			try {
				rootObject = new JSONObject(httpResult.body);
			} catch (JSONException e1) {
				AppLogs.printLog(5, "GetGiftListIntentService", "gift list json parse failed.");
			}

			// A missing errno defaults to -1, so only an explicit 0 is treated as success.
			if (rootObject != null && rootObject.optInt("errno", -1) == 0) {
				JSONArray jsonArray = rootObject.optJSONArray("type");
				if (jsonArray != null) {
					JSONObject dataObject = rootObject.optJSONObject("data");
					if (dataObject != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject typeObject = jsonArray.optJSONObject(i);
							if (typeObject != null) {
								String key = typeObject.optString("key");
								// optString yields an empty string for a missing key, so type
								// entries without a key are skipped.
								if (!"".equals(key)) {
									String value = dataObject.optString(key);
									AppLogs.printLog(5, "GetGiftListIntentService", "key: "+key+"---value: "+value);
									AppUtils.saveStringPreference("giftlist_"+key, value);
								}
							}
						}

						String giftListStr = AppUtils.getStringPreference("giftlist_type_array", null);
						// The gift values are saved before this check, so they are current even
						// when no refresh is posted.
						boolean isUpdate = true;
						if (giftListStr == null) {
							isUpdate = false;
						}

						// Comparison uses the array's JSON text. Any change in order or content
						// counts as new and resets the last chosen type.
						if (!AppUtils.getStringPreference("giftlist_type_array", "").equals(jsonArray.toString())) {
							AppUtils.saveStringPreference("last_chosen_giftlist_type", "");
							isUpdate = false;
						}

						AppUtils.saveStringPreference("giftlist_type_array", jsonArray.toString());

						// A refresh is posted on the first download, or when the types changed; if
						// the array matches the saved one, nothing is posted.
						if (!isUpdate) {
							postTask(new GiftListRefreshRunnable(this));
						}
					}
				}
			}
		}
	}
}
