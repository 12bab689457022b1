/*
 * Calls ServerApi.checkCall with three string arguments in the background, reads the reply's errno
 * and, for a non-zero errno, parses its "data" field into a DialogButton. The errno and the
 * button, possibly null, are then posted to a weakly held callback as result type 18.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DialogButtonTask extends AsyncTask<String, Void, DialogButton>{
    private WeakReference<ResultCallback> listenerRef;
    /**
     * Stays -1 when the request fails, the body is empty or it has no errno, so the callback can
     * tell those cases apart from a server errno.
     */
    private int errorCode = -1;

    public DialogButtonTask(ResultCallback listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected DialogButton doInBackground(String... params) {
        DialogButton dialogButton = null;
        // Needs at least three params; params[0], params[1] and params[2] go to checkCall in that
        // order.
        HttpHelper.HttpResult hr = ServerApi.checkCall(params[0],params[1],params[2]);
        if(hr.success&&hr.code==200){
            String content = hr.body;
            if(!TextParseUtil.isNullOrLiteralNull(content)){
                JSONObject jo = AppUtils.parseJsonObject(content,false);
                if(jo!=null&&jo.has("errno")){
                    try {
                        errorCode  = jo.optInt("errno");
                        // An errno of 0 leaves the button null. A missing or malformed data field
                        // is caught, which keeps the errno but gives no button.
                        if (errorCode!=0){
                            dialogButton = new Gson().fromJson(jo.getString("data"),DialogButton.class);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return dialogButton;
    }

    @Override
    protected void onPostExecute(DialogButton dialogButton) {
        super.onPostExecute(dialogButton);
        Map<String, Object> res = new HashMap<>();
        res.put("errno",errorCode);
        res.put("dialogButton",dialogButton);
        ResultCallback listener = listenerRef != null ? listenerRef.get():null;
        // Skipped if the callback has been collected.
        if (listener != null){
            listener.onResult(18,res);
        }
    }
}
