// Stand-in for the Android-PickerView library (com.bigkoo.pickerview; obfuscated names, not available from a registry).
// A one-column options picker: a(items) sets the options and k() shows them as a single-choice
// dialog, with the confirm and cancel texts as its buttons; confirming reports the chosen index
// to the listener. The builder's colours, text sizes, cyclic and linkage switches only style the
// wheel of the original and are kept without effect.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends a_2 {
    public static class Builder {
        private final Context context;
        private final a_2.b_2 optionListener;
        private final OnOptionsSelectListener selectListener;
        private String submitText = "OK";
        private String cancelText = "Cancel";
        private int selected;
        private int layoutRes;
        private com.bigkoo.pickerview.b.a_2 customListener;
        /** The view the picker is shown in (decorView); the dialog here does not use it. */
        public android.view.ViewGroup w;

        public Builder(Context context, a_2.b_2 listener) {
            this.context = context;
            this.optionListener = listener;
            this.selectListener = null;
        }

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionListener = null;
            this.selectListener = listener;
        }

        /** The confirm text. */
        public Builder b(String text) {
            submitText = text;
            return this;
        }

        /** The cancel text. */
        public Builder a(String text) {
            cancelText = text;
            return this;
        }

        /** The first option selected at start. */
        public Builder a(int option1, int option2) {
            selected = option1;
            return this;
        }

        public Builder a(int option1, int option2, int option3) {
            selected = option1;
            return this;
        }

        public Builder a(int color) {
            return this;
        }

        public Builder b(int color) {
            return this;
        }

        public Builder c(int textSize) {
            return this;
        }

        public Builder f(int textSize) {
            return this;
        }

        public Builder g(int color) {
            return this;
        }

        public Builder j(int color) {
            return this;
        }

        public Builder k(int color) {
            return this;
        }

        public Builder a(boolean flag) {
            return this;
        }

        public Builder b(boolean flag) {
            return this;
        }

        public Builder c(boolean flag) {
            return this;
        }

        public Builder a(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }
        /** The picker's own top bar: layoutRes is inflated and handed to customListener. */
        public Builder setLayoutRes(int layoutRes, com.bigkoo.pickerview.b.a_2 customListener) {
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

    public void a(List<T> options) {
        items.clear();
        items.addAll(options);
    }

    public void setPicker(List<T> options) {
        a(options);
    }

    @Override
    public void m() {
        if (items.isEmpty()) {
            return;
        }
        if (builder.optionListener != null) {
            builder.optionListener.a(selected, 0, 0, null);
        }
        if (builder.selectListener != null) {
            builder.selectListener.onOptionsSelect(selected, 0, 0, null);
        }
    }

    @Override
    public void b() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void k() {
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
                    dismissListener.a(OptionsPickerView.this);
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
                        if (items.isEmpty()) {
                            return;
                        }
                        if (builder.optionListener != null) {
                            builder.optionListener.a(selected, 0, 0, null);
                        }
                        if (builder.selectListener != null) {
                            builder.selectListener.onOptionsSelect(selected, 0, 0, null);
                        }
                    }
                })
                .setNegativeButton(builder.cancelText, null)
                .show();
    }
}
