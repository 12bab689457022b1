package com.jalreren.views.updatechild;

import android.view.View;

import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 关于我们的四行: 关于 (阅读页 5), 常见问题 (3), 法律条款 (4), 意见反馈.
 */
class AboutUsRowClickListener implements View.OnClickListener {
    final View_Setting_AboutUs view;

    AboutUsRowClickListener(View_Setting_AboutUs view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_about_us_rowFirst) {
            ViewInstance.StartActivity(ViewEventTag.View_InfoReadView, view.entity, ViewIntent.View_ReadView(5));
        } else if (id == R.id.setting_about_us_rowSecond) {
            ViewInstance.StartActivity(ViewEventTag.View_InfoReadView, view.entity, ViewIntent.View_ReadView(3));
        } else if (id == R.id.setting_about_us_rowThird) {
            ViewInstance.StartActivity(ViewEventTag.View_InfoReadView, view.entity, ViewIntent.View_ReadView(4));
        } else if (id == R.id.setting_about_us_rowFourth) {
            ViewInstance.StartActivity(ViewEventTag.Activity_UpdateChild, view.entity, ViewIntent.updateChild_Suggestion(0));
        }
    }
}
