/*
 * Turns a server-supplied DialogButton into on-screen choices and acts on what the user picks.
 * showButtons builds a MenuDialog for more than two buttons and a CustomizeDialog2 for up to two,
 * wiring each to a listener that leads back to onButtonClicked. onButtonClicked either opens the
 * button's tag as a link or, when the button has a non-zero status, dismisses the current dialog
 * and calls showButtons again with that button's nested buttons, so choices can go several levels
 * deep. The listener field is read by DialogPickHandler as well, and is set through setListener.
 */
package com.obdario.control.tools;

import android.content.Context;

import com.obdario.chat.entity.DialogButton;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.util.SingleToast;
import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftDialogHelper {
    /**
     * Optional callback, also told of each pick; null means nobody is notified.
     */
    ActionCallback listener = null;

    /**
     * Returns false when button is null or its status is missing or "0", and true otherwise; in
     * the true case, when UrlSchemeHandler.handleUrl accepts the tag, the nested buttons are shown
     * as well.
     */
    public boolean handleButton(Context context, int requestCode, String userid, DialogButton button) {
        boolean isValidPointBalance = true;
        if (button == null || !TextParseUtil.isNotNullOrLiteralNull(button.getStatus()) || "0".equals(button.getStatus())) {
            isValidPointBalance = false;
        } else if (UrlSchemeHandler.handleUrl(button.getTag(), context)) {
            showButtons(context, requestCode, button.getContent(), userid, button.getButton());
        }
        return isValidPointBalance;
    }

    /**
     * A null list gives only a toast; an empty or short list gives an alert with fixed title,
     * using content as message or a default.
     */
    public void showButtons(Context context, int requestCode, String content, String userid, ArrayList<DialogButton> dialogButtons) {
        if (dialogButtons != null) {
            int len = dialogButtons.size();
            // More than two buttons are shown as a menu
            if (len > 2) {
                MenuDialog menuDialog = new MenuDialog(context);
                List<MenuItem> menuItems = new ArrayList<>();
                boolean enableCancel = true;
                int len2 = dialogButtons.size();
                if (len2 > 0) {
                    for (int i = 0; i < len2; i++) {
                        DialogButton db = dialogButtons.get(i);
                        if (db != null) {
                            // The item id is the list index, so ids still match list positions
                            // when null entries are skipped.
                            menuItems.add(new MenuItem(i, db.getText()));
                            if (db.getTag() != null && "obdario://close".equals(db.getTag())) {
                                enableCancel = false;
                            }
                        }
                    }
                    menuDialog.setItems(menuItems, enableCancel);
                    // Content missing or literally "null" falls back to a fixed prompt title.
                    menuDialog.setTitle(TextParseUtil.isNotNullOrLiteralNull(content) ? content : "请选择");
                    menuDialog.setListener(new DialogButtonListener(this, dialogButtons, context, userid, requestCode));
                    menuDialog.show();
                    return;
                }
                return;
            }
            CustomizeDialog2 dialog = new CustomizeDialog2(context);
            dialog.setTitle("温馨提示");
            if (TextParseUtil.isNotNullOrLiteralNull(content)) {
                dialog.setMessage(content);
            } else {
                dialog.setMessage("操作失败,权限不足");
            }
            dialog.setCancelable(true);
            String okText;
            DialogButton dialogButton;
            if (len > 0) {
                dialogButton = dialogButtons.get(0);
                okText = dialogButton.getText();
                // One button becomes the ok button, with a default label when its text is missing.
                if (len == 1) {
                    dialog.setOkButton(dialogButton);
                    String str = TextParseUtil.isNotNullOrLiteralNull(okText) ? okText : "送礼物";
                    dialog.setButtonTexts(str, null, null);
                    dialog.setDialogType(CustomzieHelp.DialogType.ok, new OkDialogListener(this, dialog, context, requestCode, userid));
                }
            } else {
                okText = "送礼物";
                dialogButton = null;
            }
            String title1;
            DialogButton dialogButton2;
            if (len > 1) {
                dialogButton2 = dialogButtons.get(1);
                title1 = dialogButton2.getText();
                // With two buttons the second is ok and the first is cancel, e.g. [A, B] shows B
                // as ok and A as cancel.
                if (len == 2) {
                    dialog.setOkButton(dialogButton2);
                    dialog.setCancelButton(dialogButton);
                    String str2 = TextParseUtil.isNotNullOrLiteralNull(title1) ? title1 : "送礼物";
                    String str3 = TextParseUtil.isNotNullOrLiteralNull(okText) ? okText : "取消";
                    dialog.setButtonTexts(str2, str3, null);
                    dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new OkCancelDialogListener(this, dialog, context, requestCode, userid));
                }
            } else {
                title1 = null;
                dialogButton2 = null;
            }
            if (len > 2) {
                String title2 = dialogButtons.get(2).getText();
                if (len >= 3) {
                    dialog.setOkButton(dialogButton2);
                    dialog.setCancelButton(dialogButton);
                    String title3 = !TextParseUtil.isNotNullOrLiteralNull(title1) ? "送礼物" : title1;
                    String str = !TextParseUtil.isNotNullOrLiteralNull(okText) ? "取消" : okText;
                    dialog.setButtonTexts(title3, str, title2);
                    dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel_retry, new DialogPickHandler(this, dialog, context, requestCode, userid));
                }
            }
            dialog.show();
            return;
        }
        // Reached only when dialogButtons is null; the request code in the message tells which
        // caller sent it.
        SingleToast.showToast("数据错误(" + requestCode + ")");
    }

    public void onButtonClicked(Context context, CustomizeDialog2 dialog, int act, String userid, DialogButton button) {
        if (button != null) {
            String status = button.getStatus();
            String tag = button.getTag();
            String content = button.getContent();
            ArrayList<DialogButton> dialogButtons = button.getButton();
            // Missing or "0" status means the button is a link; any other status means it opens a
            // further level of buttons.
            if (!TextParseUtil.isNotNullOrLiteralNull(status) || "0".equals(status)) {
                // Append the user id to the link unless it already carries one
                if (TextParseUtil.isNotNullOrLiteralNull(tag) && TextParseUtil.isNotNullOrLiteralNull(userid) && tag.indexOf("userid") == -1) {
                    if (tag.indexOf("?") == -1) {
                        tag = AppHelper.concatThree(tag, "?userid=", userid);
                    } else {
                        tag = AppHelper.concatThree(tag, "&userid=", userid);
                    }
                }
                UrlSchemeHandler.handleUrl(tag, context).booleanValue();
                return;
            }
            if (dialog != null) {
                // Closed first so the next level's dialog does not stack on top of this one.
                dialog.dismiss();
            }
            // Uses the clicked button's content and nested buttons, so each level is driven by the
            // data of the one before it.
            showButtons(context, act, content, userid, dialogButtons);
        }
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }
}
