package com.obdario.view.activity;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Option-picker result on the profile form. Type 0 is the gender picker ("男", "女").
 */
class UserDetailOptionListener implements OnOptionsSelectListener {
    final UserDetailActivity activity;
    final int type;

    UserDetailOptionListener(UserDetailActivity activity, int type, List<String> options) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        if (type == 0) {
            if (options1 == 0) {
                activity.setMaleSelected();
            } else {
                activity.setFemaleSelected();
            }
        }
    }
}
