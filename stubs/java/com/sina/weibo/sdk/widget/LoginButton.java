// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The sign-in button: a click runs the app's own listener and then the sign-in, which fails
// because no Weibo client is installed; the auth listener gets an error.
package com.sina.weibo.sdk.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.d_2;
import com.sina.weibo.sdk.auth.e_2;

public class LoginButton extends Button implements View.OnClickListener {
    private d_2 authListener;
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
    public void a(AuthInfo authInfo, d_2 listener) {
        authListener = listener;
    }

    public void setExternalOnClickListener(View.OnClickListener listener) {
        externalOnClickListener = listener;
    }

    /** Passes an activity result on; no sign-in activity was started. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        if (externalOnClickListener != null) {
            externalOnClickListener.onClick(v);
        }
        if (authListener != null) {
            authListener.a(new e_2("no_client", "Weibo client not installed"));
        }
    }
}
