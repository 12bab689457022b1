/*
 * Base for one page held by ViewPagerAdapter. It keeps the owning activity and the page's root
 * view, provides empty lifecycle hooks that the adapter forwards to, and offers toast helpers that
 * use the activity's toast. A subclass must set its view with setContentView before the adapter's
 * instantiateItem reads getView.
 */
package com.cysabex.control.viewpager;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.cysabex.control.dialogs.MyToast;
import com.cysabex.util.Function;
import com.cysabex.util.SystemEnum;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.BaseActivity;

public class BasePage {

	protected BaseActivity activity;
	protected View view;

	protected boolean created = false;

	/**
	 * @param activity 所属页面
	 */
	public BasePage(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * 由 ViewPagerAdapter.onCreate 调用
	 */
	protected void onCreate() {

	}

	public void onResume() {

	}

	protected void onDestroy() {
	}

	// 启动的Activity--结束时返回
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	protected void onFinish() {

	}

	public BaseActivity getActivity() {
		return activity;
	}

	public void setContentView(int paramID) {
		// Inflating with a null parent means the layout params of the root element in the file are
		// not applied.
		this.view = getActivity().getLayoutInflater().inflate(paramID, null);
	}

	public void setContentView(View paramView) {
		this.view = paramView;
	}

	public View findViewById(int paramID) {
		// Returns null until a content view has been set.
		return this.view == null ? null : this.view.findViewById(paramID);
	}

	public View getView() {
		return view;
	}

	public Resources getResources() {
		return this.activity.getResources();
	}

	// region-------------- 显示提示 ----------------
	public void showInofTip(String paramText) {
		this.showInofTip(paramText, 1);
	}

	public void showInofTip(int paramTextID) {
		this.showInofTip(Function.GetResourcesString(paramTextID), 1);
	}

	public void showInofTip(String paramText, int paramDuration) {
		getActivity().GetToast(false).SetShowText(paramText).setViewShowState(false).setToastIco(SystemEnum.DialogsIco.General).Show(paramDuration);
	}

	public void showProgressToast(String paramText, boolean paramIsBack) {
		MyToast t = getActivity().GetToast(false);
		// true cancels the toast that an earlier false call showed, and the text is then ignored.
		// false shows the text with the loading icon.
		if (paramIsBack) {
			t.Cancal();
		} else {
			t.SetShowText(paramText);
			t.setToastIco(SystemEnum.DialogsIco.LoadIng);
			t.setViewShowState(true);
			t.Show(0);
		}
	}
	// endregion
}
