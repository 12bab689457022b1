/*
 * Reacts to a click in the category list by loading that category's entries into the shared child
 * list and remembering the category name for later display text.
 */
package com.obdario.more.view.layout;

import android.view.View;

class ParentItemClickListener implements ChooseAdapter.OnItemClickListener{
	final ViewMiddle	owner;

	ParentItemClickListener(ViewMiddle middle) {
		owner = middle;
	}


	@Override
	public void onItemClick(View v, int position) {
		// Indexes past the stored categories are ignored; keys run 0 to 9, so the size equals the
		// highest key plus one.
		if (position < owner.subItemsByCategory.size()) {
			// subItems is the same list the child adapter wraps, so it is refilled in place rather
			// than replaced; e.g. position 8 leaves it as just "学生".
			owner.subItems.clear();
			owner.subItems
					.addAll(owner.subItemsByCategory.get(position));
			owner.childAdapter.notifyDataSetChanged();
			owner.selectedCategory=owner.categories.get(position).toString();
		}
	}
}
