/*
 * Passes each change in the country search text to the adapter's filter, so the list narrows as
 * the user types. The before and after callbacks do nothing.
 */
package com.obdario.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CountryFilterWatcher implements TextWatcher {
    final CounryPositionActivity activity;

    CountryFilterWatcher(CounryPositionActivity counryPositionActivity) {
        activity = counryPositionActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {}

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The filter runs on every keystroke with the whole current text. Until the adapter
        // exists, the text is ignored and is not replayed later.
        if(activity.adapter != null) {
            activity.adapter.getFilter().filter(charSequence);
        }
    }
}
