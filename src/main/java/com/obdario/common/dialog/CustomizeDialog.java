/*
 * Dialog built on one inflated layout holding a title, a container for caller views and up to
 * three buttons (ok, cancel, retry). The constructor inflates the layout and looks up its views.
 * onCreate installs that layout as the real window content at screen width minus 60 dp, while the
 * overridden setContentView methods place caller views inside the container instead. setButtonType
 * chooses the visible buttons, stores the pick listener, attaches the shared
 * DialogButtonClickListener and sizes the buttons, and show hides the button bar when no button is
 * visible. Button clicks and cancels are handled by DialogButtonClickListener and
 * DialogCancelListener, which read the package-private fields listener, pickHandled,
 * dismissOnClick, persistListener and cancelCallback. resetState clears the listener unless
 * persistListener is set.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.ResourceUtil;

/**
 * 自定义对话框。
 */
public class CustomizeDialog extends BaseDialog {

    /**
     * Root of the inflated layout; if it stays null, the title and button-type setters return
     * without doing anything.
     */
    private RelativeLayout contentView = null;
    private LinearLayout buttonsLayout = null;
    /**
     * 添加自定义View的容器
     */
    private LinearLayout contentContainer = null;
    /**
     * 对话框中的按钮。此按钮控制着，是否出现对话框中的按钮布局。如果都为隐藏状态，将占用一定的 像素空间。
     */
    private TextView okButton = null,
            retryButton = null, cancelButton = null;

    private LinearLayout okLayout = null, retryLayout = null,
            cancelLayout = null;

    /**
     * Package-private so the click and cancel listeners can call it directly; resetState clears it
     * unless persistListener is true.
     */
    DialogPickListener listener = null;

    private TextView titleView = null;

    /**
     * 如果没有显示按钮时，自动隐藏按钮布局
     */
    private boolean autoHideButtons = true;

    /**
     * When false, a click closes the dialog only if it came from the cancel button or its layout.
     */
    boolean dismissOnClick = true;

    /**
     * Keeps the pick listener across resetState and makes a plain cancel (one with no earlier
     * button pick) reach the listener as a cancel pick.
     */
    boolean persistListener = false;

    /**
     * The caller's cancel listener is held here rather than registered, so DialogCancelListener
     * can choose whether to call it.
     */
    DialogInterface.OnCancelListener cancelCallback = null;

    /**
     * Non-null once the wrapper has been registered with the base Dialog; it guards against
     * registering it twice.
     */
    private DialogInterface.OnCancelListener internalCancelListener = null;

    /**
     * Set by a button click and cleared by setButtonType; while true, a later cancel does not
     * produce a second cancel pick.
     */
    boolean pickHandled = false;

    /**
     * One instance serves every button and button layout and tells them apart by view ID.
     */
    private View.OnClickListener clickListener = new DialogButtonClickListener(
            this);

    public CustomizeDialog(Context context) {
        super(context, R.style.mydialog);
        this.window = this.getWindow();
        // The context was stored by the BaseDialog constructor; if it were null, every view field
        // would stay null.
        if (this.contentView == null && this.context != null) {
            contentView = (RelativeLayout) LayoutInflater.from(context).inflate(
                    R.layout.control__big_customize_dialogs, null);

            RelativeLayout dialogView = (RelativeLayout) contentView
                    .findViewById(R.id.control_customize_dialog_view_top);
            ImageView dialogViewButtom = (ImageView) contentView
                    .findViewById(R.id.control_customize_dialog_view_buttom_image);

            contentContainer = (LinearLayout) contentView
                    .findViewById(R.id.control_customize_dialog_layout);

            okButton = (TextView) contentView
                    .findViewById(R.id.control_customize_dialog_button_ok);
            retryButton = (TextView) contentView
                    .findViewById(R.id.control_customize_dialog_button_reply);
            cancelButton = (TextView) contentView
                    .findViewById(R.id.control_customize_dialog_button_cancel);
            okLayout = (LinearLayout) contentView
                    .findViewById(R.id.control_customize_dialog_button_ok_layout);
            retryLayout = (LinearLayout) contentView
                    .findViewById(R.id.control_customize_dialog_button_reply_layout);
            cancelLayout = (LinearLayout) contentView
                    .findViewById(R.id.control_customize_dialog_button_cancel_layout);

            buttonsLayout = (LinearLayout) contentView
                    .findViewById(R.id.control_customize_dialog_view_button);
            titleView = (TextView) contentView
                    .findViewById(R.id.control_customize_dialog_title);
        }
        // Runs after the views are looked up and needs the window obtained above.
        centerWindow();
    }

