/*
 * A fragment base that turns visibility changes into loadData calls and tells the subclass whether
 * a call is the first one. onCreate reads the autoLoad flag that newInstance stored. If the flag
 * is set, onActivityCreated reports the fragment visible once.
 */
package com.obdario.view.pager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obdario.view.SpeakerFragment;

public abstract class AutoLoadFragment extends SpeakerFragment {

	private boolean autoLoad;
	private boolean firstLoad = true;

	/**
	 * args must be non-null because the flag is written into it. onCreate later reads it through
	 * getArguments.
	 */
	public static Fragment newInstance(Context context, Class cls, Bundle args, boolean autoLoad) {
		args.putBoolean("autoLoad", autoLoad);
		return Fragment.instantiate(context, cls.getName(), args);
	}

	/**
	 * firstLoad is true only on the first call. A visible call and then a hidden call give
	 * loadData(true, true) and then loadData(false, false).
	 */
	public final void notifyVisible(boolean isVisibleToUser) {
		loadData(firstLoad, isVisibleToUser);
		firstLoad = false;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (autoLoad) {
			notifyVisible(true);
			autoLoad = false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		autoLoad = getArguments().getBoolean("autoLoad");
	}

	/**
	 * <font color='red'>Override this method to load data</font>
	 */
	public abstract void loadData(boolean isFirstLoad, boolean isVisibleToUser);
}
