// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The sign-in/sign-out button; only the activity-result hand-on is used, and no sign-in
// activity is ever started.
package com.sina.weibo.sdk.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

public class LoginoutButton extends Button {
    public LoginoutButton(Context context) {
        super(context);
    }

    public LoginoutButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
