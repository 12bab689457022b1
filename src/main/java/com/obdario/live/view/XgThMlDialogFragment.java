/*
 * Shows a full-screen dialog hosting an XgThMlUpdateFrameLayout. setModel must come before view
 * creation, because onCreateView passes the model to the frame layout, gives it the dismiss
 * callback and starts its animation with XgThMlDialogAnimListener attached.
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
import com.obdario.find.entity.XGTHMLAnimEntity;

public class XgThMlDialogFragment extends DialogFragment
{
    private XGTHMLAnimEntity model;
    /**
     * Created with the fragment, so the frame layout built here reports to a callback that
     * dismisses this fragment on any event.
     */
    private ActionCallback callback = new XgThMlDismissCallback(this);
    private XgThMlUpdateFrameLayout frameLayout;

    public void setModel(XGTHMLAnimEntity model)
    {
        this.model = model;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.adDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xgthml_layout, container, false);
        frameLayout = (XgThMlUpdateFrameLayout) view.findViewById(R.id.xgthml_framelayout);
        frameLayout.setCallback(callback);
        frameLayout.setModel(model);
        frameLayout.startAnimation().addListener(new XgThMlDialogAnimListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The frame layout is null when no view was created; otherwise hide is called on it as the
        // fragment is destroyed.
        if (frameLayout != null) {
            frameLayout.hide();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The dialog is shown after super.onStart; a null dialog skips sizing.
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            Window mWindow = dialog.getWindow();
            // The dialog window fills the screen both ways.
            mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


}
