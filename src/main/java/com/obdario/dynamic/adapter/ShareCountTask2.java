/*
 * Background task whose result, cast to a String, becomes the post's share count. The list is then
 * redrawn through the adapter reached via the listener's adapter field.
 */
package com.obdario.dynamic.adapter;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.control.util.StrUtil;
import com.obdario.dynamic.entity.BlogEntity;

class ShareCountTask2 extends AsyncTaskBase.BaseAsyncTask {

        final BlogClickListener adapter;
        final BlogEntity entity;
        ShareCountTask2(BlogClickListener adapter,BlogEntity entity)
        {
        	super();
        	this.adapter=adapter;
        	this.entity=entity;
        }

        @Override
        protected void onPostExecute(Object object) {
            String shares = (String) object;
            // A blank or null result leaves the entity unchanged and skips the redraw.
            if (!StrUtil.isBlankOrNull(shares)) {
                entity.setShares(shares);
                adapter.adapter.notifyDataSetChanged();
            }
        }
    }
