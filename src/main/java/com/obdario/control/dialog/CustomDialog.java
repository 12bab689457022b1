/*
 * Styled dialog with a title, an icon, a swappable content area and up to three buttons: ok,
 * cancel and retry. The constructor inflates one root layout, picks the standard or p2p button bar
 * by layoutMode and caches their views, and onCreate installs that root. Callers fill the content
 * with setContentView, inflateContent or setMessage, choose buttons and a PickListener with
 * setButtons, then call show. ButtonClickListener and DialogCancelListener read the
 * package-private pickListener, resultPicked, keepCallback, dismissOnClick2 and userCancelListener
 * fields. reset clears the per-use state so one instance can be reused.
 */
package com.obdario.control.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.control.util.ResourceUtil;
import com.obdario.control.util.SystemEnum.DialogPick;
import com.obdario.control.util.SystemEnum.DialogType;
import com.obdario.control.util.SystemEnum.DialogsIco;
import com.obdario.view.ScreenUtil;

public class CustomDialog extends BaseDialog {
    private LinearLayout rootView = null;
    private LinearLayout buttonBar = null;
    private LinearLayout contentContainer = null;
    private Button okButton = null;
    private Button retryButton = null;
    private Button cancelButton = null;
    private LinearLayout okLayout = null;
    private LinearLayout replyLayout = null;
    private LinearLayout cancelLayout = null;
    /**
     * Receives the button pick; reset clears it unless keepCallback is true.
     */
    PickListener pickListener = null;
    private TextView titleView = null;
    private ImageView iconView = null;
    /**
     * When true, show recomputes the button bar's visibility from the three button layouts.
     */
    private boolean buttonsAutoHide = true;
    /**
     * When true, any button click closes and resets the dialog; the cancel buttons do so
     * regardless.
     */
    boolean dismissOnClick2 = true;
    private TextView specialColorText = null;
    private TextView messageText = null;
    /**
     * Keeps pickListener across reset. It also makes a cancel with no button picked report
     * DialogPick.cancel to that listener.
     */
    boolean keepCallback = false;
    /**
     * The caller's cancel listener, kept here because setOnCancelListener installs
     * DialogCancelListener on the platform instead.
     */
    DialogInterface.OnCancelListener userCancelListener = null;
    /**
     * Created once; bindCancelListener checks it so a second DialogCancelListener is never
     * installed.
     */
    private DialogInterface.OnCancelListener internalCancelListener = null;
    /**
     * True once a button has been picked since the last setButtons; DialogCancelListener checks it
     * before reporting a cancel.
     */
    boolean resultPicked = false;
    /**
     * One listener for every button; it tells them apart by view id.
     */
    private View.OnClickListener clickListener = new ButtonClickListener(this);
    /**
     * Set to 0 at construction. Value 1 selects the p2p button set and value 2 shows the special
     * color text.
     */
    protected int layoutMode;

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Calls super.setContentView because this class's own setContentView overloads put views
        // into contentContainer, not into the window.
        super.setContentView(this.rootView);
    }

    public CustomDialog(Context context) {
        super(context, R.style.mydialog);
        this.context = context;
        this.layoutMode = 0;
        this.window = getWindow();
        // A null context skips inflation and leaves every view field null, so setTitle, setButtons
        // and setMessage then do nothing.
        if (this.rootView == null && this.context != null) {
            this.rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.control_customize_dialogs, (ViewGroup) null);
            if (this.layoutMode == 2) {
                this.specialColorText = (TextView) this.rootView.findViewById(R.id.control_customize_dialog_special_color_text);
                this.specialColorText.setVisibility(View.VISIBLE);
            }
            // Mode 1 hides the standard bar and binds the p2p bar. Any other mode hides the p2p
            // bar and binds the standard one, so the rest of the class works only through these
            // fields.
            if (this.layoutMode == 1) {
                ((LinearLayout) this.rootView.findViewById(R.id.control_customize_dialog_view_button)).setVisibility(View.GONE);
                this.buttonBar = (LinearLayout) this.rootView.findViewById(R.id.control_customize_dialog_view_button_p2p);
                this.okLayout = (LinearLayout) this.rootView.findViewById(R.id.control_customize_dialog_button_ok_layout_p2p);
                this.replyLayout = (LinearLayout) this.rootView.findViewById(R.id.control_customize_dialog_button_reply_layout_p2p);
                this.cancelLayout = (LinearLayout) this.rootView.findViewById(R.id.control_customize_dialog_button_cancel_layout_p2p);
                this.okButton = (Button) this.rootView.findViewById(R.id.control_customize_dialog_button_ok_p2p);
                this.retryButton = (Button) this.rootView.findViewById(R.id.control_customize_dialog_button_reply_p2p);
                this.cancelButton = (Button) this.rootView.findViewById(R.id.control_customize_dialog_button_cancel_p2p);
            } else {
                ((LinearLayout) this.rootView.findViewById(R.id.control_customize_dialog_view_button_p2p)).setVisibility(View.GONE);
                this.buttonBar = (LinearLayout) this.rootView.findViewById(R.id.control_customize_dialog_view_button);
                this.okLayout = (LinearLayout) this.rootView.findViewById(R.id.control_customize_dialog_button_ok_layout);
                this.replyLayout = (LinearLayout) this.rootView.findViewById(R.id.control_customize_dialog_button_reply_layout);
                this.cancelLayout = (LinearLayout) this.rootView.findViewById(R.id.control_customize_dialog_button_cancel_layout);
                this.okButton = (Button) this.rootView.findViewById(R.id.control_customize_dialog_button_ok);
                this.retryButton = (Button) this.rootView.findViewById(R.id.control_customize_dialog_button_reply);
                this.cancelButton = (Button) this.rootView.findViewById(R.id.control_customize_dialog_button_cancel);
            }
            this.contentContainer = (LinearLayout) this.rootView.findViewById(R.id.control_customize_dialog_view_switch);
            this.titleView = (TextView) this.rootView.findViewById(R.id.control_customize_dialog_title);
            this.iconView = (ImageView) this.rootView.findViewById(R.id.control_customize_dialog_imgage);
            // Default title from resources; reset later blanks it.
            setTitle(R.string.diao_title_string);
        }
        // Runs even when inflation was skipped, since it only needs the window.
        applyWindowLayout();
    }

    /**
     * z true resets first and then cancels; z false cancels without resetting. Either way
     * super.cancel takes the platform cancel path, which calls the listener that
     * bindCancelListener installed.
     */
    public void closeDialog(boolean z) {
        if (z) {
            reset();
        }
        super.cancel();
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void cancel() {
        // Cancelling through this method always resets the dialog first.
        closeDialog(true);
    }

    @Override // android.app.Dialog
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        // The caller's listener is stored, not installed; DialogCancelListener forwards cancels to
        // it.
        this.userCancelListener = onCancelListener;
        bindCancelListener();
    }

    /**
     * Lazily installs DialogCancelListener on the platform dialog; later calls do nothing.
     */
    void bindCancelListener() {
        if (this.internalCancelListener == null) {
            this.internalCancelListener = new DialogCancelListener(this);
            super.setOnCancelListener(this.internalCancelListener);
        }
    }

    public void applyWindowLayout() {
        WindowManager.LayoutParams attributes = this.window.getAttributes();
        attributes.alpha = 1.0f;
        // The width is 280 units scaled by ScreenUtil.scaleInt, and alpha 1
        // is fully opaque.
        attributes.gravity = Gravity.CENTER;
        attributes.width = ScreenUtil.scaleInt(280);
        // The attributes are read from the window, changed, and written back so the new values
        // take effect.
        applyAttributes(attributes);
    }

    public void setIconType(DialogsIco dialogsIco) {
        // Only an existing iconView is touched. Nothing here makes it visible again, so a hidden
        // icon stays hidden.
        if (this.iconView != null) {
            int i = dialogsIco.ordinal();
            // Ordinals 0, 1, 2 and 4 leave the icon as it is. Any other value hides it
            // (GONE).
            if (i == 0 || i == 1 || i == 2 || i == 4) {
                return;
            }
            this.iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the dialog to a reusable state: keeps pickListener only when keepCallback is set,
     * makes the dialog cancelable, blanks the title and applies DialogsIco.None.
     */
    public void reset() {
        if (!this.keepCallback) {
            this.pickListener = null;
        }
        setCancelable(true);
        // setTitle turns a null title into an empty string.
        setTitle((CharSequence) null);
        setIconType(DialogsIco.None);
    }

    @Override // android.app.Dialog
    public void setContentView(View view) {
        // Default layout is match_parent width and wrap_content height.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override // android.app.Dialog
    public void setContentView(int i) {
        // Passes null params, so the inflated view is added with the container's default layout
        // params.
        inflateContent(i, null);
    }

    @Override // android.app.Dialog
    public void setTitle(CharSequence charSequence) {
        // Before inflation, or with a null context, titleView is null and the call is ignored.
        if (this.rootView != null) {
            if (charSequence != null) {
                this.titleView.setText(charSequence.toString());
            } else {
                this.titleView.setText("");
            }
        }
    }

    @Override // android.app.Dialog
    public void setTitle(int i) {
        if (this.rootView != null) {
            this.titleView.setText(ResourceUtil.getString(i));
        }
    }

    @Override // android.app.Dialog
    public void show() {
        // The bar becomes INVISIBLE (space kept) when none of the three button layouts is
        // VISIBLE. Otherwise it becomes VISIBLE.
        if (this.buttonsAutoHide) {
            LinearLayout linearLayout = this.okLayout;
            if (linearLayout == null || this.replyLayout == null || this.cancelLayout == null || this.buttonBar == null) {
                this.buttonBar.setVisibility(View.INVISIBLE);
            } else if (linearLayout.getVisibility() != View.VISIBLE && this.replyLayout.getVisibility() != View.VISIBLE && this.cancelLayout.getVisibility() != View.VISIBLE) {
                this.buttonBar.setVisibility(View.INVISIBLE);
            } else {
                this.buttonBar.setVisibility(View.VISIBLE);
            }
        }
        // Exceptions from super.show are printed and swallowed, so the caller keeps running even
        // when the dialog does not appear.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.app.Dialog
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Replaces rather than appends: existing content is removed first, and a null view just
        // clears the container.
        if (this.contentContainer != null) {
            if (this.contentContainer.getChildCount() > 0) {
                this.contentContainer.removeAllViews();
            }
            if (view != null) {
                if (layoutParams == null) {
                    this.contentContainer.addView(view);
                } else {
                    this.contentContainer.addView(view, layoutParams);
                }
            }
        }
    }

    public void inflateContent(int i, ViewGroup.LayoutParams layoutParams) {
        // Inflated with no parent, so the XML root's layout_ attributes are ignored. The given
        // layoutParams apply, or the container defaults when they are null.
        setContentView(LayoutInflater.from(this.context).inflate(i, (ViewGroup) null), layoutParams);
    }

    public void setMessage(String str) {
        // z records whether messageText was prepared, so setText runs only when a container
        // exists.
        boolean z = false;
        if (this.contentContainer != null) {
            TextView textView = this.messageText;
            // The existing TextView is reused only when its class is exactly TextView and it is
            // still in the container. Otherwise the container is cleared and a fresh one is built.
            if (textView == null || textView.getClass() != TextView.class || textView.getParent() != this.contentContainer) {
                if (this.contentContainer.getChildCount() > 0) {
                    this.contentContainer.removeAllViews();
                }
                this.messageText = new TextView(this.context);
                // The float overload uses scaled pixels.
                this.messageText.setTextSize(17.0f);
                this.messageText.setMaxEms(10);
                int i = ScreenUtil.screenWidth;
                // Line spacing grows with screen width. For example, a screenWidth of 720 adds 1.5
                // px on top of 1.2x spacing; 800 or more adds 2.5, and under 480 adds 1.2.
                if (i >= 800) {
                    this.messageText.setLineSpacing(2.5f, 1.2f);
                } else if (i >= 480) {
                    this.messageText.setLineSpacing(1.5f, 1.2f);
                } else {
                    this.messageText.setLineSpacing(1.2f, 1.2f);
                }
                this.messageText.setPadding(1, 0, 1, 0);
                this.contentContainer.addView(this.messageText, ScreenUtil.WrapContentParams);
                if (this.layoutMode == 2 && this.specialColorText != null) {
                    this.contentContainer.addView(this.specialColorText, ScreenUtil.WrapContentParams);
                }
            }
            // Color and visibility are applied again on every call, even when the TextView is
            // reused.
            this.messageText.setTextColor(ResourceUtil.getColor(R.color.dial_message_default_color));
            this.messageText.setVisibility(View.VISIBLE);
            z = true;
        }
        if (z) {
            this.messageText.setText(str);
        }
    }

    public void setButtons(DialogType dialogType, PickListener pickListener) {
        if (this.rootView != null) {
            // A new button set starts with no pick recorded, so a later cancel can report
            // DialogPick.cancel again.
            this.resultPicked = false;
            this.pickListener = pickListener;
            // All three start GONE, and only those the type selects are made visible below.
            this.okLayout.setVisibility(View.GONE);
            this.cancelLayout.setVisibility(View.GONE);
            this.replyLayout.setVisibility(View.GONE);
            // None shows no buttons, but the listener is still stored.
            if (dialogType != DialogType.None) {
                // dialog types that show the ok button
                int i = dialogType.ordinal();
                if (i == 0 || i == 2 || i == 3) {
                    this.okLayout.setVisibility(View.VISIBLE);
                    this.okButton.setOnClickListener(this.clickListener);
                }
                // dialog types that show the cancel button
                int i2 = dialogType.ordinal();
                // Ordinals 2 and 3 appear in both checks, so those types show ok and cancel
                // together.
                if (i2 == 1 || i2 == 2 || i2 == 3) {
                    this.cancelLayout.setVisibility(View.VISIBLE);
                    this.cancelButton.setOnClickListener(this.clickListener);
                }
                // Retry is tested by constant rather than by ordinal, and adds to whatever ok and
                // cancel buttons the type already turned on.
                if (dialogType == DialogType.ok_cancel_retry) {
                    this.replyLayout.setVisibility(View.VISIBLE);
                    this.retryButton.setOnClickListener(this.clickListener);
                }
            }
        }
    }

    /**
     * ButtonClickListener calls it with ok, cancel or retry, and DialogCancelListener calls it
     * with cancel. Both pass null for the two Object arguments.
     */
    public interface PickListener {
        void onPick(DialogPick dialogPick, CustomDialog customDialog, Object obj, Object obj2);
    }
}
