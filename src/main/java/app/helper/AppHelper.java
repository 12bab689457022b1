/*
 * Static helpers with no shared state that fold one-line expressions into named calls: string
 * concatenation and StringBuilder appends whose result is returned, shown in a TextView, printed
 * or logged; small float and int formulas; image-loader option builders; intent and
 * fragment-transaction shortcuts; H.264 field reads; preference lookups; and current-user id
 * checks. Helpers that take a StringBuilder change the caller's builder in place, and the string
 * they return or display is the builder's whole content, not only the new text. Many later methods
 * only forward to an earlier one, so changing a base helper changes every alias that calls it.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.TextView;

import com.badlogic.gdx.graphics.g3d.particles.values.ScaledNumericValue;
import com.googlecode.mp4parser.RequiresParseDetailAspect;
import com.googlecode.mp4parser.h264.read.CAVLCReader;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.obdario.cache.db.FriendDao;
import com.obdario.chat.dao.MessageDao;
import com.obdario.common.image.RoundedBitmapDisplayer2;
import com.obdario.common.util.PermissionUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

/**
 * Has no fields and every member is static, so calls need no instance and no particular order.
 */
public class AppHelper {

    /** Creates a new HttpHelper and calls getChecked(url, true) on it. */
    public static HttpHelper.HttpResult parseResponse(String url) {
        // A new HttpHelper is made on each call, so nothing carries over between requests; the
        // true flag is passed to getChecked unchanged.
        return new HttpHelper().getChecked(url, true);
    }

    /** Returns Math.sqrt(base^pow + add). */
    public static double sqrtOfPowerSum(double base, double pow, double add) {
        // Example: base 3, pow 2, add 16 gives sqrt(9 + 16) = 5; a negative sum gives NaN rather
        // than an exception.
        return Math.sqrt(Math.pow(base, pow) + add);
    }

    /** Returns (a + b) * c + d. */
    public static float scaleSumPlus(float a, float b, float c, float d) {
        // Example: a 1, b 2, c 3, d 4 gives (1 + 2) * 3 + 4 = 13.
        return (a + b) * c + d;
    }

    /** Returns value.getScale(t) * scale + offset. */
    public static float scaledValue(ScaledNumericValue v, float t, float scale, float offset) {
        // Example: if getScale(t) returns 0.5, scale 10 and offset 2 give 0.5 * 10 + 2 = 7.
        return v.getScale(t) * scale + offset;
    }

    /** Returns slice * sliceCount + cur + i. */
    public static int linearInt(int slice, int sliceCount, int cur, int i) {
        // Example: slice 2, sliceCount 4, cur 1, i 3 gives 8 + 1 + 3 = 12; a result past
        // Integer.MAX_VALUE wraps around with no error.
        return slice * sliceCount + cur + i;
    }

    /** Returns reader.readUE with the label prefix + index + suffix. */
    public static int readUeField(String prefix, int index, String suffix, CAVLCReader reader) throws IOException {
        // The label is built before the read, e.g. prefix "x[", index 2, suffix "]" gives "x[2]";
        // only the bits read from the reader decide the returned value.
        StringBuilder sb = new StringBuilder(prefix).append(index).append(suffix);
        return reader.readUE(sb.toString());
    }

    /** Creates an Intent with one extra. */
    public static Intent newExtraIntent(Context ctx, Class<?> cls, String key, String value) {
        Intent intent = new Intent(ctx, cls);
        // The value is stored as a String extra, so the receiver must read it back with
        // getStringExtra under the same key.
        intent.putExtra(key, value);
        return intent;
    }

    /** Creates a libgdx StringBuilder with capacity and one char. */
    public static com.badlogic.gdx.utils.StringBuilder newCharBuilder(int capacity, char c) {
        // Capacity only sizes the initial buffer; the builder still grows past it, and the char is
        // appended as a character, not as a number.
        com.badlogic.gdx.utils.StringBuilder builder = new com.badlogic.gdx.utils.StringBuilder(capacity);
        builder.append(c);
        return builder;
    }

    /** Creates a ParamBuilder with two params. */
    public static HttpHelper.ParamBuilder newParamPair(String key1, Object value1, String key2, Object value2) {
        HttpHelper.ParamBuilder pb = new HttpHelper.ParamBuilder();
        // Parameters are added in argument order, key1 before key2.
        pb.addParam(key1, value1);
        pb.addParam(key2, value2);
        return pb;
    }

