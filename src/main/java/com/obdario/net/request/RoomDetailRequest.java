package com.obdario.net.request;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.ServerApi;

import org.json.JSONException;

/**
 * Reports the hearts a viewer sent in a room (room id, count). Nobody waits for the reply.
 */
public class RoomDetailRequest extends AsyncTaskBase {

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        ServerApi.updatePraise((String) params[0], TextParseUtil.parseIntQuiet((String) params[1]));
        return null;
    }
}
