package com.obdario.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.obdario.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

/**
 * App-wide helpers: the app's preferences (ApplicationBase.preferences), JSON lookups that never
 * throw, bitmap shaping, and the broadcasts the screens listen for.
 */
public class AppUtils {

    // ---- preferences ----

    public static String getStringPreference(String key, String defValue) {
        return ApplicationBase.preferences.getString(key, defValue);
    }

    public static void saveStringPreference(String key, String value) {
        ApplicationBase.preferences.edit().putString(key, value).commit();
    }

    public static int getIntPreference(String key, int defValue) {
        return ApplicationBase.preferences.getInt(key, defValue);
    }

    public static void saveIntPreference(String key, int value) {
        ApplicationBase.preferences.edit().putInt(key, value).commit();
    }

    public static boolean getBooleanPreference(String key, boolean defValue) {
        return ApplicationBase.preferences.getBoolean(key, defValue);
    }

    public static void saveBooleanPreference(String key, boolean value) {
        ApplicationBase.preferences.edit().putBoolean(key, value).commit();
    }

    public static long getLongPreference(String key, long defValue) {
        return ApplicationBase.preferences.getLong(key, defValue);
    }

    public static void saveLongPreference(String key, long value) {
        ApplicationBase.preferences.edit().putLong(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        return getStringPreference(key, defValue);
    }

    public static String getPreferenceString(String key, String defValue) {
        return getStringPreference(key, defValue);
    }

    public static void putString(String key, String value) {
        saveStringPreference(key, value);
    }

    public static int getInt(String key, int defValue) {
        return getIntPreference(key, defValue);
    }

    public static void putInt(String key, int value) {
        saveIntPreference(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBooleanPreference(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        saveBooleanPreference(key, value);
    }

    public static long getLong(String key, long defValue) {
        return getLongPreference(key, defValue);
    }

    public static void saveIntPair(String key1, int value1, String key2, int value2) {
        ApplicationBase.preferences.edit().putInt(key1, value1).putInt(key2, value2).commit();
    }

    public static void saveStringPair(String key1, String value1, String key2, String value2) {
        ApplicationBase.preferences.edit().putString(key1, value1).putString(key2, value2).commit();
    }

    public static void putStrings(String key1, String value1, String key2, String value2) {
        saveStringPair(key1, value1, key2, value2);
    }

    /** Adds delta to the stored int and returns the new value. */
    public static int increaseInt(String key, int delta) {
        int value = getIntPreference(key, 0) + delta;
        saveIntPreference(key, value);
        return value;
    }

    /** Writes into the preference file named after the key, where its readers look. */
    public static void saveStringInNamedPrefs(String key, String value) {
        SharedPreferences sp = ApplicationBase.instance.getSharedPreferences(key, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static void setStringPreference(String key, String value) {
        saveStringInNamedPrefs(key, value);
    }

    public static void saveListIdPreference(String listId, String json) {
        saveStringPreference("list_id_" + listId, json);
    }

    public static String getListIdPreference(String listId) {
        return getStringPreference("list_id_" + listId, "");
    }

    public static void saveAudioPathPreference(String id, String path) {
        saveStringPreference("dynamic_audio_" + id, path);
    }

    public static String getDynamicAudioPath(String id) {
        return getStringPreference("dynamic_audio_" + id, "");
    }

    public static void saveVideoPathPreference(String id, String path) {
        saveStringPreference("dynamic_video_" + id, path);
    }

    public static String getDynamicVideoPath(String id) {
        return getStringPreference("dynamic_video_" + id, "");
    }

    public static void saveMatchText(String text) {
        saveStringPreference("match_text", text);
    }

    /** The blurred avatar file that BlurHeadPicTask stored for this user and avatar. */
    public static String getCachedUserHead(String userId, String avatar) {
        return getStringPreference("bluedUserHead_" + userId + "_" + avatar, "");
    }

    public static Bitmap loadSampledBitmap(String userId, String avatar) {
        File file = getExistingFile(getCachedUserHead(userId, avatar));
        return file == null ? null : BitmapFactory.decodeFile(file.getPath());
    }

    public static String getVersionName() {
        return com.obdario.control.tools.AppUtils.getVersionName();
    }

    public static void exitOnDoubleBack(android.app.Activity activity) {
        com.obdario.control.tools.AppUtils.exitOnDoubleBack(activity);
    }

    // ---- JSON ----

    /** Null for null, empty or unparsable text; logs the failure when log is true. */
    public static JSONObject parseJsonObject(String json, boolean log) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            if (log) {
                AppLogs.logException(e);
            }
            return null;
        }
    }

    public static JSONObject parseJson(String json, boolean log) {
        return parseJsonObject(json, log);
    }

    /** Null when the object or the key is missing or the value is JSON null. */
    public static String optStringOrNull(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    public static int optIntOrDefault(JSONObject json, String key, int defValue) {
        return json == null ? defValue : json.optInt(key, defValue);
    }

    public static JSONArray optJsonArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static JSONObject optJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return optJsonObject(json, key);
    }

    public static boolean isNullOrLiteralNull(String str) {
        return TextParseUtil.isNullOrLiteralNull(str);
    }

    // ---- files ----

    public static boolean fileExists(String path) {
        return getExistingFile(path) != null;
    }

    public static File getExistingFile(String path) {
        File file = toFileOrNull(path);
        return file != null && file.exists() ? file : null;
    }

    public static File toFileOrNull(String path) {
        return isNullOrLiteralNull(path) ? null : new File(path);
    }

    /** True when the folder exists afterwards. */
    public static boolean ensureDirectory(String dir) {
        File file = new File(dir);
        return file.isDirectory() || file.mkdirs();
    }

    /** Creates the file and its folders; an existing file is deleted first when overwrite is true. */
    public static boolean createFile(File file, boolean overwrite) {
        try {
            if (file.exists()) {
                if (!overwrite) {
                    return true;
                }
                file.delete();
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return file.createNewFile();
        } catch (Exception e) {
            AppLogs.logException(e);
            return false;
        }
    }

    public static void createFileIfAbsent(String path) {
        if (!isNullOrLiteralNull(path)) {
            createFile(new File(path), false);
        }
    }

    /** format 0 writes JPEG, any other PNG. */
    public static boolean saveBitmap(Bitmap bitmap, String path, int format, int quality) {
        if (bitmap == null || isNullOrLiteralNull(path)) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            createFile(new File(path), true);
            fos = new FileOutputStream(path);
            return bitmap.compress(format == 0 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality, fos);
        } catch (Exception e) {
            AppLogs.logException(e);
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static boolean loadAndSaveBitmap(String path, String fileName, ImageSize2 size, int width, int height) {
        return MediaManager.saveBitmap(path, fileName, size, width, height);
    }

    public static boolean compressImage(String path, String fileName, ImageSize2 size, int width, int height) {
        return MediaManager.saveBitmap(path, fileName, size, width, height);
    }

    // ---- bitmaps ----

    /** Box blur of the given radius; null stays null. */
    public static Bitmap blurBitmap(Bitmap source, int radius) {
        if (source == null || radius < 1) {
            return source;
        }
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        blurPass(pix, w, h, radius, true);
        blurPass(pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurPass(int[] pix, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = pix[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                pix[horizontal ? l * w + i : i * w + l] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    /** Shrinks by factor and blurs the small copy, for full-screen backgrounds. */
    public static Bitmap transformBitmap(Bitmap source, int factor) {
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / factor),
                Math.max(1, source.getHeight() / factor), true);
        return blurBitmap(small, factor);
    }

    /** The centre square with corners rounded by a tenth of its side. */
    public static Bitmap cropToRoundedSquare(Bitmap source) {
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        return roundCorners(square, side / 10f);
    }

    public static Bitmap roundCorners(Bitmap source, float radius) {
        if (source == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        return output;
    }

    /** A circle of the given diameter, ringed by a stroke of the given width and colour; blurred first if asked. */
    public static Bitmap makeCircleAvatar(boolean blur, Bitmap source, int size, int strokeWidth, int strokeColor) {
        if (source == null || size <= 0) {
            return source;
        }
        Bitmap src = blur ? blurBitmap(source, 6) : source;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float r = size / 2f;
        canvas.drawCircle(r, r, r - strokeWidth, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, null, new Rect(0, 0, size, size), paint);
        if (strokeWidth > 0) {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(strokeWidth);
            stroke.setColor(strokeColor);
            canvas.drawCircle(r, r, r - strokeWidth / 2f, stroke);
        }
        return output;
    }

    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    public static Bitmap scaleBitmapToHeight(Bitmap source, int height) {
        int width = Math.max(1, source.getWidth() * height / source.getHeight());
        return scaleBitmap(source, width, height);
    }

    public static Bitmap flipHorizontal(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /** Draws the drawable at the given size, or at its own size when width or height is 0. */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        int w = width > 0 ? width : Math.max(1, drawable.getIntrinsicWidth());
        int h = height > 0 ? height : Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Paints source into the mutable mask where the mask is opaque; the mask holds the result. */
    public static void maskBitmap(Bitmap source, Bitmap mask) {
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, null, new Rect(0, 0, mask.getWidth(), mask.getHeight()), paint);
    }

    /** A copy with 2 dp of transparent space on the left and right. */
    public static Bitmap addPadding(Context context, Bitmap source) {
        int pad = DeviceUtils.dpToPx(context, 2);
        Bitmap output = Bitmap.createBitmap(source.getWidth() + pad * 2, source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(output).drawBitmap(source, pad, 0, null);
        return output;
    }

    public static Bitmap applyAlpha(Bitmap source, int alpha) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        new Canvas(output).drawBitmap(source, 0, 0, paint);
        return output;
    }

    // ---- broadcasts ----

    private static void send(Intent intent) {
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /** The app came back to the foreground. */
    public static void sendBroadcastR(Context context) {
        context.sendBroadcast(new Intent(ActionConstants.ACTION_APP_FOREGROUND));
    }

    /** The app went to the background. */
    public static void sendTaskBroadcast(Context context) {
        context.sendBroadcast(new Intent(ActionConstants.ACTION_APP_BACKGROUND));
    }

    /** A new-mark preference changed: the main tab redraws its red dots. */
    public static void sendBroadcastM() {
        send(new Intent(ActionConstants.SHOW_MORE_POINT));
    }

    public static void notifyNewMark() {
        sendBroadcastM();
    }

    /** After a login: the background service starts its logged-in work. */
    public static void sendBroadcastB() {
        send(new Intent(ActionConstants.ACTION_LOGIN_SUCCESS));
    }

    public static void onLoginSuccess() {
        sendBroadcastB();
    }

    public static void handleLoginSuccess() {
        sendBroadcastB();
    }

    /** The share finished: its result dialog state is refreshed. */
    public static void sendBroadcastDb() {
        send(new Intent(ActionConstants.DYNAMIC_SHARESHOW_ACTION));
    }

    /** index tells the share source; the receiver reads the result under "reslut". */
    public static void sendIndexResultBroadcast(int index, int result) {
        Intent intent = new Intent(ActionConstants.SHOW_SHARE_RESULT_NOTICE_ACTION);
        intent.putExtra("index", index);
        intent.putExtra("reslut", result);
        send(intent);
    }

    /** Closes the main tab and logs out; erronIndex and the text tell the reason. */
    public static void sendErrorContactBroadcast(String content, int index) {
        Intent intent = new Intent(ActionConstants.CLOSE_MAINTAB);
        intent.putExtra("erronIndex", index);
        intent.putExtra("erronContact", content);
        send(intent);
    }

    /** The account was logged in elsewhere. */
    public static void handleKickoff() {
        Intent intent = new Intent(ActionConstants.CLOSE_MAINTAB);
        intent.putExtra("isKickOff", true);
        send(intent);
    }

    /** Tells the match search screen how the call ended. */
    public static void sendContactBroadcast(String contact) {
        Intent intent = new Intent(ActionConstants.USER_POPTIPS_ACTION);
        intent.putExtra("contact", contact);
        send(intent);
    }

    public static void sendCallStateBroadcast(int state) {
        Intent intent = new Intent(ActionConstants.CALLING_STATE_ACTION);
        intent.putExtra("calling_state", state);
        send(intent);
    }

    public static void sendChatMessageBroadcast(Serializable message) {
        Intent intent = new Intent(ActionConstants.ADD_MESSAGE_ACTION);
        intent.putExtra("chat_message", message);
        send(intent);
    }

    /** type 1: the user sent the gift (full screen), 2: received. */
    public static void sendGiftBroadcast(String imageUrl, String number, int type) {
        Intent intent = new Intent(ActionConstants.SHOW_GIFT_ANIMATION_ACTION);
        intent.putExtra("gift_image_url", imageUrl);
        intent.putExtra("gift_number", number);
        intent.putExtra("type", type);
        send(intent);
    }

    public static void showGiftNotice(String imageUrl, String number, int type) {
        sendGiftBroadcast(imageUrl, number, type);
    }

    public static void sendUserInfoBroadcast(Context context, UserInfo userInfo) {
        Intent intent = new Intent(ActionConstants.ACTION_UPDATE_USERINFO);
        intent.putExtra("userinfo", userInfo);
        context.sendBroadcast(intent);
    }

    /** Asks the background service for a new set of recommended users to greet. */
    public static void popBatchAccost() {
        send(new Intent(ActionConstants.ACTION_LOAD_RECOMMEND));
    }

    public static void sendSwitchBroadcast() {
        popBatchAccost();
    }

    public static void onFirstPopup() {
        send(new Intent(ActionConstants.ACTION_FIRST_START));
    }

    public static void showMessageTab() {
        send(new Intent(ActionConstants.SHOW_MAIN_TAB3));
    }

    public static void showMyTab() {
        send(new Intent(ActionConstants.SHOW_MAIN_TAB5));
    }
}
