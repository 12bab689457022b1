package com.obdario.dynamic.view;

/*
 * 动态详情刷新事件
 */
class DetailsRefreshTask implements Runnable {
    final Dynamic_Details_Activity activity;

    DetailsRefreshTask(Dynamic_Details_Activity dynamic_Details_Activity) {
        this.activity = dynamic_Details_Activity;
    }

    @Override
    public void run() {
        // showHeaderLoading and setFooterLoading get 1 first. onRefreshComplete() then runs on the
        // pull list of the current tab, which is praises for tab 1 and comments otherwise.
        this.activity.showHeaderLoading(1);
        this.activity.setFooterLoading(1);
        if (this.activity.tabIndex == 1) {
            if (this.activity.praisesPullList != null) {
                this.activity.praisesPullList.onRefreshComplete();
            }
        } else if (this.activity.commentsPullList != null) {
            this.activity.commentsPullList.onRefreshComplete();
        }
    }
}
