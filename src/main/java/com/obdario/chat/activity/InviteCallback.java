/*
 * xUtils string callback for an invite request from the chat screen. A short toast appears only
 * when the response body parses as JSON and its errno field is 0. An empty body, unparsable JSON
 * or a non-zero errno produces no message.
 */
package com.obdario.chat.activity;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.html.HttpHelper;
import com.dorrerel.parseJson.OperateJson;

import org.json.JSONObject;
import org.xutils.common.Callback;
import android.widget.Toast;

class InviteCallback
    implements Callback.CommonCallback<String>
{

    final NewChatActivity activity;

    InviteCallback(NewChatActivity newchatactivity)
    {
        activity = newchatactivity;
    }

    public void onCancelled(org.xutils.common.Callback.CancelledException cancelledexception)
    {
    }

    public void onError(Throwable throwable, boolean flag)
    {
        // Network errors are passed to HttpHelper.getXutilsErrorCode, and nothing else is shown to
        // the user here.
        HttpHelper.getXutilsErrorCode(throwable);
    }

    public void onFinished()
    {
    }

    public void onSuccess(String s)
    {
        if(TextParseUtil.isNotNullOrLiteralNull(s))
        {
            JSONObject jsonobject = OperateJson.ReadJsonString(s, false);
            // optInt returns 0 when errno is missing, so a JSON body without that field also
            // counts as success.
            if(jsonobject != null && jsonobject.optInt("errno") == 0)
            {
                MyToast.showToast(activity, "\u9080\u8BF7\u6210\u529F", Toast.LENGTH_SHORT);
            }
        }
    }
}
