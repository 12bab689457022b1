/*
 * One settings row: either FullSettingList inflates the row layout into this view once, then sets
 * the title, an icon from a resource id or from an image file located by MediaManager, the new
 * badge and the background. A click on the row reports itemType through ViewCallBack with
 * SettingView.FUNILLBACK. NotifIcon reloads the file icon from the saved path.
 */
package com.cysabex.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cysabex.event.FastCallBack;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.StringUtil;
import com.jalreren.R;

/**
 * 设置列表
 * 
 */
public class Setting_ItemList_Child extends LinearLayout {
	private Context context;

	public Setting_ItemList_Child(Context context) {
		super(context); 
		this.context = context;
	}

	public Setting_ItemList_Child(Context context, AttributeSet attri) {
		super(context, attri);
		this.context = context;
	}

	public boolean IsTopChild = false;
	public boolean IsButtomChild = false;
	private TextView titleText;
	private ImageView arrowIcon;
	ImageView icon;
	ImageView newBadge;

	private String iconUrl;
	public int itemType = -1;
	public Boolean isShowNew = false;
	public FastCallBack ViewCallBack = null;

	/**
	 * 
	 * @param title
	 *            标题
	 * @param iconID
	 *            资源ID
	 */
	public void FullSettingList(String title, int iconID, int type,boolean isShowNew) {
		// IsTopChild and IsButtomChild must be set before this call, because updateBackground
		// reads them here.
		this.itemType = type;
		this.isShowNew = isShowNew;
		this.initViews();
		titleText.setText(title);
		icon.setImageResource(iconID);
		
		if(isShowNew)
			newBadge.setVisibility(View.VISIBLE);
		else
			newBadge.setVisibility(View.GONE);
		
		this.updateBackground();
	}

	public void FullSettingList(String title, String iconPath, int type,boolean isShowNew) {
		this.itemType = type;
		this.isShowNew = isShowNew;
		// Kept so NotifIcon can load the icon again later.
		this.iconUrl = iconPath;
		
		this.initViews();
		titleText.setText(title);
		
		if(StringUtil.StringEmpty(iconPath) == false){
			// Only the name without extension is used to find the image in MediaManager's
			// Customize image location; if no bitmap loads, the icon keeps its layout default.
			String fileName = MediaManager.getFileNameNotExt(iconPath);
			if(!fileName.equals("") && fileName != null) {
				Bitmap tempBitmap = BitmapOperate.GetBitmap(MediaManager.GetFileFullPath(MediaModel.Customize, FileType.Image,	fileName, true));
				if (tempBitmap != null)
					icon.setImageBitmap(tempBitmap);
			}
		}
		
		if(isShowNew)
			newBadge.setVisibility(View.VISIBLE);
		else
			newBadge.setVisibility(View.GONE);
		
		this.updateBackground();
	}
	//加载资源
	private void initViews() {
		// Filling the same row again reuses these views instead of inflating a second copy.
		if (rootView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With attachToRoot true the content is added to this view and this view is returned,
			// so the lookups below search this row.
			rootView = inflater.inflate(R.layout.setting_item_list_child, this, true);
			rowLayout = (TableRow) rootView.findViewById(R.id.setting_item_row_layout);
			arrowIcon = (ImageView) rootView.findViewById(R.id.setting_item_list_icon);
			titleText = (TextView) rootView.findViewById(R.id.setting_item_list_title);
			icon = (ImageView) rootView.findViewById(R.id.setting_item_icon);
			newBadge = (ImageView) rootView.findViewById(R.id.setting_item_icon_new);
			rowLayout.setOnClickListener(this.itemClickListener);
		}
	}

	View rootView = null;
	TableRow rowLayout = null;

	public void NotifIcon() {
		if (StringUtil.StringEmpty(iconUrl) == false) {
			String fileName = MediaManager.getFileNameNotExt(iconUrl);
			if (fileName.equals("") || fileName == null)
				return;

			Bitmap tempBitmap = BitmapOperate.GetBitmap(MediaManager.GetFileFullPath(MediaModel.Customize, FileType.Image, fileName, true));
			if (tempBitmap != null)
				icon.setImageBitmap(tempBitmap);
		}
	}
	
	void updateBackground(){
		// Every branch sets the same drawable; only the bottom row, including a single row that is
		// both top and bottom, hides the arrow.
		if (IsTopChild) {
			if (IsButtomChild == false)
				rowLayout.setBackgroundResource(R.drawable.round_rect_0_middle_50_border);
			else {
				rowLayout.setBackgroundResource(R.drawable.round_rect_0_middle_50_border);
				arrowIcon.setVisibility(View.GONE);
			}
		} else {
			if (IsButtomChild){
				rowLayout.setBackgroundResource(R.drawable.round_rect_0_middle_50_border);
				arrowIcon.setVisibility(View.GONE);
			}
			else
				rowLayout.setBackgroundResource(R.drawable.round_rect_0_middle_50_border);
		}
	}
	//设置列表事件
	OnClickListener itemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Negative types, including the default -1, make the row ignore clicks; otherwise
			// ViewCallBack must be non-null.
			if (Setting_ItemList_Child.this.itemType < 0) {
				return;
			}
			ViewCallBack.callback(SettingView.FUNILLBACK, Setting_ItemList_Child.this.itemType);
		}
	};
}
