/*
 * A custom prompt dialog built from one inflated layout that holds a title, an icon, a content
 * container and two alternative button bars. The style value given to the constructor becomes
 * mode, and mode decides which button bar is bound and which extra message view is shown. Message
 * text or a custom view goes into the content container. setButtonProperty shows the chosen OK,
 * cancel and retry layouts and attaches one shared click listener. show() then makes the bar
 * visible only if one of those layouts is visible. Cancel handling is split between a listener
 * stored for the caller and an internal listener that is the one registered with Dialog, and
 * dispose decides whether callBack survives a cancel.
 */
package com.cysabex.control.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.util.Function;
import com.cysabex.util.SystemEnum;
import com.cysabex.util.SystemEnum.DialogType;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

/**
 * 自定义提示窗口
 */
public class CustomizeDialogs extends DialogBase {
    /**
     * Inflated once in initView. Most setters return early while this is null, which happens when
     * the dialog was built with a null context.
     */
    private LinearLayout rootLayout = null;
    private LinearLayout buttonLayout = null;
    /*
     * 用于存放提示内容
     */
    private LinearLayout contentContainer = null;
    /**
     * Bound in initView to the standard bar or the alternate bar, depending on mode. setDownTimer
     * disables this button.
     */
    Button positiveButton = null;
    Button retryButton = null;
    private Button cancelButton = null;
    private LinearLayout okLayout = null;
    private LinearLayout retryLayout = null;
    private LinearLayout cancelLayout = null;
    /**
     * Replaced on every setButtonProperty call. dispose clears it unless cancel is bound to the
     * buttons.
     */
    CustomizeDialogs$IDialogsCallBack callBack = null;
    /*
     * 标题
     */
    private TextView titleView = null;
    /*
     * 对话框图标
     */
    private ImageView iconView = null;
    /**
     * Read only by show(). When false, show() leaves the button bar's visibility as it is.
     */
    private boolean showButtonBar = true;
    /*
     * 指示在处理CallBack时是否允许自动关闭窗口
     */
    boolean canCloseOnCallBack = true;


    /*
     * 运行时存放 特别的提示内容，非提示文字.
     */
    private TextView specialMessageView = null;
    /*
     * 运行时存放 第二提示条，在提示文字的下边
     */
    private TextView secondaryMessageView = null;
    /*
     * 当用户使用SetMessage(string)时，提示内容在 contentContainer不为null时而txtMessage为null时，
     * 还原txtMessage用
     */
    private TextView messageView = null;
    /**
     * When true, dispose keeps callBack, and setCancelListenerIsButtonCancelListener installs the
     * internal cancel listener.
     */
    boolean buttonCancelListener = false;
    /**
     * Stored by setOnCancelListener. The listener actually registered with Dialog is
     * internalCancelListener.
     */
    OnCancelListener userCancelListener = null;
    /**
     * Created at most once, in ensureCancelListener.
     */
    private OnCancelListener internalCancelListener = null;
    /**
     * Reset to false by setButtonProperty.
     */
    boolean buttonsSet = false;
    /*
     * 演示样式
     */
    protected int mode;

    /**
     * Uses mode 0, which selects the standard button bar with no extra message view.
     */
    public CustomizeDialogs(Context context) {
        super(context, R.style.custom_dialog_theme);
        initView(context,0);
    }

