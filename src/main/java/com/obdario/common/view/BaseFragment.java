/*
 * Defers a fragment's data loading until its view exists and the fragment is visible to the user.
 * Three flags record view creation, the visibility hint and whether the activity-created pass has
 * run. onActivityCreated and setUserVisibleHint each try a load, and the abstract onLazyLoad runs
 * whenever both the view and visibility flags are set.
 */
package com.obdario.common.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected boolean isDataLoaded;
    protected boolean isViewCreated;
    protected boolean isVisibleToUser;

    public abstract void onLazyLoad(boolean visible);

    /**
     * Returns true only when onLazyLoad was invoked, so the argument it receives is then always
     * true.
     */
    public boolean dispatchLazyLoad(boolean force) {
        if (!this.isVisibleToUser || !this.isViewCreated) {
            return false;
        }
        onLazyLoad(this.isVisibleToUser);
        return true;
    }

    public boolean tryLazyLoad() {
        return dispatchLazyLoad(false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.isViewCreated = true;
        // isDataLoaded is set after the attempt even when that attempt returned false; a later
        // visibility hint can still trigger the load.
        if (!this.isDataLoaded) {
            tryLazyLoad();
            this.isDataLoaded = true;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that visibility changes after the view is torn down do not call onLazyLoad
        // until onActivityCreated sets it again.
        this.isViewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        this.isVisibleToUser = visible;
        tryLazyLoad();
    }
}
