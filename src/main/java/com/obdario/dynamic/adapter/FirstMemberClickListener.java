/*
 * Click handler for a post's first member avatar that opens that member's profile through
 * openUserProfile. It passes the member's id and avatar, with an empty nickname, read from the
 * member list at click time.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.dynamic.entity.BlogEntity;

class FirstMemberClickListener implements View.OnClickListener {
		final BlogEntity entity;
		final BlogAdapter adapter;
		
		FirstMemberClickListener(BlogAdapter adapter,BlogEntity entity) {
			super();
			this.entity = entity;
			this.adapter = adapter;
			
		}

		@Override
		public void onClick(View v) {
			adapter.openUserProfile(entity.getMember_list().get(0).getUserid(),entity.getMember_list().get(0).getAvatar(),"");
		}
	}
