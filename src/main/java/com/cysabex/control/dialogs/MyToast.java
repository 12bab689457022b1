/*
 * Shows short messages as an Android Toast, either in a custom inflated layout with an optional
 * icon or as a stock text toast with the icon put in front of the text. Callers set text, icon,
 * position and background through the setters and then call Show. Show builds a fresh toast and
 * picks LENGTH_SHORT or LENGTH_LONG from the requested seconds. For an untimed show, or one of
 * three seconds and up, it also posts a HideToastTask on the main looper after one second.
 * showDuration and elapsedTime hold the timer state: checkTimeout advances it in 500 ms steps and
 * Cancal clears it. The static helpers show one-off system toasts without an instance.
 */
package com.cysabex.control.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysabex.tool.MediaManagerBase;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.Function;
import com.cysabex.util.SystemEnum;
import com.jalreren.R;

// Simulates an Android system Toast
public class MyToast {	
	
	/* --------------------Content-------------------*/
	boolean running=false;
	/**
	 * Set by Show and nulled by Cancal and StopToast, so each Show after a cancel builds a new
	 * view with the current text and icon.
	 */
	Toast toast=null;
	/**
	 * Icon in any form GetInitSetImageView accepts: an Integer resource id, a Drawable, a Bitmap
	 * or a file path String.
	 */
	Object toastIco=null;
	Handler handler=null;
	
	/**
	 * The layout must contain the showtext, showico, MaskViewLoad and UI_Content ids that Show and
	 * updateViewState look up.
	 */
	int customViewId=0;
	/**
	 * Milliseconds once Show has run; 0 means untimed, so checkTimeout never cancels.
	 */
	int showDuration=2;
	/**
	 * Advanced by checkTimeout in 500 ms steps and reset to 0 by Show and Cancal.
	 */
	int elapsedTime=0;
	
	boolean useSystemToast=false;
	String showText=null;
	boolean loadingIco=false;
	boolean viewShown=false;//Whether to view displays	
	
	Animation rotateAnimation;
	
	ImageView icoView=null;
	private boolean showOnBottom=false;
	private boolean backgroundTransparent=false;

	Runnable hideRunnable=null;
	/* ------------------------------------------------*/
	

	/* --------------------State flags-------------------*/
	boolean textSet=false;
	boolean icoSet=false;
	/* ------------------------------------------------*/
	
	Context context;
	
	public MyToast(Context context,boolean runSystemToast){
		this.context=context;		
		this.customViewId=R.layout.alert_showtext_toast;
		useSystemToast=runSystemToast;
	} 
	
    public boolean IsRuning(){
		return this.running
				;
	}
	
	public boolean CheckToastRunSystem(){
		return useSystemToast;
	}
	
	
	public MyToast SetCustmView(int viewId){		
		this.customViewId=viewId;
		return this;
	}
	
	
    public MyToast SetShowText(int showTextID){
		if(showTextID>0)SetShowText(Function.GetResourcesString( showTextID));
		else SetShowText("");

		return this;
	}
	
	public MyToast SetShowText(String showText){
		this.showText=showText;
		textSet=true;
		return this;
	}
	

	/**
	 * General, Error, Warning and LoadIng all select the toast_loading drawable, and any other
	 * value clears the icon; only LoadIng turns on the spinning animation, which is built once and
	 * kept for later shows.
	 */
	public MyToast setToastIco(SystemEnum.DialogsIco ico) {
		switch (ico) {
		case General:
		case Error:
		case Warning:
		case LoadIng:
			toastIco = R.drawable.toast_loading;
			break;
		default:
			toastIco = null;
			break;
		}

		if (ico == SystemEnum.DialogsIco.LoadIng && toastIco != null) {
			loadingIco = true;
			initRotateAnimation();
		} else
			loadingIco = false;
		
		icoSet=true;
		return this;
	}
	
