/*
 * Keeps the room order fragment in step with its pager. When a page is selected, it records the
 * tab, passes it to updateTabSelection, shows the user stored for that tab (head, second or third
 * for pages 0 to 2) and refreshes the pager adapter. Scroll events are ignored.
 */
package com.obdario.chatroom.activity.functionpanel;

/**
 * The listener to listen tabs.
 */
class PanelPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final RoomOrderFragment owner;

    PanelPageChangeListener(RoomOrderFragment roomORderFragment) {
        owner = roomORderFragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float f, int j) {

    }

    @Override
    public void onPageSelected(int i) {
        owner.selectedTab = i;
        owner.updateTabSelection(i);
        if (owner.selectedTab == 0)
            owner.showUser(owner.headUser);
        else if (owner.selectedTab == 1)
            owner.showUser(owner.secondUser);
        else if (owner.selectedTab == 2)
            owner.showUser(owner.thirdUser);
        owner.pagerAdapter.notifyDataSetChanged();
    }
}
