/*
 * Hosts the app's main screen as a tab container holding one hidden placeholder tab plus either a
 * login tab or five feature tabs (dial, contacts, chat, ranking, settings), driven by a custom
 * bottom menu bar. onCreate loads native libraries and services and registers a broadcast
 * receiver. It then builds the feature tabs when LoginUserSession reports a user or a stored user
 * can be restored, and otherwise falls back to the login tab. The chosen feature index lives in
 * the static currentTabIndex, which setTabIndex writes, onSaveInstanceState saves, and onNewIntent
 * and loginGoToMainTab read back.
 */
package com.jalreren;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import cn.sharesdk.framework.ShareSDK;

import com.cysabex.control.TabButtomMenuBar;
import com.cysabex.control.dialogs.AdViewDialog;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.AppNewSetting;
import com.cysabex.tool.AppNewSetting.AppNewTipType;
import com.cysabex.tool.AppTool;
import com.cysabex.util.SystemEnum.ActivityStatus;
import com.cysabex.util.SystemEnum.DialogType;
import com.jalreren.Receiver.AppReceiverType;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.main.ActivityChat;
import com.jalreren.main.ActivityContact;
import com.jalreren.main.ActivityDial;
import com.jalreren.main.ActivitySetting;
import com.jalreren.views.ViewConfig;
import com.jalreren.views.rank.RankingActivity;
import com.jalreren.views.user.UserLogin;
import com.jalreren.views.util.AdViewUtil;
import com.ixintui.pushsdk.PushSdkApi;
import com.milenex.ap.M1;
import com.milenex.tcp.BBXXDD;
import com.milenex.vp.codec;

public class Main extends TabActivity{
    public Main() {  }

