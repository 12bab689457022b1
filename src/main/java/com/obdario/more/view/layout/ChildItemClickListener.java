/*
 * Turns a click in the second-level list into the chooser's display text and reports it to the
 * select listener, using the category state kept on the shared ViewMiddle.
 */
package com.obdario.more.view.layout;

import android.view.View;

class ChildItemClickListener implements ChooseAdapter.OnItemClickListener{
	final ViewMiddle	owner;

	ChildItemClickListener(ViewMiddle middle) {
		owner = middle;
	}

	@Override
	public void onItemClick(View v, int position) {
		// For "学生" and "无" the only entry equals the category, so only the category is shown.
		// Otherwise the text is category, dash and entry; for example, "商业服务" with position 3
		// gives "商业服务-旅游".
		if("学生".equals(owner.selectedCategory) || "无".equals(owner.selectedCategory))
			owner.showText=owner.selectedCategory;
		else
			owner.showText=owner.selectedCategory+"-"+owner.subItems.get(position).toString();
		// With no select listener registered, showText is still updated but nothing is reported.
		if (owner.selectListener != null)
			owner.selectListener.getValue(owner.showText);
	}
}
