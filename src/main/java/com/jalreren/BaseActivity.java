/*
 * Base for the app's activities. It records each lifecycle stage in ActivityIsRuning and registers
 * with ScreenManager on create, removing itself again in finish and onDestroy. It creates its
 * toast, dialog, menu and progress objects lazily and frees them in Dispose, which runs its body
 * at most once. It passes activity results and chosen key presses to callbacks, and sets
 * backgrounds on the window or on a view. Each activity holds its own wake lock, which onStop and
 * Dispose release.
 */
package com.jalreren;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.cysabex.control.CustomizeMenu;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizecProgress;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppSetting;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.SystemEnum;
import com.jalreren.views.ViewConfig;

public class BaseActivity extends FragmentActivity {

    //是否首层activity开始
    public Boolean firstActivity=false;

    public static final String ViewCreateKey="EventChildTag";
    MyToast toast=null;
    CustomizeDialogs dialogs=null;
    CustomizecProgress progressDialog=null;

    CustomizeMenu menu=null;
    DialogMenu contextMenu=null;


    public static final int DestroyCode=-1000;

    /**
     * Moves Create → Runing → Paused → Stoped → Killed through the lifecycle methods; finish sets
     * Killed before onDestroy does.
     */
    public SystemEnum.ActivityStatus ActivityIsRuning=SystemEnum.ActivityStatus.Create;

    @Override
	protected void onResume() {
        ActivityIsRuning=SystemEnum.ActivityStatus.Runing;
		super.onResume();
        StatisticsManager.operateStart(this);
	}
    @Override
    protected void onPause() {
        ActivityIsRuning=SystemEnum.ActivityStatus.Paused;
        // The toast is cancelled on pause so it doesn't stay on screen over the next activity.
        if(toast!=null)
        {
            toast.Cancal();
        }
        super.onPause();
        StatisticsManager.operateEnd(this);
    }

    @Override
    protected void onStop() {
        ActivityIsRuning=SystemEnum.ActivityStatus.Stoped;
        // The wake lock is released on stop, so it isn't held while the activity is hidden.
        this.setPowerManagerClose();
        super.onStop();
    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
        // The standard entry point passes false for both firstActivity and focusKeyBlod.
        this.onCreate(savedInstanceState,false);
	}
    public void onCreate(Bundle savedInstanceState ,boolean focusKeyBlod)
    {
        // Passes focusKeyBlod through as the third argument, with firstActivity fixed to false.
        this.onCreate(savedInstanceState,false,focusKeyBlod);
    }
    public void onCreate(Bundle savedInstanceState,boolean firstActivity,boolean focusKeyBlod)
    {
        //刷新 viewconfig
        ViewConfig.checkViewConfigInit();
        ActivityIsRuning=SystemEnum.ActivityStatus.Create;
        // requestWindowFeature has to run before content is added, so it comes ahead of
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.firstActivity=firstActivity;
        super.onCreate(savedInstanceState);
        // Each activity is pushed once here and popped in finish and again in onDestroy.
        ScreenManager.getScreenManager().pushActivity(this);
    }


