package com.obdario.view.activity;

/**
 * A JsResult that ignores its result. The caller is not kept.
 */
class BlankCallback implements com.obdario.more.view.bridge.JsBridge.JsResult {
    BlankCallback(SetHelpClickListener caller) {
    }

    @Override
    public void onResponse(Object obj) {
        // No-op result for JS callback
    }
}
