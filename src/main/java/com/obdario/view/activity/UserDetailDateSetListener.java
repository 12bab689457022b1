/*
 * Stores the picked date on the activity as year-month-day text and shows it in the birthday
 * field.
 */
package com.obdario.view.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

// 出生日期 响应
class UserDetailDateSetListener implements DatePickerDialog.OnDateSetListener {
    final UserDetailActivity activity;

    UserDetailDateSetListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at 0, hence the +1; there is no zero padding, so 5 March 1990
        // becomes "1990-3-5".
        this.activity.birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        this.activity.birthdayText.setText(this.activity.birthday);
    }
}
