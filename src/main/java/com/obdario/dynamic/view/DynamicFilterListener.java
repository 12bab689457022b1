/*
 * Applies the gender choice from a MenuDialog to DynamicActivity and reloads the feed from its
 * first page.
 */
package com.obdario.dynamic.view;

import com.obdario.common.dialog.MenuDialog;

class DynamicFilterListener implements MenuDialog.OnItemPickListener {
    final DynamicActivity activity;

    DynamicFilterListener(DynamicActivity dynamicActivity) {
        this.activity = dynamicActivity;
    }

    @Override
    public void onItemPick(int i, MenuDialog menuDialog, Object obj, Object obj2) {
        if (this.activity.sortType != "hot") {
            DynamicActivity.newBlogs.clear();
        }
        // Item 0 sets genderFilter "2" with label 搜索(女), item 1 sets "1" with 搜索(男), and item 2
        // sets "0" with 搜索. Each resets pageOffset to 0 before loadBlogs. Any other index changes
        // nothing, although newBlogs may already have been cleared above.
        switch (i) {
            case 0:
                this.activity.genderFilter = "2";
                this.activity.pageOffset = 0;
                this.activity.loadBlogs();
                this.activity.backButton.setText("搜索(女)");
                return;
            case 1:
                this.activity.genderFilter = "1";
                this.activity.pageOffset = 0;
                this.activity.loadBlogs();
                this.activity.backButton.setText("搜索(男)");
                return;
            case 2:
                this.activity.genderFilter = "0";
                this.activity.pageOffset = 0;
                this.activity.loadBlogs();
                this.activity.backButton.setText("搜索");
                return;
            default:
                return;
        }
    }
}
