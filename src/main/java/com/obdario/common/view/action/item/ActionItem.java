package com.obdario.common.view.action.item;

/**
 * ActionDialog 的一行：动作编号、文字和图标（isCall 由点击处理方自己查看）
 */
public class ActionItem {
    private final int actionType;
    private final String text;
    private final int iconRes;

    public ActionItem(int actionType, String text, int iconRes, int isCall) {
        this.actionType = actionType;
        this.text = text;
        this.iconRes = iconRes;
    }

    public int getActionType() {
        return actionType;
    }

    @Override
    public String toString() {
        return text;
    }

    public int getIconRes() {
        return iconRes;
    }
}
