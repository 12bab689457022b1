/*
 * Shared click handler for room pages. A click on the share icon opens a share dialog for the
 * current post, and a click on the room layout closes the activity.
 */
package com.obdario.live.player.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalreren.R;
import com.obdario.live.Fragment.ShareDialogFragment;

class RoomClickListener implements View.OnClickListener
{

    final PLVideoTextureViewActivity activity;

    /**
     * @param activity The parent activity.
     */
    RoomClickListener(PLVideoTextureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareDialogFragment shareFragment;
        FragmentTransaction transaction;
        switch (v.getId()) {
            case R.id.iv_share:
                shareFragment = new ShareDialogFragment();
                shareFragment.setFragmentManager(activity.fragmentManager);
                // currentItem must be a valid index into blogList, since it selects the shared
                // post.
                shareFragment.setBlog(activity.blogList.get(activity.currentItem));
                shareFragment.setShareHandler(activity.shareHandler);
                transaction = activity.fragmentManager.beginTransaction();
                // commitAllowingStateLoss lets the transaction run even after the activity's state
                // has been saved. The back-stack entry lets Back remove the dialog.
                transaction.replace(R.id.fl_container, shareFragment).addToBackStack("CommonShareFragment").commitAllowingStateLoss();
                break;
            // Clicks from any other id fall through the switch and do nothing.
            case R.id.rel_room:
                activity.finish();
                break;
        }
    }

}
