/*
 * Handles taps on one image inside a MultiImageView for a post owned by DynamicBlogAdapter. The
 * choice of event code is fixed when the listener is built, through useAltAction.
 */
package com.obdario.dynamic.adapter;

import android.view.View;
import android.widget.Toast;

import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;

class ImageItemClickListener implements MultiImageView.OnItemClickListener {
	    final BlogEntity entity;
	    final boolean useAltAction;
	    final DynamicBlogAdapter owner;
		
		ImageItemClickListener(DynamicBlogAdapter owner,BlogEntity entity,boolean useAltAction) {
			super();
			this.entity=entity;
			this.useAltAction=useAltAction;
			this.owner=owner;
			
		}

		@Override
		public void onItemClick(View view, int position) {
			// With no callback the tap does nothing. Upload state 1 blocks the action and shows a
			// short wait message. Any other state reports 109 when useAltAction is set, else 108,
			// passing the tapped image's index as the position.
			if (owner.actionListener != null) {
                if (entity.getIsUploadSuccess() != 1) {
                    if (useAltAction) {
                        owner.actionListener.onEventWithArgs(109, entity, position, 0);
                    } else {
                        owner.actionListener.onEventWithArgs(108, entity, position, 0);
                    }
                } else {
                    Toast.makeText(ApplicationBase.instance, "上传中，请稍候", Toast.LENGTH_SHORT).show();
                }
            }
		}

    }
