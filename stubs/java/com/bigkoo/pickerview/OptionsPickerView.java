// Stand-in for the Android-PickerView library (com.bigkoo.pickerview; not available from a registry).
// A one-column options picker: setPicker(items) sets the options and show() shows them as a single-choice
// dialog, with the confirm and cancel texts as its buttons; confirming reports the chosen index
// to the listener. The builder's colours, text sizes, cyclic and linkage switches only style the
// wheel of the original and are kept without effect.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener selectListener;
        private String submitText = "OK";
        private String cancelText = "Cancel";
        private int selected;
        private int layoutRes;
        private CustomListener customListener;
        /** The view the picker is shown in; the dialog here does not use it. */
        public android.view.ViewGroup decorView;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.selectListener = listener;
        }

        /** The confirm text. */
        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        /** The cancel text. */
        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        /** The first option selected at start. */
        public Builder setSelectOptions(int option1, int option2) {
            selected = option1;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            selected = option1;
            return this;
        }

        public Builder setBgColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setContentTextSize(int textSize) {
            return this;
        }

        public Builder setSubCalSize(int textSize) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setTitleBgColor(int color) {
            return this;
        }

        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder isCenterLabel(boolean flag) {
            return this;
        }

        public Builder isDialog(boolean flag) {
            return this;
        }

        public Builder setLinkage(boolean flag) {
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }
        /** The picker's own top bar: layoutRes is inflated and handed to customListener. */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }
    }

    private final Builder builder;
    private final List<T> items = new ArrayList<>();
    private int selected;

    public OptionsPickerView(Builder builder) {
        this.builder = builder;
        this.selected = builder.selected;
    }

    private AlertDialog dialog;

    public void setPicker(List<T> options) {
        items.clear();
        items.addAll(options);
    }

    @Override
    public void returnData() {
        if (items.isEmpty()) {
            return;
        }
        if (builder.selectListener != null) {
            builder.selectListener.onOptionsSelect(selected, 0, 0, null);
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        if (selected < 0 || selected >= labels.length) {
            selected = 0;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(builder.context);
        if (builder.layoutRes != 0) {
            android.view.View bar = android.view.LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
            if (builder.customListener != null) {
                builder.customListener.customLayout(bar);
            }
            dialogBuilder.setCustomTitle(bar);
        }
        dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(OptionsPickerView.this);
                }
            }
        });
        dialog = dialogBuilder
                .setSingleChoiceItems(labels, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                    }
                })
                .setPositiveButton(builder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        returnData();
                    }
                })
                .setNegativeButton(builder.cancelText, null)
                .show();
    }
}
