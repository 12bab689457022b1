/*
 * Shows a list popup placed just below a given view. When location is 1, the popup is instead
 * measured at a fixed width and aligned from the screen's left edge. show(View) measures the
 * content and computes an x from the anchor and the screen width. It then places the window at
 * that top-left offset and caps its height to the space below the anchor. Item taps and cancels go
 * to one DriftDialogs$IDriftDialogs listener. The items field is read both by the adapter and by
 * the tap handler.
 */
package com.cysabex.control.dialogs;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cysabex.control.adapter.DialogsMenuListListAdapter;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.init.AppSetting;
import com.cysabex.util.SystemEnum;
import com.cysabex.util.SystemEnum.DialogPick;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

import java.util.ArrayList;

public class DriftDialogs extends DialogBase {
	ImageView arrowImage = null;
	ListView listView = null;
	LinearLayout rootLayout = null;
	DialogsMenuListListAdapter adapter = null;
	ArrayList<DialogsMenuItemInfo> items = null;
	Context anchorContext = null;
	LinearLayout switchLayout;
	
	private int location = 0;// 为1时靠屏幕左侧显示

	public DriftDialogs(Context context, int location) {
		// The arrow view is hidden when the dialog is built, though show(View) still computes its
		// margin.
		super(context);
		anchorContext = context;
		this.location = location;
		if (this.rootLayout == null && context != null) {

			rootLayout = (LinearLayout) LayoutInflater.from(anchorContext)
					.inflate(R.layout.dialogs_followed, null);
			listView = (ListView) rootLayout
					.findViewById(R.id.dialogsfollowed_listview);
			
			arrowImage = (ImageView) rootLayout
					.findViewById(R.id.dialogsfollowings_arrow);
			
			arrowImage.setVisibility(View.GONE);
			
			switchLayout = (LinearLayout) rootLayout.findViewById(R.id.custlinearlayout);

		}

		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 3.显示样式和之前所设置的布局样式文句
		super.setContentView(rootLayout);
	}
	
