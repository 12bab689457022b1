/*
 * Shows an image in a full-screen dialog through a TouchImageView, loaded from a resource, a
 * Bitmap, a file path or a friend's header that may have to be downloaded first. showType, fixed
 * in the constructor, picks the mode. Types 2 and 3 zoom inside a visible container, while 1 and 4
 * show the image at its own size with the container hidden; type 4 also ignores outside touches
 * and can show a countdown, and type 3 toggles a resend button when the image is tapped. The
 * setImage overloads feed showBitmap, which keeps the last shown bitmap and recycles the one
 * before it, and onStop recycles the last. Header downloads report back through threadListener.
 */
package com.cysabex.control.dialogs;

import android.os.Looper;
import java.lang.ref.WeakReference;
import java.util.Map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.contacts.UserHeaderSign;
import com.cysabex.control.TouchImageView;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.event.FastCallBack;
import com.cysabex.net.NetState;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

// Dialog for viewing enlarged pictures
public class ReadImageViewDialogs extends DialogBase {
	/**
	 * Inflated once in the constructor from readimage_layout; onCreate installs it as the whole
	 * content view, sized to the screen.
	 */
	private LinearLayout rootLayout = null;
	private RelativeLayout imageContainer = null;
	private TouchImageView zoomImageView;
	
	private ImageView closeImageView;
	private TextView countdownView;
	private ProgressBar progressView;
	Button actionButton;
	
	
	
	
	String  imagePath=null;
	/**
	 * The bitmap currently shown and owned by the dialog: showBitmap recycles it when a new one
	 * replaces it, and onStop recycles it on close.
	 */
	Bitmap bitmap=null;
	String friendId="";
	Boolean scaleImage=false;
	boolean showRequested=false;
	public int showType=0;
	int createId=0;
	long groupId=0,automsgId=0,ailiaoId=0;
	String phoneNumber=null;
	
	/**
	 * Holds a Boolean that is true while a big-header download is pending, so
	 * showDownLoadUserBigHeader does not start a second one.
	 */
	Object downloadLock=false;//Download a lock
	
