/*
 * Fetches a gift list from ServerApi.getMyGift using three string params, parses the body with
 * ServerResponseParser.parseMyGiftList, and posts the list under "result" to a weakly held
 * callback, using the result type given at construction.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResultListTask extends AsyncTask<String, Void, List<?>> {
    private WeakReference<ResultCallback> listenerRef;
    /**
     * The default 12 is always replaced, since the only constructor sets it.
     */
    private int callbackType = 12;


    public ResultListTask(ResultCallback listener, int type) {
        listenerRef = new WeakReference<>(listener);
        callbackType = type;
    }

    @Override
    protected List<?> doInBackground(String... queryType) {
        // Starts empty, so a failed request or a non-200 reply reports an empty list rather than
        // null.
        List<?> results = new ArrayList<Object>();
        HttpHelper.HttpResult data = ServerApi.getMyGift(queryType[0],queryType[1],queryType[2]);
        if (data.success&&data.code==200){
            results = new ServerResponseParser().parseMyGiftList(data.body);
        }
        return results;
    }

    @Override
    protected void onPostExecute(List<?> result) {
        HashMap<String, Object> res = new HashMap<>();
        res.put("result", result);
        ResultCallback listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.onResult(callbackType, res);
        }
    }
}
