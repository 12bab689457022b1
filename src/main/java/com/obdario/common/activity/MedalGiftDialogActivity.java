/*
 * Plays a medal award animation in its own window. onCreate takes the MedalAnimEntity from the
 * "medalAnim" extra and hands it, with an ActionCallback, to the MedalGiftFrameLayout. It then
 * starts the entrance animation with a MedalAnimEndListener attached. If a GetMedalListActivity
 * instance exists, it is told to find its content view again and to run removeGiftView2. onStart
 * stretches the window to fill the screen, and onDestroy resets the frame's sun glow and drops the
 * reference.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.live.view.MedalGiftFrameLayout;
import com.obdario.view.activity.GetMedalListActivity;

public class MedalGiftDialogActivity extends Activity {

    private MedalGiftFrameLayout medalGiftFrame;

    private MedalAnimEntity medalAnim;

    private ActionCallback callback = new MedalGiftDialogCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.medal_gift_dialog_layout);

        medalAnim = (MedalAnimEntity) getIntent().getSerializableExtra("medalAnim");

        medalGiftFrame = (MedalGiftFrameLayout) findViewById(R.id.medal_gift_framelayout);
        medalGiftFrame.setCallback(callback);
        medalGiftFrame.setModel(medalAnim);
        medalGiftFrame.playEntranceAnimation().addListener(new MedalAnimEndListener(this));

        if (GetMedalListActivity.instance != null) {
            GetMedalListActivity.instance.findContentView();
            GetMedalListActivity.instance.removeGiftView2();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (medalGiftFrame != null) {
            medalGiftFrame.resetSunGlow();
            medalGiftFrame = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置窗口宽、高
        Window dialogWindow = getWindow();
        // Done in onStart, after the content view is set, so the full-size layout is applied again
        // on every start.
        dialogWindow.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    }
}
