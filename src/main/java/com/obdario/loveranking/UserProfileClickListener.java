/*
 * Opens the ranked user's own profile (userid, avatar and nickname) through the adapter's fragment
 * when the profile area is clicked.
 */
package com.obdario.loveranking;

import android.view.View;

import com.obdario.ranking.entity.LoveRankingUser;

class UserProfileClickListener implements View.OnClickListener {
    final LoveRankingListFragment.LoveRankingAdapter owner;
    final LoveRankingUser user;

    UserProfileClickListener(LoveRankingListFragment.LoveRankingAdapter loveRankingAdapter, LoveRankingUser user) {
        super();
        this.owner = loveRankingAdapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Same target as UserAvatarClickListener; only the view it is attached to differs.
        owner.fragment.openUserProfile(user.getUserid(), user.getAvatar(), user.getNickname());
    }
}
