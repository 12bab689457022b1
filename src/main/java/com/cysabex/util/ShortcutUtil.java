package com.cysabex.util;

import android.app.Activity;
import android.content.Intent;

import com.jalreren.LoadUI;
import com.jalreren.R;

/**
 * Launcher shortcut of the app (opens LoadUI).
 */
public class ShortcutUtil {
	static final String ACTION_INSTALL = "com.android.launcher.action.INSTALL_SHORTCUT";
	static final String ACTION_UNINSTALL = "com.android.launcher.action.UNINSTALL_SHORTCUT";

	static Intent buildShortcut(Activity activity, String action) {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.setClass(activity, LoadUI.class);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		Intent shortcut = new Intent(action);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra("duplicate", false);
		return shortcut;
	}

	public static void createShortCut(Activity activity) {
		Intent shortcut = buildShortcut(activity, ACTION_INSTALL);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, R.drawable.icon));
		activity.sendBroadcast(shortcut);
	}

	public static void delShortcut(Activity activity) {
		activity.sendBroadcast(buildShortcut(activity, ACTION_UNINSTALL));
	}
}
