package com.obdario.more.view.bridge;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView client speaking the page's WebViewJavascriptBridge protocol: the page signals queued
 * messages through a wvjbscheme:// URL, the bridge fetches them with _fetchQueue() and hands each
 * to the handler registered under its name (or the default handler); messages to the page go
 * through _handleMessageFromObjC.
 */
public class JsBridge extends WebViewClient {

    /** A handler for messages from the page. */
    public interface JsCallback {
        void onResult(Object data, JsResult responseCallback);
    }

    /** Receives the answer to a message, in either direction. */
    public interface JsResult {
        void onResponse(Object responseData);
    }

    /** Receives the value of a script run in the page. */
    public interface ResponseCallback {
        void onResult(String result);
    }

    /** One message of the protocol. */
    public class BridgeMessage {
        public Object data;
        public String callbackId;
        public String handlerName;
        public String responseId;
        public Object responseData;
    }

    private static final String SCHEME = "wvjbscheme://";
    private static final String QUEUE_MESSAGE = "__WVJB_QUEUE_MESSAGE__";

    private final WebView webView;
    private final JsCallback defaultHandler;
    private final Map<String, JsCallback> handlers = new HashMap<String, JsCallback>();
    private final Map<String, JsResult> responseCallbacks = new HashMap<String, JsResult>();
    private long uniqueId = 0;

    @SuppressLint("SetJavaScriptEnabled")
    public JsBridge(WebView webView, JsCallback defaultHandler) {
        this.webView = webView;
        this.defaultHandler = defaultHandler;
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public void registerHandler(String handlerName, JsCallback handler) {
        handlers.put(handlerName, handler);
    }

    /** Calls the page's handler handlerName with data; its answer goes to responseCallback. */
    public void call(String handlerName, Object data, JsResult responseCallback) {
        BridgeMessage message = new BridgeMessage();
        message.handlerName = handlerName;
        message.data = data;
        if (responseCallback != null) {
            String callbackId = "java_cb_" + (++uniqueId);
            responseCallbacks.put(callbackId, responseCallback);
            message.callbackId = callbackId;
        }
        queueMessage(message);
    }

    void queueMessage(BridgeMessage message) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("data", message.data);
            json.putOpt("callbackId", message.callbackId);
            json.putOpt("handlerName", message.handlerName);
            json.putOpt("responseId", message.responseId);
            json.putOpt("responseData", message.responseData);
        } catch (JSONException e) {
            return;
        }
        String escaped = json.toString().replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        webView.post(new BridgeSendRunnable(this, escaped));
    }

    /** Handles the JSON array that _fetchQueue() returned. */
    void handleReturnedMessages(String result) {
        JSONArray messages;
        try {
            messages = new JSONArray(result);
        } catch (JSONException e) {
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                JsResult callback = responseCallbacks.remove(responseId);
                if (callback != null) {
                    callback.onResponse(message.opt("responseData"));
                }
                continue;
            }
            String handlerName = message.optString("handlerName", null);
            JsCallback handler = handlerName == null ? defaultHandler : handlers.get(handlerName);
            if (handler == null) {
                continue;
            }
            String callbackId = message.optString("callbackId", null);
            handler.onResult(message.opt("data"), callbackId == null ? null : new BridgeResponseCallback(this, callbackId));
        }
    }

    /** Runs script in the page; callback (may be null) gets its value as text. */
    void executeJavascript(String script, final ResponseCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (callback != null) {
                        callback.onResult(unquote(value));
                    }
                }
            });
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    private static String unquote(String value) {
        if (value == null) {
            return null;
        }
        try {
            Object parsed = new JSONTokener(value).nextValue();
            return parsed instanceof String ? (String) parsed : value;
        } catch (JSONException e) {
            return value;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(SCHEME)) {
            if (url.contains(QUEUE_MESSAGE)) {
                executeJavascript("WebViewJavascriptBridge._fetchQueue();", new BridgeMessageCallback(this));
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
