/*
 * JsBridge callback built with a SetHelpActivity that it does not keep; onResult ignores its id
 * and result.
 */
package com.obdario.view.activity;

import com.obdario.more.view.bridge.JsBridge;

class SetHelpCallback implements JsBridge.JsCallback {
    SetHelpCallback(SetHelpActivity setHelpActivity) {
    }

    @Override // com.obdario.more.view.bridge.JsBridge.JsCallback
    public void onResult(Object callbackId, JsBridge.JsResult callbackResult) {
    }
}
