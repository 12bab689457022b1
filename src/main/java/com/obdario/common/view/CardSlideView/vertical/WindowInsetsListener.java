package com.obdario.common.view.CardSlideView.vertical;

import android.graphics.Rect;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

/**
 * Gives every child the same insets and reports, for each side, the smallest amount any child left
 * unconsumed.
 */
class WindowInsetsListener implements OnApplyWindowInsetsListener {

	/**
	 * Reused on every call instead of allocating a new Rect.
	 */
	private final Rect insets;
	final SlideControlViewPager pager;

	WindowInsetsListener(SlideControlViewPager pager) {
		super();
		this.pager = pager;
		this.insets = new Rect();
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets) {
		// First let the ViewPager itself try and consume them...
		WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(v, originalInsets);
		if (applied.isConsumed()) {
			// If the ViewPager consumed all insets, return now
			return applied;
		}

		// Now we'll manually dispatch the insets to our children. Since
		// ViewPager
		// children are always full-height, we do not want to use the standard
		// ViewGroup dispatchApplyWindowInsets since if child 0 consumes them,
		// the
		// rest of the children will not receive any insets. To workaround this
		// we
		// manually dispatch the applied insets, not allowing children to
		// consume them from each other. We do however keep track of any insets
		// which are consumed, returning the union of our children's consumption
		final Rect res = this.insets;
		res.left = applied.getSystemWindowInsetLeft();
		res.top = applied.getSystemWindowInsetTop();
		res.right = applied.getSystemWindowInsetRight();
		res.bottom = applied.getSystemWindowInsetBottom();

		// With no children the loop is skipped, and the applied values come back unchanged.
		for (int i = 0, count = pager.getChildCount(); i < count; i++) {
			final WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applied);
			// Now keep track of any consumed by tracking each dimension's min
			// value
			res.left = Math.min(childInsets.getSystemWindowInsetLeft(), res.left);
			// If the applied top is 48 and one child returns 0 while another returns 48, the
			// result is 0.
			res.top = Math.min(childInsets.getSystemWindowInsetTop(), res.top);
			res.right = Math.min(childInsets.getSystemWindowInsetRight(), res.right);
			res.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), res.bottom);
		}

		// Now return a new WindowInsets, using the consumed window insets
		return applied.replaceSystemWindowInsets(res.left, res.top, res.right, res.bottom);
	}
}
