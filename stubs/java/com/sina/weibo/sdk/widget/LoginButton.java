// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The sign-in button: a click runs the app's own listener and then the sign-in. No Weibo client
// is installed; sign-in answers as a plain stand-in with an access token (valid 90 days) for one
// stand-in Weibo account (the same numeric uid for the whole process).
package com.sina.weibo.sdk.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class LoginButton extends Button implements View.OnClickListener {
    /** The stand-in account that a click signs in. */
    static final String UID = String.valueOf(1000000000L + new java.util.Random().nextInt(1000000000));

    private WbAuthListener authListener;
    private View.OnClickListener externalOnClickListener;

    public LoginButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /** Sets the app's auth info and the sign-in listener. */
    public void setWeiboAuthInfo(AuthInfo authInfo, WbAuthListener listener) {
        authListener = listener;
    }

    public void setExternalOnClickListener(View.OnClickListener listener) {
        externalOnClickListener = listener;
    }

    /** Passes an activity result on; no sign-in activity was started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        if (externalOnClickListener != null) {
            externalOnClickListener.onClick(v);
        }
        if (authListener != null) {
            authListener.onSuccess(new Oauth2AccessToken(java.util.UUID.randomUUID().toString().replace("-", ""), UID,
                    System.currentTimeMillis() + 90L * 24 * 3600 * 1000));
        }
    }
}
