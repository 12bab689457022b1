/*
 * Shows a dialog with an optional title bar, top message and switch text, plus cancel, reply and
 * ok buttons that each report to a ThreeButtonCallback. Setters only store text, and onCreateView
 * reads it once, so they must be called before the view is built. Every button click notifies the
 * callback if one is set and then dismisses the dialog.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.dorrerel.tools.StringUtil;

public class ThreeButtonDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * May stay null; clicks still dismiss the dialog without notifying anyone.
     */
    private ThreeButtonCallback callback;
    private TextView cancelButton;
    private String cancelText;
    private LinearLayout cancelLayout;
    private TextView okButton;
    private String okText;
    private TextView replyButton;
    private String replyText;
    private LinearLayout replyLayout;
    private String switchText;
    private TextView switchView;
    private String title;
    private String topMessage;
    private TextView topText;
    private RelativeLayout topLayout;
    private TextView titleView;

    /**
     * cancel, onReply and onOk match the three buttons; onOk always receives an empty string from
     * this class.
     */
    public interface ThreeButtonCallback {
        void cancel();

        void onOk(String str);

        void onReply();
    }

    public void setCallback(ThreeButtonCallback callback) {
        this.callback = callback;
    }

    public void setSwitchText(String switchText) {
        this.switchText = switchText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    @Override
    public void onClick(View v) {
        // Each case notifies before calling dismiss, so the callback runs while the dialog is
        // still showing.
        switch (v.getId()) {
            case R.id.control_customize_dialog_button_cancel:
                if (this.callback != null) {
                    this.callback.cancel();
                }
                dismiss();
                return;
            case R.id.control_customize_dialog_button_reply:
                if (this.callback != null) {
                    this.callback.onReply();
                }
                dismiss();
                return;
            case R.id.control_customize_dialog_button_ok:
                if (this.callback != null) {
                    this.callback.onOk("");
                }
                dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unlike the chat dialog, no outside-touch or key handling is set here, so the dialog
        // keeps the platform defaults.
        return new Dialog(getActivity(), R.style.adDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view to its dialog
        // itself.
        View view = inflater.inflate(R.layout.alert_dialog_layout_three_btn, container, false);
        this.topLayout = (RelativeLayout) view.findViewById(R.id.control_customize_dialog_view_top);
        this.cancelLayout = (LinearLayout) view.findViewById(R.id.control_customize_dialog_button_cancel_layout);
        this.replyLayout = (LinearLayout) view.findViewById(R.id.control_customize_dialog_button_reply_layout);
        this.titleView = (TextView) view.findViewById(R.id.control_customize_dialog_title);
        this.topText = (TextView) view.findViewById(R.id.control_customize_txt_top);
        this.switchView = (TextView) view.findViewById(R.id.control_customize_dialog_view_switch);
        this.cancelButton = (TextView) view.findViewById(R.id.control_customize_dialog_button_cancel);
        this.replyButton = (TextView) view.findViewById(R.id.control_customize_dialog_button_reply);
        this.okButton = (TextView) view.findViewById(R.id.control_customize_dialog_button_ok);
        // All three buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        this.cancelButton.setOnClickListener(this);
        this.okButton.setOnClickListener(this);
        this.replyButton.setOnClickListener(this);
        // With no title, the whole top bar is
        // removed and takes no space.
        if (!StringUtil.stringEmpty(this.title)) {
            this.titleView.setText(this.title);
            this.topLayout.setVisibility(View.VISIBLE);
        } else {
            this.topLayout.setVisibility(View.GONE);
        }
        // An empty top message or switch text removes its view (GONE) instead of leaving a blank
        // line.
        if (!StringUtil.stringEmpty(this.topMessage)) {
            this.topText.setVisibility(View.VISIBLE);
            this.topText.setText(this.topMessage);
        } else {
            this.topText.setVisibility(View.GONE);
        }
        if (!StringUtil.stringEmpty(this.switchText)) {
            this.switchView.setVisibility(View.VISIBLE);
            this.switchView.setText(this.switchText);
        } else {
            this.switchView.setVisibility(View.GONE);
        }
        // An empty okText keeps the label from the layout; the ok button's visibility is never
        // changed here.
        if (!StringUtil.stringEmpty(this.okText)) {
            this.okButton.setText(this.okText);
        }
        // Cancel and reply hide their whole layout when their text is empty, so with neither set
        // only the ok button remains as an action.
        if (!StringUtil.stringEmpty(this.cancelText)) {
            this.cancelLayout.setVisibility(View.VISIBLE);
            this.cancelButton.setText(this.cancelText);
        } else {
            this.cancelLayout.setVisibility(View.GONE);
        }
        if (StringUtil.stringEmpty(this.replyText)) {
            this.replyLayout.setVisibility(View.GONE);
        } else {
            this.replyButton.setText(this.replyText);
            this.replyLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Must be called before onCreateView; an empty or null value hides the cancel button's layout.
     */
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }
}