	//Init the Toast rotate animation
	private void initRotateAnimation() {
		if (rotateAnimation== null)
		{
			// The animation effect
			//Parameters initial position and end position, the x-axis coordinates of the initial position, the x coordinate offset mode , y axis coordinates of the initial position, y coordinate offset mode				
			rotateAnimation =new RotateAnimation(0, 350, Animation.RELATIVE_TO_SELF,
					(float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);			 
			rotateAnimation.setDuration(1500);
			//Set repeats, -1 for infinite loop, no additional replay
			rotateAnimation.setRepeatCount(Animation.INFINITE);// INFINITE infinite loop
			
			// Interpolator: constant velocity
			LinearInterpolator lir = new LinearInterpolator();
			rotateAnimation.setInterpolator(lir);
		}
	}
    
    /**
     * A Bitmap held before is recycled before it is replaced; other icon kinds are just dropped.
     */
    public void setCustomizeToasIco(Object ico){
    	if(toastIco!=null&&toastIco.getClass()==Bitmap.class){
    		BitmapOperate.BitmapRecycle((Bitmap)toastIco);
    		toastIco=null;
    	}
    	toastIco=ico;
    }
	
	public void SetShowLocationOnButtom(boolean showOnBottom){
		this.showOnBottom=showOnBottom;
	}
	public void SetBackgroundAlphaZero(boolean backgroundTransparent) {
		this.backgroundTransparent=backgroundTransparent;
	}
	
	public void UpdateShowTimer(int updateTime){		
		UpdateShowTimer((double)updateTime);
	}
	
	/**
	 * Changes the duration only while the current show is untimed (showDuration 0) and the new
	 * time is positive, converting seconds to milliseconds, so 1.5 gives 1500.
	 */
	public void UpdateShowTimer(double updateTime){
		if(showDuration==0&&updateTime>0){
			if(updateTime<0) updateTime=1;			
			showDuration=(int)(updateTime*1000);
		}
	}
	
    public void StopToast(){
		running=false;
		try{
			if(handler!=null && hideRunnable!=null) handler.removeCallbacks(hideRunnable);
			toast.cancel();
			toast=null;
		}catch(Exception e){ }
	}
    
	public MyToast setViewShowState(Boolean vState){
		viewShown=vState;
		if(toast!=null&&!useSystemToast){
			View toastView=toast.getView();
			updateViewState(toastView);
		}		
		return this;
	}
	
	/**
	 * A shown state removes the mask and the content background; otherwise the mask and the
	 * toast_max background are shown, the icon is hidden and the text is set to 18 sp.
	 */
	void updateViewState(View toastView){
		if(viewShown){
			toastView.findViewById(R.id.MaskViewLoad).setVisibility(View.GONE);
			toastView.findViewById(R.id.UI_Content).setBackgroundResource(0);
		}
		else{
			toastView.findViewById(R.id.MaskViewLoad).setVisibility(View.VISIBLE);
			toastView.findViewById(R.id.UI_Content).setBackgroundResource(R.drawable.toast_max);

			//Not showing icon
			((ImageView)toastView.findViewById(R.id.showico)).setVisibility(View.GONE);
			((TextView)toastView.findViewById(R.id.showtext)).setTextSize(18);
		}		
	}
	
	public void Show(int showtime){
		Show((double)showtime);
	}
	/**
	 * showtime is in seconds: 0 keeps the toast up until it is cancelled, a negative value becomes
	 * 1000 ms, and 2.5 becomes 2500 ms.
	 */
	public void Show(double showtime){
		icoSet=false;textSet=false;
		
		// A repeated untimed show while an untimed one is already running is ignored, so that
		// toast is not rebuilt.
		if (running&&showtime==0&&showDuration==showtime)
			return;

		showDuration=(int)(showtime==0?showtime:(showtime < 0 ? 1000 : (showtime * 1000)));
		elapsedTime = 0;
	
		// Cancelling first removes the old hide post and nulls toast, so the block below builds a
		// new one.
		if(running)Cancal();// Close the running Toast
		running=true;
		

		
		//create the toast
		if (toast == null) {
			
			if (!useSystemToast) {
				toast = new Toast(context);// Create a Control UI View
				View toastView = getLayoutInflaterView(customViewId);			
				
				//set ico
				if (toastIco != null) { 
					icoView = (ImageView) toastView.findViewById(R.id.showico);
					if(!GetInitSetImageView(icoView, toastIco))	icoView=null;
				}
				else { 
					icoView=null;
				}
				((TextView)toastView.findViewById(R.id.showtext)).setText(showText);
				
				if(backgroundTransparent){
					toastView.setBackgroundDrawable(null);
					((TextView)toastView.findViewById(R.id.showtext)).setTextColor(Function.GetResourcesColor(R.color.white));
				}
								
				toast.setView(toastView);
				updateViewState(toastView);
				
			} else {
				toast = makeToast(context, showText,
						Toast.LENGTH_SHORT);
				// The stock toast view is treated as a LinearLayout, and the icon goes in at index
				// 0, to the left of the text.
				LinearLayout toastContent=((LinearLayout)toast.getView());
				if(backgroundTransparent) toastContent.setBackgroundDrawable(null);
				
				if (toastIco != null) {
					toastContent.setOrientation(LinearLayout.HORIZONTAL);
					
					icoView = new ImageView(context);					
					if (GetInitSetImageView(icoView, toastIco))toastContent.addView(icoView, 0);
					else icoView = null;
				} 
			} 
			
			if(showOnBottom) toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 2, 2);
			else toast.setGravity(Gravity.CENTER_VERTICAL, 2, 2);//Set the Toast show location
		}


		//setting time
		if (showDuration != 0 && showDuration <= 2000) // Up to 2s
		{
			// Worked cases: 1500 ms gives LENGTH_SHORT, 2500 ms gives LENGTH_LONG, and 0 or 5000
			// ms take the last branch with the posted hide task.
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		else if (showDuration != 0 && showDuration > 2000 && showDuration < 3000)// More than 2s and within 3s
		{
			toast.setDuration(Toast.LENGTH_LONG);
		}
		else //Special default value or 3s and more
		{
			toast.setDuration(Toast.LENGTH_SHORT);
			if (handler == null) handler = new Handler(Looper.getMainLooper());//run in main looper
			if (hideRunnable == null) hideRunnable = new HideToastTask(this);
			handler.postDelayed(hideRunnable, 1000); //Start the timer
		}
		
		
		//Enable animation
		if(icoView!=null){
			// The rotation exists only once setToastIco chose LoadIng, and a non-loading icon has
			// any old animation removed.
			if(loadingIco){
				if(rotateAnimation!=null){
					icoView.setAnimation(rotateAnimation);
					rotateAnimation.start();
				}
			}
			else icoView.setAnimation(null);
		}


		toast.show();// Display Toast
		
	}
	
	
	
	/**
	 * Resets the timer, removes the pending hide post, drops the toast and rewinds the rotation,
	 * so the next Show starts its animation from the first frame.
	 */
	public void Cancal(){
		running=false;
		elapsedTime = 0;
		if(handler!=null && hideRunnable!=null) handler.removeCallbacks(hideRunnable);	
		if (toast != null)	{
			toast.cancel();
			toast = null;
		}
		
		if(rotateAnimation!=null) rotateAnimation.reset();
	}
	
    // Check Toast timeout
    //	true===shown did not time out  false===timed out and cancelled
	final boolean checkTimeout() {
		// Example with showDuration 3000: six calls return true while elapsedTime goes from 500 up
		// to 3000, and the seventh finds 3500 > 3000, cancels and returns false.
		if (showDuration != 0) {
			if (elapsedTime + 500 > showDuration) {
				Cancal();
				return false;
			}
			elapsedTime += 500;
		}
		return true;
	}
	
	
	//Set Toast ico: Integer resource id, Drawable, Bitmap or full path string
	public static boolean GetInitSetImageView(ImageView imageView, Object icoBW) {	
		
		// The type is tested with exact class checks, so icoBW must not be null; a path String
		// counts only if the file exists, and any other type returns false without touching the
		// view.
		if(icoBW.getClass()==Integer.class)imageView.setImageResource((Integer)icoBW);
		else if(icoBW instanceof Drawable)imageView.setImageDrawable((Drawable)icoBW);
		else if(icoBW.getClass()==Bitmap.class)imageView.setImageBitmap((Bitmap)icoBW);
		else if(icoBW.getClass()==String.class){
			if (MediaManagerBase.GetCheckFileExistsObject((String)icoBW)==null) return false;			
			imageView.setImageBitmap(BitmapFactory.decodeFile((String)icoBW));
		}
		
		else return false;
		return true;
	}
	
	public View getLayoutInflaterView(int viewId) {
		LayoutInflater li = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (li == null) {
			return null;
		}
		return li.inflate(viewId, null);
	}

	public static void SystemToast(Context context,String msg,int showtime){
		SystemImageToast(context, null, msg, showtime);
	}
		
	public static void SystemImageToast(Context context,Object imageIcoBW,String msg,int showtime){
		// Only LENGTH_SHORT or LENGTH_LONG pass through, and any other showtime falls back to
		// LENGTH_SHORT.
		Toast toast=makeToast(context, msg, showtime==Toast.LENGTH_SHORT||showtime==Toast.LENGTH_LONG?showtime:Toast.LENGTH_SHORT);
		
		if(imageIcoBW!=null){
			ImageView imageView= new ImageView(context);
			if(GetInitSetImageView(imageView,imageIcoBW)){
				((LinearLayout)toast.getView()).addView(imageView,0);
			}
			
		}
		toast.setGravity(Gravity.CENTER, 0, 0);//Set the Toast show location
		toast.show();
	}
	
	//make toast
	private static Toast makeToast(Context context, String msg, int showtime) {
		return Toast.makeText(context, msg, showtime);
	}

	
}
