/*
 * Applies the choice picked in a MenuDialog to SetNotDisturbActivity, setting allFlag, the userSet
 * field m_not_disturb_all and the label together so they agree. Position 1 sets both values to 1
 * and shows 所有人, and position 2 sets both to 0 and shows 陌生人. Any other position, including 0,
 * changes nothing.
 */
package com.obdario.view.activity;

import com.obdario.common.dialog.MenuDialog;

class NotDisturbSelectListener implements MenuDialog.OnItemPickListener {
    final SetNotDisturbActivity notDisturbActivity;

    NotDisturbSelectListener(SetNotDisturbActivity setnotdisturbactivity) {
        super();
        notDisturbActivity = setnotdisturbactivity;
    }

    @Override
    public void onItemPick(int position, MenuDialog dialog, Object adapter,
                             Object item) {
        switch (position) {
            case 1:
                notDisturbActivity.allFlag = 1;
                notDisturbActivity.userSet.m_not_disturb_all = 1;
                notDisturbActivity.objectText.setText("所有人");
                break;

            case 2:
                notDisturbActivity.allFlag = 0;
                notDisturbActivity.userSet.m_not_disturb_all = 0;
                notDisturbActivity.objectText.setText("陌生人");
                break;
            default:
                break;
        }
    }
}
