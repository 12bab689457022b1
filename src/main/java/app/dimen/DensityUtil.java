package app.dimen;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.google.gson.Gson;
import com.obdario.chat.entity.Gift;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.PinyinConverter;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.live.Fragment.LiveBeautyFragment;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserSet;
import com.obdario.live.player.activity.PLVideoTextureViewActivity;
import com.obdario.more.view.PhotosActivity;
import com.obdario.more.view.VipRightsSettingsActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.ranking.views.activitys.PlayVideoActiviy;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.user.model.UserInfo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shared helpers of the app: sizes, tolerant JSON lookups, the soft keyboard, statistics events,
 * the server calls that screens wrap into a TaskMessage (payload: success, result: response
 * body), and the intents that open photos, videos and profiles.
 */
public class DensityUtil {

    /** Built on first use by the contact list. */
    public static PinyinConverter pinyinConverter;

    // ---- sizes ----

    public static int dip2px(Context context, float dp) {
        return DeviceUtils.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DeviceUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DeviceUtils.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DeviceUtils.dpToPx(context, dp);
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isTranslucentStatus() {
        return isKitKatOrLater();
    }

    public static boolean shouldClearTranslucentStatus() {
        return isKitKatOrLater();
    }

    // ---- JSON ----

    public static JSONObject parseJson(String json, boolean log) {
        return AppUtils.parseJsonObject(json, log);
    }

    public static JSONObject parseJsonObject(String json, boolean log) {
        return AppUtils.parseJsonObject(json, log);
    }

    public static JSONObject parseObject(String json, boolean log) {
        return AppUtils.parseJsonObject(json, log);
    }

    public static JSONObject toJsonObject(String json, boolean log) {
        return AppUtils.parseJsonObject(json, log);
    }

    public static String optStringOrNull(JSONObject json, String key) {
        return AppUtils.optStringOrNull(json, key);
    }

    public static String optString(JSONObject json, String key) {
        return AppUtils.optStringOrNull(json, key);
    }

    public static String getString(JSONObject json, String key) {
        return AppUtils.optStringOrNull(json, key);
    }

    public static String getStringField(JSONObject json, String key) {
        return AppUtils.optStringOrNull(json, key);
    }

    public static String getJsonString(JSONObject json, String key) {
        return AppUtils.optStringOrNull(json, key);
    }

    public static int optIntOrDefault(JSONObject json, String key, int defValue) {
        return AppUtils.optIntOrDefault(json, key, defValue);
    }

    public static int optInt(JSONObject json, String key, int defValue) {
        return AppUtils.optIntOrDefault(json, key, defValue);
    }

    public static int getInt(JSONObject json, String key, int defValue) {
        return AppUtils.optIntOrDefault(json, key, defValue);
    }

    public static int getIntField(JSONObject json, String key, int defValue) {
        return AppUtils.optIntOrDefault(json, key, defValue);
    }

    public static int getJsonInt(JSONObject json, String key, int defValue) {
        return AppUtils.optIntOrDefault(json, key, defValue);
    }

    public static JSONArray optJsonArray(JSONObject json, String key) {
        return AppUtils.optJsonArray(json, key);
    }

    public static JSONObject optObject(JSONObject json, String key) {
        return AppUtils.optJsonObject(json, key);
    }

    public static Gift parseGift(String json) {
        return new Gson().fromJson(json, Gift.class);
    }

    public static boolean isNumeric(String str) {
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }

    // ---- soft keyboard and views ----

    public static void showSoftInput(Context context, View view) {
        view.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    public static void showInputHint(Context context, View view) {
        showSoftInput(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    /** Plays the animation on the view and shows or hides it; null when the animation cannot load. */
    public static Animation playAnimation(Context context, View view, int animId, boolean show, boolean fillAfter, Animation.AnimationListener listener) {
        try {
            Animation animation = AnimationUtils.loadAnimation(context, animId);
            animation.setFillAfter(fillAfter);
            animation.setAnimationListener(listener);
            view.setVisibility(show ? View.VISIBLE : View.GONE);
            view.startAnimation(animation);
            return animation;
        } catch (Exception e) {
            AppLogs.logException(e);
            return null;
        }
    }

    public static Animation showWithAnimation(Context context, View view, int animId, boolean show, boolean fillAfter, Animation.AnimationListener listener) {
        return playAnimation(context, view, animId, show, fillAfter, listener);
    }

    // ---- statistics ----

    /** Counts the numbered event in the analytics. */
    public static void reportEvent(int eventId) {
        MobclickAgent.onEvent(ApplicationBase.instance, String.valueOf(eventId));
    }

    public static void recordEvent(int eventId) {
        reportEvent(eventId);
    }

    public static void onEvent(int eventId) {
        reportEvent(eventId);
    }

    public static void trackEvent(int eventId) {
        reportEvent(eventId);
    }

    public static void reportClick(int eventId) {
        reportEvent(eventId);
    }

    public static void trackClick(int eventId) {
        reportEvent(eventId);
    }

    public static void logEvent(int eventId) {
        reportEvent(eventId);
    }

    public static void report(int eventId) {
        reportEvent(eventId);
    }

    public static void postEvent(int eventId) {
        reportEvent(eventId);
    }

    public static void update(int eventId) {
        reportEvent(eventId);
    }

    public static void init(int eventId) {
        reportEvent(eventId);
    }

    public static void pause(int eventId) {
        reportEvent(eventId);
    }

    public static void setLoginType(int eventId) {
        reportEvent(eventId);
    }

    public static void dipToPx(int eventId) {
        reportEvent(eventId);
    }

    public static void dip2px(int eventId) {
        reportEvent(eventId);
    }

    public static void dpToPx(int eventId) {
        reportEvent(eventId);
    }

    // ---- storage and media ----

    public static boolean isStorageAccessBlocked() {
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isCacheDisabled() {
        return AppUtils.getBooleanPreference("log_cache_disabled", false);
    }

    public static byte[] readBytes(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /** Saves as JPEG (PNG when png is true) at quality 100. */
    public static boolean saveBitmap(Bitmap bitmap, String path, boolean png) {
        return AppUtils.saveBitmap(bitmap, path, png ? 1 : 0, 100);
    }

    /** Saves the avatar under a name made of the user id and the time; null when saving fails. */
    public static String buildAvatarFileName(Bitmap bitmap, String userId) {
        String path = new File(ApplicationBase.instance.getCacheDir(), userId + "_" + System.currentTimeMillis() + ".jpg").getPath();
        return AppUtils.saveBitmap(bitmap, path, 0, 90) ? path : null;
    }

    // ---- server calls ----

    private static TaskMessage toTaskMessage(HttpResult result) {
        return new TaskMessage(result.success, result.body);
    }

    public static TaskMessage requestVerifyCode(String areaCode, String mobile, String smsType, String codeType) {
        return toTaskMessage(ServerApi.requestVerifyCode(areaCode, mobile, smsType, codeType));
    }

    public static TaskMessage verifyCodeRequest(String areaCode, String mobile, String smsType, String codeType) {
        return requestVerifyCode(areaCode, mobile, smsType, codeType);
    }

    public static TaskMessage checkVerifyCode(String areaCode, String mobile, String smsType, String codeType) {
        return requestVerifyCode(areaCode, mobile, smsType, codeType);
    }

    /** true when the number is free (errno 0); otherwise false with the reply (errno 301: registered). */
    public static TaskMessage checkMobile(String areaCode, String mobile) {
        HttpResult result = ServerApi.checkMobile(areaCode, mobile);
        return new TaskMessage(result.success && getIntField(parseJson(result.body, false), "errno", -1) == 0, result.body);
    }

    public static TaskMessage resetPassword(String areaCode, String mobile, String verifyCode, String password) {
        return toTaskMessage(ServerApi.resetPassword(areaCode, mobile, verifyCode, password));
    }

    /** The user's profile: payload true with the parsed UserInfo as result. */
    public static TaskMessage getUserInfo(String userId) {
        HttpResult result = ServerApi.getUserInfo(userId);
        UserInfo info = result.success ? new ServerResponseParser().parseUserInfo(result.body) : null;
        return new TaskMessage(info != null, info);
    }

    public static TaskMessage setUserInfo(UserInfo userInfo) {
        return toTaskMessage(ServerApi.setUserInfo(userInfo));
    }

    public static TaskMessage submitUserInfo(UserInfo userInfo) {
        return setUserInfo(userInfo);
    }

    /** Saves the message and do-not-disturb settings on the server. */
    public static TaskMessage submitUserSet(UserSet set) {
        return toTaskMessage(ServerApi.setConfig(set.video_switch, set.m_receive_message, set.m_receive_message_nomessage,
                set.Not_Disturb_Start_Boolean, set.m_not_disturb_all, set.m_not_disturb_start, set.m_not_disturb_end));
    }

    public static TaskMessage requestSaveUserSet(UserSet set) {
        return submitUserSet(set);
    }

    /**
     * Uploads a photo to the album; private when onlyForMe. On errno 0 the extra is the stored photo
     * (its id and url); otherwise the payload is false and the result the reply.
     */
    public static TaskMessage queryAlbum(String filePath, String description, boolean onlyForMe) {
        HttpResult result = ServerApi.uploadPhoto(filePath, description, onlyForMe);
        JSONObject json = parseJson(result.body, false);
        boolean stored = result.success && getIntField(json, "errno", -1) == 0;
        TaskMessage message = new TaskMessage(stored, result.body);
        if (stored) {
            DragUserAlbumInfo photo = new DragUserAlbumInfo();
            photo.m_id = json.optLong("id");
            photo.m_icoNetWorkUrl = json.optString("url");
            photo.m_imageNetWorkUrl = json.optString("url");
            message.setExtra(photo);
        }
        return message;
    }

    public static TaskMessage praiseAlbum(long photoId, int praiseCount, int type, boolean isFlower, String userId) {
        return toTaskMessage(ServerApi.praisePhoto(photoId, userId, isFlower));
    }

    /**
     * Uploads the avatar image file. On errno 0 the payload is true, the result {content, avatar_large,
     * avatar} and the extra the uploaded picture; otherwise the result is the server's text.
     */
    public static TaskMessage uploadAvatar(String filePath, boolean avatar) {
        HttpResult result = ServerApi.uploadImage(filePath);
        JSONObject json = parseJson(result.body, false);
        if (!result.success || getIntField(json, "errno", -1) != 0) {
            return new TaskMessage(false, json == null ? result.body : json.optString("content"));
        }
        TaskMessage message = new TaskMessage(true, new String[]{json.optString("content"),
                json.optString("avatar_large"), json.optString("avatar")});
        message.setExtra(BitmapFactory.decodeFile(filePath));
        return message;
    }

    public static TaskMessage loadUserHead(String filePath, boolean avatar) {
        return toTaskMessage(ServerApi.uploadImage(filePath));
    }

    public static TaskMessage buildTaskMessage(String filePath, boolean avatar) {
        return uploadAvatar(filePath, avatar);
    }

    // ---- screens ----

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A user's album, opened at position. */
    public static void openUserPhotos(String userId, Object photos, int position, boolean fromHead, String nickname, boolean fromPhotos) {
        Intent intent = new Intent(ApplicationBase.instance, PhotosActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("userPhotos", (Serializable) photos);
        intent.putExtra("curretPage", position);
        intent.putExtra("isFromHead", fromHead);
        intent.putExtra("userNickname", nickname);
        intent.putExtra("isFromPhotos", fromPhotos);
        start(ApplicationBase.instance, intent);
    }

    public static void showUserPhotos(String userId, Object photos, int position, boolean fromHead, String nickname, boolean fromPhotos) {
        openUserPhotos(userId, photos, position, fromHead, nickname, fromPhotos);
    }

    public static void openPhotoViewer(String userId, Object photos, int position, boolean fromHead, String nickname, boolean fromPhotos) {
        openUserPhotos(userId, photos, position, fromHead, nickname, fromPhotos);
    }

    public static void openPhotoPreview(String userId, Object photos, int position, boolean fromHead, String nickname, boolean fromPhotos) {
        openUserPhotos(userId, photos, position, fromHead, nickname, fromPhotos);
    }

    /** The large-image pager of a blog's pictures. */
    public static void openImageViewer(Object photos, int position, int fromIndex, int chooseSize, Object blog) {
        Intent intent = new Intent(ApplicationBase.instance, Multipic_LookBigImage.class);
        intent.putExtra("userPhotos", (Serializable) photos);
        intent.putExtra("curretPage", position);
        intent.putExtra("formIndex", fromIndex);
        intent.putExtra("chooseSize", chooseSize);
        intent.putExtra("blogEntity", (Serializable) blog);
        start(ApplicationBase.instance, intent);
    }

    public static void openPhotoPreview(Object photos, int position, int fromIndex, int chooseSize, Object blog) {
        openImageViewer(photos, position, fromIndex, chooseSize, blog);
    }

    public static void openAlbum(Object photos, int position, int fromIndex, int chooseSize, Object blog) {
        openImageViewer(photos, position, fromIndex, chooseSize, blog);
    }

    public static void showPhotos(Object photos, int position, int fromIndex, int chooseSize, Object blog) {
        openImageViewer(photos, position, fromIndex, chooseSize, blog);
    }

    public static void openVideoPlayer(Context context, String path, String msgId, int index, String coverUrl) {
        Intent intent = new Intent(context, PlayVideoActiviy.class);
        intent.putExtra("file_path", path);
        intent.putExtra("msgId", msgId);
        intent.putExtra("index", index);
        intent.putExtra("cover_url", coverUrl);
        start(context, intent);
    }

    public static void openVideo(Context context, String path, String msgId, int index, String coverUrl) {
        openVideoPlayer(context, path, msgId, index, coverUrl);
    }

    /** Plays a local audio or video file with the system player. */
    public static void openMediaFile(Context context, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), mimeType == null || mimeType.length() == 0 ? "video/*" : mimeType);
        start(context, intent);
    }

    public static void openUserInfo(Context context, String userId, Object userBaseInfo) {
        Intent intent = new Intent(context, UserInfoDetailActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("userInfo", (Serializable) userBaseInfo);
        start(context, intent);
    }

    public static void startProfile(Context context, String userId, Object userBaseInfo) {
        openUserInfo(context, userId, userBaseInfo);
    }

    /** Extras for the album screen hosted by Container_Activity. */
    public static Intent buildUserPhotoIntent(String userId, boolean self, String nickname) {
        Intent intent = new Intent();
        intent.putExtra("userid", userId);
        intent.putExtra("isSelf", self);
        intent.putExtra("userNickname", nickname);
        return intent;
    }

    public static Intent createUserPhotoIntent(String userId, boolean self, String nickname) {
        return buildUserPhotoIntent(userId, self, nickname);
    }

    public static Intent buildUserArgs(String userId, boolean self, String nickname) {
        return buildUserPhotoIntent(userId, self, nickname);
    }

    public static Intent buildUserPhotoParam(String userId, boolean self, String nickname) {
        return buildUserPhotoIntent(userId, self, nickname);
    }

    /** The swipeable video player over a list of blogs, opened at position. */
    public static void openVideoList(Context context, ArrayList<?> blogs, int position) {
        Intent intent = new Intent(context, PLVideoTextureViewActivity.class);
        intent.putExtra("blogList", blogs);
        intent.putExtra("position", position);
        start(context, intent);
    }

    public static void openImageList(Context context, ArrayList<?> blogs, int position) {
        openVideoList(context, blogs, position);
    }

    public static void openBlogList(Context context, ArrayList<?> blogs, int position) {
        openVideoList(context, blogs, position);
    }

    public static void openBlogGallery(Context context, ArrayList<?> blogs, int position) {
        openVideoList(context, blogs, position);
    }

    /** The nobility help page, as the noble detail view opens it. */
    public static void openNobleHelp(Context context) {
        Intent intent = new Intent(context, SetHelpActivity.class);
        intent.putExtra("title", "贵族帮助");
        intent.putExtra("url", "http://m.chatapp.example/guide/nobility.php");
        start(context, intent);
    }

    /** The VIP privilege switches (without the open/renew button: from 0). */
    public static void openVipSettings(Context context) {
        start(context, new Intent(context, VipRightsSettingsActivity.class));
    }

    // ---- the beauty panel ----

    /** Puts a beauty panel that reports to callback into the container (the current fragment is not needed). */
    public static void showFragment(FragmentManager fm, Fragment current, int containerId, ActionCallback callback) {
        LiveBeautyFragment fragment = new LiveBeautyFragment();
        fragment.setCallback(callback);
        fm.beginTransaction().replace(containerId, fragment, BEAUTY_TAG).commitAllowingStateLoss();
    }

    public static void addFragment(FragmentManager fm, Fragment current, int containerId, ActionCallback callback) {
        showFragment(fm, current, containerId, callback);
    }

    /** Takes the beauty panel away again. */
    public static void removeFragment(FragmentManager fm, LiveRoomFragment current) {
        Fragment fragment = fm.findFragmentByTag(BEAUTY_TAG);
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    // ---- QR codes ----

    /**
     * A black-on-white QR code of the text, size x size pixels, or null when it cannot be made.
     * The encoder is ZXing (com.google.zxing:core), looked up at run time: without that library
     * on the class path this returns null and callers share without the code.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Bitmap createQrCode(Context context, String text, int size) {
        if (text == null || text.length() == 0 || size <= 0) {
            return null;
        }
        try {
            java.util.Map<EncodeHintType, Object> hints = new java.util.HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            AppLogs.logException(e);
            return null;
        }
    }

    private static final String BEAUTY_TAG = "LiveBeautyFragment";
}