	/**
	 * The width is scaled by GetScreenScaleSize. The cast requires the container to sit in a
	 * LinearLayout.
	 */
	public void setCustSwitchLayoutWidth(int width){//用来为LinearLayout设置一个固定的宽度
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)switchLayout.getLayoutParams();
		params.width = ViewConfig.GetScreenScaleSize(width);
		switchLayout.setLayoutParams(params);
	}

	DriftDialogs$IDriftDialogs listener = null;

	/**
	 * 按钮列表的点击事件回调方法
	 */
	public void SetListener(DriftDialogs$IDriftDialogs listener) {
		// Listeners are wired only when a context was given. Calling again registers new item and
		// cancel listeners.
		this.listener = listener;
		if (this.anchorContext != null) {
			this.setClickListeners();
		}
	}

	/**
	 * 设置控件的点击事件
	 */
	void setClickListeners() {
		if (this.listener != null) {
			this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Taps outside the current list are ignored. items is read at tap time, so it
					// reflects the latest SetItems.
					if (listener != null && items != null
							&& position >= 0 && position < items.size()) {

						listener.EventActivated(
								SystemEnum.DialogPick.ListItemClick, position,
								DriftDialogs.this, items.get(position));

						// The item's own CanOnClickCancel flag decides whether the popup closes.
						// Closing goes through cancel, so the listener then also gets CancelDiaLod
						// right after ListItemClick.
						if (items.get(position).CanOnClickCancel) {
							DriftDialogs.this.cancel();
						}
					}
				}
			});
			// Any cancel reports CancelDiaLod with View.NO_ID and a null item.
			setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(android.content.DialogInterface dialog) {
					if (listener != null) {
						listener.EventActivated(
								SystemEnum.DialogPick.CancelDiaLod,
								View.NO_ID, DriftDialogs.this, null);
					}
				}
			});
		}
	}

	void updateAdapter() {
		// The first show creates the adapter with the button_setsign_style row background; later
		// shows pass the current list to it.
		if (adapter == null) {
			adapter = new DialogsMenuListListAdapter(anchorContext, items);
			adapter.setItemBackground(R.drawable.button_setsign_style);
			listView.setAdapter(adapter);
		} else {
			adapter.SetItems(items);
		}
	}

	@Override
	public void show() {
		updateAdapter();
		super.show();
	}

    public void dispose(){
    }

	/**
	 * Popup width from the first measure in show(View); 0 means not yet measured. Later shows
	 * reuse this width even if the items change.
	 */
	private int cachedWidth = 0;

    /**
	 * 将子控件放在当前Acitity的某个Button下方
	 * 
	 * @param srcButton
	 */
	public void show(View srcButton) {

		updateAdapter();
		int margon = 0;

		int tempX = 0;
		// This local array shadows the location field; this.location stays the placement mode.
		int[] location = new int[2];
		srcButton.getLocationOnScreen(location);

		Rect srcRect = null;
		// Mode 1 stretches the anchor rect to start at x = 0, so left alignment means the screen's
		// left edge.
		if(this.location == 1){
			srcRect = new Rect(0, location[1], location[0] + srcButton.getWidth(),
					location[1] + srcButton.getHeight());
		}else{
			srcRect = new Rect(location[0], location[1], location[0] + srcButton.getWidth(),
					location[1] + srcButton.getHeight());
		}

		
		if(this.location == 1){
			// Mode 1 measures at an exact, unscaled width of 160.
			rootLayout.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY),
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}else{
			rootLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childHeight = rootLayout.getMeasuredHeight();
		if (cachedWidth == 0) {
			cachedWidth = rootLayout.getMeasuredWidth();
		}

		// The popup would run past the right edge if it started at the anchor's left, so it is
		// pulled left. Example with GetScreenScaleSize(164)=164 and GetScreenScaleSize(16)=16,
		// anchor left 400 and width 60, popup 200, screen 480: 400+200 > 480, so x = 400+30-148 =
		// 282. A negative result is clamped to 0.
		if ((srcRect.left + cachedWidth) > ViewConfig.screenWidth) {
			// 按钮的左边界+对话框的宽>屏幕的宽
			int myExtremeRight = srcRect.left
					+ srcRect.width()
					/ 2
					- (ViewConfig.GetScreenScaleSize(164) - ViewConfig
							.GetScreenScaleSize(16));
			tempX = myExtremeRight < 0 ? 0 : myExtremeRight;
		} else {									//此处为设置popupwindow的起始位置
			// If the anchor is wider than the popup, the popup is centred on it, or placed at x 0
			// in mode 1. Otherwise it aligns to the anchor's left edge, which is 0 in mode 1.
			if (srcButton.getWidth() > cachedWidth){
				tempX = this.location == 1 ? margon
					: srcRect.centerX() - cachedWidth / 2 - margon; // 按钮的宽>窗口宽，相当于把窗口放置于按钮的中心（X）					
			}else 
				tempX = srcRect.left; // 按钮的宽 < 窗口宽，靠它的左侧摆放
		}

		int offset_x = tempX - margon;
		// The y offset is the anchor's bottom minus the intrinsic height of the platform's
		// stat_sys_phone_call drawable.
		int offset_y = srcRect.bottom
				- AppSetting.ThisApplication.getResources()
						.getDrawable(android.R.drawable.stat_sys_phone_call)
						.getIntrinsicHeight();

		int screenHeight = ViewConfig.screenHeight;
		// Space left below the anchor; taller content is clamped to it.
		int maxHeight = screenHeight - srcRect.bottom;

		// 下指箭头移动位置
		int originArrowLeft = srcRect.left - offset_x - margon;
		arrowImage.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int arrowWidth = arrowImage.getMeasuredWidth();

		if (arrowWidth < srcRect.width()) {
			originArrowLeft = originArrowLeft + (srcRect.width() - arrowWidth)
					/ 2;
		}

		if (originArrowLeft <= 0)
			originArrowLeft = cachedWidth / 2;

		LinearLayout.LayoutParams imageLayout = (LinearLayout.LayoutParams) arrowImage
				.getLayoutParams();
		imageLayout.leftMargin = originArrowLeft;
		// The list's own height is shrunk so its rows fit the capped window. This height is kept
		// on later shows.
		if (childHeight > maxHeight) {
			// 如果箭头加上子控件太大，则需要调整高度
			ViewGroup.LayoutParams layout = listView.getLayoutParams();
			layout.height = maxHeight;
		}

		arrowImage.setLayoutParams(imageLayout);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f;

		// TOP|LEFT gravity turns x and y into offsets from the top-left corner.
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		lp.x = offset_x;
		lp.y = offset_y;
		lp.width = cachedWidth;
		lp.height = childHeight > maxHeight ? maxHeight : childHeight;

		// Parameters are applied first. super.show is then called directly, so this class's show()
		// does not run updateAdapter a second time.
		setProperty(lp);

		// 初始化时直接显示，因为是根据另一个view定位
		super.show();
	}

	public void SetItems(ArrayList<DialogsMenuItemInfo> items) {

		// The old list is cleared in place. The new list reaches the adapter only in
		// updateAdapter, on the next show.
		if (this.items != null && this.items != items) {
			this.items.clear();
		}
		this.items = null;
		this.items = items;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void cancel() {
		this.cancel(false);
	}

	/**
	 * With dispose true, dispose runs before the base cancel.
	 */
	public void cancel(boolean dispose) {
		if(dispose)
			dispose();
		super.cancel();

	}
}
