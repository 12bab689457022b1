package com.obdario.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalreren.R;

/**
 * Shows why the account cannot log in (extra "erronContant", the server's message) with a single
 * OK button that closes it; like LoginActivity's error dialog it has no title and cannot be
 * cancelled with the back key.
 */
public class UserAccountErrorDialog extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dialog_layout);
        setFinishOnTouchOutside(false);

        ((TextView) findViewById(R.id.control_customize_dialog_title)).setText("");
        String content = getIntent().getStringExtra("erronContant");
        ((TextView) findViewById(R.id.control_customize_dialog_view_switch)).setText(content == null ? "" : content);
        findViewById(R.id.control_customize_dialog_button_cancel_layout).setVisibility(View.GONE);
        findViewById(R.id.control_customize_dialog_button_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Only the OK button closes the dialog.
    }
}