    CallBackListener activityResultListener=null;
    public void setActivityResultCallBack(CallBackListener eventListener){
        this.activityResultListener=eventListener;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The listener gets data, request code and result code before the superclass runs, so
        // fragments still see the result afterwards.
        if (activityResultListener != null) {
            activityResultListener.EventActivated(new EventArges(data,
                    requestCode, resultCode));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    CallBackListener keyDownListener=null;
    public void setActivityKeyDownListener(CallBackListener eventListener) {
        // The default key list holds only the back key.
        this.setActivityKeyDownListener(eventListener,new int[]{KeyEvent.KEYCODE_BACK});
    }
    /**
     * @param eventListener 按键事件 事件对象
     * @param keyCode 按键事件 keycode
     * */
    public void setActivityKeyDownListener(CallBackListener eventListener,int[] keyCode) {
        this.keyDownListener=eventListener;
        // The array is stored as given; when it is null or empty, CheckKeyCodeInEvent returns
        // false and the listener never fires.
        this.keyCodes=keyCode;
    }
    private int[] keyCodes=null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //KEYCODE_MENU 屏蔽
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU){
            // The menu key always goes to the superclass, even when it is in keyCodes.
            return super.onKeyDown(keyCode, event);
        }
        if(event.getAction()==KeyEvent.ACTION_DOWN) {
            if (keyDownListener != null&&CheckKeyCodeInEvent(keyCode)) {
                keyDownListener.EventActivated(new EventArges(keyCode, event));
                // Returning true consumes the event, so with the default list a back press does
                // not finish the activity.
                return true;
            }
        }else if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN||keyCode==KeyEvent.KEYCODE_VOLUME_UP) {
            if (keyDownListener != null&&CheckKeyCodeInEvent(keyCode)) {
                keyDownListener.EventActivated(new EventArges(keyCode, event));
                return true;
            }
        }
            return super.onKeyDown(keyCode, event);

    }
    //设置的keycode是否包含项
    public boolean CheckKeyCodeInEvent(int keyCode){
        if(this.keyCodes!=null&&this.keyCodes.length>0) {
            for (int item : this.keyCodes) {
                if (item == keyCode)
                    return true;
            }
        }
        return false;
    }
    public MyToast GetToast(Boolean systemToast)
    {
        if(toast==null)
        {
            toast=new MyToast(this,systemToast);
        }
        else
        {
            // A cached toast of the other kind is cancelled and replaced; for example, a cached
            // system toast with a request for false gives a new custom toast.
            if(toast.CheckToastRunSystem()!=systemToast.booleanValue()){
                toast.Cancal();toast=new MyToast(this,systemToast);
            }
        }
        return toast;
    }

    public CustomizeDialogs GetDialogs()
    {
        if(dialogs==null)
        {
            dialogs=new CustomizeDialogs(this);
        }
        // Cached until Dispose clears it; the next call after Dispose creates a new instance. The
        // other getters below work the same way.
        return dialogs;
    }
    public DialogMenu GetContextMenu(){
        if(contextMenu==null)
        {
            contextMenu=new DialogMenu(this);
        }
        return contextMenu;
    }

    public CustomizecProgress GetProgreeDialogs()
    {
        if(progressDialog==null)
        {
            progressDialog=new CustomizecProgress(this);
        }
        return progressDialog;
    }

    public CustomizeMenu getMenuManager(){
        if(menu==null){
            menu=new CustomizeMenu(this);
        }
        return menu;
    }
    @Override
    protected void onDestroy() {
        this.Dispose();
        this.ActivityIsRuning=SystemEnum.ActivityStatus.Killed;
        ScreenManager.getScreenManager().popActivity(this);
        super.onDestroy();
    }
    public static boolean CheckActivtyIn(Activity activity)
    {
        if(activity!=null)
        {
            // True only for a non-null activity that is not finishing.
            return !activity.isFinishing();
        }
        return false;
    }

    @Override
    public void finish() {
        // Pops the activity, then disposes through finish(false).
        ScreenManager.getScreenManager().popActivity(this);
        this.finish(false);
    }
    /**
     * When IsEvent is true, Dispose is skipped here and runs later from onDestroy, so dialogs and
     * listeners stay live until then.
     */
    public void finish(boolean IsEvent) {
        this.ActivityIsRuning=SystemEnum.ActivityStatus.Killed;
        if (!IsEvent)
        {
            this.Dispose();
        }
        super.finish();
    }

    public void SetActivityBackBound(View setObj) {
        // Uses R.color.viewBackGround as the default color.
        this.SetActivityBackBoundColor(R.color.viewBackGround,setObj);
    }

    public void SetActivityBackBoundColor(int rID,View setObj) {
        int themeFocuncColor = AppSetting.ThisApplication.getResources().getColor(rID);
        if(setObj!=null)
        {
            setObj.setBackgroundColor(themeFocuncColor);
        }
        else
        {
            // A null view means the window background is set instead.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(themeFocuncColor));
        }
    }

    public void SetActivityBackBound(int rid,View setObj) {
        if(setObj==null)
        {
            this.getWindow().setBackgroundDrawableResource(rid);
        }
        else {
            setObj.setBackgroundResource(rid);
        }
    }

    public void SetActivityBackBoundColor(String url,int rid,View setObj){
        // Loads the image scaled to the screen size and falls back to the color resource rid when
        // it can't be loaded.
        BitmapDrawable bitmapDrawable=BitmapOperate.getDrawable(url, ViewConfig.screenWidth,ViewConfig.screenHeight);
        if(bitmapDrawable!=null)
        {
            this.SetActivityBackBound((Drawable) bitmapDrawable, setObj);
        }
        else
        {
            this.SetActivityBackBoundColor(rid,setObj);
        }
    }
    public void SetActivityBackBound(String url,int rid,View setObj){
      // Same as the color variant, except that the fallback rid is used as a drawable resource.
      BitmapDrawable bitmapDrawable=BitmapOperate.getDrawable(url, ViewConfig.screenWidth,ViewConfig.screenHeight);
        if(bitmapDrawable!=null)
        {
            this.SetActivityBackBound((Drawable) bitmapDrawable, setObj);
        }
        else
        {
            this.SetActivityBackBound(rid,setObj);
        }
    }

    public void SetActivityBackBound(Bitmap bitmap,View setObj) {
        this.SetActivityBackBound(BitmapOperate.bitmapToDrawable(bitmap), setObj);
    }


    public void SetActivityBackBound(Drawable drawble,View setObj) {
        if(setObj==null)
        {
            this.getWindow().setBackgroundDrawable(drawble);
        }
        else
        {
            setObj.setBackgroundDrawable(drawble);
        }
    }
    public void CloseView()
    {
        this.CloseView(false);
    }

    public void CloseView(boolean IsEvent) {
        this.finish(IsEvent);
    }


    /**
     * 资源回收
     */
    private boolean disposed=false;

    /**
     * 回收
     */
    public void Dispose() {
        // The disposed flag stops a second call (from finish, then onDestroy) from repeating the
        // teardown.
        if (!disposed)
        {
            //关闭 电源唤醒
           this.setPowerManagerClose();
            if(toast!=null)
            {
                toast.Cancal();
                toast=null;
            }
            if(dialogs!=null)
            {
                dialogs.dismiss();
                dialogs=null;
            }
            if(progressDialog!=null)
            {
                progressDialog.dismiss();
                progressDialog=null;
            }
            if(menu!=null)
            {
                menu.dismiss();
                menu.setMenu(null);
                menu=null;
            }
            if(contextMenu!=null){
                contextMenu.dismiss();
                contextMenu=null;
            }
            // The listeners are dropped so no callback fires after disposal.
            this.activityResultListener = null;
            this.keyDownListener = null;
            disposed = true;
        }
    }


    /*/////////////////////////////////////////////////////////////////
     * 屏幕唤醒
     */
      // 唤醒锁
    private PowerManager.WakeLock wakeLock=null;
    /**
     * 是否需要释放
     * */
    public Boolean IsPowerWakeLock=false;
    //唤醒锁的状态 1 开启  2关闭  0未知
    private int wakeLockState=0;

    /**
     * 关闭唤醒
     */
    public void setPowerManagerClose(){
        // Releases only when state is 1 and the lock exists, and then leaves state 2.
        if(wakeLockState==1)
        {
            if(this.wakeLock!=null)
            {
                    this.wakeLock.release();
                    wakeLockState=2;
                    this.wakeLock=null;
            }
           this.IsPowerWakeLock=false;
        }
    }

    /**
     * 开启唤醒
     * @param key 唤醒锁类型（PowerManager 常量）
     */
    public void setPowerManagerOpen(int key) {
        // Closing first means a new lock type replaces the old one: open(PARTIAL) then
        // open(SCREEN_DIM) releases the partial lock and acquires the dim one.
        this.setPowerManagerClose();
        if(wakeLockState!=1)
        {
            //获取电源管理器对象
            PowerManager pm = (PowerManager) this.getSystemService(this.POWER_SERVICE);
            // The lock is tagged with the package name.
            wakeLock = pm.newWakeLock(key, AppSetting.ThisApplication.getPackageName());//注意自己命名一个tag名
            wakeLock.acquire();
            wakeLockState=1;
            this.IsPowerWakeLock=true;
        }
    }
}
