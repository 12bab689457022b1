/*
 * Shows the management actions for one live-room user and grants or revokes the field control role
 * for them. Taps go through UserManagerClickListener. Granting calls requestManage("add", 1)
 * directly, while revoking first shows a dialog whose TipsDialogConfirmListener calls
 * requestManage("delete", 2). onResult handles the two replies by request code and updates
 * isControl and the button label through setControlState. On success it broadcasts
 * LIVE_SET_CONTROL_STR_ACTION, the same action this fragment's own receiver is registered for.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.net.request.ManageUserTask;
import com.obdario.net.callback.ResultCallback;

import java.util.Map;

import org.json.JSONObject;

import app.helper.AppHelper;

public class UserManagerFragment extends BaseFragment implements ResultCallback {

    private View rootView;
    private TextView outButton, managerButton, setButton, cancelButton;
    /**
     * liveUserId names the target user in every request and callback event. controlFlag holds the
     * "iscontrol" argument, and only the text "1" starts the fragment in the revoke state.
     */
    String liveUserId = "", controlFlag = "";
    /**
     * Mirrors the set button's label. UserManagerClickListener reads it to choose between granting
     * and revoking.
     */
    boolean isControl = false;
    ActionCallback actionCallback;
    private BroadcastReceiver controlReceiver = new ControlBroadcastReceiver(this);



    /**
     * The dialog asks the user to confirm removing field control, and its confirm button leads to
     * the revoke request.
     */
    void showDeleteDialog() {

        CustomInputDialogFragment inputDialog = AppHelper.buildLiveMessage("温馨提示",
                "亲，你确定要撤销该场控吗？", "取消", "确定");
        inputDialog.setCallback(new TipsDialogConfirmListener(this));
        // Needs an attached activity, since the dialog is shown through that activity's support
        // fragment manager.
        inputDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * Listens for the control-change action that broadcastControl sends. It is called once from
     * onCreate and paired with the unregister in onDestroy.
     */
    public void registerReceiver4() {
        IntentFilter innerIntentFilter = new IntentFilter();
        innerIntentFilter.addAction(ActionConstants.LIVE_SET_CONTROL_STR_ACTION);
        getActivity().registerReceiver(controlReceiver, innerIntentFilter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null; a missing key reads as null.
        Bundle bundle = getArguments();
        liveUserId = bundle.getString("liveUserId");
        bundle.getString("livePlayerid");
        controlFlag = bundle.getString("iscontrol");

        registerReceiver4();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_usermanager, container, false);
        LinearLayout mainLayout = (LinearLayout) rootView.findViewById(R.id.layout_live_usermanager);

        cancelButton = (TextView) rootView.findViewById(R.id.tv_info_cancel);
        outButton = (TextView) rootView.findViewById(R.id.tv_user_out);
        managerButton = (TextView) rootView.findViewById(R.id.tv_user_manager);
        setButton = (TextView) rootView.findViewById(R.id.tv_user_set);
        // One listener serves all five views. clickListener is a field initializer, so it already
        // exists when the view is built.
        mainLayout.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        outButton.setOnClickListener(clickListener);
        managerButton.setOnClickListener(clickListener);
        setButton.setOnClickListener(clickListener);

        // Without a "1" flag, isControl stays false and the button keeps its layout text.
        if (TextParseUtil.isNotNullOrLiteralNull(controlFlag) && "1".equals(controlFlag)) {
            setControlState(1);
        }

        return rootView;
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onVisibleChanged(boolean state) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(controlReceiver);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Any value other than 1 means not in control. setButton must already be bound, so this works
     * only after onCreateView.
     */
    void setControlState(int contral) {
        if (contral == 1) {
            isControl = true;
            setButton.setText("撤销场控");

        } else {
            isControl = false;
            setButton.setText("设为场控");
        }
    }

    View.OnClickListener clickListener = new UserManagerClickListener(this);

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }


    /**
     * comm is the server command. Callers pass 1 with "add" and 2 with "delete", the same numbers
     * onResult branches on.
     */
    void requestManage(String comm, int index) {
        new ManageUserTask(this, index).execute(new String[]{comm, liveUserId});
    }

    @Override
    public void onResult(int requestCode, Map<String, Object> resultMap) {
        // Grant reply; errno defaults to -1 when missing. For example,
        // {"errno":0,"content":"done"} flips the button to revoke, broadcasts "1" and toasts
        // "done". {"errno":2,"content":"denied"} only toasts "denied", and a reply without errno
        // shows nothing.
        if (1 == requestCode) {
            int errno = -1;
            String msg = (String) resultMap.get("resultStr");
            try {
                JSONObject jsonObject = AppUtils.parseJsonObject(msg, true);
                if (jsonObject.has("errno")) {
                    errno = jsonObject.optInt("errno");
                }
                if (errno >= 0) {
                    String content = jsonObject.optString("content");
                    if (errno == 0) {
                        setControlState(1);
                        //发送场控广播
                        broadcastControl("1", content);
                    }

                    if (TextParseUtil.isNotNullOrLiteralNull(content)) {
                        MyToast.showToast(getActivity(), content, 3);
                    }
                }
            } catch (Exception e) {
                MyToast.showToast(getActivity(), "操作失败，请稍后重试", 3);
            }
        } else if (2 == requestCode) {
            int errno = -1;
            String msg = (String) resultMap.get("resultStr");
            try {
                JSONObject jsonObject = AppUtils.parseJsonObject(msg, true);
                if ((jsonObject.has("errno"))) {
                    errno = jsonObject.optInt("errno");
                }
                if (errno >= 0) {
                    String content = jsonObject.optString("content");
                    if (errno == 0) {
                        setControlState(0);
                        //发送撤销场控广播
                        broadcastControl("0", content);
                    }

                    if (TextParseUtil.isNotNullOrLiteralNull(content)) {
                        MyToast.showToast(getActivity(), content, 3);
                    }
                }
            } catch (Exception e) {
                MyToast.showToast(getActivity(), "操作失败，请稍后重试", 3);
            }
        }
    }

    /**
     * The extras carry the new control value, the server content and index 1. It is sent through
     * the application context, so it also reaches the receiver this fragment registered.
     */
    private void broadcastControl(String s, String content) {
        Intent intent = new Intent();
        intent.setAction(ActionConstants.LIVE_SET_CONTROL_STR_ACTION);
        intent.putExtra("control", s);
        intent.putExtra("content", content);
        intent.putExtra("index", 1);
        ApplicationBase.instance.sendBroadcast(intent);
    }
}
