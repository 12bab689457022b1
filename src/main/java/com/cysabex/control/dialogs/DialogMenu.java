/*
 * Builds a centred menu dialog with a title, optional help and settings icons, an info line, a
 * scrolling item list and up to two footer buttons, and sends taps on them to one
 * DialogMenu$IDialogsMenuCallBack. The constructor inflates the views once and sizes the window.
 * SetItems and SetDialogButtons mostly record data; show() then binds the items to the adapter and
 * lays out the footer before the dialog appears. SetDialogButtons redraws the footer at once only
 * while the dialog is showing. List taps pass the tapped item as the payload and close the dialog
 * by default, while help, settings and footer taps leave it open. Every cancel() resets the
 * adapter.
 */
package com.cysabex.control.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.control.adapter.DialogsMenuListListAdapter;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.init.AppData;
import com.cysabex.util.Function;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

import java.util.ArrayList;

public class DialogMenu extends DialogBase {
	/*
	 * 构造
	 */
	public DialogMenu(Context context) {
		// The MyDialog style is applied here. All view lookups below need a non-null context, so
		// with a null context the view fields stay null.
		super(context, R.style.MyDialog);
		this.context = context;
		if (this.context != null) {

			rootLayout = (LinearLayout) LayoutInflater.from(this.context)
					.inflate(R.layout.dialogs_menu_list, null);
			listView = (ListView) rootLayout
					.findViewById(R.id.dialogs_menu_list_listview);
			// 去除选择时的黑色背景
			listView.setCacheColorHint(0x00000000);
			titleText = (TextView) rootLayout
					.findViewById(R.id.dialogs_menu_list_title_text);
			helpIcon = (ImageView) rootLayout
					.findViewById(R.id.dialogs_menu_list_help);
			settingIcon = (ImageView) rootLayout
					.findViewById(R.id.dialogs_menu_list_setting);
			// The title shows the initfailure string until setTitle is called.
			titleText.setText(R.string.initfailure);
			infoText = (TextView) rootLayout
					.findViewById(R.id.dialogs_menu_list_info);
		}
		// window must be assigned before setProperty, which reads its attributes.
		window = this.getWindow();
		setProperty();
		// 5点外部区域会关闭对话框
		setCanceledOnTouchOutside(true);
	}

	/**
	 * 控件初始化事件
	 */
	private boolean ensureViews() {
		// Returns true only when footer buttons were set and the layout exists. The footer views
		// are looked up on the first true call and then cached.
		boolean re = false;
		if (hasButtons) {
			re = rootLayout != null;
			if (re) {
				if (buttonBar == null) {
					buttonBar = (LinearLayout) rootLayout
							.findViewById(R.id.dialogs_menu_list_listbutton);
					leftButton = (LinearLayout) buttonBar
							.findViewById(R.id.dialogs_menu_list_listbutton_left_button);
					rightButton = (LinearLayout) buttonBar
							.findViewById(R.id.dialogs_menu_list_listbutton_right_button);
					leftIcon = (ImageView) buttonBar
							.findViewById(R.id.dialogs_menu_list_listbutton_left_ico);
					rightIcon = (ImageView) buttonBar
							.findViewById(R.id.dialogs_menu_list_listbutton_right_ico);
					leftText = (TextView) buttonBar
							.findViewById(R.id.dialogs_menu_list_listbutton_left_text);
					rightText = (TextView) buttonBar
							.findViewById(R.id.dialogs_menu_list_listbutton_right_text);
				}
			}
		}
		return re;
	}

	/**
	 * 按钮列表的点击事件回调方法
	 */
	public void SetListener(DialogMenu$IDialogsMenuCallBack callBack) {
		// Each listener reads the callBack field when a click happens, so a new callback takes
		// effect at once, and null silences them.
		this.callBack = callBack;
		if (this.context != null) {
			this.setClickListeners();
		}
	}

