/*
 * Shows a dialog with a header image, a message, a confirm button and a close area, and reports
 * clicks to a DialogCallback. Callers set the message, header background, callback and
 * outside-touch flag before the dialog and view are built, because onCreateDialog and onCreateView
 * read those fields only once. The confirm button reports to the callback and leaves the dialog
 * open. The close area reports cancel and then dismisses.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.dorrerel.tools.StringUtil;

public class ChatDialogFragment extends DialogFragment implements View.OnClickListener {
    public ImageView headerView;
    private FrameLayout closeLayout;
    public TextView descText;
    public Button ensureButton;
    /**
     * Read only in onCreateDialog, so changing it after the dialog exists does not affect that
     * dialog.
     */
    private boolean cancelable = true;
    private String buttonText;
    private DialogCallback callback;
    private String message;
    boolean enabled = true;
    /**
     * Zero means no header background is applied, and the layout's own background stays.
     */
    private int backgroundRes = 0;

    public interface DialogCallback {
        void cancel();

        void onEnsure(String str);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.cancelable = cancel;
    }

    @Override
    public void onClick(View v) {
        // Confirm calls onEnsure with an empty string and does not dismiss, so the callback must
        // close the dialog if that is needed. Close calls cancel first, then dismisses even when
        // no callback is set.
        switch (v.getId()) {
            case R.id.btn_ensure:
                if (this.callback != null) {
                    this.callback.onEnsure("");
                    return;
                }
                return;
            case R.id.fl_close:
                if (this.callback != null) {
                    this.callback.cancel();
                }
                dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The new dialog gets the stored outside-touch flag and a key listener built with this
        // fragment.
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        dialog.setCanceledOnTouchOutside(this.cancelable);
        dialog.setOnKeyListener(new ImmersiveKeyListener(this));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_dialog_fragment, container, false);
        this.headerView = (ImageView) view.findViewById(R.id.iv_header);
        this.closeLayout = (FrameLayout) view.findViewById(R.id.fl_close);
        this.closeLayout.setOnClickListener(this);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        if (this.backgroundRes != 0) {
            this.headerView.setBackgroundResource(this.backgroundRes);
        }
        this.descText = (TextView) view.findViewById(R.id.tv_desc);
        TextView textView = this.descText;
        String str = StringUtil.stringEmpty(this.message) ? "" : this.message;
        textView.setText(str);
        this.ensureButton = (Button) view.findViewById(R.id.btn_ensure);
        this.ensureButton.setOnClickListener(this);
        // An empty or null buttonText keeps the label from the layout.
        if (!StringUtil.stringEmpty(this.buttonText)) {
            this.ensureButton.setText(this.buttonText);
        }
        return view;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }
}
