/*
 * Lets the user type a gift quantity in a dialog and hands the text to a registered listener.
 * onCreateView gives the field a nine-character limit and a GiftNumTextWatcher, which shows an
 * effect badge for the quantity. Confirming with a value of 1 or more closes the dialog and then
 * reports the text; the delete icon only closes it.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;

public class GiftNumDialog extends DialogFragment implements View.OnClickListener {
    private OnNumConfirmListener callback;
    private Button ensureButton;
    private ImageView deleteButton;
    EditText numEdit;

    public interface OnNumConfirmListener {
        void onConfirm(String str);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ensure:
                // Text that parseIntQuiet turns into 0 or less, such as "0", keeps the dialog open
                // and shows a toast.
                if (TextParseUtil.parseIntQuiet(this.numEdit.getText().toString().trim()) <= 0) {
                    Toast.makeText(getContext(), "礼物数量不能小于1", Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.callback != null) {
                    dismiss();
                    // The listener gets the untrimmed text, so " 12 " arrives with its spaces even
                    // though the check used the trimmed form.
                    this.callback.onConfirm(this.numEdit.getText().toString());
                    return;
                } else {
                    // Without a callback the entered value is dropped and the dialog simply
                    // closes.
                    dismiss();
                    return;
                }
            case R.id.iv_delete:
                dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.adDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_dialog_layout_giftnum, container, false);
        this.numEdit = (EditText) view.findViewById(R.id.et_num);
        // Nine characters keep any all-digit entry at or below 999,999,999, inside int range, so
        // Integer.parseInt in the watcher cannot overflow.
        this.numEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        SpannableString ss = new SpannableString("请输入数量");
        // The hint is drawn at 16 dp.
        ss.setSpan(new AbsoluteSizeSpan(16, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.numEdit.setHint(new SpannedString(ss));
        this.numEdit.addTextChangedListener(new GiftNumTextWatcher(this));
        this.ensureButton = (Button) view.findViewById(R.id.btn_ensure);
        this.ensureButton.setOnClickListener(this);
        this.deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
        this.deleteButton.setOnClickListener(this);
        return view;
    }

    /**
     * Must be set before confirm is pressed; while it is null, confirm only closes the dialog.
     */
    public void setCallback(OnNumConfirmListener callback) {
        this.callback = callback;
    }
}
