/*
 * Opens a menu dialog on a long press of a quick-message row. Item 1 is always offered, and item 2
 * only when that row's message type is "0". QuickMessageDialogListener handles the chosen item and
 * gets this listener and the row position.
 */
package com.obdario.chat.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;

import java.util.ArrayList;

class QuickMessageLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final QuickMessageListActivity activity;

    QuickMessageLongClickListener(QuickMessageListActivity quickmessagelistactivity) {
        activity = quickmessagelistactivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
        ArrayList<MenuItem> arraylist = new ArrayList<>();
        MenuItem menuitem = new MenuItem(1, "\u53D1\u9001");
        MenuItem menuitem1 = new MenuItem(2, "\u5220\u9664");
        arraylist.add(menuitem);
        // Position i indexes adapter.messages directly, so the row at position i must match the
        // message at the same index.
        if (activity.adapter.messages.get(i).getType().equals("0")) {
            arraylist.add(menuitem1);
        }
        MenuDialog menudialog = new MenuDialog(activity);
        menudialog.setTitle("\u8BF7\u9009\u62E9");
        menudialog.setCanceledOnTouchOutside(true);
        menudialog.setItems(arraylist, false);
        menudialog.setCanceledOnTouchOutside(true);
        menudialog.setListener(new QuickMessageDialogListener(this, i));
        menudialog.show();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
