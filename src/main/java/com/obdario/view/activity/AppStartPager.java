/*
 * Runs the launch screen: it picks a cached ad, shows it as a full-screen image or a web page, and
 * then sends the user to the main tabs, the profile screen or the login screen. onCreate reads the
 * cached ads for the requested mode and deletes expired ones. It shows the first unshown ad whose
 * start time has passed and marks it as shown, then clears every mark once all are shown, so the
 * ads rotate across launches. checkLogin picks the next screen: it runs one background login, or
 * calls enterMain, or opens login. onResult handles both the login reply (id 1000) and ad
 * descriptions passed as a map.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.ad.entity.AdInfo;
import com.obdario.cache.db.LoginInfoDao;
import com.obdario.common.asynctask.LoginAsyncTask;
import com.obdario.common.database.DatabaseManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.config.ServerConfig;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.html.NetworkUtil;
import com.obdario.ad.AdInfoDao;
import com.obdario.net.callback.ResultCallback;
import com.obdario.pushlib.PushHelper;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStartPager extends BaseActivity implements ResultCallback {

    /**
     * Its visibility decides whether back is allowed. It is made visible whenever an image ad is
     * shown, and AppStartCheckRunnable is posted on it.
     */
    TextView closeButton;
    RelativeLayout adBox;
    public ImageView adImage;
    public WebView webView;
    String adId="";
    private String adStyle="";
    /**
     * Ad display time in seconds, kept as text; startCloseCountdown parses it and multiplies it by
     * 1000.
     */
    private String adDuration="";
    private String showFront="";
    /**
     * Whenever this is true, onResume calls checkLogin again.
     */
    boolean needsLoginRefresh;
    /**
     * Set to true in onResume and back to false in onStop.
     */
    boolean isResumed;
    /**
     * Click target of the current image ad. It stays empty unless the ad supplies an href.
     */
    String adHref = "";
    AdInfoDao adDao;
    /**
     * Taken from the "showFront" intent extra. A value of 1 queries ads stored with show_front
     * "1"; any other value, including the default 0, queries "0".
     */
    private int showFrontMode = 0;

    final void clearState() {
    }

    /**
     * Reloads the cached login info for the stored userid into ApplicationBase.loginInfo, which
     * becomes null when no DAO exists. It then opens MainTabActivity, or UserDetailActivity with a
     * toast when the profile is incomplete. Both paths broadcast the private-live verify action.
     * It does not call finish itself.
     */
    private void enterMain() {
        LoginInfoDao loginDao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        ApplicationBase.loginInfo = loginDao != null ? loginDao.getLoginInfo() : null;
        if (isInfoComplete()) {
            startActivity(new Intent(this, MainTabActivity.class));
        } else {
            startActivitySlide(new Intent(AppStartPager.this, UserDetailActivity.class));
            showToastRes(R.string.need_complete_info);
        }
        ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.PRIVATE_LIVE_VERTIFY_ACTION));
    }

    final boolean isInfoComplete() {
        // "isblank" of 0, which is also the default when the key is missing, counts as complete;
        // any other value sends the user to the profile screen.
        int personInfoState = ApplicationBase.preferences.getInt("isblank", 0);
        if (personInfoState == 0) {
            return true;
        }

        return false;
    }

    final boolean hasToken() {
        // True when the stored "token" preference passes TextParseUtil.isNotNullOrLiteralNull.
        String token = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token");
        if (TextParseUtil.isNotNullOrLiteralNull(token)) {
            return true;
        }
        return false;
    }

    /**
     * The "al_login" preference limits the network login to once. The first call with a token sets
     * the flag and starts LoginAsyncTask with this activity as its callback; onResult treats id
     * 1000 as that login reply. Later calls, with the flag already set, skip the network and call
     * enterMain. Without a token, the login screen opens instead.
     */
    final void checkLogin() {
        if (hasToken()) {
            if (!AppUtils.getBooleanPreference("al_login", false)) {
                // The flag is saved before the task starts, so it is already true no matter how
                // the login ends.
                AppUtils.saveBooleanPreference("al_login", true);
                // Arguments in order: server address, server port, network type as text, token,
                // userid.
                new LoginAsyncTask(this).executeTask(new String[]{ServerConfig.getServerAddress(), ServerConfig.getServerPort(), String.valueOf(NetworkUtil.getNetworkType()), SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"), SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")});
            } else {
                enterMain();
            }
        } else {
            startActivity(new Intent(this, LoginNewActivity.class));
            ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.PRIVATE_LIVE_VERTIFY_ACTION));
        }
        // finish runs on every branch, including right after the login task is started.
        finish();
    }

    final void startCloseCountdown(){
        // Skips the countdown when the button is missing, or the duration is null or literal
        // "null", or it parses to 0 or less. For example, "5" posts the runnable after 5000 ms.
        if(closeButton != null && !TextParseUtil.isNullOrLiteralNull(adDuration) && TextParseUtil.parseIntQuiet(adDuration) > 0) {
            closeButton.postDelayed(new AppStartCheckRunnable(this), TextParseUtil.parseIntQuiet(adDuration)*1000);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the close button is visible, that is while an ad is on screen,
        // or when the button is null. Otherwise the default back handling runs.
        if (closeButton == null || closeButton.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.activity_app_start_pager);

        //获取广告状态：开屏还是插屏
        showFrontMode = getIntent().getIntExtra("showFront",0);
        setContentFitsSystemWindows(false);
        getTitleBar().setFitsSystemWindows(false);

        adBox = (RelativeLayout) findViewById(R.id.ad_box);
        closeButton = (TextView) findViewById(R.id.close);

        // AppConfigLoader runs on its own thread, so ad selection below goes on without waiting
        // for it.
        new Thread(new AppConfigLoader(this)).start();

        AdInfo finalAdInfo = null;	//最终要显示的广告

                //根据广告状态字段取出对应的广告
        adDao = new AdInfoDao(DatabaseManager.getInstance().getDatabase("1000000000") , ApplicationBase.instance) ;
        // Mode 1 loads ads stored with show_front "1"; every other mode loads "0".
        List<AdInfo> adInfoList = adDao.queryAdsByShowFront(showFrontMode == 1?"1":"0");
        // Seconds, not milliseconds, because start_time and end_time are compared in seconds.
        long now = System.currentTimeMillis()/1000;
        AdInfo adInfo;
        // Walks the list in order. It deletes expired ads, then takes the first ad with ad_tag 0
        // whose start time has passed, sets its tag to 1 and saves it, and stops. For example,
        // with [A expired, B tag 1, C tag 0 already started], A is deleted and C is shown. Ads
        // after the chosen one are not checked for expiry on this launch.
        for(int index=0;index<adInfoList.size();index++){
            adInfo =adInfoList.get(index);
            if (adInfo==null){
                continue;
            }
            //先判断是否过期

            if (now>adInfo.getEnd_time()){  //时间过期直接清空
                // Only the database row is removed. The object stays in adInfoList, so the reset
                // loop below still sees it.
                adDao.deleteAdById(adInfo.getId());

            }else{
                if(adInfo.getAd_tag()==0&&now>adInfo.getStart_time()){
                    finalAdInfo = adInfoList.get(index);
                    AppLogs.printLog(5, "Nolan_","id_"+finalAdInfo.getId());
                    finalAdInfo.setAd_tag(1);
                    adDao.updateAd(finalAdInfo);
                    break;
                }
            }
        }
        // Built in code with JavaScript enabled. AppStartWebViewClient gets the page events when
        // an html ad is loaded.
        webView = new WebView(this);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setBackgroundColor(getResources().getColor(R.color.common_yellow));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new AppStartWebViewClient(this));

        // Created even when no ad is chosen, because onResult can still show an image ad into it
        // later.
        adImage = new ImageView(this) ;
        if (finalAdInfo!=null) {
            showAd(finalAdInfo);
        }else {
            // No usable ad, so navigation goes ahead at once; checkLogin also finishes this
            // activity.
            checkLogin();
        }

        //判断是否所有广告都已展示过，如果是，Ad_tag都清零
        boolean isLast=true;
        // isLast stays true when the list is empty or every tag is 1, counting the ad just marked.
        // For example, with 3 ads, the third launch marks the last one, the loop below resets all
        // three, and the fourth launch shows the first ad again.
        for ( int k=0;k<adInfoList.size();k++) {
            if (adInfoList.get(k).getAd_tag()==0) {
                isLast=false;
                break;
            }
        }
        if (isLast){
            for (int m=0;m<adInfoList.size();m++){
                adInfo =adInfoList.get(m);
                if (adInfo==null){
                    continue;
                }
                adInfo.setAd_tag(0);
                adDao.updateAd(adInfo);
            }

        }

        closeButton.setOnClickListener(new AppStartClickListener(this));
        PushHelper.getInstance().registerPush(this);
        // Runtime permission requests exist only from API 23 on. Request code 2 is used for
        // READ_PHONE_STATE.
        if(Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
            }
        }

        // Only starts the countdown when adDuration has been set by a shown ad; otherwise it does
        // nothing.
        startCloseCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;

        if (needsLoginRefresh) {
            checkLogin();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        isResumed = false;
    }



    /**
     * Shows one cached ad. It first deletes every ad row with failtime = 3, and any ad whose
     * show_front is set and not "0" goes straight to checkLogin. An image style fills adBox with
     * adImage, shows the close button, starts the countdown and loads the image through
     * ImageLoader. An html style loads the ad's url, or its src when url is empty, into webView.
     * Any other style deletes all cached ads and goes on to login.
     */
    public void showAd(AdInfo adInfo){
        AppLogs.printLog(5, "Nolan_","adInfo_id=="+adInfo.getId());
        if(adDao != null){
            String where = "failtime = 3";
            adDao.delete("adinfo", where, null);
            showFront = adInfo.getShow_front();
            // A null or literal "null" show_front is treated like "0" and the ad is shown.
            if (TextParseUtil.isNotNullOrLiteralNull(showFront) && !"0".equals(showFront)) {
                checkLogin();
                return;
            }
            adId = adInfo.getId();
            adInfo.getType();
            adInfo.getContent();
            showFront = adInfo.getShow_front();
            adStyle = adInfo.getStyle();
            adDuration = adInfo.getDuration();

            String adSrc = "";
            if("image".equals(adStyle)){
                if(!TextParseUtil.isNullOrLiteralNull(adInfo.getSrc())) {
                    adSrc = adInfo.getSrc();
                }
                if(!TextParseUtil.isNullOrLiteralNull(adInfo.getHref())){
                    adHref = adInfo.getHref();
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                adImage.setScaleType(ImageView.ScaleType.FIT_XY);
                // A view can have only one parent, so adImage is detached from its old parent
                // before it is added again; addView would throw otherwise.
                if(adImage.getParent() != null)
                    ((RelativeLayout) adImage.getParent()).removeView(adImage);
                adBox.removeAllViews();
                adBox.addView(adImage, params);
                closeButton.setVisibility(View.VISIBLE);
                startCloseCountdown();
                ImageLoader.getInstance().displayImage(adSrc, adImage, AppConstants.bitmapOptions);
                // Image clicks here go to AppStartClickListener2, while ads from onResult use
                // AppStartClickListener3.
                adImage.setOnClickListener(new AppStartClickListener2(this));
            }else if("html".equals(adStyle)){
                // Uses url when present; otherwise falls back to the ad's src.
                String adUrl;
                if(!TextParseUtil.isNullOrLiteralNull(adInfo.getUrl()))
                    adUrl = adInfo.getUrl();
                else
                    adUrl = adInfo.getSrc();
                webView.loadUrl(adUrl);
            }else{
                adDao.deleteAll();
                checkLogin();
            }
        }else{
            checkLogin();
        }
    }
    /**
     * id 1000 is the login reply, with the raw JSON under "resultStr". Every other id is taken as
     * an ad description, with keys such as resultCode, url, duration, id, style, show_front, src
     * and href.
     */
    @Override
    public void onResult(int id, Map<String, Object> result){
        if(id == 1000){
            String resultStr = (String)result.get("resultStr");
            try {
                if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
                    JSONObject jo = AppUtils.parseJsonObject(resultStr, false);
                    // Only errno 0 counts as success. A missing errno or any other value opens the
                    // login screen and broadcasts the private-live verify action.
                    if (jo.has("errno") && jo.getInt("errno") == 0) {
                        String token;
                        String userid;
                        String pwd_crpty;
                        // Each field is overwritten only when the reply contains it. Token and
                        // userid go both to preferences and to the in-memory login info.
                        if (jo.has("token")) {
                            token = jo.getString("token");
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("token", token);
                            ApplicationBase.getUserLoginInfo().setToken(token);
                        }
                        if (jo.has("userid")) {
                            userid = jo.getString("userid");
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("userid", userid);
                            ApplicationBase.getUserLoginInfo().setUserid(userid);
                            ApplicationBase.getUserInfo().setUserid(userid);
                        }
                        if (jo.has("password")) {
                            pwd_crpty = jo.getString("password");
                            // The password comes back encrypted. Only its decrypted form is placed
                            // on the login info, which is saved to the database below.
                            pwd_crpty = MyCrpty.serverCrptyDecryp(pwd_crpty, "YOUR_SERVER_DECRYPT_KEY");
                            ApplicationBase.getUserLoginInfo().setUserPassword(pwd_crpty);
                        }

                        // Reads token and userid back from preferences, so it uses any values just
                        // written above.
                        DorrerelInterface.loginSip(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("PhoneNum"), SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"), SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                        boolean exist = false;
                        // With a userid, the cached record is updated when that user already
                        // exists and saved as new otherwise. Without a userid, the info is always
                        // saved as new.
                        if (!TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserLoginInfo().getUserid())) {
                            String loginName = ApplicationBase.getUserLoginInfo().getUserid();
                            LoginInfoDao loginDao;
                            loginDao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                            if (loginDao != null) {
                                exist = loginDao.isExistingUser(loginName);    //根据查询当前用户是否存在决定保存还是更新
                            }

                            if (exist) {
                                UserLoginInfo userLoginInfo = ApplicationBase.getUserLoginInfo();
                                loginDao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                                if (loginDao != null) {
                                    loginDao.updateLoginInfo(userLoginInfo);
                                }
                            } else {
                                UserLoginInfo userLoginInfo = ApplicationBase.getUserLoginInfo();
                                loginDao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                                if (loginDao != null) {
                                    loginDao.saveLoginInfo(userLoginInfo);
                                }
                            }
                        } else {
                            UserLoginInfo userLoginInfo = ApplicationBase.getUserLoginInfo();
                            LoginInfoDao loginDao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                            if (loginDao != null) {
                                loginDao.saveLoginInfo(userLoginInfo);
                            }
                        }
                        // Asks listeners to refresh settings before the main screen opens.
                        ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.REFRESH_SET_CONFIG_ACTION));

                        enterMain();
                    } else {  //登录失败，跳转到登录界面
                        startActivitySlide(new Intent(this, LoginNewActivity.class));
                        ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.PRIVATE_LIVE_VERTIFY_ACTION));
                    }
                }
            }catch (JSONException e) {
                // Malformed JSON opens login without the verify broadcast that the errno failure
                // path sends.
                startActivity(new Intent(this, LoginNewActivity.class));
            }
        }else{
            StringBuilder sBuilder = new StringBuilder();
            // StringBuilder.append turns a null Integer into "null", so a missing resultCode ends
            // in the no-ad branch. A code of 0 becomes "0".
            sBuilder.append((Integer) result.get("resultCode")).append("");
            String resultCode = sBuilder.toString();
            String adSrc = "";
            String url = (String)result.get("url");
            adDuration = (String)result.get("duration");
            adId = (String)result.get("id");
            String adType = (String)result.get("type");
            adStyle = (String)result.get("style");
            String adContent = (String)result.get("content");
            showFront = (String)result.get("show_front");  //1表示插屏广告，0表示开屏广告
            //判断广告类型
            if(!"0".equals(showFront) && !"1".equals(showFront)){ //既不是开屏也不是插屏，可能是错误值
                adDao.deleteAdById(adId);  //广告表数据错误，清除广告
                checkLogin(); //执行正常流程

                return;
            }

            //判断是开屏还是插屏
            if(!"0".equals(showFront)){  //该广告是插屏广告
                checkLogin(); //执行正常流程
                return;
            }

            if(resultCode.equals("0")){  //ok
                if("image".equals(adStyle)){    //图片广告
                    if(result.containsKey("src")){
                        adSrc = (String)result.get("src");
                    }
                    if(result.containsKey("href")){
                        adHref = (String)result.get("href");
                    }

                    // MATCH_PARENT has the same value as the FILL_PARENT used in showAd.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    if(adImage.getParent() != null)
                        ((RelativeLayout) adImage.getParent()).removeView(adImage);
                    adBox.removeAllViews();
                    adBox.addView(adImage, params);
                    closeButton.setVisibility(View.VISIBLE);
                    startCloseCountdown();
                    ImageLoader.getInstance().displayImage(adSrc, adImage, AppConstants.bitmapOptions);
                    adImage.setOnClickListener(new AppStartClickListener3(this));
                }else if("html".equals(adStyle)){  //html广告
                    webView.loadUrl(url);
                }else{  //广告样式不对
                    adDao.deleteAll();
                    checkLogin();
                }
            }else{  //无广告
                // Any non-zero result code removes this ad from the cache before moving on.
                adDao.deleteAdById(adId); //从数据库里删除该条不用的广告
                checkLogin();
            }
        }
    }
}
