/*
 * Does the same as StringLogForwarder: every onAction string goes straight to
 * engineController.setStickerPath, unaltered.
 */
package us.renbenix.prettifyengine.assist;

import us.renbenix.prettifyengine.ActionDetector;

class StringLogForwarderAlt implements ActionDetector.ActionListener {

    StringLogForwarderAlt(PrettifyEngineWrapper wrapper) {}

    @Override
    public void onAction(String jsonactions) {
        PrettifyEngineWrapper.engineController.setStickerPath(jsonactions);
    }
}