    /**
     * resetState runs before super.cancel, so when persistListener is false the pick listener is
     * already cleared by the time the cancel listener runs.
     */
    @Override
    public void cancel() {
        dismissAndCancel(true);
    }

    /**
     * Example: at density 3 on a 1080 px screen, dpToPx(60) gives 180 px, so the dialog is 900 px
     * wide.
     */
    int dialogWidth() {
        return getScreenWidth() - dpToPx(60);
    }

    /**
     * Registers the wrapper only on the first call; later setOnCancelListener calls only replace
     * cancelCallback.
     */
    void installCancelListener() {
        if (this.internalCancelListener == null) {
            internalCancelListener = new DialogCancelListener(this);
            // Goes through super because this class's own override would merely store the listener
            // as cancelCallback.
            super.setOnCancelListener(internalCancelListener);
        }
    }

    /**
     * Edits the current attribute object and writes it back, so other window attributes are kept.
     */
    public void centerWindow() {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        params.gravity = Gravity.CENTER;
        setWindowParams(params);
    }

    /**
     * Uses super.setContentView because this class's overrides put views into the inner container;
     * the width is computed when the dialog is created.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(this.contentView, new ViewGroup.LayoutParams(
                dialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 添加自定义View到对话框中。
     *
     * @param view   待添加的自定义View。
     * @param params 布线参数。
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Returns early when inflation did not happen, since there is no container to add to.
        if (contentContainer == null) {
            return;
        }
        // Any earlier caller view is removed first, so passing a null view simply empties the
        // container.
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        //View不存在，不添加。
        if (view == null) {
            return;
        }

        // With null params the container's default layout parameters apply.
        if (params == null) {
            contentContainer.addView(view);
        } else {
            contentContainer.addView(view, params);
        }
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // The listener is only stored; the real registration is the DialogCancelListener wrapper,
        // which decides whether it gets called.
        cancelCallback = listener;
        installCancelListener();
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title clears the text rather than keeping the previous one.
        if (this.contentView != null) {
            if (title != null) {
                titleView.setText(title.toString());
            } else {
                titleView.setText("");
            }
        }
    }

    @Override
    public void show() {
        // INVISIBLE rather than GONE keeps the button bar's height in the layout.
        if (autoHideButtons) {
            if (okLayout != null && retryLayout != null
                    && cancelLayout != null && buttonsLayout != null) {
                if (okLayout.getVisibility() != View.VISIBLE
                        && retryLayout.getVisibility() != View.VISIBLE
                        && cancelLayout.getVisibility() != View.VISIBLE) {
                    buttonsLayout.setVisibility(View.INVISIBLE);
                } else {
                    buttonsLayout.setVisibility(View.VISIBLE);
                }
            } else {
                buttonsLayout.setVisibility(View.INVISIBLE);
            }
        }
        // Exceptions from showing are printed and swallowed, so the caller gets no error and the
        // dialog stays hidden.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭并取消对话框。
     */
    public void dismissAndCancel(boolean reset) {
        // DialogButtonClickListener passes false and calls resetState itself only after the
        // cancel.
        if (reset) {
            resetState();
        }
        super.cancel();
    }

    /**
     * Edits the buttons' existing layout parameter objects in place, starting each from
     * resetButtonParams.
     */
    void adjustButtonWidths(int buttonCount) {
        switch (buttonCount) {
            case 1:
                // With one button the last visible one checked (ok, then retry, then cancel) gets
                // a fixed 186 dp width and weight 0.
                LinearLayout.LayoutParams linear = null;
                if (okLayout.getVisibility() == View.VISIBLE) {
                    linear = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                }
                if (retryLayout.getVisibility() == View.VISIBLE) {
                    linear = (LinearLayout.LayoutParams) retryButton.getLayoutParams();
                }
                if (cancelLayout.getVisibility() == View.VISIBLE) {
                    linear = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
                }
                if (linear != null) {
                    resetButtonParams(linear);
                    linear.weight = 0;
                    linear.width = dpToPx(186);
                }
                break;
            // Example for ok_cancel: ok gets weight 0 and sets spaced, then cancel gets weight 0
            // with zero margins, so both keep the widths their layout gives them.
            case 2:
                boolean spaced = false;
                if (okLayout.getVisibility() == View.VISIBLE) {
                    linear = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                    resetButtonParams(linear);
                    linear.weight = 0;
                    spaced = true;
                }
                if (retryLayout.getVisibility() == View.VISIBLE) {
                    linear = (LinearLayout.LayoutParams) retryButton.getLayoutParams();
                    resetButtonParams(linear);
                    linear.weight = 0;
                    if (spaced) {
                        linear.leftMargin = 0;
                        linear.rightMargin = 0;
                    } else {
                        linear.rightMargin = dpToPx(5);
                        spaced = true;
                    }
                }
                if (cancelLayout.getVisibility() == View.VISIBLE) {
                    linear = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
                    resetButtonParams(linear);
                    linear.weight = 0;
                    if (spaced) {
                        linear.leftMargin = 0;
                        linear.rightMargin = 0;
                    }
                }
                break;
            // All three buttons keep weight 1 from resetButtonParams and are set to MATCH_PARENT
            // width.
            case 3:
                linear = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                resetButtonParams(linear);
                linear.width = LinearLayout.LayoutParams.MATCH_PARENT;
                linear = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
                resetButtonParams(linear);
                linear.width = LinearLayout.LayoutParams.MATCH_PARENT;
                linear = (LinearLayout.LayoutParams) retryButton.getLayoutParams();
                resetButtonParams(linear);
                linear.width = LinearLayout.LayoutParams.MATCH_PARENT;
                break;
        }
    }

