/*
 * Gives pager fragments one onRealVisible callback that also reports whether it is the first call.
 * The flag passed to newInstance is stored in the arguments and read in onCreate; if true, it
 * fires one visible callback when the activity is created.
 */
package com.jalreren.widgets.pager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalreren.BaseFragment;

public abstract class BasePagerFragment extends BaseFragment {
	public static Fragment newInstance(Context context, Class fragmentClass,
			Bundle args, boolean lazyLoad) {
		// args must not be null, because the flag is written into it.
		args.putBoolean("autoLoad", lazyLoad);
		return BasePagerFragment.instantiate(context, fragmentClass.getName(),
				args);
	}

	private boolean autoLoad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		autoLoad = getArguments().getBoolean("autoLoad");
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (autoLoad) {
			onRealVisible(true);
			autoLoad = false;
		}
	}

	private boolean firstVisible = true; // 是否第一次调用

	public final void onRealVisible(boolean visible) {
		// The flag is passed before being cleared, so only the very first call, from any caller,
		// sees true.
		onRealVisible(firstVisible, visible);
		if (firstVisible) {
			firstVisible = false;
		}
	}

	public abstract void onRealVisible(boolean firstVisible, boolean visible);
}
