/*
 * Reacts to a tab change in the ranking radio group. It looks up the checked button in tabButtons
 * by its view id and sends the RankingListType stored in the button's tag to the head view's
 * callback as event 100.
 */
package com.obdario.family.View;

import android.support.annotation.IdRes;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdario.ranking.entity.RankingListType;

class FamilyListRankingClickListener implements RadioGroup.OnCheckedChangeListener {
    final FamilyListHeadView headView;

    FamilyListRankingClickListener(FamilyListHeadView view) {
        this.headView = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        RankingListType rankingListType;
        RadioButton radioButton = this.headView.tabButtons.get(checkedId);
        // A button that is not in tabButtons, a button with no tag, or a missing callback makes
        // the tab change do nothing.
        if (!(radioButton == null || radioButton.getTag() == null)) {
            rankingListType = (RankingListType) radioButton.getTag();
            if (rankingListType != null && this.headView.callback != null) {
                this.headView.callback.onEvent(100, rankingListType);
            }
        }
    }
}