    /** Creates a CustomInputDialogFragment with the given labels. */
    public static CustomInputDialogFragment buildLiveMessage(String title, String switchText, String cancelText, String okText) {
        // The fragment is returned without being shown; the caller still has to show or add it
        // through a FragmentManager.
        CustomInputDialogFragment f = new CustomInputDialogFragment();
        f.setTitle(title);
        f.setSwitchText(switchText);
        f.setCancelText(cancelText);
        f.setOkText(okText);
        return f;
    }

    /** Builds a FriendDao from the preference string stored under key. */
    public static FriendDao loadUserInfo(Context ctx, String key) {
        // The preference value is read again on each call and passed straight to
        // FriendDao.getInstance, so the instance returned follows whatever string is stored under
        // key at that moment.
        return FriendDao.getInstance(SharePreferenceHelp.getInstance(ctx).getStringValue(key));
    }

    /** Creates DisplayImageOptions.Builder with loading/fail images and caching. */
    public static DisplayImageOptions.Builder buildImageOptions(int loading, int error, boolean cacheInMem, boolean cacheOnDisc) {
        // Same chain as buildDiskOptions except that this one calls cacheOnDisc where that one
        // calls cacheOnDisk.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loading)
                .showImageOnFail(error)
                .cacheInMemory(cacheInMem)
                .cacheOnDisc(cacheOnDisc);
    }

    /** Sets RoundedBitmapDisplayer2 on builder. */
    public static DisplayImageOptions.Builder withDefaultDisplayer(DisplayImageOptions.Builder b) {
        // A new RoundedBitmapDisplayer2 is created per call and replaces any displayer already
        // set; the same builder object is returned, so callers can keep chaining.
        return b.displayer(new RoundedBitmapDisplayer2());
    }

    /** Applies bitmap config, loading/fail images and memory caching to builder. */
    public static DisplayImageOptions.Builder applyBitmapOptions(DisplayImageOptions.Builder b, Bitmap.Config cfg, int loading, int error, boolean cacheInMem) {
        // Mutates the passed builder and returns it, so a caller may ignore the return value and
        // still see the changes.
        return b.bitmapConfig(cfg).showImageOnLoading(loading).showImageOnFail(error).cacheInMemory(cacheInMem);
    }

    /** Sets bitmap config and cache options on builder. */
    public static DisplayImageOptions.Builder applyBitmapConfig(DisplayImageOptions.Builder b, Bitmap.Config cfg, boolean cacheInMem, boolean cacheOnDisk) {
        return b.bitmapConfig(cfg).cacheInMemory(cacheInMem).cacheOnDisk(cacheOnDisk);
    }

    /** Sets displayer, loading/fail images and memory caching on builder. */
    public static DisplayImageOptions.Builder applyDisplayer(DisplayImageOptions.Builder b, BitmapDisplayer displayer, int loading, int error, boolean cacheInMem) {
        return b.displayer(displayer).showImageOnLoading(loading).showImageOnFail(error).cacheInMemory(cacheInMem);
    }

    /** Creates DisplayImageOptions.Builder with cache only. */
    public static DisplayImageOptions.Builder buildCacheOptions(boolean cacheInMem, boolean cacheOnDisk) {
        // Sets no loading or failure image, so the view keeps its current content while an image
        // loads or when it fails.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(cacheInMem)
                .cacheOnDisk(cacheOnDisk);
    }

    /** Gets element at size + offset (offset is expected to be negative). */
    public static Object getFromEnd(List<?> list, int offset) {
        // Example: a list of size 5 with offset -1 gives index 4, the last element; offset 0 or
        // above, or an empty list, makes get throw IndexOutOfBoundsException.
        return list.get(list.size() + offset);
    }

    /** Formats a timestamp with the given format. */
    public static String formatTime(long time, SimpleDateFormat format) {
        // time is milliseconds since the epoch, and the output uses the pattern and time zone
        // already set on format.
        return format.format(new Date(time));
    }

    /** Appends the class name and returns the builder's string. */
    public static String appendClassName(Class<?> cls, StringBuilder sb) {
        // getName gives the binary name, so a nested class appears with a '$', such as "a.B$C".
        sb.append(cls.getName());
        return sb.toString();
    }

