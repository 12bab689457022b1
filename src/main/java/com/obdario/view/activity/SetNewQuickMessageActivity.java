/*
 * Editor screen for composing a new quick message. The constructor prepares the input filter.
 * onCreate reads the "signature" extra as the starting text, and dispatchPendingIntent binds the
 * views, prefills the field, shows a byte counter against 50 and installs the filter and a text
 * watcher. The right button hands the trimmed text to QuickMessageSaveTask with this activity as
 * callback. onResult then reacts to the reply, either filling the hot-topic buttons or closing the
 * screen once the save reports success.
 */
package com.obdario.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.chat.asynctask.QuickMessageSaveTask;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.TextParseUtil;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SetNewQuickMessageActivity extends BaseActivity implements View.OnClickListener , ResultCallback{
    String signature;
    EditText inputEditText;

    Button leftButton;
    Button rightButton;
    TextView maxLengthText;
    Button hotTopic1Button;
    Button hotTopic2Button;
    Button hotTopic3Button;
    private List<String> topicList = new ArrayList<String>();
    InputFilter inputFilter;
    LoadingDialog progressDialog;

    public SetNewQuickMessageActivity() {
        Boolean.valueOf(false);
        new QuickMessageHandler(this);
        // The filter is built at construction rather than in onCreate, so it already exists when
        // dispatchPendingIntent attaches it to the input.
        inputFilter = new ByteLengthInputFilter2(this);
    }

    /**
     * Static helper that takes the activity explicitly. It dismisses the loading dialog if one is
     * showing and clears the field, so a second call does nothing.
     */
    static void dismissProgressDialog(SetNewQuickMessageActivity activity) {
        Dialog dialog = activity.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
            activity.progressDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        this.setContentView(R.layout.set_newquickmessage_layout);
        signature = this.getIntent().getStringExtra("signature");
        // Opens the keyboard on entry and resizes the window around it instead of panning.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dispatchPendingIntent();

    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the editor without sending anything.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void dispatchPendingIntent() {
        hotTopic1Button = (Button) findViewById(R.id.hot_topic1);
        hotTopic2Button = (Button) findViewById(R.id.hot_topic2);
        hotTopic3Button = (Button) findViewById(R.id.hot_topic3);
        inputEditText = (EditText) findViewById(R.id.et_input);
        leftButton = (Button) findViewById(R.id.button_left);
        rightButton = (Button) findViewById(R.id.button_right);
        TextView titleTextView = (TextView) findViewById(R.id.tv_title_center);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        // When isNullOrLiteralNull is false, the extra is shown with the caret placed at its end;
        // otherwise the field starts empty with the caret at 0.
        if (TextParseUtil.isNullOrLiteralNull(signature)) {
            inputEditText.setText("");
            inputEditText.setSelection(0);
        } else {
            inputEditText.setText(signature);
            inputEditText.setSelection(signature.length());
        }

        // The counter starts from the encoded byte length of the prefilled text, not its character
        // count. If encoding throws, it falls back to 0.
        int length = 0;
        try {
            length = inputEditText.getText().toString().getBytes("").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        maxLengthText = (TextView) findViewById(R.id.tv_maxLength);
        maxLengthText.setText(length + "/50");


        // setFilters replaces every filter the layout may have declared, so this filter is the
        // only one on the field.
        inputEditText.setFilters(new InputFilter[] { inputFilter });


        inputEditText.addTextChangedListener(new QuickMessageTextWatcher(this));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;

            case R.id.button_right:
                // Whitespace-only input trims to empty, so nothing is sent. Otherwise the task
                // receives the arguments "1", an empty string and the trimmed text, in that order.
                if (!TextParseUtil.isNullOrLiteralNull(inputEditText.getText().toString().trim())) {
                    QuickMessageSaveTask saveTask = new QuickMessageSaveTask(this);
                    saveTask.execute(new String[] { "1", "", inputEditText.getText().toString().trim() });
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onResult(int type, Map<String, Object> map) {
        // Type 8 delivers a list of hot topics under "result". Each of the three buttons is filled
        // only if the list has that many entries; for example, two topics leave the third button's
        // text untouched.
        if (type == 8) {
            topicList = (List<String>) map.get("result");
            if (topicList != null && topicList != null && topicList.size() > 0) {
                hotTopic1Button.setText(topicList.get(0));
                if (topicList.size() > 1) {
                    hotTopic2Button.setText(topicList.get(1));
                }
                if (topicList.size() > 2) {
                    hotTopic3Button.setText(topicList.get(2));
                }
            }
        } else if (type == 1) {
            // Type 1 is the save reply. The Boolean under "result" is unboxed, so it must be
            // present, and only true closes the screen.
            boolean isOk = (Boolean) map.get("result");
            if (isOk) {
                finish();


            } else {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
