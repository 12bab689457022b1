package com.jalreren.asynctask;

import android.os.AsyncTask;

import com.cysabex.control.info.AdInfo;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet.RequestCallBackInfo;
import com.cysabex.util.StringUtil;
import com.jalreren.interfaces.IAscTaskCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 取广告位 (参数: 广告位号) 的广告; 回调任务号 1, 参数 "adInfo" (没有广告时为 null).
 * 服务器回复 &lt;url&gt;网页地址&lt;/url&gt;.
 */
public class GetAdDataAsynctask extends AsyncTask<String, Void, AdInfo> {
	static final int TASK_ID = 1;
	IAscTaskCallBack callBack;

	public GetAdDataAsynctask(IAscTaskCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	protected AdInfo doInBackground(String... positions) {
		RequestCallBackInfo info = HttpInterfaceUri.getAdInfo(positions[0]);
		if (!info.RequestStatus) return null;
		String url = StringUtil.subXmlTagString(info.ServerCallBackInfo, "<url>", "</url>");
		return StringUtil.StringEmpty(url) ? null : new AdInfo(url);
	}

	@Override
	protected void onPostExecute(AdInfo adInfo) {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("adInfo", adInfo);
		callBack.doAfterAscTask(TASK_ID, result);
	}
}
