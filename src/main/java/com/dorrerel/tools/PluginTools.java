/*
 * Loads a plugin dex or apk from a given path with DexClassLoader, calls a named public
 * no-argument method on com.obdario.plugin.Plugin to get an integer resource id, and resolves that
 * id against a separate Resources built over the plugin's assets. loadRes must run before
 * setImage, since resources is null until then. The shared instance keeps the context from its
 * first getInstance call.
 */
package com.dorrerel.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;
import android.widget.ImageView;

import java.lang.reflect.Method;

import dalvik.system.DexClassLoader;

public class PluginTools {
    private static PluginTools mPluginTool;
    private Context mContext;
    private Resources resources;
    private AssetManager assetManager;
    public PluginTools(Context context){
        mContext = context;
    }
    /**
     * Double-checked creation under the class lock; later calls ignore their context argument.
     */
    public static PluginTools getInstance(Context context){
        if(null == mPluginTool){
            synchronized (PluginTools.class) {
                if (null == mPluginTool) {
                    mPluginTool = new PluginTools(context);
                }
            }
        }
        return mPluginTool;
    }

    /**
     * 获取plugin resId
     *
     * @param dexPath
     * @param action
     * @return
     */
    public int getResId(String dexPath, String action) {
        // A new loader is built on each call, with the app data directory as the optimized-dex
        // output folder.
        String outDexPath = mContext.getApplicationInfo().dataDir ;
        ClassLoader parent = PluginTools.class.getClassLoader();
        DexClassLoader classLoader = new DexClassLoader(dexPath, outDexPath, null, parent);
        Class clazz = null;
        try {
            clazz = classLoader.loadClass("com.obdario.plugin.Plugin");
            Method method = clazz.getMethod(action);
            // The Class object is passed as the receiver, which reflection ignores for static
            // methods, so the action must name a static method; any failure is logged and 0
            // returned.
            Object pluginObj = clazz;
            return (Integer) method.invoke(pluginObj);
        } catch (Exception e) {
            AppLogs.printLog(Log.WARN,"Morgan","error--"+ e.getLocalizedMessage());
        }
        return 0;
    }
    public Resources getResources(){
        return resources;
    }
    /**
     * 加载插件apk中的资源
     *
     * @param path
     * @return
     */
    public PluginTools loadRes(String path) {
        try{
            // addAssetPath is reached through reflection; the new Resources shares the host's
            // display metrics and configuration so plugin drawables fit the current screen. On
            // failure the earlier resources value stays, and this is still returned for chaining.
            assetManager = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, path);
            resources = new Resources(assetManager, mContext.getResources().getDisplayMetrics(), mContext.getResources().getConfiguration());
        }catch (Exception e){
            AppLogs.printLog(Log.WARN,"Morgan","error--"+ e.getLocalizedMessage());
        }
        return this;
    }
    /***
     * 更新图片
     * @param p_path
     * @param mIvModuleIcon
     * @param p_aciton
     */
    public void setImage(String p_path, ImageView mIvModuleIcon, String p_aciton) {
        String outDexPath = mContext.getApplicationInfo().dataDir ;
        ClassLoader parent = PluginTools.class.getClassLoader();
        DexClassLoader classLoader = new DexClassLoader(p_path, outDexPath, null, parent);
        Class clazz = null;
        try {
            clazz = classLoader.loadClass("com.obdario.plugin.Plugin");
            Method method = clazz.getMethod(p_aciton);
            Object pluginObj = clazz;
            int resid = (Integer) method.invoke(pluginObj);
            // The id comes from the plugin package, so it is resolved in the plugin's Resources
            // rather than the host's.
            mIvModuleIcon.setImageDrawable(resources.getDrawable(resid));
        } catch (Exception e) {
            AppLogs.printLog(Log.WARN,"Morgan","error--"+ e.getLocalizedMessage());
        }
    }
}
