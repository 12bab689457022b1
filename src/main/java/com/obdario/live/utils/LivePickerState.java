package com.obdario.live.utils;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.jalreren.R;

import java.util.List;

/**
 * The one-column pickers of the PK panel share this state. The confirm button sets confirmed and
 * makes the picker report its row into selectedIndex; the dismiss listener then applies the row
 * when confirmed is set, and resets both.
 */
public class LivePickerState {
    public static boolean confirmed = false;
    public static int selectedIndex = 0;

    /**
     * Shows items in a picker titled title. confirmListener is the confirm button's click listener,
     * dismissListener runs when the picker closes.
     */
    public static BasePickerView showPicker(Activity activity, List<String> items, String title,
                                 View.OnClickListener confirmListener, OnDismissListener dismissListener) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new PickerIndexListener());
        builder.setLayoutRes(R.layout.live_picker_layout, new PickerLayoutBinder(title, confirmListener));
        OptionsPickerView<String> picker = new OptionsPickerView<>(builder);
        picker.setPicker(items);
        picker.setOnDismissListener(dismissListener);
        picker.show();
        return picker;
    }
}