    /** Returns prefix + n. */
    public static String concatInt(String prefix, int n) {
        // n is written in decimal, e.g. ("id=", 7) gives "id=7".
        return prefix + n;
    }

    /** Returns s.substring(start, s.length() - end). */
    public static String substringFromEnd(String s, int end, int start) {
        // The argument order is end then start, and end counts characters cut from the tail:
        // "abcdef" with end 2 and start 1 gives substring(1, 4) = "bcd"; start beyond length - end
        // throws StringIndexOutOfBoundsException.
        return s.substring(start, s.length() - end);
    }

    /** Returns prefix + n + suffix. */
    public static String concatIntBetween(String prefix, int n, String suffix) {
        return prefix + n + suffix;
    }

    public static String concatIntPair(String a, int b, String c, int d) {
        // Because a is a String, evaluation from left to right turns b and d into text instead of
        // adding them: ("x", 1, "y", 2) gives "x1y2".
        return a + b + c + d;
    }

    public static String concatMixedFive(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }

    public static String concatLong(String prefix, long value) {
        // A null prefix is written as "null" and is not an error.
        return prefix + value;
    }

    public static String concatObject(String prefix, Object obj) {
        // obj is turned into text by String.valueOf, so a null obj gives prefix + "null".
        return prefix + obj;
    }

