/*
 * Removes the loading header view from the details list when headerAddedFlag says it is attached,
 * then clears the flag.
 */
package com.obdario.dynamic.view;

/**
 * Removes the loading header from the list view if it was added.
 */
class RemoveHeaderRunnable implements Runnable {
    final Dynamic_Details_Activity activity;

    RemoveHeaderRunnable(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.headerAddedFlag) {
                activity.listView.removeHeaderView(activity.headerLoadingLayout);
                activity.headerAddedFlag = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // If removal throws, the flag is set back to true while the list still reports at
            // least one header, so a later run can try again.
            if (activity.listView.getHeaderViewsCount() >= 1) {
                activity.headerAddedFlag = true;
            }
        }
    }
}