	// download the Thread 
	CallBackListener threadListener = new CallBackListener() {
		@Override
		public void EventActivated(EventArges args) {
			// The logic thread downloads the friend's big header; the UI-thread call that follows
			// shows it, or stops the spinner when there is none.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				UserHeaderSign.CheckBigUserHeader(friendId);
				return;
			}
			synchronized (downloadLock) {
				// The flag is cleared before the result is read, so a failed download does not
				// block later requests.
				downloadLock = false;
				String bigHeadPath = UserHeaderSign.GetFriendBigHeaderPathByAiliaoName(friendId);
				if (!StringUtil.StringEmpty(bigHeadPath))	setImage(bigHeadPath,false);
				else setLoading(false);
			}
		}
	};
	
	
	
	/**
	 * Closes the dialog on taps on the close button or on the view with id RootLayout.
	 */
	View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId()==R.id.readImageClsButton || v.getId() == R.id.RootLayout) {
				ReadImageViewDialogs.this.cancel();
			}
		}
	};
	
	
	// init Constructor
	public ReadImageViewDialogs(Context context,int type) {
		super(context);
		super.setCanceledOnTouchOutside(true);
		this.context = context;
		showType=type;
		
		if (rootLayout == null && this.context != null) {
			rootLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.readimage_layout, null);
			imageContainer=(RelativeLayout) rootLayout.findViewById(R.id.Root_Readimage_Layout);
			
			// Types 2 and 3 zoom and show the container; types 1 and 4 do not zoom, hide it and
			// put the close listener on the root layout.
			if(showType == 3|| showType == 2){
				scaleImage=true;
				imageContainer.setVisibility(View.VISIBLE);
				
			}
			else if(showType==4||showType==1){
				scaleImage=false;
				imageContainer.setVisibility(View.GONE);
				rootLayout.setOnClickListener(clickListener);
			}
			
			zoomImageView = (TouchImageView) rootLayout.findViewById(R.id.readImageView);
			zoomImageView.m_isScale=scaleImage;
			// Type 4 keeps taps from closing it, with no outside-touch cancel and no image tap
			// callback; viewCallBack is already set for the other types because field initializers
			// run before the constructor body.
			if (showType==4){
				setCanceledOnTouchOutside(false);
			}
			
			else zoomImageView.ViewCallBack=viewCallBack;//Set the callback function

			
			if(!scaleImage) {
				ViewGroup.LayoutParams lp=zoomImageView.getLayoutParams();
				lp.width=ViewGroup.LayoutParams.WRAP_CONTENT;
				lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
				getWindow().setWindowAnimations(R.style.dialog_animation_concise);
			}
						
			// progressView must be found before showDefaultImage runs, since showBitmap ends in
			// setLoading, which uses it.
			countdownView=(TextView) rootLayout.findViewById(R.id.CountdownView);
			progressView=(ProgressBar) rootLayout.findViewById(R.id.ProgressView);
			
			closeImageView = (ImageView) rootLayout.findViewById(R.id.readImageClsButton);
			actionButton=(Button) rootLayout.findViewById(R.id.readImageButton);
			
			showDefaultImage(false);
			
			if(showType==3){
				actionButton.setText(Function.GetResourcesString(R.string.resend_show));
				actionButton.setVisibility(View.GONE);
			}
			
			closeImageView.setOnClickListener(clickListener);
			actionButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(v.getId()==R.id.readImageButton) {
						if(showType==3)	startCreateMessage(createId,groupId, phoneNumber,ailiaoId,automsgId);
					}
				}
			});
		}
        setProperty();
	}
	

	
	//重发消息
	final void startCreateMessage(int type,long gid,String phone,long aiID,long automsgId) {
		// Packs the stored resend values into intent extras, starts the create-message view
		// through ViewInstance and closes this dialog.
		Intent intent=new Intent();
		intent.putExtra("create_id", type);
		intent.putExtra("gid", gid);
		intent.putExtra("phoneStr", phone);
		intent.putExtra("ailiaoID", aiID);
		intent.putExtra("automsgid", automsgId);
		ViewInstance.StartActivity(ViewEventTag.View_CreateMSG, context, intent);
		this.cancel();
	}
	
	public void setResendValue(int type,long groupId,String phone,long AID,long aumsgid){
		createId=type;
		this.groupId=groupId;
		phoneNumber=phone;
		automsgId=aumsgid;
		ailiaoId=AID;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// rootLayout goes through the superclass because the View overloads of setContentView
		// below are empty, so a view passed to them is never shown.
		super.setContentView(rootLayout, new ViewGroup.LayoutParams(
				ViewConfig.screenWidth, ViewConfig.screenHeight));
	}

	@Override
	public void cancel() {
		super.cancel();
		
	}
	
	@Override
	protected void onStop() {
		// Recycle resources
		try{
			// The view is hidden and emptied before the bitmap is recycled, so it never draws a
			// recycled bitmap; showBitmap makes it visible again.
			if(zoomImageView!=null){
				zoomImageView.setVisibility(View.GONE);
				zoomImageView.setImageResource(0);
			}
			if(bitmap!=null) BitmapOperate.BitmapRecycle(bitmap);
			bitmap=null;
		}catch (Exception e) {
		}
		super.onStop();
		System.gc();
	}

	
	
	public void showImageDel() {
		cancel();
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(layoutResID, null);

	}

	public void setContentView(int layoutResID, ViewGroup.LayoutParams params) {
		setContentView(LayoutInflater.from(context).inflate(layoutResID, null),
				params);
	}

	
	
	@Override
	public void setContentView(View view) {

	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {

	}


	public void show() {
		showRequested=false;
		super.show();
	}

	public void setScale(boolean isScale){
		scaleImage=isScale;
		if(zoomImageView!=null)zoomImageView.m_isScale=scaleImage;
	}
	
	public void setImage(int resourceID,Boolean loading) {
		if (zoomImageView != null) {
			// A resource id above 0 is turned into a bitmap that the dialog then owns; 0 or below
			// falls back to the default image.
			if(resourceID>0) 
				showBitmap(BitmapOperate.drawableToBitmap(Function.GetResourcesDrawable(resourceID)),loading);
			else showDefaultImage(loading);
		}
	}
	
	public void setImage(Bitmap bitmap,boolean deleteBitmap,Boolean loading){
		// With deleteBitmap true the dialog shows, and later recycles, an immutable ARGB_8888 copy
		// and leaves the caller's bitmap alone; with false the caller's bitmap itself is recycled
		// when it is replaced or on stop.
		if(deleteBitmap)showBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false),loading);
		else showBitmap(bitmap,loading);
	}
	
	void showBitmap(Bitmap bitmap,Boolean loading){
		if (zoomImageView != null){
				try{
					// A valid bitmap replaces the old one, which is recycled only after the view
					// points at the new one; an invalid bitmap falls back to the default image.
					if(!BitmapOperate.checkBitmapIsNULL(bitmap))
					{	
						zoomImageView.setImageBitmap(bitmap);
						zoomImageView.m_isScale=scaleImage;
						zoomImageView.setImageSize(bitmap.getWidth(),bitmap.getHeight());
						zoomImageView.nofinceChnage();
						
						if(this.bitmap!=null) BitmapOperate.BitmapRecycle(this.bitmap);
						this.bitmap=bitmap;
						
					}else showDefaultImage(loading);
					
					if(zoomImageView!=null&&zoomImageView.getVisibility()==View.GONE) zoomImageView.setVisibility(View.VISIBLE);
				}catch (Exception e) {
					 
				}				
				setLoading(loading);
			}
	}
	
	//show Bitmap
	public void setImage(String imageFullPath, Boolean loading) {
		if(!StringUtil.StringEmpty(imageFullPath)){
			imagePath=imageFullPath;
			Bitmap bitmap=BitmapOperate.GetBitmap(imagePath);
			showBitmap(bitmap,loading);
		}
		else{ 
			showDefaultImage(loading);
			// setLoading is called here as well because showDefaultImage does nothing for type 4,
			// so no showBitmap call would update the spinner.
			setLoading(loading);
		}	
	}
	
	
	void showDefaultImage(boolean loading) {
		// Type 4 has no default image; the resource ids are above 0, so setImage draws them and
		// does not come back here.
		if (showType==1) setImage(R.drawable.imageviewerdefalt,loading );
		else if(showType==2||showType==3) setImage(R.drawable.readimage_default, loading);
	}
	
	public void setLoading(Boolean loading){
		if(loading)progressView.setVisibility(View.VISIBLE);
		else progressView.setVisibility(View.GONE);
	}
	
	public void setProgressStop(){
		if(progressView!=null){
			progressView.setAnimation(null);
			progressView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows the small header with the spinner at once, then the big header if a local file exists;
	 * otherwise it starts one download, whose UI-thread callback swaps in the big header or stops
	 * the spinner.
	 */
	public void showDownLoadUserBigHeader(String fid,String sign){
		if(fid!=null) friendId=fid;
		String smallHeaderPath= UserHeaderSign.GetFriendHeaderPath(fid);
		setImage(smallHeaderPath,true);
		
		String headerPath= UserHeaderSign.GetFriendBigHeaderPath(smallHeaderPath);
		if(!StringUtil.StringEmpty(headerPath)){
			setImage(headerPath, false);
		}
		else{
			
			synchronized (downloadLock) {
				// When a download is already pending, the repeat request returns with only the
				// small header shown.
				if((Boolean)downloadLock)return;
				downloadLock=true;
			}

			if(NetState.CheckNetConnection()){
				// Without a sign the event carries an empty tag and code 100; with one it carries
				// the sign and showType.
				if(StringUtil.StringEmpty(sign)){
					DelegateAgent eventAgent = new DelegateAgent();
					eventAgent.SetThreadListener(threadListener, threadListener);
					eventAgent.SetLogic_EventArges(new EventArges("",100));
					eventAgent.executeEvent_Logic_Thread();
				}
				else{
					DelegateAgent eventAgent = new DelegateAgent();
					eventAgent.SetThreadListener(threadListener, threadListener);
					eventAgent.SetLogic_EventArges(new EventArges(sign,showType));
					eventAgent.executeEvent_Logic_Thread();
				}
			}
			else{ 
				// With no network the flag is cleared, so a later call can try again, and the
				// spinner stops.
				downloadLock=false;
				setLoading(false);
			}
		}	
		
	}
	
	public void showLocalAndNetWorkImage(String localImagePath,String viewTag,String friendIdString){
		
		if (friendIdString!=null) friendId=friendIdString;
		
				// A missing path or file starts the header download only when viewTag is not
				// empty; that work fetches by friendId, which is why it is set above first.
				if (StringUtil.StringEmpty(localImagePath)||!MediaManager.CheckFileExists(localImagePath)) {
					if(!StringUtil.StringEmpty(viewTag)){
						DelegateAgent eventAgent = new DelegateAgent();
						eventAgent.SetThreadListener(threadListener,threadListener);				
						eventAgent.SetLogic_EventArges(new EventArges(viewTag, showType));
						eventAgent.executeEvent_Logic_Thread();
					}
				}
				
				else {
					imagePath=localImagePath;
					setImage(imagePath,false);
				}
	}
	
	public void showImLocalImage(String imageURL,String localImagePath){
		
		// The local path is preferred, and imageURL is used only if it also names an existing
		// file; with neither, the current image stays.
		if(!StringUtil.StringEmpty(localImagePath)&&MediaManager.CheckFileExists(localImagePath)) {
			imagePath =localImagePath;
			setImage(imagePath,false);
		}
		else if(!StringUtil.StringEmpty(imageURL)&&MediaManager.CheckFileExists(imageURL)) {
			imagePath =imageURL;
			setImage(imagePath,false);
		}
	
	}
	
	//set view and  show countdown
	public void setSeamlessTime(int second){
		if(showType==4&&countdownView!=null){
			countdownView.setVisibility(View.VISIBLE);
			countdownView.setText(String.valueOf(second));
		}
	}

	public View getContentView() {
		return rootLayout;
	}

	@Override
	public void setTitle(CharSequence title) {
	}

	@Override
	public void setTitle(int titleId) {
	}
	


	FastCallBack viewCallBack=new TouchViewCallBack(this);  
	

	// Tap callback of the image view
	static class TouchViewCallBack implements FastCallBack{
		/**
		 * The reference is weak, so the callback held by the image view does not keep the dialog
		 * from being garbage collected.
		 */
		WeakReference<ReadImageViewDialogs> readImageViewDialogsWeak;
		
		public TouchViewCallBack(ReadImageViewDialogs s) {
			readImageViewDialogsWeak=new WeakReference<ReadImageViewDialogs>(s);
		}
		
		@Override
		public void callback(int id, Object agent) {
			if(readImageViewDialogsWeak.get()!=null){
				// Types other than 3 close on an image tap; type 3 toggles the resend button, but
				// only when the shown drawable yields a non-null bitmap.
				if(readImageViewDialogsWeak.get().showType!=3){
					readImageViewDialogsWeak.get().cancel();
				}else{
					Drawable drawable=readImageViewDialogsWeak.get().zoomImageView.getDrawable();
					if(drawable!=null&&!BitmapOperate.checkBitmapIsNULL(BitmapOperate.drawableToBitmap(drawable))){
							boolean shown=readImageViewDialogsWeak.get().actionButton.getVisibility()==View.GONE;
							if(shown)readImageViewDialogsWeak.get().actionButton.setVisibility(View.VISIBLE);
							else readImageViewDialogsWeak.get().actionButton.setVisibility(View.GONE);
					}	
				}
			}
		}	
	}
	

    public void setProperty() {  
        // Makes the window opaque and screen-sized, matching the content size set in onCreate, and
        // hands the attributes to setProperty(wl).
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f; //Set the transparency of the Dialog
        wl.width=ViewConfig.screenWidth;
        wl.height=ViewConfig.screenHeight;
       setProperty(wl);
    } 
    
    // Enable response key press
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (KeyEvent.KEYCODE_BACK == keyCode) this.cancel();
    	return super.onKeyDown(keyCode, event);
    }
  

}
