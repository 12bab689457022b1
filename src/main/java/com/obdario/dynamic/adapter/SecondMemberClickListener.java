/*
 * Click handler for a post's second member avatar that opens that member's profile through
 * openUserProfile, using the member at index 1 and an empty nickname.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.dynamic.entity.BlogEntity;

class SecondMemberClickListener implements View.OnClickListener{
		final BlogEntity entity;
		final BlogAdapter adapter;
		SecondMemberClickListener(BlogAdapter adapter,BlogEntity entity){
			super();
			this.entity = entity;
			this.adapter = adapter;
		}
		@Override
		public void onClick(View v) {
			adapter.openUserProfile(entity.getMember_list().get(1).getUserid(),entity.getMember_list().get(1).getAvatar(),"");
		}
	}
