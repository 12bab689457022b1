package com.obdario.chat.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import app.helper.AppHelper;
import app.media.player.AudioPlayer;
import com.jalreren.R;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.action.ActionConstants;
import com.obdario.chat.view.BigExpressPopup;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.gif.FaceEntry;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.util.span.SpanHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.net.callback.ResultCallback;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NewChatActivity extends ChatBaseActivity implements View.OnClickListener, ResultCallback, DataCallback,
        AbsListView.OnScrollListener, com.obdario.chat.activity.recent.FunctionPanelFragment.OnFunctionSelectedListener,
        com.obdario.chat.activity.recent.ExpressPanelFragment.OnExpressSelectedListener,
        BigExpressPopup.ExpressSelectListener, CompoundButton.OnCheckedChangeListener,
        com.obdario.chat.activity.recent.SmallVideoRecorderFragment.OnVideoRecordedListener,
        AndroidFragmentApplication.Callbacks {

    Button pressButton;
    EditText inputEdit;
    TextView friendlyView;
    /**
     * This is static, so entries outlive any one activity instance; each is keyed by message id.
     */
    public static Map<String, Thread> countdownThreads = new HashMap<String, Thread>();
    @Override
    public void onExpressSelected(int expressType, FaceEntry faceEntry) {
        if (faceEntry == null) {
            return;
        }
        // Entries starting with "DE" act as the delete key of the face panel
        if (faceEntry.faceCode.startsWith("DE")) {
            FaceUtil.deleteFaceBeforeCursor(inputEdit,true,null);
            return;
        }
        String faceCode = FaceUtil.wrapFaceCode(faceEntry.faceCode);
        // Only built-in emoji of type 1 become an image span. The span still carries the wrapped
        // code as its text.
        if (expressType == 1 && Arrays.asList(this.getResources().getStringArray(R.array.internal_emoji_strings)).contains(faceEntry.faceCode)) {
            SpannableString span = SpanHelper.createSpan(this, FaceUtil.getFaceResId(faceEntry.faceCode, FaceUtil.FaceType.WXFace), faceCode);
            // This inserts at the cursor start and leaves any selected text in place.
            inputEdit.getText().insert(inputEdit.getSelectionStart(), span);
        } else {
            inputEdit.getText().insert(inputEdit.getSelectionStart(), faceCode);
        }
    }

    private int callState = 0;
    AudioPlayer imageLoaderHelper = new AudioPlayer();

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Counts down once per second, broadcasting each tick, then marks the message
     * with state 6 and announces it before removing itself from the registry.
     */
    public class CountdownThread extends Thread {

        private String msgId = "";
        public int countdown = 10;

        public CountdownThread( String msgId) {
            this.msgId = msgId;
        }

        @Override
        public void run() {
            try {
                // With the default of 10, this sends ten refresh broadcasts about a second apart.
                // A countdown of 0 or less skips straight to firing.
                while ( countdown > 0) {
                    Thread.sleep(1000);
                    countdown--;

                    Intent intent = new Intent(ActionConstants.REFRESH_NEWCHAT_LIST_ACTION);
                    ApplicationBase.instance.sendBroadcast(intent);
                }
            } catch (InterruptedException e) {

            }

            // This runs whether the loop ran out or was interrupted, so an interrupt skips the
            // remaining ticks but still sets state 6 and fires the message.
            AppHelper.loadChatUser(ApplicationBase.instance,"userid").updateMessageState(msgId,6);
            Intent intent = new Intent(ActionConstants.FIRE_MESSAGE_ACTION);
            intent.putExtra("msgId", msgId);
            ApplicationBase.instance.sendBroadcast(intent);
            // The thread removes its own entry last, so a message id stays in the map until its
            // fire broadcast has been sent.
            countdownThreads.remove(msgId);
        }
    }
    @Override
    public void onGifSelected(FaceEntry faceEntry) {
        if (faceEntry == null) {
            return;
        }
        // A GIF is sent at once as its own message instead of going into the input box.
        sendMessage(FaceUtil.wrapFaceCode(faceEntry.faceCode), 0, "", 0, null);
    }
    @Override
    public void exit() {

    }
    public void dismissPanels() {

    }

    private void superFinish() {
        super.finish();
    }

}
