/*
 * Reacts to a chosen ranking by storing its name as the family list fragment's keyword and
 * refreshing that list.
 */
package com.obdario.chatroom.topmsg;

import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.ranking.entity.RankingListType;

class RankingSelectListener implements ActionCallback {
    final FamilyListFragment fragment;

    RankingSelectListener(FamilyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int what, Object arg) {
        // Only event 100 is handled, and only when TextParseUtil.isNullOrLiteralNull does not
        // reject the ranking's name; otherwise the keyword and the list stay as they were.
        if (what == 100) {//选择排行榜
            RankingListType listType = (RankingListType) arg;
            if (!TextParseUtil.isNullOrLiteralNull(listType.getName())) {
                fragment.keyword = listType.getName();
                fragment.refresh();
            }
        }
    }

    @Override
    public void onEventWithArgs(int what, Object arg, Object arg1, Object arg2) {

    }
}
