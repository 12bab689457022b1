/*
 * Publishes a blog to the server in the background and then either hands the result to the caller
 * or cleans up the local draft itself. The third constructor takes a stored draft: its task list
 * supplies picture URLs (filetype 0) and the sound path (filetype 1), and the BlogEntity supplies
 * size, sound time and description. The second constructor takes explicit video fields, and only
 * the second and third constructors set the two DAOs. After the call, LiveScreenShareFragment and
 * IICallService listeners with type above -1 get the raw result. In every other case the task
 * parses errno, deletes the draft rows keyed by dynamicType from both tables, and broadcasts
 * SEND_VIDEO_BLOG_SUCCESS_ACTION.
 */
package com.obdario.e.blogtask;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.obdario.db.BlogDao;
import com.obdario.db.BlogTaskDao;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.action.ActionConstants;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.model.service.IICallService;
import com.obdario.net.callback.ResultCallback;
import com.dorrerel.tools.SharePreferenceHelp;

import java.net.HttpURLConnection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.helper.AppHelper;

public class BlogPostTask extends AsyncTask {
	private ResultCallback listener = null;
	/**
	 * Both sizes default to "0" and are sent as they are unless a constructor or a single-picture
	 * draft sets them.
	 */
	private String width = "0", height = "0";
	private String content = "", place = "", description = "";
	private int type = 0;
	private int visibility = 0;
	private BlogEntity blog = null;
	private List<TaskEntity> taskList = null;
	private String tag = "", extra = "", extraId = "";
	private BlogTaskDao taskDao;
	private BlogDao blogDao;
	/**
	 * Local draft key: it picks the rows that onPostExecute deletes from both tables and is sent
	 * as the broadcast extra.
	 */
	private String dynamicType;
	public BlogPostTask(ResultCallback listener, int type, String tag, String extraId) {
		this.listener = listener;
		this.type = type;
		this.tag = tag;
		this.extraId = extraId;
	}

	public BlogPostTask(ResultCallback listener, int type, String width, String height, String content, String place, String description, int visibility, String extra, String tag, String extraId, String dynamicType){//视频发布
		this.listener = listener;
		this.type = type;
		this.content = content;
		this.place = place;
		this.description = description;
		this.width = width;
		this.height = height;
		this.visibility = visibility;
		this.extra = extra;
		this.tag = tag;
		this.extraId = extraId;
		this.dynamicType=dynamicType;
		// Both DAOs bind to the database of the user id stored in shared preferences under
		// "userid".
		taskDao = BlogTaskDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		blogDao = BlogDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
	}

	public BlogPostTask(ResultCallback listener, int type, BlogEntity blog, List<TaskEntity> taskList) {
		this.listener = listener;
		this.type = type;
		this.blog = blog;
		this.taskList = taskList;
		// For a stored draft the key is the blog's local id, so cleanup removes this draft's blog
		// row and its upload tasks.
		this.dynamicType = blog == null ? null : blog.getLocalid();
		taskDao = BlogTaskDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		blogDao = BlogDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
	}

	@Override
	protected Object doInBackground(Object... params) {
		String resultString = "";
		LinkedList<String> netPicList = null;
		String netPath = "";
		String soundtime = "";
		// taskList is set only by the third constructor; in the other cases no picture list is
		// built and netPicList stays null.
		if (taskList != null) {// 发布图片及语音
			netPicList = new LinkedList<String>();
			int size = taskList.size();
			for (int i = 0; i < size; i++) {
				TaskEntity task = taskList.get(i);
				if (task != null) {
					// Picture net paths are appended in list order when they are not empty; for
					// sound tasks each later task overwrites netPath and soundtime, so the last
					// one wins.
					if (task.getFiletype() == 0) {
						String picPath = task.getNetPath();
						if (TextParseUtil.isNotNullOrLiteralNull(picPath)) {
							if (task.getIsFirstBlog() == 1) {

							}
							netPicList.add(picPath);
						}
					} else if (task.getFiletype() == 1) {
						netPath = task.getNetPath();
						soundtime = task.getSoundTime();
					}
				}
			}
			if (blog != null) {
				// The blog's picture size is used only for a single-picture draft; with pic_nums 3
				// the request keeps width and height "0".
				if (blog.getPic_nums() == 1) {
					width = blog.getPicture_size().getWidth();
					height = blog.getPicture_size().getHeight();
				}
				// The blog's soundtime replaces any value taken from a sound task.
				soundtime = blog.getSoundtime();
				description = blog.getDescription();
			}
		}

		HttpHelper.HttpResult httpResult = null;
		httpResult = ServerApi.publishBlog(width, height, netPath, soundtime, content, place, description, netPicList,
				visibility, extra, tag, extraId);

		// Only a successful call with HTTP 200 yields a body; otherwise "" is returned and
		// onPostExecute shows the failure toast.
		if (httpResult.success && httpResult.code == HttpURLConnection.HTTP_OK) {
			resultString = httpResult.body;
			AppLogs.logMessage("====发布结果===="+resultString);
		}

		return resultString;
	}

	@Override
	protected void onPostExecute(Object result) {
		Map<String, Object> resultMap = AppHelper.singletonMap("resultStr", (String) result);
		// The map also carries the draft and its tasks so the forwarded listener can act on them.
		resultMap.put("blog", blog);
		resultMap.put("task", taskList);
		// A type of -1 or any other listener class always falls through to the local handling
		// below.
		if (null != listener && type > -1 && (listener instanceof LiveScreenShareFragment || listener instanceof IICallService)) {
			listener.onResult(type, resultMap);
		} else {
			String errno = "";
			String strContent = "";
			JSONObject json = null;
			String resultString = (String) resultMap.get("resultStr");
			if (TextParseUtil.isNotNullOrLiteralNull(resultString)) {
				json = AppUtils.parseJsonObject(resultString,false);
				// A non-empty result that is not JSON does nothing: no toast, no deletion, no
				// broadcast.
				if(json != null){
					errno = json.optString("errno");
					strContent = json.optString("content");
					// Success and failure both delete the draft rows and send the same broadcast;
					// the failure path also logs errno and toasts the server's content text.
					if (errno.equals("0")) {
						blogDao.deleteByLocalId(dynamicType);
						taskDao.deleteByType(dynamicType);
						Intent intent = new Intent(ActionConstants.SEND_VIDEO_BLOG_SUCCESS_ACTION);
						intent.putExtra("dynamicType",dynamicType);
						ApplicationBase.instance.sendBroadcast(intent);
					} else {
						AppHelper.logInfoText("发布视频失败返回码:", errno, 5, "liming");
						Toast.makeText(ApplicationBase.instance, strContent, Toast.LENGTH_SHORT).show();
						blogDao.deleteByLocalId(dynamicType);
						taskDao.deleteByType(dynamicType);
						ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.SEND_VIDEO_BLOG_SUCCESS_ACTION).putExtra("dynamicType",dynamicType));
					}
				}
			} else {
				// An empty result keeps the draft rows and sends no broadcast.
				Toast.makeText(ApplicationBase.instance, "发布失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
