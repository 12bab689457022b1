/*
 * Shows one game's detail screen. The constructor reads the game id from the launching intent.
 * onCreateView binds the widgets, starts a background load of that id through a DelegateAgent and
 * registers a broadcast receiver for LOOK_GAMEINFO_TAG. Loaded data reaches the widgets through
 * callShowGameInfo, which fills the text fields, size label, logo and install state, and builds a
 * gallery adapter over the shared imageMap; album images arrive separately through OperaAlbumShow
 * and showImages. Download progress and install status drive the progress bar and its label, and
 * at 100 percent the saved package is handed to the system installer. Thumbnail bitmaps are kept
 * in bitmapCache so that onDestroyView can recycle them after it unregisters the receiver.
 */
package com.jalreren.views.game;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysabex.contacts.server.GameSoftToServer;
import com.cysabex.control.gallery.MyFashGallery;
import com.cysabex.control.gallery.MyGalleryAdapter;
import com.cysabex.control.info.AppSoftwareBase;
import com.cysabex.control.info.Game_SoftInfo;
import com.cysabex.control.info.NetWorkImageInfoBase;
import com.cysabex.dal.DB_GameSoft;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewConfig;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class View_GameSoft_LookInfo extends BaseView
{
	private ImageView						logoImage;
	private TextView						sizeText;
	private TextView						nameText;
	MyFashGallery							gallery;
	MyGalleryAdapter						galleryAdapter;
	
	/**
	 * Holds the thumbnail bitmaps decoded in showThumbnails and refreshThumbnail so that
	 * onDestroyView can recycle them. It is created in bindViews and set to null on destroy.
	 */
	ArrayList<Bitmap> bitmapCache;
	
	private ImageView						albumButton;
	
	private TextView						typeText;
	private TextView						payTypeText;
	TextView										descText;
	TextView										descButton;
	ImageView									descIcon;
	private ImageView						albumIcon;
	LinearLayout								imageContainer;
	ProgressBar									progressBar;
	ImageView									stateIcon;
	TextView									percentText;
	Game_SoftInfo								gameInfo;
	/**
	 * These are the gallery items given to the adapter in showGameInfo. OperaAlbumShow refills
	 * this same instance rather than assigning a new one.
	 */
	List_HashMap<Long, NetWorkImageInfoBase>	imageMap		= new List_HashMap<Long, NetWorkImageInfoBase>();
	boolean										firstLoad		= true;
	
	HashMap<Long, Boolean>						imageLoaded		= new HashMap<Long, Boolean>();
	/**
	 * This listener is handed to the DelegateAgent in loadGameInfo.
	 */
	CallBackListener							loadCallBack	= new LoadCallBack(this);
	
	/**
	 * Receives message 2 from OperaAlbumShow once imageMap has been refilled.
	 */
	Handler										handler			= new ImageHandler(this);
	
	/**
	 * The game to show, read from the intent's "id" extra. It is 0 when the extra is absent.
	 */
	long										gameId;
	
	private TextView						albumLabel;
	
	/**
	 * The broadcast action that the receiver registered in onCreateView listens for.
	 */
	public static final String					LOOK_GAMEINFO_TAG	= "com.jalreren.views.game.GameInfo";
	
	public View_GameSoft_LookInfo(Context context, Container_Activity activity)
	{
		super(context, activity);
		this.setViewLayout(R.layout.view_game_soft_look_info);
		gameId = this.getIntent().getLongExtra("id", 0);
	}
	
	@Override
	public void onCreateView(Object SavedInstanceState)
	{
		// Views must be bound first, because the listeners and loadGameInfo both dereference the
		// bound widgets.
		this.bindViews();
		this.bindListeners();
		this.loadGameInfo(gameId);
		
		this.installReceiver = new InstallReceiver(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(this.LOOK_GAMEINFO_TAG);
		// The receiver is registered on the base activity. onDestroyView unregisters it and clears
		// the field.
		this.getBaseActivity().registerReceiver(installReceiver, mFilter);
	}
	
	
	private void bindViews()
	{
		this.bitmapCache = new ArrayList<Bitmap>();
		this.albumIcon = (ImageView) this.findViewById_EX(R.id.albumIcon);
		this.descIcon = (ImageView) this.findViewById_EX(R.id.descIcon);
		this.albumButton = (ImageView) this.findViewById_EX(R.id.albumButton);
		this.nameText = (TextView) this.findViewById_EX(R.id.nameText);
		this.logoImage = (ImageView) this.findViewById_EX(R.id.logoImage);
		this.typeText = (TextView) this.findViewById_EX(R.id.typeText);
		this.payTypeText = (TextView) this.findViewById_EX(R.id.payTypeText);
		this.gallery = (MyFashGallery) this.findViewById_EX(R.id.gallery);
		this.descText = (TextView) this.findViewById_EX(R.id.descText);
		this.imageContainer = (LinearLayout) this.findViewById_EX(R.id.imageLayout);
		this.sizeText = (TextView) this.findViewById_EX(R.id.sizeText);
		this.progressBar = (ProgressBar) this.findViewById_EX(R.id.progressBar);
		this.percentText = (TextView) this.findViewById_EX(R.id.percentText);
		this.stateIcon = (ImageView) this.findViewById_EX(R.id.stateIcon);
		this.descButton = (TextView) this.findViewById_EX(R.id.descButton);
		this.progressBar.setProgress(100);
		this.progressBar.setMax(100);
		this.albumLabel = (TextView) this.findViewById_EX(R.id.albumLabel);
		
	}
	
	private void bindListeners()
	{
		this.descButton.setOnClickListener(new DescClickListener(this));
		this.progressBar.setOnClickListener(new ProgressClickListener(this));
		this.albumButton.setOnClickListener(new AlbumClickListener(this));
	}
	
	private void loadGameInfo(long gameId)
	{
		this.gallery.setVisibility(View.GONE);
		DelegateAgent agent = new DelegateAgent();
		EventArges e = new EventArges();
		// The game id travels in the event arguments to the logic run by
		// executeEvent_Logic_Thread, and its outcome goes to loadCallBack.
		e.setEventAges(gameId);
		agent.SetLogic_EventArges(e);
		agent.SetListener_Logic_Thread(this.loadCallBack);
		agent.executeEvent_Logic_Thread();
	}
	
	/**
	 * This static method has package access, so other classes in this package, which cannot call
	 * the private showGameInfo, can push loaded data to the view.
	 */
	static void callShowGameInfo(View_GameSoft_LookInfo view, Game_SoftInfo gameInfo)
	{
		view.showGameInfo(gameInfo);
	}

	private void showGameInfo(Game_SoftInfo gameInfo)
	{
		// A null gameInfo leaves every widget as it was bound.
		if (gameInfo != null)
		{
			
			this.nameText.setText(gameInfo.m_Software_Name);
			this.typeText.setText(gameInfo.m_SoftWare_Type);
			this.payTypeText.setText(gameInfo.m_GameSoft_payType);
			this.descText.setText(gameInfo.m_SoftWare_Description);
			// With no description text there is nothing to expand, so the toggle button and its
			// icon are hidden.
			if (StringUtil.StringEmpty(gameInfo.m_SoftWare_Description))
			{
				descButton.setVisibility(View.GONE);
				descIcon.setVisibility(View.GONE);

			}else
			{
				descButton.setVisibility(View.VISIBLE);
				descIcon.setVisibility(View.VISIBLE);
			}

			// size in MB with two decimals, or whole KB below one MB
			String sizeMessage;
			// Integer division picks the branch. An m_size of 1,500,000 gives 1, so it shows
			// 1,500,000 / 1,048,576 = 1.4305, rounded half-up to "1.43M". An m_size of 512,000
			// gives 0, so it shows 512,000 / 1024 = "500kb".
			if((int)(gameInfo.m_size/1024/1024) > 0){
				BigDecimal  b1   =   new BigDecimal((double)gameInfo.m_size/1024/1024);  
				sizeMessage =  b1.setScale(2,BigDecimal.ROUND_HALF_UP)+"M";
			}else{
				sizeMessage = (int)(gameInfo.m_size / 1024)+"kb";
			}
			this.sizeText.setText(" | "+sizeMessage);
			this.updateInstallState(gameInfo.m_SoftWare_Status, gameInfo.m_percent);

			// The check's result is discarded here. The logo is read from its local path below,
			// whatever the check returns.
			GameSoftToServer.CheckGameImage(gameInfo.m_SoftWare_LogoPath);
			// The local file is found by the logo path's file name without its extension. An empty
			// full path, or a file that does not decode, leaves the logo unchanged.
			String iconName = MediaManager.getFileNameNotExt(gameInfo.m_SoftWare_LogoPath);
			String iconPath = MediaManager.GetFileFullPath(MediaModel.Customize, FileType.SoftFile, iconName, true);
			if (!StringUtil.StringEmpty(iconPath))
			{
				Bitmap bmp = BitmapOperate.GetBitmap(iconPath);
				if (bmp != null)
				{
				
					this.logoImage.setImageBitmap(bmp);
				}
			}
			
			// A new adapter is built on each call and given imageMap as its items.
			this.galleryAdapter = new MyGalleryAdapter(this.getBaseActivity());
			
			
			// The adapter's thumbnail size and the gallery's item size use the same scaled 80 by
			// 133 values, so items and their slots match.
			this.galleryAdapter.setShowSmallImageSize(ViewConfig.GetScreenScaleSize(80), ViewConfig.GetScreenScaleSize(133));
			this.galleryAdapter.m_showImageType = 1;
			this.galleryAdapter.setItems(this.imageMap);
		    
			this.galleryAdapter.setShowSmallImageDefaultResources(R.drawable.default_picture);
			this.galleryAdapter.setShowSmallImagePadding(0);
			int space = ViewConfig.GetScreenScaleSize(6);
			this.gallery.setShowItemSize(ViewConfig.GetScreenScaleSize(80), ViewConfig.GetScreenScaleSize(133));
			this.gallery.setHorizontalSpacing(space);
			this.gallery.setAdapter(this.galleryAdapter);
		}
	}
	
	/**
	 * 显示图片
	 */
	final void showImages(Game_SoftInfo gameInfo)
	{
		
		 
		List_HashMap<Long, AppSoftwareBase> hashList = gameInfo.m_GameInfo_CommImageList;
		// Thumbnails are built only for a non-empty image list. A null or empty list hides the
		// album icon and label instead.
		if (hashList != null && hashList.size() > 0)
		{
			this.albumIcon.setVisibility(View.VISIBLE);
			this.albumLabel.setVisibility(View.VISIBLE);
			this.showThumbnails(hashList);
		}else
		{
			this.albumIcon.setVisibility(View.GONE);
			this.albumLabel.setVisibility(View.GONE);
		}

		
		// A second pass checks each image again. A result of 2 reloads that thumbnail from its
		// local file, which may replace a default picture set in the first pass.
		if (hashList != null)
		{
			for (int i = 0; i < hashList.size(); i++)
			{
				AppSoftwareBase f = hashList.getIndex(i);
				if (f != null)
				{
					int state = GameSoftToServer.CheckGameImage(f.m_SoftWare_LogoPath);
					if (2 == state)
					{
						this.refreshThumbnail(f);
					}
				} 
			}
		}
	}
	
	/**
	 * Sets each entry's m_icoPath from the file name of its network URL, copies the entries into
	 * imageMap and posts message 2 to the handler. A null or empty list changes nothing.
	 */
	public void OperaAlbumShow(List_HashMap<Long, NetWorkImageInfoBase> hashList)
	{
		if (hashList != null && hashList.size() > 0)
		{
			for (Map.Entry<Long, NetWorkImageInfoBase> entry : hashList.entrySet())
			{
				String iconName = MediaManager.getFileNameNotExt(entry.getValue().m_imageNetWorkUrl);
				String iconPath = MediaManager.GetFileFullPath(MediaModel.Customize, FileType.SoftFile, iconName, true);
				entry.getValue().m_icoPath = iconPath;
			}
			
			// Clearing and refilling in place keeps the imageMap instance the adapter was given.
			this.imageMap.clear();
			this.imageMap.addAll(hashList);
			this.handler.sendEmptyMessage(2);
			
			// This empties the caller's list, so the caller must not rely on its contents after
			// the call.
			hashList.clear();
		}
	}
	
	/**
	 * 显示缩略图
	 */
	private void showThumbnails(List_HashMap<Long, AppSoftwareBase> hashList)
	{
		if (hashList != null && hashList.size() > 0)
		{
			int count = hashList.size();
			
			int imageWith = ViewConfig.GetScreenScaleSize(48);
			// One LayoutParams instance is shared by every new thumbnail: a scaled 48 px square
			// with right and bottom margins.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWith, imageWith);
			params.setMargins(0, 0, ViewConfig.GetScreenScaleSize(30), ViewConfig.GetScreenScaleSize(2));
			ImageView imageview;
			try
			{
				// Children are reused by index. A missing child is created, given id i (which
				// refreshThumbnail relies on), given a click listener and tagged with the item's
				// m_id, while a reused child only gets the new tag.
				for (int i = 0; i < count; i++)
				{
					imageview = (ImageView) this.imageContainer.getChildAt(i);
					if (imageview == null)
					{
						imageview = new ImageView(this.getBaseActivity());
						imageview.setLayoutParams(params);
						imageview.setId(i);
						imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imageview.setTag(hashList.getIndex(i).m_id);
						
						
						imageview.setOnClickListener(new ThumbClickListener(this));
						imageContainer.addView(imageview);
					}else
					{
						imageview.setTag(hashList.getIndex(i).m_id);
					}
					
					if (imageview != null)
					{
						// Each failed lookup falls back to default_picture: no logo path, no local
						// full path, or no decodable bitmap. Each decoded bitmap goes into
						// bitmapCache for recycling.
						if (!StringUtil.StringEmpty(hashList.getIndex(i).m_SoftWare_LogoPath))
						{
							String iconPath = hashList.getIndex(i).m_SoftWare_LogoPath;
							String iconKey = MediaManager.getFileNameNotExt(iconPath);
							String iconFullPath = MediaManager.GetFileFullPath(MediaModel.Customize, FileType.SoftFile, iconKey, true);
							if (!StringUtil.StringEmpty(iconFullPath))
							{
								Bitmap bitmap = BitmapOperate.GetBitmap(iconFullPath);
								if (bitmap != null)
								{
									imageview.setImageBitmap(bitmap);
									this.bitmapCache.add(bitmap);
								}else
								{
									imageview.setImageResource(R.drawable.default_picture);
								}
								
							}else
							{
								imageview.setImageResource(R.drawable.default_picture);
							}
						}else
						{
							imageview.setImageResource(R.drawable.default_picture);
						}
						
						
					}
					
				}
			}catch (Exception e)
			{
				// An exception ends the loop, so later thumbnails stay unset; the exception is
				// only logged.
				AppLogs.PrintException(e);
			}
		}
	}
	
	private void refreshThumbnail(AppSoftwareBase f)
	{
		try
		{
			int count = this.imageContainer.getChildCount();
			View view;
			ImageView imageview;
			// Looks for the first child whose tag equals f.m_id. findViewById(i) on that child
			// returns the child itself when showThumbnails gave it id i at the same index.
			for (int i = 0; i < count; i++)
			{
				view = this.imageContainer.getChildAt(i);
				if (view != null && view.getTag().equals(f.m_id))
				{
					imageview = (ImageView) view.findViewById(i);
					
					if (imageview != null)
					{
						String iconPath = f.m_SoftWare_LogoPath;
						String iconKey = MediaManager.getFileNameNotExt(iconPath);
						String iconFullPath = MediaManager.GetFileFullPath(MediaModel.Customize, FileType.SoftFile, iconKey, true);
						if (!StringUtil.StringEmpty(iconFullPath))
						{
							Bitmap bitmap = BitmapOperate.GetBitmap(iconFullPath);
							
							if (bitmap != null)
							{
								imageview.setImageBitmap(bitmap);
								this.bitmapCache.add(bitmap);
							}else
							{
								imageview.setImageResource(R.drawable.default_picture);
							}
						}else
						{
							imageview.setImageResource(R.drawable.default_picture);
						}
					}
					
					// Only the first matching child is refreshed.
					break;
				}
			}
		}catch (Exception e)
		{
			AppLogs.PrintException(e);
		}
	}
	
	private InstallReceiver	installReceiver;
	
	@Override
	public void onDestroyView(Object SavedInstanceState)
	{
		if (this.installReceiver != null)
		{
			this.getActivity().unregisterReceiver(this.installReceiver);
			// Clearing the field means a repeat call does not try to unregister again.
			this.installReceiver = null;
		}
		
		try
		{
			// Recycles every cached bitmap, then drops the list and destroys the adapter. Any
			// exception during this cleanup is ignored.
			if (this.bitmapCache != null && this.bitmapCache.size() > 0)
			{
				for (int i = 0; i < this.bitmapCache.size(); i++)
				{
					Bitmap bitmap = this.bitmapCache.get(i);
					if (bitmap != null)
					{
						BitmapOperate.BitmapRecycle(bitmap);
					}
				}
			}
			this.bitmapCache =null;
			if (this.galleryAdapter != null)
			{
				this.galleryAdapter.destroy();
			
			}
		}catch (Exception ex)
		{
			
		}
	}
	
	/**
	 * Writes into the gameInfo field, so that field must be set before the first call. Each call
	 * shows the bar and the percent text and stores the percent.
	 */
	public void showProgressBarPerent(int percent)
	{
		this.percentText.setText(percent + "%");
		this.progressBar.setProgress(percent);
		this.percentText.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.VISIBLE);
		this.gameInfo.m_percent = percent;
		// At 100, the status becomes 3 both in memory and in DB_GameSoft. An ACTION_VIEW intent
		// with the Android package-archive MIME type then opens the file saved under the game's
		// id.
		if (100 == percent)
		{
			this.percentText.setText(this.getResources().getString(R.string.label_install_installing));
			this.gameInfo.m_SoftWare_Status = 3;
			this.gameInfo.m_percent = percent;
			
			DB_GameSoft.Update_InstallStateByLocal(gameInfo.m_id, "3");
			// The package file is named by the game id in the same Customize/SoftFile area that
			// the logo and thumbnails are read from.
			String savePath = MediaManager.CreateMediaPath(MediaModel.Customize, FileType.SoftFile, String.valueOf(this.gameInfo.m_id));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(savePath)), "application/vnd.android.package-archive");
			this.getBaseActivity().startActivity(intent);
		}
	}
	
	
	final void updateInstallState(int status, int p)
	{
		
		// p moves the bar only when it is within 0 to 100. For example, status 0 with p = -1 skips
		// this step and the case below fills the bar to 100, while status 0 with p = 40 leaves the
		// bar at 40.
		if (p >= 0 && p <= 100)
		{
			this.progressBar.setProgress(p);
		}
		
		// Statuses other than 0, 2, 3, 4 and 5 leave the label and the state icon as they were.
		switch (status)
		{
			case 0:
				this.stateIcon.setVisibility(View.GONE);
				this.percentText.setText(this.getResources().getString(R.string.label_describe_game_download));
				if (p <= 0)
				{
					this.progressBar.setProgress(100);
				}
				
				break;
			
			// Status 2 is the only case that shows stateIcon, and the bar keeps p.
			case 2:
				this.stateIcon.setVisibility(View.VISIBLE);
				this.percentText.setText(this.getResources().getString(R.string.label_install_downloading));
				break;
			case 3:
				this.stateIcon.setVisibility(View.GONE);
				this.progressBar.setProgress(100);
				this.percentText.setText(this.getResources().getString(R.string.label_install_finished));
				
				break;
			
			case 4:
				this.stateIcon.setVisibility(View.GONE);
				this.progressBar.setProgress(100);
				this.percentText.setText(this.getResources().getString(R.string.label_registered_soft_success));
				
				break;
			
			// Status 5 shows the same label as status 0 but does not reset the bar.
			case 5:
				this.stateIcon.setVisibility(View.GONE);
				this.percentText.setText(this.getResources().getString(R.string.label_describe_game_download));
				
				break;
		}
		
	}
	
	
}
