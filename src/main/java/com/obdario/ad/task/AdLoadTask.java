/*
 * Fetches one ad from the server on a background thread, caches it through AdInfoDao, and hands a
 * summary to a ResultCallback when it finishes. doInBackground fills the string fields and returns
 * the result code. onPostExecute then reads those fields and passes them with the code to the
 * listener. The fields keep their empty defaults when the request or the parse fails.
 */
package com.obdario.ad.task;

import com.google.gson.Gson;
import com.obdario.ad.AdInfoDao;
import com.obdario.ad.entity.AdInfo;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.database.DatabaseManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.net.callback.ResultCallback;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.view.activity.MainTabActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;

public class AdLoadTask extends AsyncTask {
    private String adId = "";
    private String url = "";
    private String duration = "";
    private String type = "";
    private String content = "";
    private String style = "";
    private String src = "";
    private String href = "";
    private String show_front = "";

    private ResultCallback listener;

    public AdLoadTask(ResultCallback listener ) {
        this.listener = listener;
    }

    // 请求广告并缓存到本地数据库，返回接口的 errno，失败时为 -1
    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        // Expects a String[] whose first element is the ad id; any other params array type fails
        // the cast.
        String[] adIds = (String[]) params;
        adId = adIds[0];
        final HttpHelper.HttpResult resultAd = ServerApi.getAd(adIds[0]);
        int resultCode = -1;
        // Requires both the transport success flag and HTTP 200; otherwise the code stays -1.
        if (resultAd.success && resultAd.code == 200) {
            JSONObject json = null;
            try {
                json = new JSONObject(resultAd.body);
                if ((json.has("errno")) && (json.getInt("errno") == 0)) {
                    AdInfoDao adInfoDao = null;
                    try {
                        adInfoDao = new AdInfoDao(DatabaseManager.getInstance().getDatabase("1000000000"), ApplicationBase.instance);
                    } catch (Exception e) {
                        // Ignore
                    }
                    // If opening the database failed, nothing is read or stored, and the code
                    // stays -1 even though errno was 0.
                    if (adInfoDao != null) {
                        // The code is set before the fields are read. A missing key such as href
                        // therefore leaves the code at 0, the earlier fields filled, href still
                        // empty and nothing stored.
                        resultCode = json.getInt("errno");
                        url = json.getString("url");
                        duration = json.getString("duration");
                        // type is fixed to "1" rather than taken from the response.
                        type = "1";
                        content = json.getString("content");
                        style = json.getString("style");
                        src = json.getString("src");
                        show_front = json.getString("show_front");
                        href = json.getString("href");
                        // Gson fills the entity from the whole response, and then the id is forced
                        // to the requested one.
                        AdInfo adInfo = new Gson().fromJson(json.toString(), AdInfo.class);
                        adInfo.setId(adId);
                        AdInfo queryAdById = adInfoDao.queryAdById(adIds[0]);
                        if (queryAdById != null) {
                            // 已缓存的广告沿用原来的 ad_tag
                            adInfo.setAd_tag(queryAdById.getAd_tag());
                            adInfoDao.updateAd(adInfo);
                        } else {
                            adInfoDao.insertAd(adInfo);
                        }
                    }
                }
            } catch (JSONException e) {
                // 解析失败时保留当前的 resultCode
            }
        }
        return resultCode;
    }

    @Override
    protected void onPostExecute(Object result) {
        Map<String, Object> map = AppHelper.singletonMap("resultCode", (Integer) result);
        map.put("url",url);
        map.put("duration",duration);
        map.put("id",adId);
        map.put("type",type);
        map.put("content",content);
        map.put("style",style);
        map.put("src",src);
        map.put("src",src);
        map.put("href",href);
        map.put("show_front",show_front);
        // Without a listener the result is dropped.
        if(listener!=null) {
            listener.onResult(MainTabActivity.defaultTab, map);
        }
    }


}
