/*
 * Static helpers used across the app for device identity, package and build info, and conversion
 * between dp, sp and pixels. Others cover stream and file reading, soft keyboard and edit text
 * behaviour, and simple string parsing. Most use the process-wide ApplicationBase.instance as
 * their context, and some cache results in static fields for the life of the process. Failures are
 * mostly swallowed and reported as null, an empty string or 0 instead of being thrown.
 */
package com.dorrerel.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.http.MyCrpty;

import app.helper.AppHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppTool {

    /**
     * Binds the loaded animation to the view and makes the view visible. Any failure, such as an
     * unknown resource id, is logged and returns null.
     */
    public static Animation AnimationSetting(Context context, View view, int resID) {
        try {
            Animation m_Animation = AnimationUtils.loadAnimation(context, resID);
            view.setAnimation(m_Animation);// 将View和动画绑定起来。
            view.setVisibility(View.VISIBLE);// 将View显示。
            return m_Animation;
        } catch (Exception e) {
            AppLogs.printException(e);
            return null;
        }

    }

    /**
     * 设备标识id：imei+android_id 做md5返回32位字符串
     */
    static String appDeviceId = null;

    /**
     * The hash is computed once and kept in appDeviceId. GetImei returns an empty string without
     * the phone-state permission, so an id computed before the permission is granted keeps using
     * the empty IMEI even after the grant.
     */
    public static String DeviceId() {
        if (appDeviceId != null) {
            return appDeviceId;
        }
        Context context = ApplicationBase.instance;
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String imei = GetImei();
        String value = imei;
        // When ANDROID_ID is null, only the IMEI string is hashed.
        if (android_id != null) {
            value = AppHelper.concatStrings(imei, android_id);
        }

        appDeviceId = MyCrpty.MD5(value);

        return appDeviceId;
    }

    static String Imei;
    static String Imsi;

    /**
     * A missing permission returns an empty string without caching it, so a later call can still
     * read the real value. Once read, a null device id is stored as an empty string and returned
     * from then on.
     */
    public static String GetImei() {
        if (Imei != null) {
            return Imei;
        }
        Context context = ApplicationBase.instance;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(ApplicationBase.instance,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        Imei = telephonyManager.getDeviceId();
        if (Imei == null)
            Imei = "";

        return Imei;
    }

    /**
     * Scales both axes by the same factor b into a new, filtered bitmap; a 200x100 source with b
     * 0.5 gives 100x50.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float b) {
        int height = bitmap.getHeight(); // 获取源文件的图的高度
        int width = bitmap.getWidth(); // 获取源文件的图的宽度
        android.graphics.Matrix matrix = new Matrix();
        matrix.postScale(b, b);
        // 第3、4个参数表示开始截取位图的x.y像素坐标
        // 第5、6个参数表示要截取得宽.高
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Broadcasts the launcher install-shortcut action with a fixed label, the given icon resource,
     * and this package's launch intent as the target.
     */
    public static void addShortcut(Context activity, int icon) {
        // 动作为创建快捷方式
        Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        // 快捷方式名称
        addShortcutIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_NAME, "快捷方式");
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(activity,
                icon); // 资源文件调用
        // 设置快捷方式图标
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

        Intent launcherIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());

        addShortcutIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);

        activity.sendBroadcast(addShortcutIntent);// 发送广播
    }

    /**
     * 获取版本名称
     *
     * @return
     */
    public static String getVersionName() {
        // An empty string is the result when the package lookup fails.
        String versionName = "";
        try {
            PackageManager manager = ApplicationBase.instance.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ApplicationBase.instance.getPackageName(),
                    0);
            versionName = info.versionName;
        } catch (Exception e) {

        }
        return versionName;
    }

    public static int getVersionCode() {
        // 0 is returned when the package lookup fails.
        int version = 0;
        try {
            Context context = ApplicationBase.instance.getApplicationContext();
            PackageInfo packageInfo = null;
            PackageManager manager = ApplicationBase.instance.getPackageManager();

            packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;

        } catch (Exception e) {

        }
        return version;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int dip2px2(Context context, float dp) {
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // densityDpi is read into a float, so densityDpi / 160 is a fractional scale. For example,
        // 240 dpi gives 1.5, the same as density-based dip2px.
        return (int) (dp * (densityDpi / 160) + 0.5f);
    }


    /**
     * 检测int数组中是否包含int
     *
     * @param datas
     * @param value
     * @return
     */
    public static boolean checkIntArrayContains(int[] datas, int value) {
        // Linear scan. An empty array returns false, and a null array throws.
        for (int tKey : datas) {
            if (tKey == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * px转dp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 5px at density 1.5 gives 3.33 + 0.5, truncated
        // to 3dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2dp2(Context context, float pxValue) {
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // The same conversion done through densityDpi: 240px at 480 dpi gives 80 + 0.5, truncated
        // to 80.
        return (int) (pxValue * 160 / densityDpi + 0.5f);
    }

    /**
     * sp转px
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font size setting, so the result changes with it,
        // unlike dip2px.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * px转sp
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 以utf-8从输入流中读取字符串
     */
    public static String getFileDataString(InputStream inputStream) {
        return getFileDataString(inputStream, "utf-8");
    }

    /**
     * Reads the whole stream into memory in 1 KB chunks and decodes it at the end. A null or empty
     * charset means UTF-8, and a read error or unsupported charset returns null. Only the internal
     * buffer is closed here; the caller still owns the input stream.
     */
    public static String getFileDataString(InputStream inputStream, String charsetName) {
        if (inputStream == null) {
            return null;
        }
        if (charsetName == null || charsetName.equals("")) {
            charsetName = "utf-8";
        }
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            byte[] data = outStream.toByteArray();// 流的二进制数据
            return new String(data, charsetName);
        } catch (Exception e) {
        } finally {

            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                }
            }
        }

        return null;
    }


    /**
     * 物理地址
     *
     * @return
     */
    public static String getWifiMac() {
        try {
            WifiManager wifiManager = (WifiManager) ApplicationBase.instance.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // A null address, or any exception such as a missing wifi service, yields an empty
            // string.
            String macAddress = wifiInfo.getMacAddress(); // 获取mac
            if (macAddress != null) {
                return macAddress;
            }
        } catch (Exception e) {
            AppLogs.printException(e);
        }
        return "";
    }

    /**
     * 获取设备信息，设备类型:品牌，型号
     *
     * @return
     */
    public static StringBuilder getSystemInfo() {
        // Produces manufacturer:model with hyphens removed from the model, falling back to BOARD
        // when MODEL is empty; a model of AB-12 becomes AB12.
        StringBuilder phoneInfo;
        String model = Build.MODEL;
        if (model == null || "".equals(model)) {
            model = Build.BOARD;
        }
        phoneInfo = new StringBuilder();
        phoneInfo.append(Build.MANUFACTURER).append(":").append(model.replace("-", ""));
        return phoneInfo;
    }

    /**
     * 设备信息，设备类型:品牌，型号，Product
     *
     * @return
     */
    public static String GetSystemInfo() {
        // Builds manufacturer-p:product-m:model. Hyphens are stripped from product and model, so
        // the -p: and -m: markers are the only hyphens after the manufacturer.
        StringBuilder info = new StringBuilder();
        info.append(Build.MANUFACTURER);
        String Product = Build.PRODUCT;
        if (Product == null || "".equals(Product)) {
            Product = Build.BOARD;
        }
        info.append("-p:").append(Product.replace("-", ""));


        String model = Build.MODEL;
        if (model == null || "".equals(model)) {
            model = Build.BOARD;
        }
        info.append("-m:").append(model.replace("-", ""));

        return info.toString();

    }

    /**
     * 获取设备型号
     *
     * @return
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机分辨率 320x480
     *
     * @return
     */
    public static String getScreenWidth() {
        // Returns both width and height as one WxH string from the default display's metrics, such
        // as 1080x1920.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager cc = (WindowManager) ApplicationBase.instance.getSystemService(Context.WINDOW_SERVICE);
        Display screenDisplay = cc.getDefaultDisplay();
        screenDisplay.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        return screenWidth + "x" + screenHeigh;
    }

    /**
     * 获取剪贴板内容
     *
     * @param context
     * @return
     */
    public static CharSequence getCopryString(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the older text ClipboardManager; the result can be null when the clipboard holds no
        // text.
        return clipboardManager.getText();
    }


    /**
     * 获取资源内容
     *
     * @param id
     * @return
     */
    public static String getResourcesString(int id) {
        // Resolved through the application context, so no activity is needed.
        return ApplicationBase.instance.getString(id);
    }

    /**编辑框显示光标，不弹出输入法
     * @param activity
     * @param m_centerText
     */
    public static void setEditViewNoInputCanShowCursor(Activity activity, final EditText m_centerText){
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        m_centerText.setOnTouchListener(new View.OnTouchListener() {//设置引起键盘弹出的输入框，事件监听，不让键盘弹出

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Setting TYPE_NULL during the default touch handling lets the field move its
                // cursor without showing the soft keyboard. The original input type is restored
                // afterwards so typing rules stay unchanged, and returning true stops any further
                // touch handling.
                int inType = m_centerText.getInputType(); // backup the input type
                m_centerText.setInputType(InputType.TYPE_NULL); // disable soft input
                m_centerText.onTouchEvent(event); // call native handler
                m_centerText.setInputType(inType); // restore input type
                return true; // consume touch even
            }
        });
    }

    public static void openKeyBordInput(final Context context, View inputView) {
        try {
            // Runs 500 ms later on the view's message queue. toggleSoftInput flips the keyboard,
            // so calling it while the keyboard is already shown hides it.
            inputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 500);
        } catch (Exception e) {
            AppLogs.printException(e);
        }
    }

    /**
     * 按指定编码读取文件内容为字符串，失败返回null
     */
    public static String getFileDataString(String filePath, String charsetName){
        // Opens the file, delegates to the stream reader and closes the file in finally; a missing
        // or unreadable file returns null.
        File file = new File(filePath);

        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            return getFileDataString(is, charsetName);
        } catch (Exception e) {
        }
        finally {

            if (is!=null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
        }
        return null;
    }

    /**
     * 根据手机号前缀获取运营商名称
     * @param m_centerText 手机号
     * @param shortname 是否返回简称
     * @return
     */
    public static String getLocalMobileOper(String m_centerText, Boolean shortname) {
        // Matches only the first three characters against fixed prefix lists for three carriers. A
        // number with no listed prefix, such as one starting with 170, returns null. shortname is
        // unboxed when a prefix matches, so a null flag then throws, and a null number throws at
        // once.
        String oper = null;
        if (m_centerText.startsWith("133") ||
                m_centerText.startsWith("142") || m_centerText.startsWith("144") || m_centerText.startsWith("146")
                || m_centerText.startsWith("148") || m_centerText.startsWith("149") || m_centerText.startsWith("153")
                || m_centerText.startsWith("180") || m_centerText.startsWith("181") || m_centerText.startsWith("189")) {

            if (shortname)
                oper = "电信";
            else
                oper = "中国电信";
        } else if (m_centerText.startsWith("130") ||
                m_centerText.startsWith("131") || m_centerText.startsWith("132") || m_centerText.startsWith("141")
                || m_centerText.startsWith("143") || m_centerText.startsWith("145") || m_centerText.startsWith("155")
                || m_centerText.startsWith("156") || m_centerText.startsWith("185") || m_centerText.startsWith("186")) {

            if (shortname)
                oper = "联通";
            else
                oper = "中国联通";
        } else if (m_centerText.startsWith("134") ||
                m_centerText.startsWith("135")
                || m_centerText.startsWith("136") || m_centerText.startsWith("137") || m_centerText.startsWith("138")
                || m_centerText.startsWith("139") || m_centerText.startsWith("140") || m_centerText.startsWith("147")
                || m_centerText.startsWith("151") || m_centerText.startsWith("152") || m_centerText.startsWith("157")
                || m_centerText.startsWith("158") || m_centerText.startsWith("159") || m_centerText.startsWith("182")
                || m_centerText.startsWith("183") || m_centerText.startsWith("187") || m_centerText.startsWith("188") || m_centerText.startsWith("150")) {
            if (shortname)
                oper = "移动";
            else
                oper = "中国移动";
        }

        return oper;
    }


    /**
     * 从字符串中捕获数字
     * @param e 字符串
     * @return
     */
    public static String GetNumberFromString(String e) {
        String num = "";
        // Input that StringUtil.stringEmpty reports as empty gives an empty string.
        if (StringUtil.stringEmpty(e)) {
            return num;
        }
        Pattern p = Pattern.compile("\\d+");
        Matcher allnumber;
        if (p != null) {
            allnumber = p.matcher(e);
            if (allnumber != null) {
                // Only the first run of digits is returned: abc123def45 gives 123. Input without
                // digits gives an empty string.
                if (allnumber.find()) {
                    return allnumber.group(0);
                }
            }
        }

        return num;
    }


    /**
     * 使用包名判断是否安装了应用
     * @param context
     * @param appName  应用包名，注意大小写
     * @return
     */
    public static boolean isAvilible(Context context, String appName) {
        //获取packagemanager  
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息  
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名  
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中取出包名放到packageNames中  
        if (packageInfos != null) {
            // Collects every installed package name and checks for an exact, case-sensitive match.
            // A null list from the package manager means false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE  
        return packageNames.contains(appName);
    }

    /**
     * 获取设备IMEI
     * @return
     */
    public static String getDevice() {
        // Unlike GetImei, nothing is cached here and the device id is returned as is, so it can be
        // null. Without the phone-state permission, the result is an empty string.
        Context context = ApplicationBase.instance;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(ApplicationBase.instance,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        return telephonyManager.getDeviceId();
    }
}
