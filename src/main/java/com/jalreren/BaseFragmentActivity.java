/*
 * Base activity that tracks its lifecycle state and registers itself on the ScreenManager stack
 * when created, removing itself on finish or destroy. It forwards activity results, and any key
 * presses chosen by the caller, to one registered CallBackListener each. It creates toast, dialog,
 * progress, menu and context-menu helpers on first use, and Dispose tears them down once; finish
 * and onDestroy both go through Dispose. It also sets window or view backgrounds from colours,
 * resources, files or bitmaps, and holds at most one wake lock, which is released on stop or
 * dispose.
 */
package com.jalreren;

import android.app.Activity;
import android.content.Context;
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

public class BaseFragmentActivity extends FragmentActivity 
{
	public final static int DestroyCode = -1000;
	/**
	 * Intent extra key whose string value names the child view to build; Container_Activity reads
	 * it.
	 */
	public final static String ViewCreateKey = "EventChildTag";
	public Boolean firstActivity= false;
	MyToast toast = null;
	CustomizeDialogs dialogs = null;
	CustomizecProgress progressDialog = null;
	CustomizeMenu menu = null;
	DialogMenu contextMenu = null;
	/**
	 * Each lifecycle callback updates this: Create, then Runing, Paused and Stoped, and finally
	 * Killed in finish or onDestroy.
	 */
	public SystemEnum.ActivityStatus ActivityIsRuning = SystemEnum.ActivityStatus.Create;
	
	@Override
	protected void onResume() {
		ActivityIsRuning = SystemEnum.ActivityStatus.Runing;
		super.onResume();
		StatisticsManager.operateStart(this);
	}


	@Override
	protected void onPause() {
		ActivityIsRuning = SystemEnum.ActivityStatus.Paused;
		//同一个Toast,显示当前的和之前的有可能有不同的信息，所以取消
		if(toast!=null)
			toast.Cancal();
		super.onPause();
		StatisticsManager.operateEnd(this);
	}


