// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect; not available from a registry).
// Reading the user's profile needs the QQ servers: the listener gets an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    /** Given to IUiListener.onError when the profile cannot be fetched. */
    public static final int ERROR_NO_SERVER = -1;

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NO_SERVER, "QQ servers not reachable", null));
        }
    }
}
