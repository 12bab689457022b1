/*
 * Applies a value picked in one of UserBaseInfoActivity's option pickers to mSelf and to its
 * label, choosing the field from pickerType. Type 2 is job, 1 is education and 0 is height. Any
 * other type changes nothing except marking the profile as edited.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.obdario.control.util.StrUtil;

class UserBaseInfoOptionsListener implements OnOptionsSelectListener {
    final UserBaseInfoActivity activity;
    /**
     * Fixed at construction, so each picker needs its own listener instance.
     */
    final int pickerType;

    UserBaseInfoOptionsListener(UserBaseInfoActivity activity, int pickerType) {
        this.activity = activity;
        this.pickerType = pickerType;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        if (pickerType == 2) {
            // The last job option lets the user type a custom job
            if (options1 == activity.baseInfoItemPop_job.length - 1) {
                Intent intent = new Intent(activity, SetNickName.class);
                if (activity.mSelf != null) {
                    if (StrUtil.isEmpty(activity.mSelf.getJob())) {
                        intent.putExtra("nickname", "");
                    } else {
                        intent.putExtra("nickname", activity.mSelf.getJob());
                    }
                    // SetNickName is reused for the job text: index 1 and request code 18004 let
                    // the result be told apart from a nickname edit.
                    intent.putExtra("index", 1);
                    // No job is set here; the typed value arrives later through the activity
                    // result.
                    activity.startActivitySlideForResult(intent, 18004);
                }
            } else {
                activity.mSelf.setJob(activity.baseInfoItemPop_job[options1]);
                activity.jobText.setText(activity.mSelf.getJob());
            }
        } else if (pickerType == 1) {
            activity.mSelf.setEducation(activity.baseInfoItemPop_edu[options1]);
            activity.eduText.setText(activity.mSelf.getEducation());
        } else if (pickerType == 0) {
            // Height options start at 150, so option 0 is "150cm" and option 25 is "175cm".
            activity.mSelf.setHeight((options1 + 150) + "cm");
            activity.heightText.setText(activity.mSelf.getHeight());
        }
        // Set after every selection, including the custom-job branch whose value is still pending.
        activity.model = true;
    }
}
