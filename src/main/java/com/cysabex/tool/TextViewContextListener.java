package com.cysabex.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.SystemEnum;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

import org.xml.sax.XMLReader;

/**
 * 服务器文字中的功能标签 (如 &lt;ui_truth&gt;场景号&lt;/ui_truth&gt;) 变成可点击的文字, 点击打开对应界面;
 * 场景等处的服务器标签 (TextServerOpenType 的名字) 也由 UIConvertToTarget 打开.
 */
public class TextViewContextListener {
	public enum TextServerOpenType {
		NONE, open, recommend, targeturl, targetrul2, ui_bigshow, ui_nearby, ui_truth, ui_truth_coin
	}

	public static TextServerOpenType ServerTagConvertAppTag(String tag) {
		if (tag == null) return TextServerOpenType.NONE;
		try {
			return TextServerOpenType.valueOf(tag);
		} catch (IllegalArgumentException e) {
			return TextServerOpenType.NONE;
		}
	}

	public static void UIConvertToTarget(Context context, TextServerOpenType type, String value) {
		UIConvertToTarget(context, type, value, null, null);
	}

	public static void UIConvertToTarget(Context context, TextServerOpenType type, String value, Intent intent) {
		UIConvertToTarget(context, type, value, null, intent);
	}

	/** value: 场景号或网址; intent: 附加的参数 (可为 null) */
	public static void UIConvertToTarget(Context context, TextServerOpenType type, String value, String title, Intent intent) {
		if (intent == null) intent = new Intent();
		switch (type) {
		case targeturl:
			Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
			browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(browser);
			break;
		case targetrul2:
			if (!intent.hasExtra("weburl")) intent.putExtra("weburl", value);
			if (title != null && !intent.hasExtra("title")) intent.putExtra("title", title);
			ViewInstance.StartActivity(ViewEventTag.View_InfoReadView, context, intent);
			break;
		case recommend:
			ViewInstance.StartActivity(ViewEventTag.View_Share, context, intent);
			break;
		case ui_truth:
			if (value != null && value.length() > 0) intent.putExtra("user_sceneID", Long.valueOf(value));
			ViewInstance.StartActivity(ViewEventTag.View_Sns_Select_Truth, context, intent);
			break;
		case ui_truth_coin:
			ViewInstance.StartActivity(ViewEventTag.View_Sns_Select_Truth_Coin, context, intent);
			break;
		case ui_nearby:
			ViewInstance.StartActivity(ViewEventTag.View_SnsNearby, context, intent);
			break;
		case ui_bigshow:
			ViewInstance.StartActivity(ViewEventTag.View_SnsScene_Daka, context, intent);
			break;
		default:
			break;
		}
	}

	/**
	 * "ailiao://open|包名|下载地址": 已安装就打开, 否则在浏览器打开下载地址.
	 * 返回 false (不显示下载进度).
	 */
	public static boolean StringSlipToOpenApp(String[] parts, Activity activity, long sceneId, Handler handler) {
		if (parts.length < 2) return false;
		PackageManager manager = activity.getPackageManager();
		Intent launch = manager.getLaunchIntentForPackage(parts[1]);
		if (launch != null) {
			activity.startActivity(launch);
		} else if (parts.length > 2) {
			UIConvertToTarget(activity, TextServerOpenType.targeturl, parts[2]);
		}
		return false;
	}

	/** 资料未填写: 提示后打开填写资料界面 */
	public static void showDialogToZiliao(Activity activity, int type, long sceneId, String sceneName) {
		CustomizeDialogs dialogs = new CustomizeDialogs(activity);
		dialogs.setMessage("请先完善个人资料");
		dialogs.setButtonProperty(SystemEnum.DialogType.ok_cancel, new ZiliaoDialogCallBack(activity, sceneId, sceneName));
		dialogs.show();
	}

	static class ZiliaoDialogCallBack implements CustomizeDialogs$IDialogsCallBack {
		Activity activity;
		long sceneId;
		String sceneName;

		ZiliaoDialogCallBack(Activity activity, long sceneId, String sceneName) {
			this.activity = activity;
			this.sceneId = sceneId;
			this.sceneName = sceneName;
		}

		@Override
		public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
			if (dialogCmdID != SystemEnum.DialogPick.ok) return;
			Intent intent = new Intent();
			intent.putExtra("sid", sceneId);
			intent.putExtra("sname", sceneName);
			ViewInstance.StartActivity(ViewEventTag.View_FillUserInfo, activity, intent);
		}
	}

	/** 让文字中的功能标签可以点击 */
	public static void ContextListener(Context context, TextView textView) {
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/** 文字 (已按 MyAppTextTag 解析) 的可编辑副本 */
	public static SpannableStringBuilder ContextAdapter(Context context, TextView textView) {
		return new SpannableStringBuilder(textView.getText());
	}

	/** Html.fromHtml 的标签处理: TextServerOpenType 名字的标签, 标签内文字为参数 */
	public static class MyAppTextTag implements Html.TagHandler {
		Context context;
		int startIndex = 0;
		FastCallBack callBack = null;

		public MyAppTextTag(Context context, String text) {
			this.context = context;
		}

		/** 点击标签时改为调用 callBack (参数: 标签类型的 ordinal, 标签内文字) */
		public void setCallBack(FastCallBack callBack) {
			this.callBack = callBack;
		}

		@Override
		public void handleTag(boolean opening, String tagName, Editable output, XMLReader xmlReader) {
			TextServerOpenType type = ServerTagConvertAppTag(tagName);
			if (type == TextServerOpenType.NONE) return;
			if (opening) {
				startIndex = output.length();
			} else if (output.length() > startIndex) {
				String value = output.subSequence(startIndex, output.length()).toString();
				output.setSpan(new AppTagSpan(context, type, value, callBack), startIndex, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	static class AppTagSpan extends ClickableSpan {
		Context context;
		TextServerOpenType type;
		String value;
		FastCallBack callBack;

		AppTagSpan(Context context, TextServerOpenType type, String value, FastCallBack callBack) {
			this.context = context;
			this.type = type;
			this.value = value;
			this.callBack = callBack;
		}

		@Override
		public void onClick(View widget) {
			if (callBack != null) callBack.callback(type.ordinal(), value);
			else UIConvertToTarget(context, type, value);
		}
	}
}
