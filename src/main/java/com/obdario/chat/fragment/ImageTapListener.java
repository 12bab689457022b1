/*
 * Closes the image viewer on a single tap by finishing the activity that hosts ImagePagerFragment;
 * returning true marks the tap as handled.
 */
package com.obdario.chat.fragment;

import android.view.MotionEvent;

import com.obdario.common.view.ScaleImageView;

class ImageTapListener implements ScaleImageView.OnEventListener {
    final ImagePagerFragment fragment;

    ImageTapListener(ImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        this.fragment.getActivity().finish();
        return true;
    }
}
