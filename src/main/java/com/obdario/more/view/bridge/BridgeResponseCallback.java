/*
 * Wraps a handler's response in a bridge message tagged with that handler's name, then queues it
 * on the bridge so it can be delivered.
 */
package com.obdario.more.view.bridge;

class BridgeResponseCallback implements JsBridge.JsResult {
    final JsBridge bridge;
    final String handlerName;

    BridgeResponseCallback(final JsBridge bridge, final String handlerName) {
        this.bridge = bridge;
        this.handlerName = handlerName;
    }

    @Override
    public void onResponse(Object responseData) {
        // BridgeMessage is an inner class of JsBridge, so it has to be created through an existing
        // bridge instance.
        JsBridge.BridgeMessage message = bridge.new BridgeMessage();
        message.handlerName = handlerName;
        message.responseData = responseData;
        bridge.queueMessage(message);
    }
}
