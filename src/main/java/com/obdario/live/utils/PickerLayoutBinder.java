package com.obdario.live.utils;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.jalreren.R;

/**
 * Fills the picker's own layout: the title text and the confirm button's listener.
 */
class PickerLayoutBinder implements CustomListener {
    final String title;
    final View.OnClickListener confirmListener;

    PickerLayoutBinder(String title, View.OnClickListener confirmListener) {
        this.title = title;
        this.confirmListener = confirmListener;
    }

    @Override
    public void customLayout(View v) {
        ((TextView) v.findViewById(R.id.tv_picker_title)).setText(title);
        v.findViewById(R.id.tv_picker_confirm).setOnClickListener(confirmListener);
    }
}
