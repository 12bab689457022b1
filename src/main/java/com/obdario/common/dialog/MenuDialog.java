/*
 * Displays a list menu in a dialog with a title bar and an optional bar of one or two buttons.
 * Items live in items and are shown through a DialogMenuAdapter, which the first setItems call
 * creates and later calls refresh. setListener wires list taps to a ListItemClickListener that
 * reports to the pick listener. The first show looks up the button bar views and decides from
 * buttonItems whether the bar appears.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.ResourceUtil;

import java.util.List;

/**
 * App通用列表对话框
 */
public class MenuDialog extends BaseDialog {
	
	public interface OnItemPickListener {
		public void onItemPick(int whichOne,MenuDialog menu,Object object1,Object object2);
	}
	
	/**
	 * Inflates the layout and sets the default title; viewReady is set only here, and show needs
	 * it before it looks up the button bar.
	 */
	public MenuDialog(Context context) {
		super(context,R.style.mydialog);
		this.context = context;
		if (this.context != null) {	
			rootLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.control_dialogmenu, null);
			TextView candelMenuTitleView = (TextView)rootLayout.findViewById(R.id.control_dialogmenu_title);
			titleLayout = (RelativeLayout) rootLayout.findViewById(R.id.control_dialog_menu_title);
			TextView listCenter = (TextView) rootLayout.findViewById(R.id.control_dialogmenu_list_center_text);
			listView = (ListView)rootLayout.findViewById(R.id.control_dialogmenu_list);
			titleView = (TextView)rootLayout.findViewById(R.id.control_dialogmenu_title);
			titleView.setText(R.string.dial_menu_list_title);
			viewReady = true;
		}
		
		
        window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1;
        lp.gravity = Gravity.CENTER;
        // The window gets this 250 dp width up front; onCreate later sizes the content to the
        // screen width minus 60 dp.
        lp.width = dpToPx(250);
        this.setWindowParams(lp);		
	}
	
	private LinearLayout rootLayout;
	private TextView titleView;
	private RelativeLayout titleLayout;
	public String title = null;
	public String message = null;
	private ListView listView;
	private DialogMenuAdapter adapter = null;
	
	List<MenuItem> items = null;
	List<MenuItem> buttonItems = null;
	
	public boolean cancelable2 = true;
	OnItemPickListener listener = null;
	private boolean viewReady = false;
	
	View.OnClickListener buttonClickListener = new ListButtonClickListener(this);
	
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = getScreenWidth();
        super.setContentView(rootLayout, new ViewGroup.LayoutParams(
				width - dpToPx(60), ViewGroup.LayoutParams.WRAP_CONTENT));
    }
	
	@Override
	public void setTitle(CharSequence title) {
		if (rootLayout!=null) {
			if (title!=null) {
				this.titleView.setText(title.toString());
			}
			else {
				this.titleView.setText("");
			}			
		}		
	}

	private LinearLayout buttonBar;
	private LinearLayout leftButtonLayout;
	private LinearLayout rightButtonLayout;
	private TextView leftButtonText;
	private TextView rightButtonText;
	
	@Override
	public void show() {
		if (viewReady && rootLayout != null) {
			if (buttonBar == null) {
				buttonBar = (LinearLayout) rootLayout.findViewById(R.id.control_dialogsList_button);
				leftButtonLayout = (LinearLayout) buttonBar.findViewById(R.id.control_dialogsList_button_left);
				rightButtonLayout = (LinearLayout) buttonBar.findViewById(R.id.control_dialogsList_button_right);
				leftButtonText = (TextView) buttonBar.findViewById(R.id.control_dialogsList_button_left_text);
				rightButtonText = (TextView) buttonBar.findViewById(R.id.control_dialogsList_button_right_text);
			}			
		}
		
		// One button item shows the left button only and hides the right one. Two items show both.
		// More than two make the bar visible but leave the labels as they were. None, or a null
		// list, hides the bar.
		if (buttonBar!=null && buttonItems != null && buttonItems.size()> 0) {
			buttonBar.setVisibility(View.VISIBLE);
			
			if (buttonItems.size() == 1) {
				leftButtonText.setText(buttonItems.get(0).text);
				leftButtonLayout.setOnClickListener(buttonClickListener);				
				rightButtonLayout.setVisibility(View.GONE);
			}
			else if (buttonItems.size() == 2) {				
				leftButtonText.setText(buttonItems.get(0).text);
				rightButtonText.setText(buttonItems.get(1).text);
				rightButtonLayout.setVisibility(View.VISIBLE);
				leftButtonLayout.setOnClickListener(buttonClickListener);
				rightButtonLayout.setOnClickListener(buttonClickListener);
			}
		}
		else {
			if (buttonBar!=null) {
				buttonBar.setVisibility(View.GONE);	
			}			
		}	
		
		
		super.show();
	}
	public void setListener(OnItemPickListener listener) {		
		this.listener = listener;
		// The item click listener is installed only for a non-null listener; passing null later
		// clears the field but keeps the installed click listener.
		if (this.context!=null) { 
			if (this.listener != null) {
				this.listView.setOnItemClickListener(new ListItemClickListener(this));
			}
		}
	}	
	
	@Override
	public void setTitle(int textId) {
		if (rootLayout!=null) {
			this.titleView.setText(ResourceUtil.getString2(textId));
		}		
		
	}

	public void setTitleBarHidden(boolean hidden) {	
		
		if (hidden) {
			this.titleLayout.setVisibility(View.GONE);
		}else {
			this.titleLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void setItems(List<MenuItem> items,boolean cancelOption) {
		// 重新加载，则先将原来 items 的内容清空，
		if(this.items!=null && this.items!=items){
			this.items.clear();
		}
		this.items = null;
		if (items!=null) {
			this.items = items;
			if (cancelOption) {
				// Appends to the caller's own list, so passing the same list again with
				// cancelOption adds another cancel row: 3 items become 4, then 5.
				this.items.add(new MenuItem(-1000, "取消"));
				setCanceledOnTouchOutside(true);
			}
		}
		// The adapter is made once; later calls hand it the new list, which is null when items was
		// null.
		if (adapter==null) {
			adapter = new DialogMenuAdapter(context, this.items);
			listView.setAdapter(adapter);
		}
		else {			
			adapter.setItems(this.items);
		}
		
		// After any setItems call, taps outside the menu cancel it, with or without the cancel
		// row.
		this.setCanceledOnTouchOutside(true);
	}
	
	public void setItem(int ndx, MenuItem item) {
		if (item != null) {
			// Any exception, such as an index out of range, is swallowed and nothing is redrawn.
			try {
				items.set(ndx,item);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
			
		}
	}
	

	/** What the menu is about (BaseDialog.setData); the item listener reads it back with getData. */
	public void setMessage(Object message) {
		setData(message);
	}

	public void setCommentInfo(Object commentInfo) {
		setData(commentInfo);
	}

	/**
	 * Same as setItems.
	 */
	public void setMenuItems(List<MenuItem> items, boolean cancelOption) {
		setItems(items, cancelOption);
	}

	/**
	 * Same as setListener.
	 */
	public void setOnMenuItemClickListener(OnItemPickListener listener) {
		setListener(listener);
	}
}
