package com.obdario.net.request;

import com.obdario.chat.dao.LiveAnimDao;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.ServerApi;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.live.entity.LiveAnimBean;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.List;

/**
 * Fetches the gift/car animations changed since the given time (gift./anim_list.php) and stores
 * them for download. The parser keeps the reply's time as anim_list_time for the next call.
 */
public class AnimListLoader extends AsyncTaskBase {

	public AnimListLoader(Object owner) {
	}

	@Override
	protected Object doInBackground(Object[] paramsArr) {
		HttpResult httpResult = ServerApi.getAnimList((String) paramsArr[0]);
		if (!httpResult.success || httpResult.code != 200) {
			return null;
		}
		List<LiveAnimBean> list = new ServerResponseParser().parseAnimList(httpResult.body);
		LiveAnimDao dao = LiveAnimDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		if (list != null && dao != null) {
			for (LiveAnimBean anim : list) {
				dao.saveAnim(anim);
			}
		}
		return list;
	}
}
