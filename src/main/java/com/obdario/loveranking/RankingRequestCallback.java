/*
 * Receives audio playback events for RankingListFragment: finishing or failing playback calls the
 * fragment's stopPlayback, while start, pause and cancel do nothing.
 */
package com.obdario.loveranking;

import com.obdario.common.util.AudioFileCache;

class RankingRequestCallback implements AudioFileCache.PlayCallback {
        final RankingListFragment fragment;

        RankingRequestCallback(RankingListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onStart() {

        }

        /**
         * Every error code is handled the same way as a finished playback.
         */
        @Override
        public void onError(int error) {
            fragment.stopPlayback();

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFinish() {
            fragment.stopPlayback();

        }
    }
