package com.obdario.net.request2;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.nearby.entity.UserPhoto;
import com.obdario.net.callback.ResultCallback;
import com.obdario.profile.task.UserPhotosTask;

import org.json.JSONException;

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
		List<UserPhoto> photos = UserPhotosTask.loadPhotos((String) params[0]);
		return photos != null ? photos : new ArrayList<UserPhoto>();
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