	/**
	 * 设置帮助图标是否显示
	 * 
	 * @param Visibility
	 */
	public void SetHelp(boolean Visibility) {
		helpIcon.setVisibility(Visibility ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置设置图标是否显示
	 * 
	 * @param menuItem
	 */
	public void setSetting(DialogsMenuItemInfo menuItem) {
		// The item is kept as the icon's tag and handed to the callback as e on a settings tap;
		// null hides the icon.
		settingIcon.setTag(menuItem);

		settingIcon.setVisibility(menuItem == null ? View.GONE : View.VISIBLE);
	}

	/**
	 * 额外显示的一些信息
	 * 
	 * @param infoText
	 */
	public void SetDialInfoText(String infoText) {
		this.infoText.setText(infoText);
	}

	public void SetDialInfoVisiblity(boolean isVisiblity) {
		this.infoText.setVisibility(isVisiblity ? View.VISIBLE : View.GONE);
	}

	public void setDialInfoColor(int color) {
		this.infoText.setTextColor(color);
	}

	public boolean m_isShowTwoText = false;// 是否双行显示的状态
	/**
	 * Read from AppData once, when the class loads, with 0 as the default, and shared by all
	 * instances.
	 */
	public static int m_ShowTwoNum = AppData.getIntegerData("ShowTwoNum",0);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: Android requires the no-title window feature to be requested before
		// setContentView and throws if it comes after.
		super.onCreate(savedInstanceState);
		// 2去掉标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 3.显示样式和之前所设置的布局样式文句
		this.setContentView(rootLayout);	
	}
	/**
	 * 设置标题
	 */
	@Override
	public void setTitle(CharSequence title) {
		// Does nothing when the layout was never inflated; a null title shows as empty text.
		if (rootLayout != null) {
			if (title != null)
				titleText.setText(title.toString());
			else
				titleText.setText("");
		}
	}

	@Override
	public void setTitle(int titleId) {
		// The id is resolved through Function.GetResourcesString rather than through this dialog's
		// context.
		if (rootLayout != null)
			titleText.setText(Function.GetResourcesString(titleId));
	}

	public String getTitle() {
		return titleText.getText().toString();
	}

	/**
	 * 设置项目
	 */
	public void SetItems(ArrayList<DialogsMenuItemInfo> items) {

		// The previous list is emptied before it is replaced, unless the same list is passed again.
		if (this.items != null && this.items != items) {
			// The old list is cleared in place, so any other holder of that list sees it emptied.
			this.items.clear();
		}

		this.items = items;
		// The first call creates the adapter and attaches it to the list; later calls hand the new
		// list to the same adapter.
		if (adapter == null) {
			adapter = new DialogsMenuListListAdapter(this.context, this.items);
			listView.setAdapter(adapter);
		} else {
			adapter.SetItems(this.items);
		}
	}

	/**
	 * 添加一个默认取消按钮
	 * 
	 * @param CloseMenuId
	 */
	public void SetDefaultCloseButton(int CloseMenuId) {
		// Sets a single left button with the fixed close text and the given id. Tapping it only
		// reports that id; it does not close the dialog.
		SetDialogButtons(new DialogsMenuItemInfo(CloseMenuId, "关闭"), null);
	}

	/**
	 * 底部按钮
	 * 
	 * @param button
	 */
	public void SetDialogButtons(DialogsMenuItemInfo button) {
		this.SetDialogButtons(button, null);
	}

	/**
	 * buttons 的值不为空 则要确保里面的DialIcoResId 保存有资源id号
	 * 
	 * @param leftButton
	 * @param rightButton
	 */
	public void SetDialogButtons(DialogsMenuItemInfo leftButton,
			DialogsMenuItemInfo rightButton) {
		// Every call starts over: old buttons are dropped and hasButtons is set again from the
		// arguments. Non-null buttons are added left first, so a lone rightButton lands at index 0
		// and is drawn in the left slot.
		hasButtons = false;
		if (buttons != null) {
			buttons.clear();
		}
		if (leftButton != null || rightButton != null) {
			if (buttons == null) {
				buttons = new ArrayList<DialogsMenuItemInfo>(2);
			}
			if (leftButton != null) {
				buttons.add(leftButton);
				hasButtons = true;
			}
			if (rightButton != null) {
				buttons.add(rightButton);
				hasButtons = true;
			}
			// While the dialog is hidden the views are left alone, because show() calls
			// updateButtons before it appears. With both arguments null this block is skipped, and
			// the footer keeps whatever it last showed.
			if (this.isShowing()) {
				updateButtons();
			}
		}
	}

	private void updateButtons() {
		if (ensureViews()) {
			if (buttons != null && buttons.size() > 0) {
				buttonBar.setVisibility(View.VISIBLE);
				// One button: it takes the left slot with the top background, and the right button
				// is hidden. The menu id is stored as a string tag, for example MenuId 7 becomes
				// "7". The click listener passes that tag through Function.GetIntToString to get
				// the id it reports.
				if (buttons.size() == 1) {
					leftText.setText(buttons.get(0).MenuOneText);
					leftIcon.setImageResource(buttons.get(0).DialIcoResId);

					leftButton
							.setBackgroundResource(R.drawable.item_click_top_bgd);
					leftButton.setTag(String.valueOf(buttons.get(0).MenuId));
					leftButton.setOnClickListener(clickListener);
					rightButton.setVisibility(View.GONE);
				} else if (buttons.size() == 2) {
					leftText.setText(buttons.get(0).MenuOneText);
					rightText.setText(buttons.get(1).MenuOneText);
					leftIcon.setImageResource(buttons.get(0).DialIcoResId);
					rightIcon.setImageResource(buttons.get(1).DialIcoResId);

					leftButton
							.setBackgroundResource(R.drawable.item_click_bottom_bg);
					rightButton
							.setBackgroundResource(R.drawable.item_click_left_bgd);
					rightButton.setVisibility(View.VISIBLE);
					leftButton.setTag(String.valueOf(buttons.get(0).MenuId));
					rightButton.setTag(String.valueOf(buttons.get(1).MenuId));
					leftButton.setOnClickListener(clickListener);
					rightButton.setOnClickListener(clickListener);
				}
			} else {
				buttonBar.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 获取某个 项目
	 * 
	 * @param menu_id
	 */
	public DialogsMenuItemInfo GetMenuItem(int menu_id) {

		// Linear search by MenuId. With duplicate ids the first match wins. Returns null when
		// there is no list or no match.
		if (items != null) {
			for (DialogsMenuItemInfo row : items) {
				if (row.MenuId == menu_id) {
					return row;
				}
			}
		}
		return null;
	}

	public DialogsMenuItemInfo GetMenuItemPostion(int postion) {

		if (items != null) {
			// Out-of-range positions, including -1, return null instead of throwing.
			if (postion >= 0 && postion < items.size())
				return items.get(postion);
		}
		return null;
	}

	@Override
	public android.content.Context getSuperContext() {
		// Returns the context given to the constructor.
		return this.context;
	}

	/**
	 * 设置控件的点击事件
	 */
	void setClickListeners() {
		// Wires the icons and the list only when a callback exists. Footer buttons get
		// clickListener in updateButtons instead. Calling this again replaces the list's item
		// listener.
		if (callBack != null) {
			helpIcon.setOnClickListener(clickListener);
			settingIcon.setOnClickListener(clickListener);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The item is taken from the items field by position; if the position is
					// outside that list, the tap is ignored.
					DialogsMenuItemInfo item = GetMenuItemPostion(position);
					if (callBack != null && item != null) {
						callBack.CallBack(item.MenuId, DialogMenu.this, view, item);
						// The dialog closes only after the callback returns, so the callback can
						// still use it; set AutoListListenerToCloseDial to false to keep it open.
						if (AutoListListenerToCloseDial) {
							DialogMenu.this.cancel();
						}
					}
				}
			});
		}
	}

	private TextView titleText;
	ImageView settingIcon;
	private ImageView helpIcon;
	private TextView infoText;

	LinearLayout leftButton;
	LinearLayout rightButton;
	ImageView leftIcon;
	ImageView rightIcon;
	TextView leftText;
	TextView rightText;

	DialogsMenuListListAdapter adapter = null;

	private ListView listView;
	private LinearLayout rootLayout;

	ArrayList<DialogsMenuItemInfo> items = null;
	LinearLayout buttonBar;
	/**
	 * Applies only to list taps; icon and footer taps do not close the dialog here.
	 */
	public boolean AutoListListenerToCloseDial = true;
	ArrayList<DialogsMenuItemInfo> buttons = null;
	DialogMenu$IDialogsMenuCallBack callBack = null;
	/**
	 * True once SetDialogButtons has received at least one non-null button; ensureViews checks it.
	 */
	boolean hasButtons = false;

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (callBack != null) {
				// A help tap reports CustomMenuID.DialogMenuHelpMsg with the view itself as e. A
				// settings tap reports CustomMenuID.DialogMenuSeeting with the item from
				// setSetting. Any other view is a footer button, and its id comes from its string
				// tag.
				if (v == helpIcon) {
					callBack.CallBack(CustomMenuID.DialogMenuHelpMsg,
							DialogMenu.this, v, v);
				} else if (v == settingIcon) {
					callBack.CallBack(CustomMenuID.DialogMenuSeeting,
							DialogMenu.this, v, v.getTag());
				} else
					callBack.CallBack(Function
							.GetIntToString(v.getTag().toString()),
							DialogMenu.this, v, v.getTag());
			}
		}
	};

	/**
	 * Centres the window at full opacity with a width of GetScreenScaleSize(250), then passes the
	 * parameters to the base setProperty. The constructor calls it after window is assigned.
	 */
	public void setProperty() {
		// 获取对话框窗口的参数对象
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f;

		lp.gravity = Gravity.CENTER;// 居中设置
		lp.width = ViewConfig.GetScreenScaleSize(250);// 宽度
		setProperty(lp);
	}

	@Override
	public void show() {

		// The current items are bound again on every show. If SetItems was never called, the
		// adapter is created with a null list.
		if (adapter == null) {
			adapter = new DialogsMenuListListAdapter(this.context, items);
			listView.setAdapter(adapter);
		} else {
			adapter.SetItems(items);
		}
		// The footer is laid out before super.show, so the dialog appears in its final state.
		updateButtons();

		super.show();
	}

	public void showTwoText(boolean IsShowTwoText) {//用来标志ListView中的显示方式，单/双行
		// Ignored until an adapter exists, that is, before the first SetItems or show.
		if(adapter != null){
			adapter.UpdateShowTwoTextStatus(IsShowTwoText);
		}
	}
	
	@Override
	public void cancel() {
		// Runs on every cancel, including outside taps and the auto-close after a list tap. Each
		// time it calls the adapter's reSet and redraws the list.
		super.cancel();

		if (adapter != null) {
			adapter.reSet();
			adapter.notifyDataSetChanged();
		}
	}

}