	@Override
	protected void onStop() {
		ActivityIsRuning = SystemEnum.ActivityStatus.Stoped;
		// Releases any wake lock when the activity stops, so a lock taken with setPowerManagerOpen
		// lasts only until then.
		setPowerManagerClose();
		super.onStop();
	}
	
	
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
    	// The plain entry point marks the activity as not first; subclasses call the longer
    	// overloads to set isFirst.
    	this.onCreate(savedInstanceState, false);
    }
	
	public void onCreate(Bundle savedInstanceState, boolean isFirst) {
		this.onCreate(savedInstanceState, false, isFirst);
	}
	
	public void onCreate(Bundle savedInstanceState, boolean noTitle,
			boolean isFirst) {
		ViewConfig.checkViewConfigInit();//检查View的初始化
		ActivityIsRuning = SystemEnum.ActivityStatus.Create;
		// requestWindowFeature must run before any content is set, so it comes before
		// super.onCreate and before any setContentView in a subclass.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
    	firstActivity = isFirst;
		super.onCreate(savedInstanceState);
		// Registered on the shared screen stack; finish and onDestroy both pop it.
		ScreenManager.getScreenManager().pushActivity(this);
	}

	/**
	 * Only one listener is kept: setting a new one replaces the old, and Dispose clears it.
	 */
	private CallBackListener activityResultListener = null;

	public void setActivityResultCallBack(CallBackListener callBackListener) {
		activityResultListener = callBackListener;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result data, request code and result code are wrapped in one EventArges before the
		// framework handles the result.
		if (activityResultListener != null){
			activityResultListener.EventActivated(new EventArges(data, requestCode, resultCode));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Gets only the key codes listed in keyCodes; when a key is delivered here, the press is
	 * consumed and onKeyDown returns true.
	 */
	private CallBackListener keyDownListener = null;
	//存放注册的KeyCodes
	private int[] keyCodes = null;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		//MENU按键交由父类处理
		if(event.getKeyCode() == KeyEvent.KEYCODE_MENU){
			return super.onKeyDown(keyCode, event);
		}else if(event.getAction() == KeyEvent.ACTION_DOWN){//判断是否注册了KeyDown事件
			if (keyDownListener != null && CheckKeyCodeInEvent(keyCode)){
				keyDownListener.EventActivated(new EventArges(keyCode,event));
				return true;
			}
		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP){
			if (keyDownListener != null && CheckKeyCodeInEvent(keyCode)){
				keyDownListener.EventActivated(new EventArges(keyCode,event));
				return true;
			}
		}
		// Keys that are not registered, and every key when no listener is set, fall through to
		// default handling, so back still closes the activity unless it is registered.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Linear search that returns true on the first match; null or empty keyCodes gives false, so a
	 * listener set with an empty array receives nothing.
	 */
	public boolean CheckKeyCodeInEvent(int keyCode){
		boolean IsIn = false;
		if(keyCodes!=null && keyCodes.length>0){
			for(int k:keyCodes){
				if(k==keyCode){
					IsIn = true;
					return true;
				}
			}
		}
		return IsIn;
	}

	public void setActivityKeyDownListener(CallBackListener callBackListener) {
		//默认情况下，收只后退键
		setActivityKeyDownListener(callBackListener, new int[]{KeyEvent.KEYCODE_BACK});
	}
	/**
	 * The array is stored by reference, so changing its contents later changes which keys are
	 * caught.
	 */
	public void setActivityKeyDownListener(CallBackListener callBackListener,int[] keycodes) {
		keyDownListener = callBackListener;
		keyCodes =keycodes;
	}
	/**
	 * Reuses one toast while the requested mode matches. Asking for the other mode cancels the
	 * current toast and builds a new one, so GetToast(true) followed by GetToast(false) returns
	 * two different instances.
	 */
	public MyToast GetToast(Boolean usesystemToasts){
		if(toast==null)
			toast = new MyToast(this,usesystemToasts);
    	else {
			if(toast.CheckToastRunSystem() != usesystemToasts){
				toast.Cancal();
				toast =  new MyToast(this,usesystemToasts);
			}
		}
		return toast;
	}
	
	/**
	 * Each of these getters builds its helper on first use and returns the same instance until
	 * Dispose nulls it; the next call after that builds a fresh one.
	 */
	public CustomizeDialogs GetDialogs(){
    	if(dialogs==null)
    		dialogs = new CustomizeDialogs(this);
    	return dialogs;
    }
	public DialogMenu GetContextMenu(){
		if(contextMenu==null)
			contextMenu = new DialogMenu(this);
		return contextMenu;
    }
    public CustomizecProgress GetProgreeDialogs(){
    	if(progressDialog == null)
    		progressDialog = new CustomizecProgress(this);
    	return progressDialog;
    }
    public CustomizeMenu getMenuManager(){
    	if(menu == null)
    		menu = new CustomizeMenu(this);
    	return menu;
    }

	@Override
	protected void onDestroy() {
		// Dispose is guarded by a flag, so this call has no effect if finish already disposed.
		Dispose();
		ActivityIsRuning = SystemEnum.ActivityStatus.Killed;
		ScreenManager.getScreenManager().popActivity(this);
		super.onDestroy();
	}
	/**
	 * True for a non-null activity that is not finishing.
	 */
	public static boolean CheckActivtyIn(Activity act){
		return (act != null &&  !act.isFinishing());
	}
	
	@Override
	public void finish() {	
		ScreenManager.getScreenManager().popActivity(this);
		finish(false);
	}
	
	/**
	 * Dispose runs only when isDispose is false, so CloseView(true) finishes without releasing the
	 * helpers here and leaves that to onDestroy.
	 */
	public void finish(boolean isDispose) {
		ActivityIsRuning = SystemEnum.ActivityStatus.Killed;
		if(!isDispose)
			Dispose();
		super.finish();
	}
	
	/**
	 * 设置界面背景颜色值
	 */
	public void SetActivityBackBound(View v){
		SetActivityBackBoundColor(R.color.Activity_BackGroundColor,v);
	}
	/**
	 * 设置界面背景颜色值
	 */
	public void SetActivityBackBoundColor(int color,View v){
		// color is a resource ID resolved through the application's resources; a null view means
		// the whole window background.
		int colors = AppSetting.ThisApplication.getResources().getColor(color);
		if(v!=null)//如果View不为空，则话View区域
			v.setBackgroundColor(colors);
		else//默认屏幕所有区域
			getWindow().setBackgroundDrawable(new ColorDrawable(colors));
	}
	
	//*************************资源文件加载背景**************************
	/**
	 * 设置界面背景颜色值
	 */
	public void SetActivityBackBound(int ResourceID,View v){
		if(v==null)//默认屏幕所有区域
			getWindow().setBackgroundDrawableResource(ResourceID);
		else
			v.setBackgroundResource(ResourceID);
	}
	/**
	 * 设置界面背景颜色值
	 */
	public void SetActivityBackBoundColor(String ImgPath, int color, View v){
		// The image file is decoded at the screen size from ViewConfig; if that gives null, the
		// colour resource is used instead.
		BitmapDrawable d=BitmapOperate.getDrawable(ImgPath,ViewConfig.screenWidth,ViewConfig.screenHeight);
		if(d!=null)
			SetActivityBackBound(d, v);
		else
			SetActivityBackBoundColor(color,v);
	}
	
	/**
	 * 设置界面背景颜色值
	 */
	public void SetActivityBackBound(String ImgPath, int ResourceID, View v){
		// Same file-first order as above, falling back to the drawable resource when decoding
		// gives null.
		BitmapDrawable d=BitmapOperate.getDrawable(ImgPath,ViewConfig.screenWidth,ViewConfig.screenHeight);
		if(d!=null)
			SetActivityBackBound(d, v);
		else
			SetActivityBackBound(ResourceID,v);
	}
	//从文件拿不到时，就采用资源文件
	
	/**
	 * 设置界面背景颜色值
	 */
	public void SetActivityBackBound(Bitmap v, View p){
		// The bitmap is turned into a drawable and routed through the Drawable overload, where a
		// null view targets the window.
		SetActivityBackBound(BitmapOperate.bitmapToDrawable(v),p);
	}
	/**
	 * 设置界面背景颜色值
	 */
	public void SetActivityBackBound(Drawable v,View p){
		if(p==null)//默认屏幕所有区域
			getWindow().setBackgroundDrawable(v);
		else
			p.setBackgroundDrawable(v);
	}
	
	/*****************************************
	 * 关闭界面
	 *****************************************/
	public void CloseView(){
		CloseView(false);
	}
	
	/**
	 * 关闭界面
	 */
	public void CloseView(boolean isDispose){
		finish(isDispose);
	}
	
	private boolean disposed = false;
	/**
	 * The disposed flag turns every later call into a no-op, so onDestroy after finish does not
	 * dismiss anything twice; the menu's items are cleared with setMenu(null) before it is
	 * dropped.
	 */
	public void Dispose(){
		if(disposed) return;//限制多次释放
		setPowerManagerClose();
		if(toast!=null){
			toast.Cancal();
			toast = null;
		}
    	if(dialogs!=null){
    		dialogs.dismiss();
    		dialogs = null;
    	}
    	if(progressDialog!=null){
    		progressDialog.dismiss();
    		progressDialog = null;
    	}
    	if(menu!=null){
    		menu.dismiss();
    		menu.setMenu(null);
    		menu = null;
    	}
    	if(contextMenu!=null){
    		contextMenu.dismiss();
    		contextMenu = null;
    	}
    	activityResultListener = null;
    	keyDownListener = null;
    	disposed = true;
	}
	
	//电源锁
	private PowerManager.WakeLock wakeLock = null;
	public Boolean IsPowerWakeLock = false;
	/**
	 * 0 before any lock, 1 while a lock is held, 2 after release; only state 1 triggers a release.
	 */
	private int wakeLockState = 0;
	/**
	 * 释放Power 释用事件（在父Activity中）
	 */
	public void setPowerManagerClose(){
		if(wakeLockState == 1){
			if (wakeLock != null) {
				wakeLock.release();
				wakeLockState = 2;
				wakeLock = null;
			}
			IsPowerWakeLock = false;
		}
	}
	
	/**
	 * 设置Power 释用事件
	 * @param lockArgs 电源锁标志
	 */
	public void setPowerManagerOpen(int lockArgs){
		// Any held lock is released first so locks never stack. lockArgs is a PowerManager flag
		// set, and the new lock is tagged with the package name.
		setPowerManagerClose();	
		if(wakeLockState != 1){		
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE); 
			wakeLock = pm.newWakeLock(lockArgs, AppSetting.ThisApplication.getPackageName()); 
			wakeLock.acquire(); 
			wakeLockState = 1;
			IsPowerWakeLock = true;
		}
	}
}
