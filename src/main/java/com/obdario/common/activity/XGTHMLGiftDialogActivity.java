package com.obdario.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.live.view.XgThMlUpdateFrameLayout;

/**
 * Shows the wealth/charm level-up animation ("xgthmlAnim" extra) as a dialog when no live room is
 * open to show it; closing the animation closes the dialog, as MedalGiftDialogActivity does for
 * medals.
 */
public class XGTHMLGiftDialogActivity extends Activity implements ActionCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xgthml_gift_dialog_layout);

        XgThMlUpdateFrameLayout frame = (XgThMlUpdateFrameLayout) findViewById(R.id.xgthml_gift_framelayout);
        frame.setCallback(this);
        frame.setModel((XGTHMLAnimEntity) getIntent().getSerializableExtra("xgthmlAnim"));
        frame.startAnimation();
    }

    @Override
    public void onEvent(int actionId, Object param1) {
        finish();
    }

    @Override
    public void onEventWithArgs(int actionId, Object param1, Object param2, Object param3) {
    }
}
