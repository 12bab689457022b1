/*
 * Shows toasts centred or near the bottom, choosing between the app's CustomToast and a platform
 * Toast. With ApplicationBase.mainProcess set and an Activity given, CustomToast.make is used;
 * otherwise a platform Toast is built on ApplicationBase.instance, so callers without an Activity
 * can still show text. The singleton holds no state, so getInstance and getInstanceNoSync differ
 * only in locking.
 */
package com.obdario.control.util;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import app.dimen.DensityUtil;
import com.obdario.common.view.toast.CustomToast;
import com.obdario.control.init.ApplicationBase;

/**
 * Toast提示工具类
 */
public class ToastUtil {
	private static ToastUtil instance;

	private ToastUtil() {
		
	}

	public synchronized static ToastUtil getInstance() {
		if (instance == null) {
			instance = new ToastUtil();
		} 
		return instance;
	}

	/**
	 * Same lazy creation without the lock; concurrent first calls may each build an instance,
	 * which holds no state.
	 */
	public static ToastUtil getInstanceNoSync() {
		if (instance == null) {
			instance = new ToastUtil();
		} 
		return instance;
	}

	/**
	 * 显示Toast
	 */
	public void showToast(Activity context, String string, int duration) {
		if (ApplicationBase.mainProcess && context!=null)
		{
			// CustomToast.make may return null, in which case nothing is shown.
			CustomToast toast = CustomToast.make(context, string, duration);
			if(toast != null)
			{
				toast.setGravityCenter();
				toast.show();
			}
		}
		else
		{
			// Falls back to the application object so the toast does not depend on the passed
			// Activity, which may be null here.
			Toast toast =  Toast.makeText(ApplicationBase.instance, string, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	/**
	 * 显示Toast
	 */
	public void showShortToast(Activity context, String string) {
		// Passes Toast.LENGTH_LONG to showToast.
		showToast(context, string, Toast.LENGTH_LONG);
	}
	
	
	/**
	 * 在底部显示Toast
	 */
	public void showBottomToast(Activity context, String string) {

		if (ApplicationBase.mainProcess && context!=null)
		{
			// Unlike showToast, no gravity is set on the custom toast, so it keeps the position
			// CustomToast gives it.
			CustomToast toast = CustomToast.make(context, string, Toast.LENGTH_LONG);
			if(toast != null)
			{
				toast.show();
			}
		}
		else{
			Toast t = Toast.makeText(ApplicationBase.instance, "", Toast.LENGTH_LONG);
			// Placed 70 dp above the bottom edge, converted to pixels by DensityUtil.dip2px.
			t.setGravity(Gravity.BOTTOM, 0, DensityUtil.dip2px(ApplicationBase.instance, 70f));
			t.setText(string);
			t.show();

		}
	}
	
	/**
	 * 在底部显示资源id对应的文字
	 */
	public void showToastById(Activity context, int resId) {
		// The text is resolved by ResourceUtil.getString and shown through showBottomToast.
		showBottomToast(context, ResourceUtil.getString(resId));
	}
}
