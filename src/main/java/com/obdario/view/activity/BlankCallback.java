package com.obdario.view.activity;

/**
 * A JsResult that ignores its result. The caller is not kept.
 */
class BlankCallback implements com.obdario.more.view.bridge.JsBridge.JsResult {
    BlankCallback(JsBridgeCaller caller) {
    }

    @Override
    public void onResult(Object obj) {
        // No-op result for JS callback
    }
}
