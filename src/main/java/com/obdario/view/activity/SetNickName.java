/*
 * Edits a single profile text and returns it to the caller as an activity result. The "index"
 * extra selects the mode: 1 edits the job text, and any other value edits the nickname through a
 * length filter. onCreate reads the extras and sets up the counter, then dispatchPendingIntent
 * binds the views and listeners. saveAndExit, reached from both the back key and the left button,
 * decides whether a value is returned. postMessage lets callers push a Message through the
 * activity's handler.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.control.util.StrUtil;
import com.obdario.view.BaseActivity;

public class SetNickName extends BaseActivity implements View.OnClickListener {
    int type;
    String nickname = "";
    int userId = 0;
    EditText inputEditText;
    TextView leftCountText;
    Button leftButton;
    Button rightButton;
    TextView titleText;
    ImageView clearImageView;
    /**
     * The counter shows half of this value as its limit, so 20 displays as 10.
     */
    int maxLength = 20;
    LoadingDialog progressDialog;
    private Handler mHandler;
    InputFilter inputFilter;

    public SetNickName() {
        new NickNameSaveCallback(this);
        // The handler and the filter are created with the activity, ahead of onCreate and
        // dispatchPendingIntent, which rely on them.
        mHandler = new SetNickNameHandler(this);
        inputFilter = new NickNameLengthFilter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        this.setContentView(R.layout.set_nickname_layout);

        leftCountText = (TextView) this.findViewById(R.id.tv_left_count);

        type = getIntent().getIntExtra("index", 0);
        nickname = getIntent().getStringExtra("nickname");
        userId = getIntent().getIntExtra("userid", 0);
         getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Both modes use the same limit, so the counter starts at "0/10" either way.
        if (type == 1) {
            maxLength = 20;
            leftCountText.setVisibility(View.VISIBLE);
            leftCountText.setText("0/" + (maxLength / 2));
        } else {
            maxLength = 20;
            leftCountText.setVisibility(View.VISIBLE);
            leftCountText.setText("0/" + (maxLength / 2));
        }
        dispatchPendingIntent();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void dispatchPendingIntent() {
        inputEditText = (EditText) findViewById(R.id.et_input);
        leftButton = (Button) findViewById(R.id.button_left);
        rightButton = (Button) findViewById(R.id.button_right);
        titleText = (TextView) findViewById(R.id.tv_title_center);
        clearImageView = (ImageView) findViewById(R.id.clearNumberImageView);
        // The clear icon is always visible; tapping it empties the field through onClick.
        clearImageView.setVisibility(View.VISIBLE);
        if (StrUtil.isNotBlankOrNull(nickname)) {
            inputEditText.setText(nickname);
            inputEditText.setSelection(nickname.length());
        }
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        clearImageView.setOnClickListener(this);
        // Job mode installs no filter and shows the prefill's character count; for example, "Tom"
        // gives "3/10". Nickname mode installs the filter instead, which replaces any filters
        // declared in the layout.
        if (type == 1) {
            titleText.setText("");
            if (StrUtil.isNotBlankOrNull(nickname)) {
                leftCountText.setText(nickname.length() + "/" + (maxLength / 2));
            }
        } else {
            inputEditText.setFilters(new InputFilter[]{inputFilter});
        }

        inputEditText.addTextChangedListener(new NickNameTextWatcher(this));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                saveAndExit();
                break;
            case R.id.clearNumberImageView:
                inputEditText.getText().clear();
                break;
            default:
                break;
        }

    }

    private void saveAndExit() {
        // Empty input shows a toast and keeps the screen open. Unchanged input closes with no
        // result set, so the caller receives the default cancelled result.
        if (StrUtil.isEmpty(inputEditText.getText().toString())) {
            Toast.makeText(SetNickName.this, type == 1 ? "内容不能为空" : "", Toast.LENGTH_LONG).show();
        } else if (inputEditText.getText().toString().equals(nickname)) {
            finish();
        } else {
            // This intent only carries result extras back to the caller; it is never started.
            Intent intent = new Intent(SetNickName.this, UserBaseInfoActivity.class);


            String str = inputEditText.getText().toString();
            try {
                // Newlines are stripped before the value is returned, so "a\nb" comes back as
                // "ab".
                if (StrUtil.isNotBlankOrNull(str)) {
                    str = str.replace("\n", "");
                }
            } catch (Exception e) {

            }
            // Job mode answers with result code 18004 and the "job" extra. Nickname mode answers
            // with code 1 and the "nickName" extra.
            if (type == 1) {
                intent.putExtra("job", str);
                SetNickName.this.setResult(18004, intent);
            } else {
                intent.putExtra("nickName", str);
                SetNickName.this.setResult(1, intent);
            }
            finish();
        }
    }

    public void postMessage(int type, Object object) {
        // Builds a Message whose what and obj carry the two arguments and queues it on mHandler.
        Message message = new Message();
        message.what = type;
        message.obj = object;
        mHandler.sendMessage(message);
    }
}
