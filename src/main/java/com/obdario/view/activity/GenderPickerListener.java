/*
 * Receives the choice from the options picker and, for gender type 0, writes the chosen label into
 * the gender field.
 */
package com.obdario.view.activity;

import android.view.View;
import android.widget.Toast;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

class GenderPickerListener implements OnOptionsSelectListener {
    final UserDetailActivity activity;
    final int genderType;
    final List items;

    GenderPickerListener(UserDetailActivity userDetailActivity, int genderType, List list) {
        activity = userDetailActivity;
        this.genderType = genderType;
        items = list;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View view) {
        // Any other genderType ignores the selection entirely, so neither the field nor the toast
        // changes.
        if(genderType == 0) {
            // options1 indexes the items list, whose entries must be CharSequence or the cast
            // throws. A short toast follows every such pick.
            activity.sexText.setText((CharSequence)items.get(options1));
            Toast.makeText(activity, "注册完成后不能修改性别", Toast.LENGTH_SHORT).show();
        }
    }
}
