package com.obdario.profile.task;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.db.album.AlbumDao;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.nearby.entity.UserPhoto;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相册（album/photo_list.php，参数为用户 id）：成功时替换 AlbumDao 中该用户的照片，然后以给定的 id 通知回调，
 * 回调再从 AlbumDao 读取。
 */
public class UserPhotosTask extends AsyncTaskBase {

	private ResultCallback callback;
	private int type;

	public UserPhotosTask(ResultCallback callback, int type) {
		super();
		this.callback = callback;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		String userId = (String) params[0];
		List<UserPhoto> photos = loadPhotos(userId);
		if (photos != null) {
			AlbumDao.replaceAlbums(userId, photos);
		}
		return null;
	}

	/** The user's photos as the server lists them, or null when the request fails. */
	public static List<UserPhoto> loadPhotos(String userId) throws JSONException {
		HttpResult httpResult = ServerApi.getPhotoList(userId);
		if (httpResult.success && httpResult.code == 200) {
			JSONObject json = new JSONObject(httpResult.body);
			if (json.optInt("errno", -1) == 0 && json.optJSONArray("data") != null) {
				return new Gson().fromJson(json.optJSONArray("data").toString(), new TypeToken<List<UserPhoto>>() {
				}.getType());
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callback != null) {
			callback.onResult(type, new HashMap<String, Object>());
		}
	}
}
