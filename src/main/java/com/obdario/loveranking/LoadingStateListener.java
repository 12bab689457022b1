package com.obdario.loveranking;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.control.util.NetworkUtil;
import com.obdario.view.BaseFragmentActivity;

/**
 * The host activity must be a BaseFragmentActivity or these casts throw.
 */
class LoadingStateListener implements ProximityWakeLockManager.DistanceListener {
        final RankingListFragment fragment;

        LoadingStateListener(RankingListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onNear() {
            ((BaseFragmentActivity) fragment.getActivity()).setSpeakerMode(false);
        }

        /**
         * Away from the sensor, the speaker is used unless a headset is plugged. Near the sensor
         * it is always off.
         */
        @Override
        public void onFar() {
            if (!NetworkUtil.getInstance().isHeadsetPlugged()) {
                ((BaseFragmentActivity) fragment.getActivity()).setSpeakerMode(true);
            } else {
                ((BaseFragmentActivity) fragment.getActivity()).setSpeakerMode(false);
            }
        }
    }
