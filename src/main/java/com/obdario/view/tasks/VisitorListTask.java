/*
 * A background task that asks the server for a user's visitor list, parses the response with
 * ServerResponseParser, and passes the resulting list to the callback with the position given at
 * construction.
 */
package com.obdario.view.tasks;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class VisitorListTask extends AsyncTaskBase {

	private ResultCallback listener = null;
	private int position = 0;
	
	public VisitorListTask(ResultCallback listener, int position){
		this.listener = listener;
		this.position = position;
	}
	
	@Override
	protected Object doInBackground(Object[] objects) throws JSONException{
		// execute must receive a String array whose first element is the user id. The same id is
		// also passed to the parser.
		String uid = ((String[])objects)[0];
		HttpHelper.HttpResult result= ServerApi.getVisitorList(uid, 0, 100);
		// A status other than 200, or a body that is null or the literal text null, returns null.
		// The callback then gets a map with null values.
		if(result.code!=200 || TextParseUtil.isNullOrLiteralNull(result.body))
			return null;
		String strResult= result.body;
		if(TextParseUtil.isNullOrLiteralNull(strResult))
			return null;
	    return new ServerResponseParser().parseVisitorList(strResult,uid);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		List list = (List) result;
		Map<String, Object> tmpMap = new HashMap<String, Object>();
		// The same list object is stored under both list and visitorNum.
		tmpMap.put("list", list);
		tmpMap.put("visitorNum",list);
		if(listener!=null){
			listener.onResult(position, tmpMap);
		}
	}
}
