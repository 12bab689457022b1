/*
 * Static helpers for image views: measuring the navigation bar, showing nobility and VIP icons,
 * saving a bitmap to shared storage and choosing a name colour. The three nobility methods read
 * one JSON string stored under the preference key nobility_icon. Each takes a URL template from a
 * named field, replaces {n} with the level and loads the result with Universal Image Loader using
 * the shared displayOptions. A missing level, a missing template or a parse failure hides the view
 * instead. showVipImage instead looks up its URLs in a two-level map that the caller passes in.
 */
package com.obdario.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdario.common.ImageLoaderInitializer;
import com.obdario.control.tools.AppLogs;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.more.entity.VipImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.helper.AppHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片操作辅助类。提供一些图片操作的快捷方式。
 */
public class ImageHelper {
	/*声明*/
	public static DisplayImageOptions displayOptions = AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(),
			Bitmap.Config.RGB_565, true, true).imageScaleType(ImageScaleType.EXACTLY).build();

	/**
	 * 获取虚拟按键的高度。
	 */
	public static int getNavigationBarHeight(Context context) {
		// The framework boolean config_showNavigationBar decides first; when it is absent, a
		// device without a permanent menu key is treated as having a navigation bar.
		boolean hasNavigationBar = false;
		Resources resources = context.getResources();
		int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		if (identifier != 0) {
			hasNavigationBar = resources.getBoolean(identifier);
			String sNavBarOverride = null;

			if (Build.VERSION.SDK_INT >= 19) {
				try {
					// On API 19 and later, the hidden SystemProperties.get is called by reflection
					// to read qemu.hw.mainkeys; any failure leaves the override null, so the
					// config value stands.
					Class c = Class.forName("android.os.SystemProperties");
					Method m = c.getDeclaredMethod("get", String.class);
					m.setAccessible(true);
					sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
				} catch (Throwable e) {
				}
			}

			// An override of "1" means no bar and "0" forces a bar; any other value keeps the
			// config result.
			if ("1".equals(sNavBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(sNavBarOverride)) {
				hasNavigationBar = true;
			}
		} else {
			ViewConfiguration config = ViewConfiguration.get(context);
			hasNavigationBar = !config.hasPermanentMenuKey();
		}
		// Stays 0 when there is no bar or the navigation_bar_height dimension is not found;
		// otherwise it is that dimension in pixels.
		int result = 0;
		if (hasNavigationBar) {
			Resources res = context.getResources();
			int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = res.getDimensionPixelSize(resourceId);
			}
		}
		return result;
	}

	/**
	 * 显示贵族简版图标。
	 */
	public static void showNobilitySimpleIcon(ImageView iconVip, String nobility) {
		// A level that is empty or "0" clears and hides the icon without reading preferences.
		if (!TextUtils.isEmpty(nobility) && !"0".equals(nobility)) {
			String nobilitySimpleIcon = "";
			new ServerResponseParser();
			String nobility_icon = AppUtils.getStringPreference("nobility_icon", "");
			try {
				if (!TextParseUtil.isNullOrLiteralNull(nobility_icon)) {
					JSONObject jsonObject = new JSONObject(nobility_icon);
					// Example: a template ending in {n}.png with nobility "3" gives a URL ending
					// in 3.png; the cast expects the field to hold a string.
					if (jsonObject.has("nobility_simple_icon"))
						nobilitySimpleIcon = ((String) jsonObject.get("nobility_simple_icon")).replace("{n}", nobility);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A template that is absent, or a JSON parse failure, leaves the URL empty, so the
			// icon is cleared and hidden.
			if (!TextParseUtil.isNullOrLiteralNull(nobilitySimpleIcon)) {
				iconVip.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(nobilitySimpleIcon, iconVip, displayOptions);
			} else {
				iconVip.setImageBitmap(null);
				iconVip.setVisibility(View.GONE);
			}
		} else {
			iconVip.setImageBitmap(null);
			iconVip.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示会员图标。vipType 为 "0" 时显示列表图，为 "1" 时显示详情图。
	 */
	public static void showVipImage(final ImageView iconVip, String vip_type, String nobility, Map listMap, String vipType) {
		if (!TextUtils.isEmpty(vip_type) && !"0".equals(vip_type)) {
			// Every step of listMap[nobility][vip_type] must exist and its list image must be
			// non-empty; the entries are cast to Map and VipImage.
			if (listMap != null && listMap.get(nobility) != null && ((Map) listMap.get(nobility)).get(vip_type) != null && !TextParseUtil.isNullOrLiteralNull(
					((VipImage) ((Map) listMap.get(nobility)).get(vip_type)).getImg_list())) {
				// Only the list image is checked above, even when "1" loads the detail image; the
				// view is made visible after this choice whatever vipType holds.
				if ("0".equals(vipType)) {
					ImageLoaderInitializer.imageLoader.displayImage(
							((VipImage) ((Map) listMap.get(nobility)).get(vip_type)).getImg_list(), iconVip, displayOptions);
				}else if ("1".equals(vipType)) {
					ImageLoaderInitializer.imageLoader.displayImage(
							((VipImage) ((Map) listMap.get(nobility)).get(vip_type)).getImg_info(), iconVip, displayOptions);
				}
				iconVip.setVisibility(View.VISIBLE);
			} else {
				iconVip.setImageBitmap(null);
				iconVip.setVisibility(View.GONE);
			}
		} else {
			iconVip.setImageBitmap(null);
			iconVip.setVisibility(View.GONE);
		}
	}

	/**
	 * 保存bitmap到本地
	 */
	public static void saveBitmap(Context context ,Bitmap mBitmap,String bitName){
		// The image goes to an obdario folder at the root of external storage, created with mkdir
		// if missing; the name gets a .jpg suffix, and a file with the same name is overwritten.
		File f=new File(Environment.getExternalStorageDirectory(), "obdario");
		if (!f.exists()){
			f.mkdir();
		}
		String bitName2= AppHelper.concatStrings(bitName,".jpg");
		f=new File(f,bitName2);

		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
			// The image is written as JPEG at quality 100; the stream is closed here and again in
			// finally, and closing an already closed FileOutputStream has no effect.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// A failed write is logged and the method returns before the gallery insert, the toast
		// and the scan broadcast.
		try {
			// Adds a copy to the MediaStore images; a FileNotFoundException here is only logged,
			// and the toast and scan broadcast still follow.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), f.getAbsolutePath(), bitName2, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Toast.makeText(context, AppHelper.newBuilderFrom("已保存到").append(f.getAbsolutePath()).toString(), Toast.LENGTH_SHORT).show();
		context.sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(AppHelper.newBuilderFrom("file://").append(f.getAbsolutePath()).toString())));
	}

	/**
	 * 显示贵族图标。
	 */
	public static void showNobilityIcon(ImageView iconVip, String nobility) {
		if (!TextUtils.isEmpty(nobility) && !"0".equals(nobility)) {
			String nobilityIcon = "";
			new ServerResponseParser();
			String nobility_icon = AppUtils.getStringPreference("nobility_icon", "");
			try {
				if (!TextParseUtil.isNullOrLiteralNull(nobility_icon)) {
					JSONObject jsonObject = new JSONObject(nobility_icon);
					if (jsonObject.has("nobility_icon")) {
						AppLogs.printLog(5, "liming", "贵族图标地址:" + ((String) jsonObject.get("nobility_icon")).replace("{n}", nobility));
						nobilityIcon = ((String) jsonObject.get("nobility_icon")).replace("{n}", nobility);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!TextParseUtil.isNullOrLiteralNull(nobilityIcon)) {
				iconVip.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(nobilityIcon, iconVip, displayOptions);
			} else {
				iconVip.setImageBitmap(null);
				iconVip.setVisibility(View.GONE);

			}
		} else {
			iconVip.setImageBitmap(null);
			iconVip.setVisibility(View.GONE);
		}
	}

    /**
	 * 显示贵族背景图标，并设置贵族文字。
	 */
	public static void showNobilityBackIcon(TextView nobilityIcon, String nobility){
		if (!TextUtils.isEmpty(nobility) && !"0".equals(nobility)) {
			String nobilityIconUrl = "";
			new ServerResponseParser();
			String nobility_icon = AppUtils.getStringPreference("nobility_icon", "");
			try {
				if (!TextParseUtil.isNullOrLiteralNull(nobility_icon)) {
					JSONObject jsonObject = new JSONObject(nobility_icon);
					if (jsonObject.has("nobility_back_icon"))
						nobilityIconUrl = ((String) jsonObject.get("nobility_back_icon")).replace("{n}", nobility);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!TextParseUtil.isNullOrLiteralNull(nobilityIconUrl)) {
				nobilityIcon.setVisibility(View.VISIBLE);
				// The background loads asynchronously and TextBackgroundListener applies it later,
				// while the level text is set at once.
				ImageLoader.getInstance().loadImage(nobilityIconUrl, displayOptions, new TextBackgroundListener(nobilityIcon));
				nobilityIcon.setText(EnterFrameLayout3.getNobilityText(nobility));
			} else {
				nobilityIcon.setBackgroundResource(0);
				nobilityIcon.setText("");
				nobilityIcon.setVisibility(View.GONE);
			}
		}else {
			// Unlike the empty-URL branch, this path hides the view without clearing its text.
			nobilityIcon.setBackgroundResource(0);
			nobilityIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置名字颜色。有贵族等级时显示红色，否则使用给定颜色。
	 */
	public static void setNameColor(String nameColor, TextView name, String nobilityCount) {
		// Any non-empty level other than "0" shows red; otherwise nameColor must be a colour
		// string that Color.parseColor accepts, or it throws IllegalArgumentException.
		if (!TextUtils.isEmpty(nobilityCount) && !"0".equals(nobilityCount)) {
			name.setTextColor(Color.RED);
		} else {
			name.setTextColor(Color.parseColor(nameColor));
		}
	}

}
