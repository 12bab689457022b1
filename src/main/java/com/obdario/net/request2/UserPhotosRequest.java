package com.obdario.net.request2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.nearby.entity.UserPhoto;
import com.obdario.net.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads one user's photos (album/photo_list.php; params: user id, then the caller's paging values)
 * and reports them as "resultPhotos" under id 1 (an empty list on failure).
 */
public class UserPhotosRequest extends AsyncTaskBase {
	private ResultCallback listener;

	public UserPhotosRequest(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpResult httpResult = ServerApi.getPhotoList((String) params[0]);
		if (httpResult.success && httpResult.code == 200) {
			JSONObject json = new JSONObject(httpResult.body);
			if (json.optInt("errno", -1) == 0 && json.optJSONArray("data") != null) {
				return new Gson().fromJson(json.optJSONArray("data").toString(), new TypeToken<List<UserPhoto>>() {
				}.getType());
			}
		}
		return new ArrayList<UserPhoto>();
	}

	@Override
	protected void onPostExecute(Object result) {
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("resultPhotos", result);
		if (listener != null) {
			listener.onResult(1, dataMap);
		}
	}
}