    /**
     * style only sets mode; the window theme is always custom_dialog_theme.
     */
    public CustomizeDialogs(Context context,int style){
        super(context,R.style.custom_dialog_theme);
        initView(context,style);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context,int style) {
        this.context=context;
        mode=style;
        // setProperty at the end of this method writes through window, so window must be assigned
        // before that call.
        window = this.getWindow();
        // With a null context nothing is inflated, and every view field stays null.
        if (null == rootLayout && null != context) {
            rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.customize_dialogs, null);
            // Mode 2 reveals the special message view and mode 3 the secondary one.
            // ensureMessageView later adds whichever is present below the message text.
            if (mode == 2) {
                specialMessageView = (TextView) rootLayout
                        .findViewById(R.id.dialog_special_message_text);
                specialMessageView.setVisibility(View.VISIBLE);
            } else if (mode == 3) {
                secondaryMessageView = (TextView) rootLayout
                        .findViewById(R.id.dialog_secondary_message_text);
                secondaryMessageView.setVisibility(View.VISIBLE);
            }
            // Modes 1 and 4 hide the standard bar and bind the alternate bar's layouts and
            // buttons. Mode 4 also restyles the cancel button with the active background and text
            // colour.
            if (mode == 1 || mode == 4) {
                ((LinearLayout) rootLayout.findViewById(R.id.dialog_button_bar)).setVisibility(View.GONE);
                buttonLayout = (LinearLayout) rootLayout
                        .findViewById(R.id.dialog_alt_button_bar);
                okLayout = (LinearLayout) rootLayout
                        .findViewById(R.id.dialog_alt_ok_layout);
                retryLayout = (LinearLayout) rootLayout
                        .findViewById(R.id.dialog_alt_retry_layout);
                cancelLayout = (LinearLayout) rootLayout
                        .findViewById(R.id.dialog_alt_cancel_layout);
                positiveButton = (Button) rootLayout
                        .findViewById(R.id.dialog_alt_ok_button);
                retryButton = (Button) rootLayout
                        .findViewById(R.id.dialog_alt_retry_button);
                cancelButton = (Button) rootLayout
                        .findViewById(R.id.dialog_alt_cancel_button);
                if(mode == 4){
                	cancelButton.setBackgroundResource(R.drawable.button_active_bg);
                	cancelButton.setTextColor(Function.GetResourcesColor(R.color.active_button_text));
                }

            } else {
                ((LinearLayout) rootLayout.findViewById(R.id.dialog_alt_button_bar)).setVisibility(View.GONE);
                buttonLayout = (LinearLayout) rootLayout
                        .findViewById(R.id.dialog_button_bar);
                okLayout = (LinearLayout) rootLayout
                        .findViewById(R.id.dialog_ok_layout);
                retryLayout = (LinearLayout) rootLayout
                        .findViewById(R.id.dialog_retry_layout);
                cancelLayout = (LinearLayout) rootLayout
                        .findViewById(R.id.dialog_cancel_layout);
                positiveButton = (Button) rootLayout
                        .findViewById(R.id.dialog_ok_button);
                retryButton = (Button) rootLayout
                        .findViewById(R.id.dialog_retry_button);
                cancelButton = (Button) rootLayout
                        .findViewById(R.id.dialog_cancel_button);
            }
            contentContainer = (LinearLayout) rootLayout
                    .findViewById(R.id.dialog_content_container);
            titleView = (TextView) rootLayout.findViewById(R.id.title_view);
            iconView = (ImageView) rootLayout.findViewById(R.id.icon_view);
            // Sets a default title. This works because rootLayout is already non-null at this
            // point.
            this.setTitle(R.string.dialog_title_notice);
        }
        // Runs even when nothing was inflated. It applies a centred, opaque window of scaled width
        // 280.
        setProperty();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through super because this class overrides setContentView to put views into
        // contentContainer. Using the override here would not make rootLayout the window content.
        super.setContentView(rootLayout);
    }

    @Override
    public void cancel() {
        // A plain cancel always disposes.
        cancel(true);
    }

    /**
     * 取消对话框
     *
     * @param bDispose 是否释放资源
     */
    public void cancel(boolean bDispose) {
        // With bDispose false, dispose is skipped, so callBack and the cancelable flag stay as
        // they are.
        if (bDispose) {
            dispose();
        }
        super.cancel();
    }

    public void dispose() {
        // When cancel is bound to the buttons, callBack is kept so it is still available after the
        // cancel.
        if (this.buttonCancelListener == false) {
            this.callBack = null;//dialog cancel 时，置空CallBack
        }
        // Makes the dialog cancelable again, undoing any earlier setCancelable(false).
        setCancelable(true);// dispose dialogs is true;
    }

    @Override
    public void show() {
        // The bar is VISIBLE if any of the OK, retry or cancel layouts is VISIBLE, and INVISIBLE
        // otherwise, so it keeps its space. For example, after setButtonProperty(None) all three
        // layouts are GONE and the bar becomes INVISIBLE.
        if (showButtonBar) {    //需要显示相应按钮按钮时，进行相应按钮判断
            if (okLayout == null || retryLayout == null || cancelLayout == null || buttonLayout == null) {
                buttonLayout.setVisibility(View.INVISIBLE);
            } else if (okLayout.getVisibility() == View.VISIBLE || retryLayout.getVisibility() == View.VISIBLE || cancelLayout.getVisibility() == View.VISIBLE) {
                buttonLayout.setVisibility(View.VISIBLE);
            } else {
                buttonLayout.setVisibility(View.INVISIBLE);
            }
        }

        // Any exception from Dialog.show is printed and swallowed, so the caller gets no sign that
        // showing failed.
        try {
            super.show();
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    /**
     * 是否显示按钮
     */
    public void setSowButton(boolean bShow) {
        this.showButtonBar = bShow;
    }

    /**
     * 指示在响应按钮回调时，是否允许自动关闭窗口。
     *
     * @param canCloseOnCallBack 是否允许自动关闭窗口
     */
    public void setCallBackCanCloseDialog(boolean canCloseOnCallBack) {
        this.canCloseOnCallBack = canCloseOnCallBack;
    }

    /**
     * 设置对话框图标 默认
     *
     * @param ico 图标类型
     */

    public void setDialogIco(SystemEnum.DialogsIco ico) {
        // Error, Warning, General and Logo all map to the same default drawable. Any other value
        // hides the icon.
        if (this.iconView != null) {
            switch (ico) {
                case Error:
                case Warning:
                case General:
                case Logo:
                    this.setCustomizeDialogIco(R.drawable.dialog_default_icon);
                    break;
                default:
                    iconView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 设置对话框图标 Tag 或者 int resourceId for Drawable
     */
    public void setCustomizeDialogIco(Object img) {
        if (this.iconView != null) {
            // The icon is shown only when img is non-null and GetInitSetImageView returns true.
            // Otherwise it is GONE.
            if (img != null && MyToast.GetInitSetImageView(iconView, img)) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // With null params, the inflated view is added without layout params.
        this.setContentView(layoutResID,null);
    }

    /**
     *
     * @param layoutResID       LayoutId
     * @param layoutParms      A LayoutParams to define this layout
     */
    public void setContentView(int layoutResID,ViewGroup.LayoutParams layoutParms){
        // Inflates with no parent, using the context stored at construction.
        this.setContentView(LayoutInflater.from(context).inflate(layoutResID, null),layoutParms);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParms) {
        // Replaces whatever the container holds. Nulling messageView makes the next setMessage
        // build a fresh text view, which clears this content again.
        if (contentContainer == null)
            return;
        if (contentContainer.getChildCount() > 0)
            contentContainer.removeAllViews();
        messageView = null;
        // A null view just leaves the container empty.
        if (view != null)
            if (layoutParms == null)
                contentContainer.addView(view);
            else
                contentContainer.addView(view, layoutParms);
    }
    @Override
    public void setContentView(View view) {
        // The default params fill the width and wrap the height.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    public void setMessage(int resId) {
        setMessage(Function.GetResourcesString(resId));
    }

    /**
     * 设置须显示的文本
     */
    public void setMessage(String message) {
        // Text is set only when ensureMessageView returns true, that is, when the container
        // exists.
        if (ensureMessageView())
            messageView.setText(message);
    }

    /**
     * 设置 标题位置的提示信息（一般用作于出现重复密码时的提示）
     */
    public void setMessage_special_text(String message_special_text) {
        // specialMessageView exists only in mode 2; in other modes this call does nothing.
        if (specialMessageView != null)
            specialMessageView.setText(message_special_text);
    }

    /**
     * 设置须显示的文本
     */
    public void setMessage(SpannableString message) {
        if (ensureMessageView())
            messageView.setText(message);
    }

    /**
     * 初始化 提示文字TextView
     */
    private boolean ensureMessageView() {
        // Returns false only when there is no container. It rebuilds the text view when
        // messageView is null or not exactly a TextView. A rebuild clears the container, adds the
        // new view and then the mode's extra message view. Colour and visibility are reapplied on
        // every call.
        if (contentContainer == null) {
            return false;
        }
        // Uses an exact class check, so an instance of a TextView subclass also triggers a
        // rebuild.
        if (messageView == null || messageView.getClass() != TextView.class) {
            if (contentContainer.getChildCount() > 0) {
                contentContainer.removeAllViews();
            }
            messageView = new TextView(context);
            messageView.setTextSize(17);
            messageView.setMaxEms(10);
            // Extra line spacing follows screen width: 800 and above gives 2.5, 480 to 799 gives
            // 1.5, and below 480 gives 1.2. The multiplier is always 1.2. For example, width 720
            // gives 1.5 extra spacing.
            if (ViewConfig.screenWidth >= 800) {         //大屏时
				messageView.setLineSpacing(2.5f, 1.2f);
			} else if(ViewConfig.screenWidth >= 480) {   //中时
				messageView.setLineSpacing(1.5f, 1.2f);
			} else {									 //其他时
				messageView.setLineSpacing(1.2f, 1.2f);
			}
            messageView.setPadding(1, 0, 1, 0);
            contentContainer.addView(messageView,
                    ViewConfig.g_publicWraphLayoutParmes);
            // Added after messageView so the extra text sits below the message.
            if (mode == 2 && specialMessageView != null) {
                contentContainer.addView(specialMessageView,
                        ViewConfig.g_publicWraphLayoutParmes);
            } else if (mode == 3 && secondaryMessageView != null) {
                contentContainer.addView(secondaryMessageView,
                        ViewConfig.g_publicWraphLayoutParmes);
            }
        }
        // Applied on every call, so a reused message view also gets the message colour and is made
        // visible.
        messageView
                .setTextColor(Function.GetResourcesColor(R.color.dialog_message_text));
        messageView.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * 获取内容视图
     */
    public View getContentView() {
        // Returns the first child, which is either the message view or the custom content view.
        // Returns null when the container is missing or empty.
        if (contentContainer == null || contentContainer.getChildCount() <= 0)
            return null;
        return contentContainer.getChildAt(0);
    }

    /**
     * 初始化对话框标题文本内容
     */
    @Override
    public void setTitle(CharSequence title) {
        // A null title shows as an empty string. The call is ignored before the layout is
        // inflated.
        if (rootLayout != null)
            if (title != null)
                titleView.setText(title.toString());
            else
                titleView.setText("");
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(int titleId) {
        if (rootLayout != null)
            titleView.setText(Function.GetResourcesString(titleId));
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        // Needs titleView, so the dialog must have been built with a non-null context.
        return titleView.getText().toString();
    }

    /**
     * 设置取消事件监听是否与按钮事件进行绑定,
     * 当为true时，按钮事件将覆盖所有取消事件，且用户终端不在响应取消监听事件
     * 当为flase时，取消监听完全由用户控制
     * 默认 为 false
     */
    public void setCancelListenerIsButtonCancelListener(boolean bAssociated) {
        // Setting the flag to false does not remove an internal listener that is already
        // installed.
        this.buttonCancelListener = bAssociated;
        if (this.buttonCancelListener && this.internalCancelListener == null) {
            ensureCancelListener();//设置为按钮监听
        }
    }

    /**
     * 初始化取消监听
     */
    void ensureCancelListener() {
        // Registers through super so that the override below, which overwrites userCancelListener,
        // is not triggered.
        if (this.internalCancelListener == null) {
            this.internalCancelListener = new ButtonCancelListener(this);
            super.setOnCancelListener(this.internalCancelListener);
        }
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        // The caller's listener is only stored; the listener registered with Dialog is the
        // internal ButtonCancelListener.
        userCancelListener = listener;
        ensureCancelListener();
    }

    public void setOnCancelListener(OnCancelListener listener, boolean canCloseOnCallBack) {

    }

    /**
     * 设置默认按钮文字
     */
    public void setButtonText(int resIdForOk, int resIdForCancel,
                              int resIdForRetry) {
        // An id of 0 or less maps to null and leaves that button's text unchanged. For example,
        // setButtonText(id, 0, 0) changes only the OK text.
        setButtonText(resIdForOk > 0 ? Function.GetResourcesString(resIdForOk) : null, resIdForCancel > 0 ? Function.GetResourcesString(resIdForCancel) : null, resIdForRetry > 0 ? Function.GetResourcesString(resIdForRetry) : null);
    }

    /**
     * 设置默认按钮文字
     */
    public void setButtonText(String textOk, String textCancel, String textRetry) {
        // A null string leaves that button's text as it is.
        if (textOk != null)
            positiveButton.setText(textOk);
        if (textCancel != null)
            cancelButton.setText(textCancel);
        if (textRetry != null)
            retryButton.setText(textRetry);
    }

    /**
     * 设置按钮样式为默认按钮
     *
     * @param dialogsType 按钮样式
     */

    public void setButtonProperty(SystemEnum.DialogType dialogsType) {
        // Passes no callback, so any earlier callBack is replaced with null.
        this.setButtonProperty(dialogsType, null);
    }

    /**
     * 设置按钮样式
     *
     * @param type 按钮样式
     * @param callBack 按钮事件回调接口
     */
    public void setButtonProperty(SystemEnum.DialogType type, CustomizeDialogs$IDialogsCallBack callBack) {
        // Hides all three layouts first, so only the buttons for the new type end up visible. OK
        // is shown for ok_cancel_retry, ok_cancel and ok. Cancel is shown for ok_cancel_retry,
        // ok_cancel and cancel. Retry is shown only for ok_cancel_retry. For example, ok_cancel
        // shows OK and Cancel and leaves Retry GONE. A type matched by neither switch leaves all
        // three hidden.
        if (this.rootLayout == null) {
            return;
        }
        buttonsSet = false;
        this.callBack = callBack;
        okLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        if (type == SystemEnum.DialogType.None) {
            return;
        }
        switch (type) {
            case ok_cancel_retry:
            case ok_cancel:
            case ok:
                okLayout.setVisibility(View.VISIBLE);
                positiveButton.setOnClickListener(buttonClickListener);
                break;
        }
        switch (type) {
            case ok_cancel_retry:
            case ok_cancel:
            case cancel:
                cancelLayout.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(buttonClickListener);
                break;
        }
        if (type == SystemEnum.DialogType.ok_cancel_retry) {
            retryLayout.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(buttonClickListener);
        }
    }

    public void setProperty() {
        // Sets the window to full opacity, centred, with a width of 280 scaled by
        // GetScreenScaleSize.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1; // 透明度
        lp.gravity = Gravity.CENTER;
        lp.width = ViewConfig.GetScreenScaleSize(280);//因为没有使用限定死的宽度了，所以需要在这里进行设置，
        setProperty(lp);
    }

    /**
     * 内部按钮点击监听
     */
    private View.OnClickListener buttonClickListener = new ButtonClickListener(this);





    /**
     * 设置确定按钮的动态等待时间(单位:MS)
     *
     * @param millisInFuture 时间,uint:MS
     */
    public void setDownTimer(long millisInFuture) {
        // The OK button is disabled at once. A countdown of millisInFuture milliseconds with 1000
        // ms ticks is started for this dialog.
        new DialogCountDown(this, millisInFuture, 1000).start();
        this.positiveButton.setEnabled(false);
    }

}
