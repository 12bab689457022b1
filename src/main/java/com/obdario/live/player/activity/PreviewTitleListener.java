package com.obdario.live.player.activity;

import com.obdario.common.listener.DualClickHandler;

/**
 * Title bar of the preview: back closes it; "next" sets previewMode 2000, which the publishing
 * screen reads in onActivityResult, and closes it.
 */
class PreviewTitleListener extends DualClickHandler {
    final VideoPreviewActivity activity;

    PreviewTitleListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void leftClick() {
        activity.finish();
    }

    @Override
    public void rightClick() {
        VideoPreviewActivity.previewMode = 2000;
        activity.finish();
    }
}