    public static String concatObjectBetween(String a, Object b, String c) {
        return a + b + c;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String substringAfter(String s, String marker, int offset) {
        // When marker is absent, indexOf returns -1, so the cut starts at offset - 1.
        int i = s.indexOf(marker);
        // Example: "key=val" with marker "=" and offset 1 gives i = 3 and substring(4) = "val";
        // without the marker, offset 1 returns the whole string.
        return s.substring(i + offset);
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** Appends int + char and returns string. */
    public static String appendIntChar(StringBuilder sb, int n, char c) {
        // The returned string includes whatever sb held before the call, and the builder keeps the
        // appended text afterwards.
        sb.append(n);
        sb.append(c);
        return sb.toString();
    }

    /** Appends int + String and returns string. */
    public static String appendIntString(StringBuilder sb, int n, String s) {
        sb.append(n);
        sb.append(s);
        return sb.toString();
    }

    /** Appends Object + char and returns string. */
    public static String appendObjectChar(StringBuilder sb, Object obj, char c) {
        // obj is appended through String.valueOf, so null appends "null".
        sb.append(obj);
        sb.append(c);
        return sb.toString();
    }

    /** Appends Object + String and returns string. */
    public static String appendObjectString(StringBuilder sb, Object obj, String s) {
        sb.append(obj);
        sb.append(s);
        return sb.toString();
    }

    /** Appends domain suffix + string and returns string. */
    public static String appendWithPrefix(StringBuilder sb, String s) {
        // The domain suffix is read on each call, so it follows the current value held by
        // ServerApi.
        sb.append(ServerApi.getDomainSuffix());
        sb.append(s);
        return sb.toString();
    }

    public static String appendStringChars(StringBuilder sb, String s, char a, char b) {
        sb.append(s);
        // append(char) adds the characters themselves, not their numeric codes.
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendGiftId(StringBuilder builder, String prefix, String sep, LiveGift gift, String sep2) {
        // Appends in the order prefix, sep, gift id, sep2, then returns the builder's full
        // content.
        builder.append(prefix);
        builder.append(sep);
        builder.append(gift.getId());
        builder.append(sep2);
        return builder.toString();
    }

    public static String appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    public static String appendTagName(XmlPullParser parser, StringBuilder builder) {
        // getName returns null on events without a name, such as TEXT, and the builder then gets
        // the text "null".
        builder.append(parser.getName());
        return builder.toString();
    }

    public static String internChars(char[] chars) {
        // intern returns the pooled instance, so equal results from separate calls are the same
        // object and compare equal with ==.
        return new String(chars).intern();
    }

    public static StringBuilder traceStringBuilder(org.mp4parser.aspectj.lang.JoinPoint joinPoint, String s) {
        // The aspect's before advice runs on joinPoint first, and only then is the builder created
        // from s.
        RequiresParseDetailAspect.aspectOf().before(joinPoint);
        return new StringBuilder(s);
    }

    public static HashMap singletonMap(Object k, Object v) {
        // Raw HashMap with one entry; a null key or value is accepted.
        HashMap m = new HashMap();
        m.put(k, v);
        return m;
    }

    public static void notifyError(int code, String msg, String desc, IUiListener listener) {
        // The error is delivered on the calling thread, before this method returns.
        listener.onError(new UiError(code, msg, desc));
    }

    public static void setActivityTextColor(Activity a, int colorRes, TextView tv) {
        // getColor throws Resources.NotFoundException when colorRes names no color resource.
        tv.setTextColor(a.getResources().getColor(colorRes));
    }

    public static void startActivityFromActivity(Activity a, Class<?> cls) {
        // A plain explicit intent with no extras or flags.
        a.startActivity(new Intent(a, cls));
    }

    public static void setContextTextColor(Context ctx, int colorRes, TextView tv) {
        // Same as setActivityTextColor but takes any Context.
        tv.setTextColor(ctx.getResources().getColor(colorRes));
    }

    public static void startActivityFromContext(Context ctx, Class<?> cls) {
        ctx.startActivity(new Intent(ctx, cls));
    }

    public static void putDecodedBitmap(Fragment fragment, int resId, HashMap map, Object key) {
        // The bitmap is decoded on each call; decodeResource returns null when the resource cannot
        // be decoded, and the null is then stored under key.
        map.put(key, BitmapFactory.decodeResource(fragment.getResources(), resId));
    }

    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        FragmentTransaction trc = fm.beginTransaction();
        // commitAllowingStateLoss lets the commit go through after the activity's state is saved,
        // at the cost that the removal may be lost if that state is restored.
        trc.remove(fragment);
        trc.commitAllowingStateLoss();
    }

    public static void addFragmentToStack(FragmentTransaction trc, int containerId, Fragment fragment, String tag, String backStackTag) {
        // Adding to the back stack lets a back press pop this fragment off again; the same
        // state-loss rule as in removeFragment applies.
        trc.add(containerId, fragment, tag).addToBackStack(backStackTag);
        trc.commitAllowingStateLoss();
    }

    public static void appendLayoutGiftId(GiftFrameLayout layout, StringBuilder sb) {
        // Nothing is returned; the caller reads the id from its own builder.
        sb.append(layout.getGift().getId());
    }

    public static void startBaseActivity(BaseActivity activity, Class<?> cls) {
        // Goes through BaseActivity.startActivitySlide rather than startActivity, so the launch
        // follows whatever that method does.
        activity.startActivitySlide(new Intent(activity, cls));
    }

    public static void logException(Exception e, StringBuilder sb) {
        // getMessage may be null, in which case "null" is logged.
        sb.append(e.getMessage());
        AppLogs.logMessage(sb.toString());
    }

    public static void logExceptionWithTag(Exception e, StringBuilder sb, String tag, Throwable t) {
        // toString includes the exception's class name as well as its message, unlike
        // logException, which logs only the message.
        sb.append(e.toString());
        com.huawei.android.pushagent.c.a.e_2.c(tag, sb.toString(), t);
    }

    public static void setTextFromInt(StringBuilder builder, int value, TextView tv) {
        // value is appended in decimal, and the TextView gets the builder's whole content.
        builder.append(value);
        tv.setText(builder.toString());
    }

    public static void appendIntStringIntString(StringBuilder builder, int a, String b, int c, String d) {
        // Nothing is returned; the caller keeps the builder and reads the result from it.
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    public static void setTextIntString(StringBuilder builder, int a, String b, TextView tv) {
        builder.append(a);
        builder.append(b);
        tv.setText(builder.toString());
    }

    public static void printIntString(StringBuilder builder, int a, String b, PrintWriter writer) {
        builder.append(a);
        builder.append(b);
        // println adds a line separator, and PrintWriter does not throw on write errors; they show
        // only through checkError.
        writer.println(builder.toString());
    }

    public static void appendStringCharString(StringBuilder builder, String s, char c, String s2) {
        builder.append(s);
        // c is appended as a character between the two strings.
        builder.append(c);
        builder.append(s2);
    }

    /** Appends String to builder and logs the builder's content. */
    public static void logBuilderInt(StringBuilder sb, String prefix, int level, String tag) {
        // level and tag go to AppLogs.printLog unchanged.
        sb.append(prefix);
        AppLogs.printLog(level, tag, sb.toString());
    }

    /** Appends int to builder, reports via logger. */
    public static void reportInt(StringBuilder builder, int value, com.qiniu.pili.droid.streaming.b.e_2 logger, String tag) {
        // The builder keeps the appended value, so reusing it for a later report carries this text
        // forward.
        builder.append(value);
        logger.c(tag, builder.toString());
    }

    /** Appends String to builder, sets TextView. */
    public static void setTextString(StringBuilder sb, String s, TextView tv) {
        sb.append(s);
        tv.setText(sb.toString());
    }

    /** Appends two strings to builder, sets TextView. */
    public static void setTextTwo(StringBuilder sb, String a, String b, TextView tv) {
        sb.append(a);
        sb.append(b);
        tv.setText(sb.toString());
    }

    /** Appends two strings, then returns a new empty StringBuilder. */
    public static StringBuilder appendPairReset(StringBuilder sb, String a, String b) {
        sb.append(a);
        // The caller's sb keeps both strings, and the returned builder is a separate, empty one
        // that holds none of them.
        sb.append(b);
        sb.toString();
        return new StringBuilder();
    }

    /** Logs prefix + value at debug level under tag. */
    public static void logDebugInt(String prefix, int value, String tag) {
        // The message string is built even when debug output is filtered out.
        Log.d(tag, prefix + value);
    }

    /** Logs prefix + obj at verbose level under tag. */
    public static void logVerbose(String prefix, Object obj, String tag) {
        // A null obj is logged as "null".
        Log.v(tag, prefix + obj);
    }

    public static void printTwo(StringBuilder sb, String a, String b, PrintWriter writer) {
        sb.append(a);
        sb.append(b);
        writer.println(sb.toString());
    }

    public static void printConcat(String a, String b, PrintWriter writer) {
        // Unlike printTwo, no builder is involved; the two strings are joined directly.
        writer.println(a + b);
    }

    /** Appends boolean to builder, reports via logger. */
    public static void reportBool(StringBuilder builder, boolean value, com.qiniu.pili.droid.streaming.b.e_2 logger, String tag) {
        // The boolean is appended as "true" or "false".
        builder.append(value);
        logger.c(tag, builder.toString());
    }

    /** Appends exception message to builder, logs it. */
    public static void logJsonError(JSONException e, StringBuilder sb, String tag) {
        // The JSONException's message is appended to whatever sb already held, and DebugLogger.e
        // receives the full content.
        sb.append(e.getMessage());
        DebugLogger.e(tag, sb.toString());
    }

    /** Appends the gift sender id to builder and compares the result with senderId. */
    public static boolean equalsGiftSender(GiftFrameLayout layout, StringBuilder sb, String senderId) {
        // The comparison covers the builder's whole content. With an empty sb and sender "42",
        // "42" equals "42"; if sb already held "id:", then "id:42" does not match.
        sb.append(layout.getGift().getGiftSenderId());
        // equals is called on senderId, so a null senderId throws NullPointerException.
        return senderId.equals(sb.toString());
    }

    /** Returns (a - b) * c + d. */
    public static float scaleDiffPlus(float a, float b, float c, float d) {
        // Example: (5 - 3) * 2 + 1 = 5.
        return (a - b) * c + d;
    }

    public static void appendThreeVoid(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
    }

    public static void appendFourVoid(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    /**
     * The preference string is fetched on each call and passed to MessageDao.getInstance.
     */
    public static MessageDao loadChatUser(Context ctx, String key) {
        // The stored string (the user id under key) names the database.
        return MessageDao.getInstance(SharePreferenceHelp.getInstance(ctx).getStringValue(key));
    }

    public static float multiplyAddFloat(float a, float b, float c, float d) {
        // Multiplication binds first: 2, 3, 1, 4 gives 2 * 3 + 1 + 4 = 11.
        return a * b + c + d;
    }

    public static String appendWithPrefixTwo(StringBuilder sb, String a, String b) {
        // The domain suffix always comes first, before a and b.
        sb.append(ServerApi.getDomainSuffix());
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    /** Creates an empty StringBuilder and appends s. */
    public static StringBuilder newBuilderFrom(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /** Creates DisplayImageOptions.Builder with loading/fail images and caching. */
    public static DisplayImageOptions.Builder buildDiskOptions(int loading, int error, boolean cacheInMem, boolean cacheOnDisk) {
        // Same chain as buildImageOptions except that this one calls cacheOnDisk.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loading)
                .showImageOnFail(error)
                .cacheInMemory(cacheInMem)
                .cacheOnDisk(cacheOnDisk);
    }

    public static boolean readBoolField(String prefix, int index, String suffix, CAVLCReader reader) throws IOException {
        StringBuilder sb = new StringBuilder(prefix).append(index).append(suffix);
        // Works like readUeField, but reads a single flag through readBool and returns it as a
        // boolean.
        return reader.readBool(sb.toString());
    }

    public static void logInfoCode(String tag, int code, int fileLabel, String file) {
        // A fresh builder on each call keeps text from earlier calls out of the message.
        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        sb.append(code);
        // fileLabel and file fill printLog's level and tag positions, in the same order
        // logBuilderInt uses.
        AppLogs.printLog(fileLabel, file, sb.toString());
    }

    public static void logInfoText(String tag, String code, int fileLabel, String file) {
        // Same as logInfoCode, but code is appended as text.
        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        sb.append(code);
        AppLogs.printLog(fileLabel, file, sb.toString());
    }

    public static void appendPrefixFour(StringBuilder sb, String a, String b, String c, String d) {
        // Nothing is returned; the caller reads the built text from sb.
        sb.append(ServerApi.getDomainSuffix());
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static boolean isCurrentUser(String id) {
        // equals is called on id, so a null id throws NullPointerException, while a null stored
        // user id simply gives false.
        return id.equals(ApplicationBase.getUserInfo().getUserid());
    }

    public static boolean isCurrentUserOfGlobal(String id) {
        // This compares against the login session instead of getUserInfo, so the two checks can
        // disagree.
        return id.equals(ApplicationBase.getUserLoginInfo().getUserid());
    }

    public static StringBuilder newBuilderIntBetween(String prefix, int value, String sep) {
        // Example: ("n=", 3, ";") gives "n=3;".
        return new StringBuilder().append(prefix).append(value).append(sep);
    }

    public static StringBuilder newBuilderMixedFive(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder newBuilderObject(String prefix, Object obj, String sep) {
        // A null obj appears as "null" between prefix and sep.
        return new StringBuilder().append(prefix).append(obj).append(sep);
    }

    public static StringBuilder newBuilderTwo(String a, String b) {
        // new StringBuilder(a) throws NullPointerException for a null a, whereas newBuilderFrom
        // appends "null" instead.
        return new StringBuilder(a).append(b);
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newBuilderFive(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuffer newStringBuffer(String s) {
        // StringBuffer synchronizes its methods, unlike the StringBuilder helpers around it.
        return new StringBuffer().append(s);
    }

    // Further short forms used by callers, each the same as the helper it calls.

    public static StringBuilder newBuilder(String s) {
        // This method and the four after it all return a fresh builder holding s, through
        // newBuilderFrom.
        return newBuilderFrom(s);
    }

    public static StringBuilder newStringBuilder(String s) {
        return newBuilderFrom(s);
    }

    public static StringBuilder builder(String s) {
        return newBuilderFrom(s);
    }

    public static StringBuilder builderOf(String s) {
        return newBuilderFrom(s);
    }

    public static StringBuilder logbuildString(String s) {
        return newBuilderFrom(s);
    }

    /** prefix, value and suffix in one builder. */
    public static StringBuilder joinToBuilder(String prefix, Object value, String suffix) {
        // prefix seeds the constructor, so a null prefix throws NullPointerException rather than
        // appending "null".
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** "http://user." + the server domain. */
    public static StringBuilder newUrlBuilder(String prefix) {
        // All text before the domain comes from prefix, e.g. prefix "p." with suffix "x.com" gives
        // "p.x.com".
        return new StringBuilder(prefix).append(ServerApi.getDomainSuffix());
    }

    public static String appendAndBuild(StringBuilder sb, String... parts) {
        // With zero parts the builder's existing content is returned unchanged; a null element
        // appends "null".
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String buildString(StringBuilder sb, String a, String b, String c) {
        // Forwards the three strings unchanged to appendThree.
        return appendThree(sb, a, b, c);
    }

    /** Closes a toString builder with '}'. */
    public static String appendAndClose(StringBuilder sb) {
        // The brace is appended after whatever sb already holds, and the whole content is
        // returned.
        return sb.append('}').toString();
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static void appendAndSetText(StringBuilder sb, Object value, TextView tv) {
        // This overload and the next differ only in whether a suffix follows the value.
        tv.setText(sb.append(value).toString());
    }

    public static void appendAndSetText(StringBuilder sb, Object value, String suffix, TextView tv) {
        tv.setText(sb.append(value).append(suffix).toString());
    }

    public static void setTextFromString(StringBuilder sb, String s, TextView tv) {
        // Forwards unchanged to setTextString.
        setTextString(sb, s, tv);
    }

    public static void setTextWithSuffix(StringBuilder sb, long value, String suffix, TextView tv) {
        // value is written in decimal before the suffix.
        tv.setText(sb.append(value).append(suffix).toString());
    }

    public static void appendAndLog(StringBuilder sb, String s, int level, String tag) {
        // This method and logWithBuilder both forward unchanged to logBuilderInt.
        logBuilderInt(sb, s, level, tag);
    }

    public static void logWithBuilder(StringBuilder sb, String s, int level, String tag) {
        logBuilderInt(sb, s, level, tag);
    }

    public static void log(String prefix, int value, int level, String tag) {
        // log, logInfo and logInfoValue all forward unchanged to logInfoCode.
        logInfoCode(prefix, value, level, tag);
    }

    public static void logInfo(String prefix, int value, int level, String tag) {
        logInfoCode(prefix, value, level, tag);
    }

    public static void logInfoValue(String prefix, int value, int level, String tag) {
        logInfoCode(prefix, value, level, tag);
    }

    public static String fromChars(char[] chars) {
        // Unlike internChars, the result is a new string that is not interned.
        return String.valueOf(chars);
    }

    public static String getPreferenceString(Context ctx, String key) {
        // The result is whatever getStringValue returns for key, including when key has no stored
        // value.
        return SharePreferenceHelp.getInstance(ctx).getStringValue(key);
    }

    public static String getPreferenceValue(Context ctx, String key) {
        // Forwards to getPreferenceString, as getSharedString does.
        return getPreferenceString(ctx, key);
    }

    public static String getSharedString(Context ctx, String key) {
        return getPreferenceString(ctx, key);
    }

    public static MessageDao loadMessageDao(Context ctx, String key) {
        // Same as loadChatUser.
        return loadChatUser(ctx, key);
    }

    public static boolean isCurrentUserId(String id) {
        // Same check as isCurrentUser, against getUserInfo rather than the login info.
        return isCurrentUser(id);
    }

    public static void startActivity(Activity a, Class<?> cls) {
        startActivityFromActivity(a, cls);
    }

    public static void setTextColor(Context ctx, int colorRes, TextView tv) {
        setContextTextColor(ctx, colorRes, tv);
    }

    public static void addFragment(FragmentTransaction trc, int containerId, Fragment fragment, String tag, String backStackTag) {
        // Adds to the back stack and commits allowing state loss, as addFragmentToStack does.
        addFragmentToStack(trc, containerId, fragment, tag, backStackTag);
    }

    public static DisplayImageOptions.Builder createOptionsBuilder(int loading, int error, boolean cacheInMem, boolean cacheOnDisc) {
        // This method and the four after it forward to buildImageOptions; buildFitXYOptions adds
        // no option of its own.
        return buildImageOptions(loading, error, cacheInMem, cacheOnDisc);
    }

    public static DisplayImageOptions.Builder createImageOptionsBuilder(int loading, int error, boolean cacheInMem, boolean cacheOnDisc) {
        return buildImageOptions(loading, error, cacheInMem, cacheOnDisc);
    }

    public static DisplayImageOptions.Builder newImageOptionsBuilder(int loading, int error, boolean cacheInMem, boolean cacheOnDisc) {
        return buildImageOptions(loading, error, cacheInMem, cacheOnDisc);
    }

    public static DisplayImageOptions.Builder imageOptions(int loading, int error, boolean cacheInMem, boolean cacheOnDisc) {
        return buildImageOptions(loading, error, cacheInMem, cacheOnDisc);
    }

    public static DisplayImageOptions.Builder buildFitXYOptions(int loading, int error, boolean cacheInMem, boolean cacheOnDisc) {
        return buildImageOptions(loading, error, cacheInMem, cacheOnDisc);
    }

    public static DisplayImageOptions.Builder applyDefaultOptions(DisplayImageOptions.Builder b) {
        // applyDefaultOptions, decorateOptions and withDefaultOptions all set the
        // RoundedBitmapDisplayer2 through withDefaultDisplayer.
        return withDefaultDisplayer(b);
    }

    public static DisplayImageOptions.Builder decorateOptions(DisplayImageOptions.Builder b) {
        return withDefaultDisplayer(b);
    }

    public static DisplayImageOptions.Builder withDefaultOptions(DisplayImageOptions.Builder b) {
        return withDefaultDisplayer(b);
    }

    public static DisplayImageOptions.Builder applyCacheOptions(DisplayImageOptions.Builder b, Bitmap.Config cfg, boolean cacheInMem, boolean cacheOnDisk) {
        // Forwards unchanged to applyBitmapConfig.
        return applyBitmapConfig(b, cfg, cacheInMem, cacheOnDisk);
    }

    public static DisplayImageOptions.Builder applyPlaceholderOptions(DisplayImageOptions.Builder b, Bitmap.Config cfg, int loading, int error, boolean cacheInMem) {
        // Forwards unchanged to applyBitmapOptions.
        return applyBitmapOptions(b, cfg, loading, error, cacheInMem);
    }

    public static DisplayImageOptions.Builder applyDisplayerOptions(DisplayImageOptions.Builder b, BitmapDisplayer displayer, int loading, int error, boolean cacheInMem) {
        // Forwards unchanged to applyDisplayer.
        return applyDisplayer(b, displayer, loading, error, cacheInMem);
    }

    public static void showPermissionTips(Context context, int mode, String content, String[] permissions) {
        // All four arguments go to PermissionUtil.showPermissionTips unchanged.
        PermissionUtil.showPermissionTips(context, mode, content, permissions);
    }

    // The same helpers called with other argument lists.

    public static String appendFour(StringBuilder sb, String a, String b, String c) {
        // This overload of appendFour takes three strings and appends only those three.
        return appendThree(sb, a, b, c);
    }

    public static String concat(StringBuilder sb, String... parts) {
        // concat("a", "b") resolves to concat(String, Object), not here, because a String is not a
        // StringBuilder.
        return appendAndBuild(sb, parts);
    }

    public static String appendAndClose(StringBuilder sb, Object value, char end) {
        // Example: sb holding "Gift{id=", value 7 and end '}' gives "Gift{id=7}".
        return sb.append(value).append(end).toString();
    }

    public static void setTextString(StringBuilder sb, String a, String b, TextView tv) {
        // Forwards unchanged to setTextTwo.
        setTextTwo(sb, a, b, tv);
    }

    public static DisplayImageOptions.Builder applyBitmapOptions(DisplayImageOptions.Builder b, Bitmap.Config cfg, boolean cacheInMem, boolean cacheOnDisk) {
        // The two booleans set in-memory and disk caching, which keeps this overload distinct from
        // the one taking two int image ids.
        return applyBitmapConfig(b, cfg, cacheInMem, cacheOnDisk);
    }

    public static DisplayImageOptions.Builder buildImageOptions(DisplayImageOptions.Builder b, Bitmap.Config cfg, int loading, int error, boolean cacheInMem) {
        // Unlike the four-argument buildImageOptions, this overload changes the caller's builder
        // instead of creating a new one.
        return applyBitmapOptions(b, cfg, loading, error, cacheInMem);
    }

    public static DisplayImageOptions.Builder withDefaultDisplayer(DisplayImageOptions.Builder b, BitmapDisplayer displayer, int loading, int error, boolean cacheInMem) {
        // Uses the given displayer, not the RoundedBitmapDisplayer2 that the one-argument overload
        // sets.
        return applyDisplayer(b, displayer, loading, error, cacheInMem);
    }
}
