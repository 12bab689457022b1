/*
 * Creator callbacks that rebuild the pager's SavedState from a Parcel using the supplied class
 * loader, and allocate SavedState arrays of a given size.
 */
package com.obdario.common.view.CardSlideView.vertical;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<SlideControlViewPager.SavedState> {
	@Override
	public SlideControlViewPager.SavedState createFromParcel(Parcel source, ClassLoader loader) {
		return new SlideControlViewPager.SavedState(source, loader);
	}

	@Override
	public SlideControlViewPager.SavedState[] newArray(int size) {
		return new SlideControlViewPager.SavedState[size];
	}
}
