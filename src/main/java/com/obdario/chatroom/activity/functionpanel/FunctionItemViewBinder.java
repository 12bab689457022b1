/*
 * Binds the title of each function grid item from a string resource id, and returns false for any
 * other view so SimpleAdapter applies its default binding.
 */
package com.obdario.chatroom.activity.functionpanel;

import android.view.View;
import android.widget.TextView;

import com.jalreren.R;

/**
 * The ViewBinder to bind data to view.
 */
class FunctionItemViewBinder implements android.widget.SimpleAdapter.ViewBinder {

    FunctionItemViewBinder(FunctionPanelFragment functionpanelfragment) {
    }

    @Override
    public boolean setViewValue(View paramView, Object paramObject, String paramString) {
        switch (paramView.getId()) {
            default:
                return false;
            // The value is an Integer resource id, so setText(int) shows the resolved string.
            case R.id.titleTextView: {
                ((TextView)paramView).setText(((Integer)paramObject).intValue());
                return true;
            }
        }
    }
}
