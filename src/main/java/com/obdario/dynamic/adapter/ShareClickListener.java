/*
 * Click handler for a post's share area that reports event code 102 to the adapter's
 * ActionCallback, with the entity and list position captured when the row was bound.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.dynamic.entity.BlogEntity;

class ShareClickListener implements View.OnClickListener {
		final BlogEntity entity;
		final int position;
		final BlogAdapter adapter;
		
		ShareClickListener(BlogAdapter adapter,BlogEntity entity,int position) {
			super();
			this.entity = entity;
			this.position = position;
			this.adapter = adapter;
			
		}

		@Override
		public void onClick(View v) {
			adapter.actionListener.onEventWithArgs(
					102, entity, position, 0);
		}
	}