    /**
     * Only intents with this action reach the MainTabReceiver registered in setReceiver.
     */
    public static final String MainTabHostAction = "com.jalreren.main.MainTabAction";
    /**
     * Used twice: as the Bundle key for the saved tab index and as the tag prefix of the feature
     * tabs, which become tab_index_0 to tab_index_4.
     */
    public static final String TabHostTabName = "tab_index_";
    // 推送服务的 AppId (占位)
    private static final int IXINTUI_APP_ID = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
       // -1 means no saved index; it stays -1 unless a restored state carried one.
       int tabIndex = -1;
       //恢复保存的标签索引
       if (savedInstanceState != null)
           tabIndex = savedInstanceState.getInt(TabHostTabName, -1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        //加载CPP库
        System.loadLibrary("ve03");
        System.loadLibrary("ap");
        System.loadLibrary("vp");
                
        ViewConfig.initViewConfig(com.cysabex.init.AppSetting.ThisApplication);
        BBXXDD.PackageNameCheck(this);
        M1.PackageNameCheck(this);
        codec.PackageNameCheck(this);
         
        menuBar = (TabButtomMenuBar)this.findViewById(R.id.tab_buttom_bar);
        AppNewSetting.initSharedPreference("2.1.8");
        menuBar.bindLinearLayout(this);
        menuBar.MenuBarIsMainBar = true;
        menuBar.BarOnClickListener = this.barClickListener;
        menuBar.SetFocusToIndex(0);
        menuBar.SetMsgNumber();
        
        // The bar is wired up but stays hidden until a login path calls loginGoToMainTab;
        // defaultLoadActivity hides it again.
        menuBar.setVisibility(View.GONE);
        menuBar.SetTabbuttomBarNewVisibility(AppNewTipType.Set_Tab_Contact, true);
        tabHost = this.getTabHost();
        // Stores this instance in a static AppSetting field, so it is reachable without a Context
        // lookup.
        AppSetting.ThisMainTab = this;
        setReceiver();
        PushSdkApi.register(this, IXINTUI_APP_ID, getString(R.string.app_name), AppTool.getVersionName(true, true));
        AdViewUtil.init(this);
         
        if(LoginUserSession.CheckUserLogin())
        {
            loginGoToMainTab();
            // The launch intent's "index" extra wins over the saved index, and with neither,
            // tabIndex stays -1 and loginGoToMainTab's own choice stands. Example: saved 3 with no
            // extra keeps 3; an extra of 2 gives 2.
            int index=  this.getIntent().getIntExtra("index", -1);
            if(index != -1 || tabIndex == -1){
                tabIndex =  index; 
            }
            if(tabIndex > -1){
                setTabIndex(tabIndex, true);
            } 
            
            //发送广播,去通知栏取消通知
            Intent intent_nofince = new Intent("com.jalreren.AppReceiver.nofince");
            intent_nofince.putExtra("event_tag",  AppReceiverType.ART105.getCode());
            ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent_nofince);
        }
        else            
        {  
            //尝试自动登录
            if (DB_MyUsers.CheckSuccessExit() == 1 && tryRestoreSession())
            {
                // Reached only when CheckSuccessExit returned 1 and a stored user was restored;
                // the same index rules apply as in the logged-in branch, but no ART105 broadcast
                // is sent.
                loginGoToMainTab();
                int index=  this.getIntent().getIntExtra("index", -1);
                if(index != -1 || tabIndex == -1){
                    tabIndex =  index; 
                }
                if(tabIndex > -1){
                    setTabIndex(tabIndex, true);
                } 
            }
            else 
                defaultLoadActivity(0); // 从登录界面 
        }  
    }
    
    /// <summary>
    /// 尝试自动登录, 从数据库中恢复 "登录凭证"
    /// </summary>
    boolean tryRestoreSession()
    {
        boolean isOk = false;
        // Seeds the login session from the stored user row and starts AutoLoginThread, then
        // returns true at once without waiting for that thread, so the tabs are built on the
        // cached login data.
        DB_MyUsers$MyUsersInfo user = new DB_MyUsers().GetOneUser(null, false);
        if (user != null)
        {
            // 恢复登录缓存
            LoginUserSession.SetLoginInfo(user);
            AutoLoginThread thread = new AutoLoginThread(this);
            thread.start();
            isOk = true;
        }
        else  //缓存中没有
        {
            isOk = false;
        }
        return isOk;
    }
    
    /// <summary>
    /// 走拨号UI的流程.
    /// </summary>
    public void loginGoToMainTab()
    {
        // Rebuilds all tabs, then reselects the static currentTabIndex, or the dial tab (0) when
        // none is set; being static, that index can carry over from an earlier Main instance in
        // the same process.
        menuBar.setVisibility(View.VISIBLE); 
        initTabs();
        this.switchModeActivity(currentTabIndex > -1 ?currentTabIndex : 0);
    }
    
    public TabButtomMenuBar getMainMainBar(){
        return menuBar;
    }
    
    //设置Receiver
    public void setReceiver(){
        // Registers at most once: the null check stops a second registration, and
        // unregisterTabReceiver sets the field back to null.
        if(tabReceiver == null){
            tabReceiver = new MainTabReceiver(this);
            IntentFilter filter = new IntentFilter(MainTabHostAction);
            registerReceiver(tabReceiver, filter); //注册
        } 
    }
    private TabHost tabHost = null;
    
    private MainTabReceiver tabReceiver = null;
    
    /**
     * 需要进行登陆
     */
    public void defaultLoadActivity(int kill)
    {   
        // Leaves the host with only the placeholder tab (index 0) and the login tab (index 1);
        // feature tabs and their activities are dropped by removeAllActivities and clearAllTabs.
        menuBar.setVisibility(View.GONE);
        
        getLocalActivityManager().removeAllActivities();
        this.tabHost.setCurrentTab(0);
        this.tabHost.clearAllTabs();
        TabSpec tabSpec = tabHost.newTabSpec("default");
        Intent intent_default = new Intent(this, default_Activity.class);
        tabSpec.setIndicator("default");
        tabSpec.setContent(intent_default);
        this.tabHost.addTab(tabSpec);
        
        Intent intent_login = new Intent(this,  UserLogin.class); //快速登录界面.
        // UserLogin receives kill unchanged; onCreate passes 0.
        intent_login.putExtra("kill", kill);
        TabSpec tabSpec_login =  tabHost.newTabSpec("login");//设置一个TabHost的标签
        tabSpec_login.setIndicator("login", getResources().getDrawable(R.drawable.view_main_no_login)); //为标签设置标题和图片
        tabSpec_login.setContent(intent_login); //为标签设置内容
        tabHost.addTab(tabSpec_login); //将设置好的标签添加到TabHost中
       
        tabHost.setup();
        // kill == 1 also resets the remembered feature tab to 0, so the next loginGoToMainTab
        // opens the dial tab.
        if(kill == 1){
            currentTabIndex = 0;
            if( menuBar != null)
                menuBar.SetFocusToIndex(currentTabIndex, true);
        } 
        tabHost.setCurrentTabByTag("login");
    }
    /**
     * Static, so it outlives a single Main instance; -1 means none chosen yet, and 0 to 4 map to
     * host tabs 1 to 5.
     */
    static int currentTabIndex = -1;//当前底部菜单焦点的索引号.
 
    /**
     * 初始化TabHost
     */
    private void initTabs() {   
        getLocalActivityManager().removeAllActivities(); 
       
        // 清除所有Tab
        this.tabHost.setCurrentTab(0);
        this.tabHost.clearAllTabs();
    
        // The placeholder occupies host index 0, which is why setTabIndex shifts every feature
        // index by one.
        TabSpec tabSpec = tabHost.newTabSpec("default");
        Intent intent_default = new Intent(this, default_Activity.class);
        tabSpec.setIndicator("default");
        tabSpec.setContent(intent_default);
        tabHost.addTab(tabSpec);
        Intent intent = null;
       
        // Host tabs 1 to 5 in this order: dial, contacts, chat, ranking, settings; the order must
        // match indexes used elsewhere, such as 2 for the message tab in onResume.
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0: //拨号器
                    tabSpec = tabHost.newTabSpec(TabHostTabName + i);//设置一个TabHost的标签   
                    intent = new Intent(this,  ActivityDial.class);
                    break;
                case 1://通讯录
                    tabSpec = tabHost.newTabSpec(TabHostTabName+ i);
                    intent = new Intent(this,  ActivityContact.class);
                    break;
                case 2://信息
                     tabSpec = tabHost.newTabSpec(TabHostTabName + i);
                    intent = new Intent(this,  ActivityChat.class); 
                    break;
                case 3://排行
                    tabSpec = tabHost.newTabSpec(TabHostTabName + i);//设置一个TabHost的标签   
                    intent = new Intent(this,  RankingActivity.class);
                    break;
                case 4://设置
                    tabSpec = tabHost.newTabSpec(TabHostTabName + i);
                    intent = new Intent(this, ActivitySetting.class);
                    break;
            }
                tabSpec.setIndicator(TabHostTabName + i);
                tabSpec.setContent(intent); //为标签设置内容
                tabHost.addTab(tabSpec); //将设置好的标签添加到TabHost中
        }
        tabHost.setup();
    }
    /**
     * 切换到指定索引的标签 (索引 0 对应 TabHost 的第 1 个标签)
     */
    void setTabIndex(int tabIndex ,boolean isChangeView){
        // Out-of-range input falls back to the dial tab, e.g. 7 or -1 become 0.
        if(tabIndex < 0 || tabIndex > 4) tabIndex = 0; //初始为为 0 
        // Stored before the equality check, so currentTabIndex reflects the request even when the
        // host is already on that tab.
        currentTabIndex =  tabIndex;  
        // Host index is tabIndex + 1 because of the placeholder, e.g. 2 selects host tab 3 (chat).
        // The guide overlay and bar focus change only when a switch really happens.
        if(this.tabHost.getCurrentTab()!=tabIndex+1){//已是当前标签时不再切换.  
            this.tabHost.setCurrentTab(tabIndex+1); 
            //新用户第一次进入拨号界面时显示引导
            if(tabIndex == 0 && LoginUserSession.g_isNewUser){
                AppTool.setActivityFirstUpgradeYinDao(this, R.id.dial_function_numberpad,  R.drawable.yindao_dial_key, "FirstDialMain");
            } 
            if(isChangeView){
                menuBar.SetFocusToIndex(tabIndex);
            }
        }  
    }
    /**
     *  供外部 调用 
     * @param tabIndex
     */
    public void externalSwitchModeActivity(int tabIndex){
        // Unlike switchModeActivity, this always refocuses the bar with the clamped
        // currentTabIndex, even when the host was already on that tab.
        setTabIndex(tabIndex, false);
        menuBar.SetFocusToIndex(currentTabIndex, true);
    }
    /**
     * 供内部调用   
     * @param tabIndex
     */ 
    public void switchModeActivity(int tabIndex ){ 
        // Bar focus is not changed here.
        setTabIndex(tabIndex, false);
    }
    TabButtomMenuBar menuBar = null;//主界面的 底部菜单
    FastCallBack barClickListener = new TabBarClickListener(this);
    boolean stateFlag = false;
    
    @Override
    protected void onNewIntent(Intent intent) {    
        // A call-button intent selects tab 1, the contacts tab built in initTabs; an intent with
        // no action restores the last tab, or tab 1 when none was chosen; any other action is
        // ignored.
        final String action = intent.getAction(); 
        if (action != null ){
            if (action.equals(Intent.ACTION_CALL_BUTTON)) {
               //点击硬件拨号键时切换标签
                this.switchModeActivity(1);
            }
        }else{  
            //切回上次的标签
            if(currentTabIndex >= 0){
                switchModeActivity(currentTabIndex);
            }else{
                switchModeActivity(1);
            } 
        }
    }
    
    public Handler MainHandler = new MainMessageHandler(this);
    
    /**
     * Never set to true in this class; onResume consumes it once.
     */
    public boolean m_canSwitchToMessage = false;  
  
    /// <summary>
    /// 退出应用程序.
    /// </summary>
    public static void quitApp(Context context)
    { 
        // The ad dialog is used whenever the ad manager exists and yields a content view,
        // otherwise an OK/Cancel confirmation; both share quitDialogCallBack, so the outcome is
        // handled in one place.
        View quitView = null;
        if( AdViewUtil.getManager() != null)
            quitView = AdViewUtil.getManager().getContentView();
        
        if( quitView != null)
        {
            //有退出广告
            AdViewDialog dialog = new AdViewDialog(context);
            dialog.setAdView(quitView);
            dialog.setCallback(quitDialogCallBack);
            dialog.show();
        }
        else
        {
            CustomizeDialogs customMsgBox = new CustomizeDialogs(context);
            customMsgBox.setTitle(R.string.dialogTitle_warnning);
            customMsgBox.setMessage(R.string.quiteAppMsg);
            customMsgBox.setCancelable(true);
            customMsgBox.setButtonProperty(DialogType.ok_cancel, quitDialogCallBack);
            customMsgBox.show();
        }
    }
    
    /**
     * Static, so one instance serves every quitApp call whatever the context.
     */
    private static CustomizeDialogs$IDialogsCallBack quitDialogCallBack = new DialogCallBack();
    
    @Override
    protected void onPause() {
        m_activityIsRuning = ActivityStatus.Paused;
        super.onPause();
    }
    /**
     * Create until the first resume, then Runing, Paused or Stoped with the lifecycle, and Killed
     * once finish runs.
     */
    public ActivityStatus m_activityIsRuning  = ActivityStatus.Create ;
    
    @Override
    protected void onResume() {
        m_activityIsRuning = ActivityStatus.Runing;
        super.onResume();
        if( m_canSwitchToMessage){
            // Cleared before switching, so the jump to the chat tab (2) and the hidden dial panel
            // happen on one resume only.
            m_canSwitchToMessage = false;
            setTabIndex(2, true); //切到消息界面
            getMainMainBar().setDialPanelVisibility(false);
        }
    }
 
    @Override
    protected void onStop() {
        m_activityIsRuning = ActivityStatus.Stoped;
        super.onStop();
    }
    @Override
    public void finish(){
        m_activityIsRuning = ActivityStatus.Killed;
        // The receiver registered once in setReceiver is unregistered here, before super.finish
        // (or in onDestroy, when that comes first).
        unregisterTabReceiver();
        ShareSDK.stopSDK(this);
        super.finish();
    }
    @Override
    protected void onDestroy() {
        unregisterTabReceiver();
        super.onDestroy();
    }
    private void unregisterTabReceiver() {
        // Nulling the field makes the second call (finish, then onDestroy) a no-op; unregistering
        // the same receiver twice would throw.
        if(tabReceiver != null){
            unregisterReceiver(tabReceiver);//取消注册
            tabReceiver = null;
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {  
        // Saves the static index under the tab_index_ key; onCreate reads it back with -1 as the
        // default.
        outState.putInt(TabHostTabName,currentTabIndex);
        super.onSaveInstanceState(outState);
    }
    static CallBackListener callBackListener =  new MainCallBackListener();
}
