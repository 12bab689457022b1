/*
 * Fragment holding the form for sending a red packet in a live room or, when opened from the new
 * chat screen, in a chat. onCreate reads the room id, the chat flag and the room info from the
 * arguments and sets the shared red-packet state to 4. onCreateView builds the form and prefills
 * the amount from the last successful send. sendRedPacket starts the request, and the server reply
 * comes back through onResult with request code 100. onDestroy sets the shared state back to 0.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.liveroom.request.SendRedPacketTask;
import com.obdario.keyboard.SoftKeyboardWatcher;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.net.callback.ResultCallback;

import java.util.Map;

import org.json.JSONObject;

public class LiveRedSendFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, ResultCallback, View.OnTouchListener {
    private FrameLayout totalLayout;
    /**
     * Live room id from the arguments, passed as the first request parameter.
     */
    String roomId = "";
    EditText coinEdit = null;
    EditText sendNumEdit = null;
    EditText introEdit = null;
    LinearLayout redLayout = null;
    private LinearLayout sendButton = null;
    private LinearLayout placeholderLayout;
    private LinearLayout numberLine;
    /**
     * True while a send request is in flight; sendRedPacket sets it, and the code-100 result or
     * onDestroy clears it.
     */
    boolean requesting = false;
    private TextView historyText;
    /**
     * Written to the "goldnum_redsend" preference after a successful send when it holds a value;
     * onCreateView reads that preference back to prefill the coin field.
     */
    String savedGoldNum = "";
    /**
     * True when the form is opened from the new chat screen; the count is then fixed at 1, and
     * results are also passed on to NewChatActivity.
     */
    boolean fromNewChat = false;
    private LiveRoomInfo roomInfo;
    /**
     * A single listener instance is shared by the packet area, the send button and the history
     * text.
     */
    View.OnClickListener clickListener = new RedPacketClickListener(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the shared red-packet state while this form exists; onDestroy resets it to 0.
        LiveRoomFragment.redPacketState = 4;
        // getArguments must be non-null here, because the next line dereferences the bundle
        // without a check.
        Bundle bundle = getArguments();
        roomId = bundle.getString("liveRoomId");
        fromNewChat = bundle.getBoolean("fromNewchat");
        roomInfo = (LiveRoomInfo) bundle.getSerializable("liveRoomInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_live_red_send, container, false);
        totalLayout = view.findViewById(R.id.layout_live_red_send_total);
        placeholderLayout = view.findViewById(R.id.live_red_zhanwei);
        // Taps on the outer area go to a ChatEntryClickListener for this fragment.
        totalLayout.setOnClickListener(new ChatEntryClickListener(this));

        numberLine = view.findViewById(R.id.number_line);
        historyText = view.findViewById(R.id.tv_live_red_history);
        coinEdit = view.findViewById(R.id.live_red_coinnums);
        // All three fields share onTouch, which records in focusIndex which field was touched
        // last.
        coinEdit.setOnTouchListener(this);

        sendNumEdit = view.findViewById(R.id.live_red_sendnums);
        sendNumEdit.setOnTouchListener(this);

        introEdit = view.findViewById(R.id.live_red_intro);
        introEdit.setOnTouchListener(this);
        redLayout = view.findViewById(R.id.layout_live_red);
        sendButton = (LinearLayout) view.findViewById(R.id.layout_live_red_sendbtn);
        redLayout.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        historyText.setOnClickListener(clickListener);
        // When room info was passed, the hints show the room's minimum gold and minimum count.
        if (roomInfo != null) {
            coinEdit.setHint(roomInfo.getMingold());
            sendNumEdit.setHint(roomInfo.getMinnum());
        }
        // Prefills the coin field with the amount saved after the last successful send, when that
        // preference passes isNotNullOrLiteralNull, and places the cursor after the text.
        String number = AppUtils.getStringPreference("goldnum_redsend", "");
        if (coinEdit != null && TextParseUtil.isNotNullOrLiteralNull(number)) {
            coinEdit.setText(number);
            coinEdit.setSelection(number.length());
        }
        if (getActivity() != null) {
            // Keyboard events are passed to a SoftKeyboardCallback bound to this fragment, and
            // only while an activity is attached.
            SoftKeyboardWatcher.attach(getActivity(), new SoftKeyboardCallback(this));
        }
        // In chat mode the placeholder gets a 9dp top margin and is hidden while keeping its
        // space, the count row disappears and the count is fixed at "1".
        if (fromNewChat) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) placeholderLayout.getLayoutParams();
            layoutParams.topMargin = DeviceUtils.dpToPx(ApplicationBase.instance, 9f);
            placeholderLayout.setVisibility(View.INVISIBLE);
            numberLine.setVisibility(View.GONE);
            sendButton.getLayoutParams();
            sendNumEdit.setText("1");
        }

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared state and the in-flight flag so that a later form can send again.
        LiveRoomFragment.redPacketState = 0;
        requesting = false;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onVisibleChanged(boolean visibility) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void onUpdate() {

    }

    /**
     * Index of the field touched last: 0 for coin, 1 for count, 2 for intro; other views leave it
     * unchanged.
     */
    int focusIndex = 0;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.live_red_coinnums:
                focusIndex = 0;
                break;

            case R.id.live_red_sendnums:
                focusIndex = 1;
                break;

            case R.id.live_red_intro:
                focusIndex = 2;
                break;

            default:
                break;
        }
        // Returning false lets the touch still reach the EditText, so it takes focus and opens the
        // keyboard as usual.
        return false;
    }

    // Ignored while a previous send request is still pending
    void sendRedPacket(String goldNum, String count, String intro) {
        // The flag is set before the task starts, so two quick taps produce only one request until
        // onResult arrives.
        if (!requesting) {
            requesting = true;
            // Parameters are sent in the order room id, gold amount, count, intro; 100 is the
            // request code that onResult switches on.
            new SendRedPacketTask(this, 100).executeTask(new String[]{roomId, goldNum, count, intro});
        }
    }

    @Override
    public void onResult(int requestCode, Map<String, Object> object) {
        switch (requestCode) {
            case 100:
                // The flag is cleared first, whatever the reply says, so the user can try again.
                requesting = false;
                String resultStr = (String) object.get("resultStr");
                if (TextParseUtil.isNotNullOrLiteralNull(resultStr) && TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
                    // A reply that does not parse to a JSON object ends here without any message.
                    JSONObject result = AppUtils.parseJsonObject(resultStr, false);
                    if (result != null) {
                        String errno = result.optString("errno");
                        String content = result.optString("content");
                        // errno "0" means success: the amount is saved, a close-notice broadcast
                        // is sent with index 2 and, in chat mode, the returned data is sent as a
                        // message and the chat's send panel is dismissed.
                        if (TextParseUtil.isNotNullOrLiteralNull(errno) && "0".equals(errno)) {
                            //请求服务器成功
                            if (TextParseUtil.isNotNullOrLiteralNull(savedGoldNum)) {
                                AppUtils.saveStringPreference("goldnum_redsend", savedGoldNum);
                            }
                            Intent intent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
                            intent.putExtra("index", 2);
                            intent.putExtra("content", "");
                            ApplicationBase.instance.sendBroadcast(intent);
                            if (fromNewChat) {
                                if (NewChatActivity.instance != null) {
                                    NewChatActivity.instance.sendUnplayMessage(result.optString("data"));
                                    NewChatActivity.instance.dismissRedPacketSend();
                                }
                            }
                        } else if (TextParseUtil.isNotNullOrLiteralNull(errno) && "108".equals(errno)) {
                            Intent intent = new Intent(ActionConstants.CHARGE_TIPS_ACTION);
                            intent.putExtra("content", content);
                            ApplicationBase.instance.sendBroadcast(intent);
                            if (fromNewChat) {
                                if (NewChatActivity.instance != null) {
                                    NewChatActivity.instance.dismissRedPacketSend();
                                    NewChatActivity.instance.showInsufficientBalance(content);
                                }
                            }
                        } else {
                            // For any other errno the server content is shown as a toast, except
                            // when the content fails the null check or the fragment is detached.
                            if (TextParseUtil.isNotNullOrLiteralNull(content) && getActivity() != null) {
                                MyToast.showToast(getActivity(), content, 3);
                            }
                        }
                    }
                }

                break;
        }

    }

    /**
     * Positions the packet layout inside its parent by setting its gravity; redLayout's parent
     * must be a FrameLayout, otherwise the cast throws.
     */
    void setRedLayoutGravity(int gravity) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) redLayout.getLayoutParams();
        layoutParams.gravity = gravity;
        redLayout.setLayoutParams(layoutParams);
    }
}
