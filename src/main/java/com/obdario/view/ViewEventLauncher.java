/*
 * Starts the activity for a view event tag: the tag's name travels in the "EventChildTag" extra,
 * and each tag maps to Container_Activity.
 */
package com.obdario.view;

import android.content.Context;
import android.content.Intent;

/**
 *viewtag启动
 */
public class ViewEventLauncher
{

    // 启动相应的Activity
    public static void launchEventActivity(ViewEventTag convertChildTag,Context context, Intent intent)
    {
        // A null context returns at once; a null intent is replaced by a new empty one so the
        // extra can still be set.
        if (context == null)
        {
            return;
        }
        if (intent == null)
        {
            intent = new Intent();
        }
        intent.putExtra("EventChildTag",convertChildTag.toString());
        Class<?> activityClass;
        try
        {
            convertChildTag.ordinal();
            activityClass = Container_Activity.class;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            activityClass = null;
        }
        intent.setClass(context, activityClass);
        context.startActivity(intent);
    }
}
