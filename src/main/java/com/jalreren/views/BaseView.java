/*
 * Base class for screens hosted inside a Container_Activity. It keeps a reference to that
 * activity, offers empty lifecycle hooks for subclasses, and sends every toast, confirmation
 * dialog and progress dialog through the activity's shared GetToast, GetDialogs and
 * GetProgreeDialogs objects. The dialog methods call getBaseActivity without a null check, so they
 * need the activity set first, through the three-argument constructor or setBaseActivity. Dialog
 * titles come from the titleText and titleResId fields inherited from HelperBaseView and are
 * resolved on demand by getTitleString.
 */
package com.jalreren.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.Function;
import com.cysabex.util.SystemEnum.DialogType;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.Container_Activity;

/**
 * View基类
 */
public abstract class BaseView extends HelperBaseView {
    private Intent intent = null;
    /**
     * Set by the Container_Activity constructor or by setBaseActivity; once set, it also supplies
     * the intent.
     */
    private Container_Activity baseActivity = null;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context) {
        super(context);
    }

    /**
     * The activity is stored twice: in HelperBaseView's activity field through super, and in
     * baseActivity here.
     */
    public BaseView(Context context, Container_Activity cBaseActivity) {
        super(context, cBaseActivity);
        setBaseActivity(cBaseActivity);
    }

    /**
     * Empty lifecycle hooks; subclasses override the ones they need.
     */
    public void onNewIntent(Intent intent) {

    }

    public void finish() {

    }

    /**
     * 重新启动
     */
    public void onRestart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void setBaseActivity(Container_Activity cBaseActivity) {
        baseActivity = cBaseActivity;
    }

    /**
     * 设置Intent
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * 获取Intent
     */
    public Intent getIntent() {
        // The hosting activity's intent takes priority; the value given to setIntent is returned
        // only while no activity is attached.
        return baseActivity != null ? baseActivity.getIntent() : intent;
    }

    /**
     * 获取Activity
     */
    public Container_Activity getBaseActivity() {
        return baseActivity != null ? baseActivity : null;
    }

    /**
     * 获取View
     */
    public View findViewById_EX(int id) {
        // Searches inside the layout set by setViewLayout, not this view itself, and gives null
        // before a layout is set.
        return layoutView != null ? layoutView.findViewById(id) : null;
    }

    public abstract void onCreateView(Object obj);

    public abstract void onDestroyView(Object obj);

    //region Dialog相关部分
    /**
     * 显示Toast
     */
    public void ShowDialog(int mGetResourcesString) {
        // A length of 1 is the default used by every shorthand overload here.
        ShowDialog(mGetResourcesString, 1);
    }

    /**
     * 显示错误Dialog
     */
    public void ShowErrorDialog(int mGetResourcesString) {
        ShowDialog(DialogsIco.Error,
                Function.GetResourcesString(mGetResourcesString),
                1);
    }

    /**
     * 显示错误Dialog
     */
    public void ShowErrorDialog(String mGetResourcesString) {
        ShowDialog(DialogsIco.Error, mGetResourcesString, 1);
    }

    /**
     * Toast显示
     */
    public void ShowDialog(String text) {
        ShowDialog(DialogsIco.General, text, 1);
    }

    /**
     * 显示Toast
     */
    public void ShowDialog(int mGetResourcesString, int LenGth) {
        ShowDialog(DialogsIco.General,
                Function.GetResourcesString(mGetResourcesString), LenGth);
    }

    /**
     * Toast显示
     */
    public void ShowDialog(DialogsIco IcoType, String text, int Lenht) {
        // The shared toast is cancelled before its icon and text change, so a new message replaces
        // whatever is showing.
        getBaseActivity().GetToast(false).Cancal();
        getBaseActivity().GetToast(false).setToastIco(IcoType);
        getBaseActivity().GetToast(false).SetShowText(text);
        getBaseActivity().GetToast(false).Show(Lenht);
    }

    /**
     * Toast显示
     */
    public void LoadDialogVisibility(boolean visibility) {
        // Loading reuses the same toast with the LoadIng icon, empty text and length 0; hiding
        // cancels that toast, which also removes any ordinary message shown in it.
        if (visibility) {
            getBaseActivity().GetToast(false).setToastIco(DialogsIco.LoadIng);
            getBaseActivity().GetToast(false).SetShowText("");
            getBaseActivity().GetToast(false).Show(0);
        } else {
            getBaseActivity().GetToast(false).Cancal();
        }
    }

    /**
     * 显示选择提示Dialog
     */
    public void ShowPickDialog(int messgaeid,
                               CustomizeDialogs$IDialogsCallBack cMyDialogCallBackListener) {
        // Message, title and buttons are all set on the one shared dialog before show, so each
        // call overwrites the previous content.
        getBaseActivity().GetDialogs().setMessage(
                Function.GetResourcesString(messgaeid));
        getBaseActivity().GetDialogs().setTitle(getTitleString());
        getBaseActivity()
                .GetDialogs()
                .setButtonProperty(DialogType.ok_cancel,
                        cMyDialogCallBackListener);
        getBaseActivity().GetDialogs().show();
    }

    /**
     * 显示选择提示Dialog
     */
    public void ShowPickDialog(int messgaeid,
                               CustomizeDialogs$IDialogsCallBack cMyDialogCallBackListener,
                               DialogType cDialogType) {
        getBaseActivity().GetDialogs().setMessage(
                Function.GetResourcesString(messgaeid));
        getBaseActivity().GetDialogs().setTitle(getTitleString());
        getBaseActivity().GetDialogs().setButtonProperty(cDialogType,
                cMyDialogCallBackListener);
        getBaseActivity().GetDialogs().show();
    }

    /**
     * 显示选择提示Dialog
     */
    public void ShowPickDialog(String message) {
        getBaseActivity().GetDialogs().setMessage(message);
        getBaseActivity().GetDialogs().setTitle(getTitleString());
        // Only an OK button and no callback, so this dialog just informs.
        getBaseActivity().GetDialogs().setButtonProperty(DialogType.ok, null);
        getBaseActivity().GetDialogs().show();
    }

    /**
     * 显示加载Dialog
     */
    public void ShowProgressDialog(String title) {
        getBaseActivity().GetProgreeDialogs().setTitle(title);
        getBaseActivity().GetProgreeDialogs().show();
    }

    /**
     * 关闭加载Dialog
     */
    public void CloseProgressDialog() {
        getBaseActivity().GetProgreeDialogs().cancel();
    }

    //endregion

    //region 标题部分
    public void setTitleId(int titleResId) {
        // The id is stored first so getTitleString can resolve it again if the text later turns
        // out empty.
        this.titleResId = titleResId;
        setTitleId(Function.GetResourcesString(this.titleResId));
    }

    public void setTitleId(String title) {
        this.titleText = title;
        // A null lookup falls back to the default title, but an empty string is kept as it is.
        if (this.titleText == null) // 自动忽略空，显示默认
            this.titleText = "提示";
    }

    public String getTitleString() {
        // Re-reads the resource title whenever the text is null or empty and an id is known:
        // titleText "" with titleResId 5 calls setTitleId(5). With no id the empty text is
        // returned unchanged.
        if (titleText == null || titleText.equals("")) {
            if (titleResId > 0) {
                setTitleId(titleResId);
            }
        }
        return titleText;
    }

    //endregion
}
