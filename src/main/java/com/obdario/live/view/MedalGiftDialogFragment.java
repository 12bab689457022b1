/*
 * Dialog fragment that shows the medal gift animation full screen. setModel must be called before
 * the view is created, because onCreateView hands the model to the frame layout and starts its
 * entrance animation. The frame layout's callback is the dismiss callback created with the
 * fragment.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.find.entity.MedalAnimEntity;

public class MedalGiftDialogFragment extends DialogFragment
{
    private MedalAnimEntity model;
    private ActionCallback callback = new DismissEventCallback(this);
    private MedalGiftFrameLayout frameLayout;

    public void setModel(MedalAnimEntity model)
    {
        this.model = model;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.adDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.medal_gift_dialog_layout, container, false);
        frameLayout = (MedalGiftFrameLayout) view.findViewById(R.id.medal_gift_framelayout);
        frameLayout.setCallback(callback);
        frameLayout.setModel(model);
        // The listener goes on the animator that playEntranceAnimation returns.
        frameLayout.playEntranceAnimation().addListener(new MedalDialogAnimListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The frame layout is null if onCreateView never ran.
        if (frameLayout != null) {
            frameLayout.resetSunGlow();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // This runs after super.onStart so the size is set on the shown dialog; with no dialog
        // there is nothing to size.
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            Window mWindow = dialog.getWindow();
            // The dialog window fills the screen both ways.
            mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


}
