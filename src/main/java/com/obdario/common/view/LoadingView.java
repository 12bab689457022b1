/*
 * Shows a loading dialog and, for the chat room case, fetches room data and opens the chat screen.
 * Callers set the index and room id, then call showLoading; when the index is "CHATROOM", it
 * starts request task 1001 with this view as the callback. onResult closes the dialog, then either
 * shows the server's message or starts ChatRoomChatActivity with the room details as extras.
 */
package com.obdario.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.util.SingleToast;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.network.task.DataRequestTask1001;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingView extends View implements ResultCallback {
    public LoadingView(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    private Context context;
    /**
     * Starts empty, so showLoading without setIndex only shows the dialog and makes no request.
     */
    private String index = "";
    private LoadingDialog progressDialog;
    private String roomId;
    private SendBean chatRoomBean;

    public void showLoading() {
        // Each call builds a new dialog and replaces the field, so onResult dismisses only the
        // latest one.
        this.progressDialog = new LoadingDialog(this.context);
        this.progressDialog.setCompactLayout();
        this.progressDialog.showWithAnimation();
        if ("CHATROOM".equals(this.index)) {
            requestChatRoom();
        }
    }

    public void requestChatRoom() {
        // roomId is sent as it stands; it is null if setRoomid was not called.
        new DataRequestTask1001(this).executeTask(new String[]{this.roomId});
    }
    public void setIndex(String index) {
        this.index = index;
    }



    public void setRoomid(String roomId) {
        this.roomId = roomId;
    }


    @Override
    public void onResult(int type, Map<String, Object> paramsMap) {
        // The dialog is dismissed for any result type, before the type is checked.
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (type == 1001) {
            String str = (String) paramsMap.get("resultStr");
            this.chatRoomBean = new ServerResponseParser().parseSendBean(str);
            SendBean sendBean = this.chatRoomBean;
            // A null bean or a missing init counts as failure. The raw response is then read as
            // JSON, and a "content" message is shown as a toast when it is present and passes the
            // null check.
            if (sendBean == null || sendBean.init == null) {
                JSONObject jsonObject = AppUtils.parseJsonObject(str, false);
                if (jsonObject != null && jsonObject.has("content")) {
                    try {
                        String content = jsonObject.getString("content");
                        if (!TextParseUtil.isNullOrLiteralNull(content)) {
                            SingleToast.showToast(content);
                        }
                    } catch (JSONException e) {
                    }
                }
            } else {
                // The extras copy fields of init, including the tips and the user count, and fix
                // type to 1; the activity reads them under these keys.
                Intent it = new Intent(context, ChatRoomChatActivity.class);
                it.putExtra("pic_background", this.chatRoomBean.init.backgroud);
                it.putExtra("chatroom_name", this.chatRoomBean.init.name);
                it.putExtra("tips_time", this.chatRoomBean.init.tips.time);
                it.putExtra("tips_title", this.chatRoomBean.init.tips.title);
                it.putExtra("tips_description", this.chatRoomBean.init.tips.description);
                it.putExtra("room_id", this.chatRoomBean.init.room_id);
                it.putExtra("key", this.chatRoomBean.init.group_key);
                it.putExtra("role", this.chatRoomBean.init.role);
                it.putExtra("count", this.chatRoomBean.init.users.getCount());
                it.putExtra("inputmode", this.chatRoomBean.init.inputmode);
                it.putExtra("male_min_honor", this.chatRoomBean.init.male_min_honor);
                it.putExtra("female_min_honor", this.chatRoomBean.init.female_min_honor);
                it.putExtra("type", 1);
                context.startActivity(it);
            }
        }
    }
}
