/*
 * A dialog fragment with a title, an optional extra text line and OK and cancel buttons, whose
 * texts are stored through setters before it is shown. onCreateDialog applies the outside-touch
 * setting and a back-key listener. onCreateView copies the stored strings into the inflated views.
 * onClick dismisses the dialog and then reports the choice to the optional
 * CustomizeDialogCallback.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.dorrerel.tools.StringUtil;

public class CustomizeDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextView cancelButton;
    private TextView okButton;
    private String okText;
    private String cancelText;
    private String title;
    private String switchText;
    private int index;
    /**
     * Read only in onCreateDialog, so changing it after the dialog exists does not affect that
     * dialog.
     */
    private boolean canceledOnTouchOutside = true;
    private TextView titleView;
    private TextView switchView;
    private LinearLayout cancelLayout;
    boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Each button dismisses first and then notifies; with no callback set, a click only dismisses.
     * The OK case passes the stored index to onConfirm.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.control_customize_dialog_button_cancel:
                this.dismiss();
                if (this.callback != null) {
                    this.callback.cancel();
                }
                break;
            case R.id.control_customize_dialog_button_ok:
                this.dismiss();
                if (this.callback != null) {
                    this.callback.onConfirm(this.index);
                }
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the adDialog style and hands back-key handling to DialogBackKeyListener, which
        // receives this fragment.
        Dialog dialog = new Dialog(this.getActivity(), R.style.adDialog);
        dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        dialog.setOnKeyListener(new DialogBackKeyListener(this));
        return dialog;
    }

    /**
     * Setters called after this runs don't reach the views on screen. When StringUtil.stringEmpty
     * reports a value empty: the title keeps the layout's default text, the switch line is hidden,
     * and the OK button keeps its default label. An empty cancel text hides the whole cancel
     * layout, leaving a single-button dialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.permission_dialog_layout_fragment, container, false);
        this.cancelLayout = (LinearLayout) contentView.findViewById(R.id.control_customize_dialog_button_cancel_layout);
        this.titleView = (TextView) contentView.findViewById(R.id.control_customize_dialog_title);
        this.switchView = (TextView) contentView.findViewById(R.id.control_customize_dialog_view_switch);
        this.cancelButton = (TextView) contentView.findViewById(R.id.control_customize_dialog_button_cancel);
        this.okButton = (TextView) contentView.findViewById(R.id.control_customize_dialog_button_ok);
        this.cancelButton.setOnClickListener(this);
        this.okButton.setOnClickListener(this);
        if (!StringUtil.stringEmpty(this.title)) {
            this.titleView.setText(this.title);
        }

        if (!StringUtil.stringEmpty(this.switchText)) {
            this.switchView.setVisibility(View.VISIBLE);
            this.switchView.setText(this.switchText);
        } else {
            this.switchView.setVisibility(View.GONE);
        }

        if (!StringUtil.stringEmpty(this.okText)) {
            this.okButton.setText(this.okText);
        }

        if (!StringUtil.stringEmpty(this.cancelText)) {
            this.cancelButton.setText(this.cancelText);
        } else {
            this.cancelLayout.setVisibility(View.GONE);
        }

        return contentView;
    }

    public void setCallback(CustomizeDialogCallback callback) {
        this.callback = callback;
    }

    public void setSwitchText(String switchText) {
        this.switchText = switchText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    private CustomizeDialogCallback callback;

    /**
     * onConfirm is called from the OK button and cancel from the cancel button; closing by an
     * outside touch calls neither through onClick.
     */
    public interface CustomizeDialogCallback {
        void onConfirm(int index);

        void cancel();
    }
}
