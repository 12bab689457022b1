/*
 * Keeps one shared Toast that initToast creates once and showToast reuses, so a new message
 * replaces the text of that same toast instead of stacking another one.
 */
package com.obdario.control.util;

import android.content.Context;
import android.widget.Toast;

import app.helper.AppHelper;

/**
 * 单例Toast
 */
public class SingleToast {

    private static Toast toast = null;
    public static void initToast(Context context){
        // Later calls keep the first toast and ignore their context; if makeText throws, the field
        // stays null and a later call can try again.
        if (toast ==  null){
            try {
                toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
            } catch (Exception e) {
                AppHelper.logException(e, AppHelper.newBuilder("=====initToast===e=="));
            }
        }
    }
    public static void showToast(String str){
        // Does nothing until initToast has created the toast.
        if(toast ==null){
            return;
        }
        // Null, blank, "null" or "NULL" text is shown as an empty message.
        if (StrUtil.isNotBlankOrNull(str)){
            toast.setText(str);
        }else {
            toast.setText("");
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
