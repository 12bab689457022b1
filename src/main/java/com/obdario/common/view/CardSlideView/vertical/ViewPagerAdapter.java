/*
 * Base adapter for SlideControlViewPager, shaped like the support library's PagerAdapter. Each
 * ...InGroup method forwards by default to its deprecated View-typed version, so a subclass must
 * override one form of instantiate and destroy or get an UnsupportedOperationException. It holds
 * one pager observer set through setObserver plus a DataSetObservable, and notifyDataSetChanged
 * informs the pager observer before the observable.
 */
package com.obdario.common.view.CardSlideView.vertical;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * 垂直方向滑动列表配置
 */
public abstract class ViewPagerAdapter {
	private final DataSetObservable mObservable = new DataSetObservable();
	private DataSetObserver mViewPagerObserver;

	public abstract int getCount();

	public Object instantiateItemInGroup(ViewGroup container, int position) {
		return instantiateItem(container, position);
	}

	/**
	 * @deprecated Use {@link #instantiateItemInGroup(ViewGroup, int)}
	 */
	@Deprecated
	public Object instantiateItem(View container, int position) {
		// Reached only when neither instantiateItemInGroup nor this method is overridden.
		throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
	}

	public void startUpdateGroup(ViewGroup container) {
		startUpdate(container);
	}
	
	/**
	 * @deprecated Use {@link #startUpdateGroup(ViewGroup)}
	 */
	@Deprecated
	public void startUpdate(View container) {
	}
	
	public void destroyItemInGroup(ViewGroup container, int position, Object object) {
		destroyItem(container, position, object);
	}

	/**
	 * @deprecated Use {@link #destroyItemInGroup(ViewGroup, int, Object)}
	 */
	@Deprecated
	public void destroyItem(View container, int position, Object object) {
		// Reached only when neither destroyItemInGroup nor this method is overridden.
		throw new UnsupportedOperationException("Required method destroyItem was not overridden");
	}

	public void setPrimaryItemInGroup(ViewGroup container, int position, Object object) {
		setPrimaryItem(container, position, object);
	}
	
	/**
	 * @deprecated Use {@link #setPrimaryItemInGroup(ViewGroup, int, Object)}
	 */
	@Deprecated
	public void setPrimaryItem(View container, int position, Object object) {
	}
	
	public void finishUpdateGroup(ViewGroup container) {
		finishUpdate(container);
	}
	
	/**
	 * @deprecated Use {@link #finishUpdateGroup(ViewGroup)}
	 */
	@Deprecated
	public void finishUpdate(View container) {
	}
	
	public abstract boolean isViewFromObject(View view, Object object);

	public Parcelable saveState() {
		return null;
	}
	
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
	
	public int getItemPosition(Object object) {
		return -1;
	}

	public void notifyDataSetChanged() {
		// The pager observer is read under the adapter's lock, the same one setObserver takes, so
		// a concurrent replacement is seen whole; the callback also runs while that lock is held.
		synchronized (this) {
			if (mViewPagerObserver != null) {
				mViewPagerObserver.onChanged();
			}
		}
		mObservable.notifyChanged();
	}

	void setObserver(DataSetObserver observer) {
		synchronized (this) {
			mViewPagerObserver = observer;
		}
	}
	
	public float getPageWidth(int position) {
		// Every page reports a width of 1.0 unless a subclass overrides this.
		return 1.f;
	}
}
