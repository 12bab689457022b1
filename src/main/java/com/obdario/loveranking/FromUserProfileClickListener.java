/*
 * Opens the sender-side profile (the from_ id, avatar and nickname) of a ranking entry through the
 * adapter's fragment when the profile area is clicked.
 */
package com.obdario.loveranking;

import android.view.View;

import com.obdario.ranking.entity.LoveRankingUser;

class FromUserProfileClickListener implements View.OnClickListener {
    final LoveRankingListFragment.LoveRankingAdapter owner;
    final LoveRankingUser user;

    FromUserProfileClickListener(LoveRankingListFragment.LoveRankingAdapter loveRankingAdapter, LoveRankingUser user) {
        super();
        this.owner = loveRankingAdapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Same target as FromUserAvatarClickListener; only the view it is attached to differs.
        owner.fragment.openUserProfile(user.getFrom_userid(), user.getFrom_avatar(), user.getFrom_nickname());
    }
}
