/*
 * Click handler that opens the profile of the third member in the post's member list, passing that
 * member's user id, avatar and an empty string.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.dynamic.entity.BlogEntity;

/**
 * info头像列表项监听
 */
class MemberClickListener implements View.OnClickListener {
    final BlogEntity entity;

    final BlogAdapter listener;

    MemberClickListener(BlogAdapter listener, BlogEntity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // 头像item点击事件
        listener.openUserProfile(entity.getMember_list().get(2).getUserid(), entity.getMember_list().get(2).getAvatar(), "");
    }
}
