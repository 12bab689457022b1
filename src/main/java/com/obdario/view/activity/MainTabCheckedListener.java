/*
 * Reacts to a change of bottom tab on the main screen: it switches the tab host to the page bound
 * to the checked button, gives that button the selected colour and the other five the unselected
 * one, and records an event number for the tab. It also reads and updates the activity's
 * selectedTabId, and adjusts the live, redPaperLayout, guide and chat badge views differently per
 * tab.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.custom.radiogroup.MyRadioGroup;

import app.dimen.DensityUtil;

/**
 * 主标签页选中监听器
 */
class MainTabCheckedListener implements MyRadioGroup.CheckedChangeCallback {
    final MainTabActivity activity;

    MainTabCheckedListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged2(MyRadioGroup group, int checkedId) {
        // Reads the previous tab, so it must stay ahead of the assignment below: leaving
        // radio_button0 for any other tab sends STOP_VOICE_USERINFO_TO_YINYUAN_ACTION; reselecting
        // button 0 or moving between other tabs sends nothing.
        if (activity.selectedTabId == R.id.radio_button0 && checkedId != R.id.radio_button0)
            ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.STOP_VOICE_USERINFO_TO_YINYUAN_ACTION));
        activity.selectedTabId = checkedId;
        // An id matching none of the six buttons changes only selectedTabId.
        switch (checkedId) {
            // Button 0 shows A_TAB, hides the live layout and tip, and shows the guide image again
            // unless it was dismissed.
            case R.id.radio_button0:
                DensityUtil.recordEvent(7);
                activity.tabHost.setCurrentTabByTag("A_TAB");
                // Color.parseColor runs on each switch; selectedColor and unselectedColor must be
                // valid colour strings or it throws IllegalArgumentException.
                activity.radioButton0.setTextColor(Color.parseColor(activity.selectedColor));
                activity.radioButton1.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton3.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton4.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton2.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton5.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.updateLiveListVisibility();
                activity.liveOpenLayout.setVisibility(View.GONE);
                activity.hideLiveTip();
                activity.updateListPacketsView();
                if (!activity.guideDismissed && activity.guideImage != null) {
                    activity.guideImage.setVisibility(View.VISIBLE);
                }
                break;
            // Button 1 maps to B_TAB with the same live and packets updates as button 0, but
            // without the guide.
            case R.id.radio_button1:
                DensityUtil.recordEvent(69);
                activity.tabHost.setCurrentTabByTag("B_TAB");
                activity.radioButton1.setTextColor(Color.parseColor(activity.selectedColor));
                activity.radioButton2.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton3.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton0.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton4.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton5.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.updateLiveListVisibility();
                activity.liveOpenLayout.setVisibility(View.GONE);
                activity.hideLiveTip();
                activity.updateListPacketsView();
                break;
            // Button 2 maps to E_TAB; unlike the others it leaves the live list and live layout
            // untouched, only refreshing the packets view and hiding the chat badge text.
            case R.id.radio_button2:
                DensityUtil.recordEvent(78);
                activity.tabHost.setCurrentTabByTag("E_TAB");
                activity.radioButton1.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton2.setTextColor(Color.parseColor(activity.selectedColor));
                activity.radioButton3.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton4.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton0.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton5.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.updateListPacketsView();
                // chatNewText may be null, so it is checked before hiding.
                if (activity.chatNewText != null)
                    activity.chatNewText.setVisibility(View.GONE);
                break;
            // Button 3 maps to C_TAB; tag letters do not follow button order, since button 2 is
            // E_TAB and button 3 is C_TAB.
            case R.id.radio_button3:
                DensityUtil.recordEvent(8);
                activity.tabHost.setCurrentTabByTag("C_TAB");
                activity.radioButton1.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton2.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton3.setTextColor(Color.parseColor(activity.selectedColor));
                activity.radioButton0.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton4.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton5.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.updateLiveListVisibility();
                activity.liveOpenLayout.setVisibility(View.GONE);
                activity.hideLiveTip();
                activity.updateListPacketsView();
                break;
            // Button 4 maps to D_TAB and, instead of refreshing the packets view, calls
            // onVisibilityChanged(false) and hides redPaperLayout.
            case R.id.radio_button4:
                DensityUtil.recordEvent(9);
                activity.tabHost.setCurrentTabByTag("D_TAB");
                activity.radioButton1.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton2.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton4.setTextColor(Color.parseColor(activity.selectedColor));
                activity.radioButton0.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton3.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton5.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.updateLiveListVisibility();
                activity.liveOpenLayout.setVisibility(View.GONE);
                activity.onVisibilityChanged(false);
                activity.hideLiveTip();
                activity.redPaperLayout.setVisibility(View.GONE);
                break;
            // Button 5 maps to F_TAB and records event 9, as button 4 does; it hides
            // redPaperLayout without calling onVisibilityChanged.
            case R.id.radio_button5:
                DensityUtil.recordEvent(9);
                activity.tabHost.setCurrentTabByTag("F_TAB");
                activity.radioButton1.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton2.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton4.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton0.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton3.setTextColor(Color.parseColor(activity.unselectedColor));
                activity.radioButton5.setTextColor(Color.parseColor(activity.selectedColor));
                activity.updateLiveListVisibility();
                activity.liveOpenLayout.setVisibility(View.GONE);
                activity.hideLiveTip();
                activity.redPaperLayout.setVisibility(View.GONE);
                break;
        }
    }
}
