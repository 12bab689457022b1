/*
 * Shows a gift dialog with an image, title, text and two buttons, and passes button taps to a
 * GiftShowDialogs$IGiftShowDialogs listener. The constructor's mode picks one of two layouts that
 * share the same view ids. It also configures the shared Universal Image Loader, which is used
 * when a gift has only an image URL. setShowModel relabels the buttons, setGift chooses the image
 * source, and show() starts the gift animation once the dialog is up.
 */
package com.cysabex.control.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.control.info.GiftListInfo;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.SystemEnum;
import com.cysabex.util.SystemEnum.DialogPick;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

/**
 * GiftDialogs
 */
public class GiftShowDialogs extends DialogBase {
	ImageView giftImage = null;
	TextView titleText = null;
	TextView contentText = null;
	Button playButton = null;
	Button giftButton = null;

	LinearLayout rootLayout = null;
	LinearLayout lineLayout = null;
	Context anchorContext = null;

	/**
	 * Set only by setShowModel; the constructor's mode picks the layout but leaves this at 0.
	 */
	int showModel = 0;	//与显示有关的标记
	public GiftShowDialogs(Context context) {
		super(context);
		this.initView(context, 0);
	}

	public GiftShowDialogs(Context context, int showmodel) {
		super(context);
		this.initView( context,showmodel);
	}
	
	private void initView(Context context, int showmodel){
		anchorContext = context;
		if (this.rootLayout == null && context != null) {

			// Mode 2 uses the dialogs_giftshow_bomb layout and any other value the standard one;
			// the lookups below expect the same ids in both.
			if(showmodel == 2){
				rootLayout = (LinearLayout) LayoutInflater.from(anchorContext)
						.inflate(R.layout.dialogs_giftshow_bomb, null);
				
				giftImage = (ImageView) rootLayout
						.findViewById(R.id.dialogs_giftshow_imageview);
				
			}else{
				rootLayout = (LinearLayout) LayoutInflater.from(anchorContext)
						.inflate(R.layout.dialogs_giftshow_layout, null);
				
				giftImage = (ImageView) rootLayout
						.findViewById(R.id.dialogs_giftshow_imageview);
				
			}
			
			
			titleText = (TextView) rootLayout
						.findViewById(R.id.dialogs_giftshow_title);
			
			lineLayout = (LinearLayout) rootLayout
					.findViewById(R.id.dialogs_line_layout);
			
			contentText = (TextView) rootLayout
					.findViewById(R.id.dialogs_giftshow_content);
			
			playButton = (Button) rootLayout
					.findViewById(R.id.dialogs_giftshow_playbutton);

			giftButton = (Button) rootLayout
					.findViewById(R.id.dialogs_giftshow_giftbutton);
			
			this.initImageLoader(anchorContext);
		}

		this.setCanceledOnTouchOutside(true);
	}
	
	public void setLineLayoutMiniHeight(){
		
		// Sets a scaled minimum height of 94; skipped when the layout has no line view.
		if(this.lineLayout != null)
			this.lineLayout.setMinimumHeight(ViewConfig.GetScreenScaleSize(94));
	}
	
	protected ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions ;
	
	private void initImageLoader(Context context) {
		// Loading, empty and failed images all show no_image. Results are cached in memory and on
		// disk and stretched to fill the view.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_image)
				.showImageForEmptyUri(R.drawable.no_image).showImageOnFail(R.drawable.no_image)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
				// ImageLoader is a process-wide singleton, and the library ignores init on an
				// instance that is already configured. The first dialog's configuration therefore
				// stays in effect.
				imageLoader = ImageLoader.getInstance();
		
		// Eight worker threads below normal priority load images in FIFO order. The disk cache is
		// unlimited, uses MD5 file names and lives in the MediaManager gift image folder.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(8)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.diskCache(new UnlimitedDiscCache(new File(MediaManager.GetModelFullDir(MediaManager.MediaModel.ImMessage, MediaManager.FileType.GiftImg)))).build();
		
		imageLoader.init(config);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 3.显示样式和之前所设置的布局样式文句
		super.setContentView(rootLayout);
	}

	GiftShowDialogs$IGiftShowDialogs listener = null;

	/**
	 * 按钮列表的点击事件回调方法
	 */
	public void SetListener(GiftShowDialogs$IGiftShowDialogs listener) {
		this.listener = listener;
		if (this.anchorContext != null) {
			this.setClickListeners();
		}
	}

	/**
	 * 设置控件的点击事件
	 */
	void setClickListeners() {
		// Taps report GiftPlay or GiftPay; closing the dialog is left to the listener.
		if (this.listener != null) {
			this.playButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.EventActivated(SystemEnum.DialogPick.GiftPlay,GiftShowDialogs.this);
					
				}
			});

			// In modes 0 and 2 this button is labelled as cancel but still reports GiftPay.
			this.giftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.EventActivated(SystemEnum.DialogPick.GiftPay,GiftShowDialogs.this);
				}
			});

		}
	}
	
	@Override
	public void show() {
		// super.show runs first, so the image is on screen before the animation starts. Any
		// exception from the animation is swallowed and the dialog stays shown.
		super.show();

		try {
			if(giftImage != null){
				Animation animation = AppTool.AnimationSetting(anchorContext, giftImage, R.anim.gift_anim);
				if (animation != null){
					animation.start();
				}	
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void setTitle(CharSequence title){
		this.titleText.setText(title);
	}
	
	@Override
	public void setTitle(int resId){
		this.titleText.setText(resId);
	}
	
	public void setText(int resId){
		this.contentText.setText(resId);
	}
	
	public void setText(String text ){
		this.contentText.setText(text);
	}

	public void setGift(GiftListInfo gift){
		// Source order: a non-zero resource id, then the bitmap unless
		// BitmapOperate.checkBitmapIsNULL flags it, then the URL through the image loader, and
		// no_image if there is no loader. A null gift leaves the image unchanged.
		if(this.giftImage != null && gift != null){
			if(gift.m_resourceID != 0){
				this.giftImage.setImageResource(gift.m_resourceID);
			}else{
				if(!BitmapOperate.checkBitmapIsNULL(gift.m_bitmap)){
					this.giftImage.setImageBitmap(gift.m_bitmap);
				}else{
					if(this.imageLoader != null)
						this.imageLoader.displayImage(gift.m_imageUrl,giftImage, displayOptions);
					else 
						this.giftImage.setImageResource(R.drawable.no_image);
				}
			}
		}
	}
	
	public void setShowModel(int model){
		// Mode 1 sets fixed play and give texts, and mode 2 play and cancel. Any other value
		// stores 0 and uses profile_gift and cancel, so setShowModel(5) leaves showModel at 0.
		switch(model){
		case 1:
			this.showModel = model;
			playButton.setText("播放");
			giftButton.setText("赠送");
			break;
		case 2:
			this.showModel=model;
			playButton.setText("播放");
			giftButton.setText(R.string.btn_cancel);
			break;
		default:
			this.showModel = 0;
			playButton.setText(R.string.profile_gift);
			giftButton.setText(R.string.btn_cancel);
			break;
		}
	}
	
}
