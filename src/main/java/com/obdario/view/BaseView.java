/*
 * Abstract base for screens that Container_Activity hosts as plain views. initData and releaseData
 * bracket a screen's use, and subclasses override the empty lifecycle hooks to receive the events
 * the host forwards. The host activity supplies the intent when set; otherwise a stored intent is
 * returned. When only a resource id was given, the title text is resolved from it on first read.
 */
package com.obdario.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.obdario.control.util.ResourceUtil;

/*
 * 应用所有 view 的基类
 */
public abstract class BaseView extends HelperBaseView {

    private Intent intent = null;

    private Container_Activity baseActivity = null;

    public BaseView(Context superContext, Container_Activity activity) {
        super(superContext, activity);
        setBaseActivity(activity);
    }

    public BaseView(Context superContext) {
        super(superContext);
    }

    public BaseView(Context superContext, AttributeSet attrs) {
        super(superContext, attrs);
    }

    /**
     * 在XML视图中查找子视图
     */
    public View findChildView(int viewId) {
        // Returns null until inflateView has succeeded, so callers must check the result before
        // using it.
        if (inflatedView != null) {
            return inflatedView.findViewById(viewId);
        } else {
            return null;
        }
    }

    /**
     * 初始化数据
     */
    public abstract void initData(Object o);

    /**
     * 释放资源
     */
    public abstract void releaseData(Object o);

    /**
     * 当Activity收到新的Intent时调用
     */
    public void onNewIntent(Intent intent) {
    }

    /**
     * 当处于栈顶或切换至前台时调用
     */
    public void onResume() {

    }

    /**
     * 当处于前台时切换至后台时调用
     */
    public void onPause() {

    }

    /**
     * 从后台切换至前台时调用
     */
    public void onRestart() {

    }

    /**
     * 在当前Activity触发Finish前调用
     */
    public void onFinish3() {

    }

    /**
     * Null when the view was built with a constructor that takes no activity and setBaseActivity
     * was not called.
     */
    public Container_Activity getBaseActivity() {
        if (baseActivity != null)
            return baseActivity;

        return null;
    }

    public Intent getIntent() {
        // The host's intent takes precedence; the intent from setIntent is used only when no host
        // is set.
        if (baseActivity != null) {
            return ((Activity) baseActivity).getIntent();
        } else {
            return intent;
        }
    }

    public String getTitleString() {

        // Resolves lazily: with titleString empty and a positive titleId, the resource text is
        // loaded; with titleId 0 the stored string is returned unchanged.
        if (titleString == null || titleString.equals("")) {
            if (titleId > 0) {
                setTitleId(titleId);
            }
        }

        return titleString;
    }

    /**
     * 设置所属的Activity
     */
    public void setBaseActivity(Container_Activity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * 设置标题
     *
     * @param titleResId 标题字符ID
     */
    public void setTitleId(int titleResId) {
        this.titleId = titleResId;
        // Resolves the text right away through ResourceUtil and stores it with the String
        // overload.
        setTitleId(ResourceUtil.getResourceString(titleId));
    }

    public void setTitleId(String titleString) {
        this.titleString = titleString;
        // A null string is replaced by a fixed default title, so after either setter runs,
        // titleString is non-null.
        if (this.titleString == null) {
            this.titleString = "提示";
        }
    }
}
