/*
 * Applies a date chosen in the birthday dialog to UserBaseInfoActivity. It formats the birthday,
 * derives the constellation text into nicknameTemp, fills the two labels, splits the date into
 * birthdayStr, and then computes the age in full years into pendingCount and mSelf.
 */
package com.obdario.view.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.obdario.control.util.ConstellationUtil;

import java.util.Date;

import app.helper.AppHelper;

class UserBaseInfoDateSetListener implements DatePickerDialog.OnDateSetListener {
    final UserBaseInfoActivity activity;

    UserBaseInfoDateSetListener(UserBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
        // DatePicker months are 0-based, so 1 is added; nothing is zero-padded, so month index 0
        // with day 5 gives "year-1-5".
        String birthday = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;
        activity.birthdayTemp = birthday;
        activity.nicknameTemp = ConstellationUtil.getConstellation(activity.birthdayTemp);
        activity.birthdayText.setText(activity.birthdayTemp);
        activity.constellationText.setText(activity.nicknameTemp);
        activity.mSelf.setBirthday(activity.birthdayTemp);
        // birthdayStr must already hold at least three slots: year, 1-based month and day.
        activity.birthdayStr[0] = String.valueOf(selectedYear);
        activity.birthdayStr[1] = String.valueOf(selectedMonth + 1);
        activity.birthdayStr[2] = String.valueOf(selectedDay);
        // Age in full years: one less if this year's birthday has not come yet
        Date date = new Date();
        // Date.getYear counts from 1900, so 1900 is added back before taking the difference.
        int year = (date.getYear() + 1900) - selectedYear;
        // Example: with a year difference of 30, a birthday month of 3 and a current month of 5,
        // the age is 30; with a current month of 2 it is 29. In the same month, a birthday on day
        // 10 with today on day 9 gives 29.
        if (date.getMonth() + 1 > selectedMonth + 1) {
            activity.pendingCount = year;
        } else if (date.getMonth() + 1 < selectedMonth + 1) {
            activity.pendingCount = year - 1;
        } else if (date.getMonth() + 1 == selectedMonth + 1) {
            if (date.getDate() >= selectedDay) {
                activity.pendingCount = year;
            } else {
                activity.pendingCount = year - 1;
            }
        }
        // The age is stored on mSelf as a decimal string.
        activity.mSelf.setAge(AppHelper.newBuilderFrom("").append(activity.pendingCount).toString());
    }
}