    /**
     * Restores the default cancelable state and clears the title, so a reused instance does not
     * carry them into the next use.
     */
    public void resetState() {
        if (!persistListener) {
            listener = null;
        }
        setCancelable(true);
        setTitle(null);
    }

    /**
     * Only the cancel button and its layout stop taking clicks; back-key cancelling and the other
     * buttons are unchanged.
     */
    public void disableCancel(Boolean flag) {
        this.cancelLayout.setClickable(false);
        this.cancelButton.setClickable(false);
    }

    @Override
    public void setTitle(int resId) {
        if (this.contentView != null) {
            this.titleView.setText(ResourceUtil.getStringFromApp(resId));
        }
    }

    /**
     * A null argument leaves that button's current text; note the order is confirm, cancel, retry.
     */
    public void setButtonTexts(String confirm, String cancel, String retry) {
        if (confirm != null) {
            okButton.setText(confirm);
        }
        if (cancel != null) {
            cancelButton.setText(cancel);
        }
        if (retry != null) {
            retryButton.setText(retry);
        }
    }

    @Override
    public void setContentView(View view) {
        // Applies the default size, dialog width by wrap-content height, to a caller view.
        this.setContentView(view, new ViewGroup.LayoutParams(this.dialogWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setButtonType(CustomzieHelp.DialogType dialogType, DialogPickListener dialogpickListener) {
        if (contentView == null) {
            return;
        }
        // Cleared so that a cancel in this new cycle can again be reported as a pick.
        pickHandled = false;
        listener = dialogpickListener;
        // Every call hides all three buttons first, so each type starts from a clean state; None
        // returns with all hidden but the listener still stored.
        okLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        int buttonCount = 0;
        if (dialogType == CustomzieHelp.DialogType.None) {
            return;
        }
        // The three switches fall through on purpose: ok_cancel_retry matches all three and counts
        // 3, and ok_cancel matches the first two and counts 2.
        switch (dialogType) {
            case ok:
            case ok_cancel:
            case ok_cancel_retry:
                okLayout.setVisibility(View.VISIBLE);
                okLayout.setOnClickListener(this.clickListener);
                okButton.setOnClickListener(clickListener);
                buttonCount += 1;
                break;
            default:
                break;
        }
        switch (dialogType) {

            case cancel:
            case ok_cancel:
            case ok_cancel_retry:
                cancelLayout.setVisibility(View.VISIBLE);
                cancelLayout.setOnClickListener(clickListener);
                cancelButton.setOnClickListener(clickListener);
                buttonCount += 1;
                break;
            default:
                break;
        }
        switch (dialogType) {
            case ok_cancel_retry:
                retryLayout.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(clickListener);
                buttonCount += 1;
                break;
            default:
                break;
        }
        if (buttonCount > 0) {
            adjustButtonWidths(buttonCount);
        }
    }

    /**
     * DialogButtonClickListener and DialogCancelListener pass null for both tags.
     */
    public static interface DialogPickListener {
        public void onPick(CustomzieHelp.DialogPick pick, CustomizeDialog dialog, Object tag1,
                           Object tag2);
    }

    /**
     * Baseline every width adjustment starts from: zero side margins and weight 1.
     */
    void resetButtonParams(LinearLayout.LayoutParams params) {
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.weight = 1;
    }
}
