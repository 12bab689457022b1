/*
 * Factory methods that fill a DialogMenu subclass with numbered choice items for sending messages
 * or placing calls. Each factory creates the item list, hands it and the caller's callback to the
 * dialog, and adds a button item. The item ids identify each choice.
 */
package com.cysabex.control.dialogs;

import android.content.Context;

import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.util.Function;

import com.jalreren.R;
import java.util.ArrayList;

/**
 * 拨号页面的样式创建类
 */
public class DialSwitchDialogs extends DialogMenu {
    public DialSwitchDialogs(Context context){
        super(context);
    }

    /**
     * 创建发送短信自动切换对话框
     */
    public static DialSwitchDialogs CreateSendMessageSwitchDialogs(Context context, DialogMenu$IDialogsMenuCallBack callBack) {
        // Two entries, id 1 and id 2, each with a title and a description string.
        ArrayList<DialogsMenuItemInfo> menuItems = new ArrayList<DialogsMenuItemInfo>(2);
        DialogsMenuItemInfo menuItem;
        menuItem = new DialogsMenuItemInfo(1, Function.GetResourcesString(R.string.free_message), Function.GetResourcesString(R.string.free_message_desc));
        menuItems.add(menuItem);

        menuItem = new DialogsMenuItemInfo(2, Function.GetResourcesString(R.string.phone_sms), Function.GetResourcesString(R.string.phone_sms_desc));
        menuItems.add(menuItem);

        //创建对应的样式对象
        DialSwitchDialogs dialDialogs = new DialSwitchDialogs(context);
        dialDialogs.SetListener(callBack);
        dialDialogs.SetItems(menuItems);
        //设置按钮样式
        DialogsMenuItemInfo dialogButton;
        // The close button uses id 11 and the close icon, and help is turned on.
        dialogButton = new DialogsMenuItemInfo(11, "关闭");
        dialogButton.DialIcoResId = R.drawable.dial_dialog_close_icon;
        dialDialogs.SetDialogButtons(dialogButton);

        dialDialogs.SetHelp(true);
        return dialDialogs;
    }

    /**
     * 创建拨号选择样式,该样式只区别一下,那个选择是自动变换.
     *
     * @param callbackFlag 对象标示
     * @return 拨号选择对话框，callbackFlag 不为 1、2、3 时为 null
     */
    public static DialSwitchDialogs createDialSwitchDialogs(Context context, int callbackFlag, DialogMenu$IDialogsMenuCallBack callBack, boolean bFiveRing, boolean bAddDonot) {
        ArrayList<DialogsMenuItemInfo> menuItems = new ArrayList<DialogsMenuItemInfo>(4);
        DialogsMenuItemInfo menuItem;
        DialogsMenuItemInfo dialogButton;
        DialSwitchDialogs dialDialogs = null;
        // Only flags 1, 2 and 3 build a dialog; any other value returns null. Flag 1 puts
        // highlighted item 1 first. Every flag adds items 3 and 4. bAddDonot adds item 6, and flag
        // 3 appends item 5. For example, flag 3 with bAddDonot true gives items 3, 4, 6 and 5.
        switch (callbackFlag) {
            case 1:
            case 2:
            case 3:
                if (callbackFlag == 1) {
                    menuItem = new DialogsMenuItemInfo(1, Function.GetResourcesString(R.string.free_call)).SetOneTextColor(R.color.dial_highlight_text);
                    menuItems.add(menuItem);
                }
                menuItem = new DialogsMenuItemInfo(3, Function.GetResourcesString(R.string.direct_call), Function.GetResourcesString(R.string.direct_call_desc));
                menuItems.add(menuItem);

                menuItem = new DialogsMenuItemInfo(4, Function.GetResourcesString(R.string.callback_call), Function.GetResourcesString(R.string.callback_call_desc));
                menuItems.add(menuItem);

                if (bAddDonot) {
                    menuItem = new DialogsMenuItemInfo(6, Function.GetResourcesString(R.string.phone_call), Function.GetResourcesString(R.string.phone_call_desc));
                    menuItems.add(menuItem);
                }

                if (callbackFlag == 3) {
                    menuItem = new DialogsMenuItemInfo(5, "自动选择");
                    menuItems.add(menuItem);
                }

                dialDialogs = new DialSwitchDialogs(context);
                dialDialogs.SetListener(callBack);
                dialDialogs.SetItems(menuItems);

                // The settings button uses id 10, and two-line items are enabled.
                dialogButton = new DialogsMenuItemInfo(10, "设置");
                dialDialogs.setSetting(dialogButton);
                dialDialogs.showTwoText(true);
                break;
        }
        return dialDialogs;
    }
}
