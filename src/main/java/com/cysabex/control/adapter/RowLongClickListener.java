package com.cysabex.control.adapter;

import android.view.View;

/**
 * 整行长按: 同内容长按, 行的位置取自行缓存的主区域.
 */
class RowLongClickListener implements View.OnLongClickListener {
	final CommChatingAdapter adapter;

	RowLongClickListener(CommChatingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View view) {
		ChatViewHolder holder = (ChatViewHolder) view.getTag();
		return adapter.longClickListener.onLongClick(holder.m_mainLayout);
	}
}
